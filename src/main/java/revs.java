import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;

/** simulation de la succession des états allumé-éteint
d'une suite de réverbères :
<ul>
<li> allumage aléatoire des réverbères éteints :
chaque réverbère éteint s'allume avec une probabilité <code>pase</code> ;
<li> extinction aléatoire :
pour chaque réverbère allumé, ce dernier s'éteint avec une probabilité <code>pesa</code>.
</ul>
la dimension du tableau représentant
l'état global du système est le nombre de réverbères ;
la valeur, allumée ou éteinte, de chaque réverbère est marquée par un booléen ;
l'orgue des réverbères est l'illustration d'une chaîne de Markov.
*/
public class revs extends Applet
{
    static final long serialVersionUID=180213L;
    controles C;
    dessin D;
    
    /**
     * an absent or unreadable parameter, including a null from getParameter, leaves the default
     * argument unchanged.
     */
    private int gparmi(String s,int i)
    {
        try { i=Integer.parseInt(getParameter(s)); }
        catch (NumberFormatException e) { ; }
        catch (NullPointerException e) { ; }
        return i;
    }
    
    private double gparmd(String s,double d)
    {
        try { d=Double.parseDouble(getParameter(s)); }
        catch (NumberFormatException e) { ; }
        catch (NullPointerException e) { ; }
        return d;
    }
    
    @Override
    public void init()
    {
        setLayout(new BorderLayout());
        D=new dessin(gparmi("lignes",10),gparmi("colonnes",40),gparmd("pra",0.5),gparmd("pase",0.8),gparmd("pesa",0.5),gparmi("nsimul",100),gparmi("dt",10));
        C=new controles(D);
        // dessin must exist before controles, which reads its n and probabilities; D.C must be set
        // before the first paint, whose reset branch writes C.lbln.
        D.C=C;
        add(C,BorderLayout.NORTH);
        add(D,BorderLayout.CENTER);
    }
    
    @Override
    public void destroy()
    { remove(D); remove(C); }

    @Override
    public String getAppletInfo()
    { return "revs par p. Durand"; }
    
    
    /**
       représente les réverbères dans une grille de <code>lignes</code> x <code>colonnes</code>,
       fait évoluer leurs états et transmet l'histogramme du nombre de réverbères
       allumés à <code>gtab</code> ;
       l'attribut <code>nrayon</code> prend la valeur 1 si la largeur
       ou la hauteur d'une case est nulle.
    */
    protected class dessin extends Canvas
    {
        static final long serialVersionUID=180213L;
        int lignes,colonnes,nsimul,n,np1,nrayon,H,Hm20,W,npash,npasw,dt,totsimul,totna,na;
        double pase,pesa,pra;                        // pase allumage d'un éteint ; pesa extinction d'un allumé
        Random rnd;
        boolean[] rev;
        boolean raz,simul;
        int[] tab;
        controles C;
        Image img;
        Graphics g;
        
        /**
        <code>dessin</code> représente simplement une matrice de réverbères.
        Les couleurs (gris foncé pour faux, jaune pour vrai) sont fixes.
        */
        public dessin(int lignes,int colonnes,double pra,double pase,double pesa,int nsimul,int dt)
        {
            this.lignes=lignes ; this.colonnes=colonnes;
            this.pra=pra ; this.pase=pase ; this.pesa=pesa ;
            this.nsimul=nsimul ; this.dt=dt;
            // tab has n+1 slots, one per possible count of lit lamps from 0 to n; for 10 x 40 that
            // is 401.
            n=lignes*colonnes;
            np1=n+1;
            rev=new boolean[n];
            tab=new int[np1];
            rnd=new Random();
            raz=true;
            simul=true;
            setFont(new Font("Arial", Font.PLAIN,10));
        }
        
        private void prevs(Graphics gsg)
        {
            g.setColor(Color.black);
            g.fillRect(0,0,W,H);
            int x=0,y=0;
            for(int i=0,k=0; i<lignes; i++)
            {
                for(int j=0; j<colonnes; j++,k++,x+=npasw)
                {
                    if (rev[k]) { g.setColor(Color.yellow) ; } else { g.setColor(Color.darkGray) ; }
                    g.fillOval(x,y,nrayon,nrayon);
                }
                x=0;
                y+=npash;
            }
            g.setColor(Color.white);
            // the average divides by totsimul+1 because totna also holds the initial count; an
            // initial 200 followed by steps of 210, 190 and 200 gives 800/4=200.
            g.drawString(" Nb simul : "+Integer.toString(totsimul)+"; r\u00e9verb\u00e8res allum\u00e9s : "+Integer.toString(na)+"; en moyenne : "+Double.toString((double)totna/(totsimul+1)),0,H-2);
            // each step sleeps dt ms and draws straight to the screen, which animates the run
            // inside one paint call; a dt of 0 skips the pause.
            if (dt>0) try { Thread.sleep(dt) ; } catch (Exception e) { ; }
            gsg.drawImage(img, 0, 0, this);
        }
        
        @Override
        public void update(Graphics g)
        { paint(g) ; }
        
        @Override
        public void paint(Graphics gsg)
        {
            if (img==null || W!=getSize().width || H!=getSize().height)
            {
                W=getSize().width;
                H=getSize().height;
                img=createImage(W, H) ;
                g = img.getGraphics() ;
            }
            npasw=W/colonnes;
            // 20 pixels are kept below the grid for the status line drawn at H-2.
            Hm20=H-20;
            npash=Hm20/lignes;
            nrayon=Math.min(npasw,npash);
            // cells wider than 10 pixels lose 5 to leave a gap between lamps; a zero cell size is
            // raised to one pixel and forces a reset.
            if (nrayon>10) { nrayon-=5; } else
            {
                if (nrayon==0)
                {
                    nrayon=1;
                    if (npasw==0) { npasw=1; colonnes=W ; }
                    // Hm20 is zero or negative on a canvas at most 20 pixels high; one line is then kept.
                    if (npash==0) { npash=1; lignes=Math.max(Hm20,1); }
                    raz=true;
                }
            }
            if (raz)                       /* initialisation à l'aide de
                                              <code>rnd</code> à partir de la seule
                                              probabilité d'allumage au départ
                                              (<code>pra</code>) */
            {
                raz=false;
                simul=false;
                na=0;
                totna=0;
                totsimul=0;
                // the histogram and running totals restart at each reset, and the initial count is
                // recorded as one sample.
                for(int i=0; i<np1; i++) { tab[i]=0; }
                C.lbln.setText("nb de r\u00e9verb\u00e8res : "+Integer.toString(n));
                if (rev==null || rev.length<n)
                {
                    rev=new boolean[n] ;
                } else
                {
                    for(int i=0; i<n; i++) { rev[i]=rnd.nextDouble()<pra ; if (rev[i]) na++ ; }
                }
                totna=na;
                tab[na]++;
                gtab.maj(np1,tab);
            } else
            {
                if (simul)                 /* nsimul pas de simulation */
                {
                    // cleared first, and by a reset, so that repaints from resizing or exposure only
                    // redraw; each press of Ok runs nsimul steps once.
                    simul=false;
                    for(int j=0; j<nsimul; j++)
                    {
                        na=0;
                        // a lit lamp stays lit when the draw exceeds pesa, so it goes out with
                        // probability pesa; a dark one lights with probability pase.
                        for(int i=0; i<n; i++) { if (rev[i]) { rev[i]=rnd.nextDouble()>pesa ; } else { rev[i]=rnd.nextDouble()<pase ; } if (rev[i]) na++ ; }
                        totsimul++;
                        totna+=na;
                        prevs(gsg);
                        tab[na]++;
                        // tab is the same array gtab already holds, so this call mainly raises
                        // change for histog.
                        gtab.maj(np1,tab);
                    }
                }
            }
            // always shows the final state, including after a reset or a plain repaint.
            prevs(gsg);
        }
    }
    
    protected class controles extends Panel implements ActionListener
    {
        static final long serialVersionUID=180213L;
        dessin D;
        TextField tpra,tpase,tpesa,tsimul;
        Label lbln;
        Button ok,raz;
        Font f;
        Panel h,b;
        
        private Label ajoutlbl(String s1)
        {
            Label lbl = new Label(s1); lbl.setBackground(Color.lightGray); lbl.setFont(f); return lbl;
        }
        private TextField ajouttfi(int a,int b)
        {
            TextField T = new TextField(Integer.toString(a),b); T.setFont(f); return T;
        }
        private TextField ajouttfd(double a,int b)
        {
            TextField T = new TextField(Double.toString(a),b); T.setFont(f); return T;
        }
        
        public controles(dessin D)
        {
            this.D=D;
            setLayout(new GridLayout(2,1));
            add(h=new Panel());
            add(b=new Panel());
            setBackground(Color.lightGray);
            f=new Font("Arial", Font.PLAIN,10);
            h.add(lbln=ajoutlbl("nb de r\u00e9verb\u00e8res : "+Integer.toString(D.n))) ;
            h.add(ajoutlbl("r\u00e9verb\u00e8res allum\u00e9s :")) ;
            h.add(tpra=ajouttfd(D.pra,2));
            h.add(ajoutlbl("nb simul. :"));
            h.add(tsimul=ajouttfi(D.nsimul,3));
            h.add(raz=new Button("RAZ")); raz.addActionListener(this); raz.setFont(f);
            h.add(ok=new Button("Ok")); ok.addActionListener(this); ok.setFont(f);
            b.add(ajoutlbl("allumage d'un r\u00e9verb\u00e8re \u00e9teint :")); b.add(tpase=ajouttfd(D.pase,2));
            b.add(ajoutlbl("extinction d'un r\u00e9verb\u00e8re allum\u00e9 :")); b.add(tpesa=ajouttfd(D.pesa,2));
        }
        
        private int maji(TextField tf,int i)
        {
            try { i=Integer.parseInt(tf.getText()); }
            catch (NumberFormatException e) { ; }
            // a negative step count becomes 0, which runs no step.
            if (i<0) i=0;
            return i;
        }
        private double majd(TextField tf,double d)
        {
            try { d=Double.parseDouble(tf.getText()); }
            catch (NumberFormatException e) { ; }
            // probabilities are clamped to [0,1]; unparsable text keeps the previous value.
            if (d<0.0) d=0.0; else if (d>1.0) d=1.0;
            return d;
        }
        
        public void majTi(TextField tf,int i)
        { tf.setText(Integer.toString(i)) ; }
        private void majTd(TextField tf,double d)
        { tf.setText(Double.toString(d)) ; }
        
        @Override
        public void actionPerformed(ActionEvent e)
        {
            Object whosource=e.getSource();
            if (whosource==ok || whosource==raz)
            {
                // both buttons apply every field and write the clamped values back, so the fields
                // show what the simulation uses; RAZ also requests a new random start.
                D.pra=majd(tpra,D.pra); D.pesa=majd(tpesa,D.pesa) ; D.pase=majd(tpase,D.pase) ;
                D.nsimul=maji(tsimul,D.nsimul);
                if (whosource==raz) { D.raz=true; }
                majTd(tpra,D.pra); majTd(tpase,D.pase); majTd(tpesa,D.pesa);
                majTi(tsimul,D.nsimul);
                D.simul=true;
                D.repaint();
            }
        }
    }
    
    public static void main(String args[])
    {
        revs lrevs=new revs();
        lrevs.init(); lrevs.start();
        histog lhistog=new histog();
        lhistog.init(); lhistog.start();
        
        Frame f1=new Frame("revs");
        // closing either window ends the whole program.
        f1.addWindowListener(new fermer());
        f1.add(lrevs);
        f1.setSize(500,400);
        f1.setVisible(true);
        Frame f2=new Frame("histog");
        f2.addWindowListener(new fermer());
        f2.add(lhistog);
        f2.setSize(300,200);
        f2.setVisible(true);
    }
    
    protected static final class fermer extends WindowAdapter
    {
        @Override
        public void windowClosing(WindowEvent e)
        { System.exit(0); }
    }
}
