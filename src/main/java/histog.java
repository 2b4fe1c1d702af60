import java.applet.Applet;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

/** représentation graphique du nombre de "1" dans <code>revs</code> ;
cette applet contrôle un booléen <code>gtab.change</code> ; si <code>gtab.change</code>
est vrai, elle redessine les données qui sont dans le tableau <code>gtab.tableau</code> ;
sa date de remise à jour est donc déterminée par le programme appelant, tandis que l'attente
de la modification du tableau <code>gtab.tableau</code> se fait _infiniment_ ;
<br/>
variables :
<ul>
<li> <code>wm2</code>, <code>hm2</code> : taille de l'image moins 2.
</ul>
remarque : le "nettoyage" est fait par <code>g.fillRect</code>
*/
public class histog extends Applet implements Runnable
{
    static final long serialVersionUID=180213L;
    volatile Thread t;                               // gtab.change until stop
    Font f;
    gtab gt;
    Image img;
    Graphics g;
    int np1;
    int wm2,hm2;
    boolean retrace;
    
    @Override
    public void init()
    {
        f=new Font("Arial", Font.PLAIN,10);
        setBackground(Color.white);
        setFont(f);
    }
    
    @Override
    public void start()
    { if (t==null) { t=new Thread(this); t.start(); } }
    
    @Override
    public void stop()
    { t=null; }
    
    @Override
    public void run()                      /* scrute gtab.change toutes les 100 ms */
    {
        while (t==Thread.currentThread())
        {
            // gt is only used to reach static fields of gtab, so these reads do not depend on gt
            // being assigned; change is cleared before repaint, so an update arriving meanwhile
            // triggers one more redraw.
            if (gt.change) { gt.change=false ; retrace=true ; repaint() ; }
            try { Thread.sleep(100) ; } catch (Exception e) { ; }
        }
    }
    
    @Override
    public String getAppletInfo()
    { return "histog par p. Durand"; }
    
    @Override
    public void update(Graphics g)
    { paint(g); }

    @Override
    public void paint(Graphics gsg)
    {
        // wm2 and hm2 end two below the size, hence the +2; for a width of 300 the border spans 0
        // to 299 and the white interior starts at 1 with width 298.
        if (img==null || wm2+2!=getSize().width || hm2+2!=getSize().height)
        {
            wm2=getSize().width;
            hm2=getSize().height;
            img=createImage(wm2, hm2) ;
            g = img.getGraphics() ;
            g.setColor(Color.black) ;
            g.drawRect(0, 0, --wm2, --hm2) ;
            g.setColor(Color.white) ;
            g.fillRect(1, 1, --wm2, --hm2) ;
            retrace=true;
        }
        if (retrace)
        {
            retrace=false;
            g.setColor(Color.white) ;
            g.fillRect(1, 1, wm2, hm2);
            g.setColor(Color.yellow) ;
            // ey0 is the axis baseline and hey1 the tallest bar height, so a maximal bar reaches
            // y=20; by0 is the axis end and by1 the width the bars are spread over.
            int ey0=hm2-18,hey1=ey0-20, by0=wm2-18,by1=by0-10;
            g.drawLine(20, ey0, by0, ey0);
            g.drawLine(20, 20, 20, ey0);
            g.setColor(Color.blue) ;
            g.drawString("0",5,ey0);
            int dim=gt.dim,itab0,itab1;
            // première et dernière valeurs non nulles du tableau
            for(itab0=0; itab0<dim; itab0++) { if (gt.tableau[itab0]!=0) break; }
            // with every count zero, itab0 ends at dim and itab1 at -1, so tabw is negative and no
            // bar is drawn; a single nonzero entry k gives a range of two entries, capped at dim.
            for(itab1=dim-1; itab1>=0; itab1--) { if (gt.tableau[itab1]!=0) break; }
            if (itab1==itab0) { itab1++ ; }
            if (++itab1>dim) { itab1=dim ; }
            int maxtab=0; for(int i=itab0; i<dim; i++) { if (gt.tableau[i]>maxtab) maxtab=gt.tableau[i]; }
            g.drawString(Integer.toString(maxtab),2,20);
            int tabw=itab1-itab0;
            g.drawString(Integer.toString(itab0),5,hm2-8);
            if (tabw>1) g.drawString(Integer.toString(itab1-1),by0,hm2-8);
            for(int i=itab0; i<itab1; i++)
            {
                // with itab0=180 and itab1=221, tabw is 41 and bar 180 sits at 20; maxtab is
                // positive whenever this loop runs, so the division below is defined.
                int x = 20+(i-itab0)*by1/tabw;
                int y = ey0-gt.tableau[i]*hey1/maxtab;
		g.setColor(Color.blue) ;
		g.setColor(Color.black) ;
		g.drawLine(x, y, x, ey0);
            }
        }
        gsg.drawImage(img, 0, 0, this);
    }
}
