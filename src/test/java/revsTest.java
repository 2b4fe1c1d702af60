/*
 * Exercises the revs applet from outside: montrer opens it in a frame and waits for its first
 * drawing, presser fires the control panel's listener directly, and stub feeds applet parameters
 * from a map. Every read or write of revs state is wrapped in attente.attendre, so it runs on the
 * AWT thread and the test polls until the simulation or reset flag falls back to false.
 */
import static org.junit.Assert.*;

import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** contrôles (Ok, RAZ, champs), paramètres de l'applet et fenêtre étroite */
public class revsTest
{
    /**
     * Frame opened by montrer. JUnit builds a new instance per test, so it stays null in
     * parametres and jnlp and fermer then skips it.
     */
    private Frame f;

    /** une applet <code>revs</code> dans une fenêtre, après son premier dessin */
    private revs montrer() throws Exception
    {
        revs r=new revs();
        r.init();
        f=new Frame("revs");
        f.add(r);
        f.setSize(500,400);
        f.setVisible(true);
        attente.attendre(() -> gtab.tableau==r.D.tab ? true : null);
        return r;
    }

    /**
     * The listener is called directly, not through a click, so it must pick its action from the
     * event source alone; the command string is empty.
     */
    private static void presser(revs r,Object bouton)
    { r.C.actionPerformed(new ActionEvent(bouton,ActionEvent.ACTION_PERFORMED,"")); }

    private static AppletStub stub(Map<String,String> p)
    {
        // getParameter returns the map value, or null for an absent key; every other stub method
        // returns null.
        return (AppletStub)Proxy.newProxyInstance(AppletStub.class.getClassLoader(), new Class<?>[] { AppletStub.class },
                                                  (o,m,a) -> m.getName().equals("getParameter") ? p.get(a[0]) : null);
    }

    @After
    public void fermer()
    { if (f!=null) f.dispose(); }

    @Test
    public void ok() throws Exception
    {
        revs r=montrer();
        // gtab.change is cleared in the same AWT turn as the press, so only this run can set it
        // again.
        int avant=attente.attendre(() -> { gtab.change=false; presser(r,r.C.ok); return r.D.totsimul; });
        int[] apres=attente.attendre(() -> r.D.simul ? null : new int[] { r.D.totsimul, IntStream.of(r.D.tab).sum() });
        assertEquals(avant+r.D.nsimul, apres[0]);
        // One more than totsimul, because the table already counts the starting state, as
        // demarrageTest checks.
        assertEquals(apres[0]+1, apres[1]);
        assertTrue(gtab.change);
        assertSame(r.D.tab, gtab.tableau);
    }

    @Test
    public void raz() throws Exception
    {
        revs r=montrer();
        for (String pra : new String[] { "0", "1" })
        {
            attente.attendre(() -> { r.C.tpra.setText(pra); presser(r,r.C.raz); return true; });
            // allumés, na, totsimul, totna, échantillons, échantillons en na
            int[] etat=attente.attendre(() -> r.D.raz ? null : new int[] {
                (int)IntStream.range(0,r.D.n).filter(i -> r.D.rev[i]).count(), r.D.na, r.D.totsimul, r.D.totna,
                IntStream.of(r.D.tab).sum(), r.D.tab[r.D.na] });
            // With pra 0 no lamp is lit and with pra 1 all n are. Either way the reset stores a
            // single sample, at index na.
            int k=pra.equals("0") ? 0 : r.D.n;
            assertArrayEquals(new int[] { k, k, 0, k, 1, 1 }, etat);
        }
    }

    @Test
    public void champs() throws Exception
    {
        revs r=montrer();
        // Reading these values shows how the fields are checked. Unreadable text gives 0.5, 1.5
        // and -0.2 are clamped to 1.0 and 0.0, and a negative count becomes 0, so totsimul must
        // not move.
        int avant=attente.attendre(() -> {
            r.C.tpra.setText("abc"); r.C.tpase.setText("1.5"); r.C.tpesa.setText("-0.2"); r.C.tsimul.setText("-5");
            presser(r,r.C.ok);
            return r.D.totsimul; });
        int apres=attente.attendre(() -> r.D.simul ? null : r.D.totsimul);
        assertEquals(avant, apres);
        assertEquals(0.5, r.D.pra, 0.0);
        assertEquals(1.0, r.D.pase, 0.0);
        assertEquals(0.0, r.D.pesa, 0.0);
        assertEquals(0, r.D.nsimul);
        assertEquals("0.5 1.0 0.0 0", r.C.tpra.getText()+" "+r.C.tpase.getText()+" "+r.C.tpesa.getText()+" "+r.C.tsimul.getText());
    }

    @Test
    public void parametres()
    {
        // lignes 5 by colonnes 8 gives n=40.
        Map<String,String> p=Map.of("lignes","5", "colonnes","8", "pra","0.25", "pase","x", "nsimul","7", "dt","0");
        revs r=new revs();
        r.setStub(stub(p));
        r.init();
        // pase illisible et pesa absent gardent leur valeur par défaut
        assertEquals("5 8 40 0.25 0.8 0.5 7 0", r.D.lignes+" "+r.D.colonnes+" "+r.D.n+" "+r.D.pra+" "+r.D.pase+" "+r.D.pesa+" "+r.D.nsimul+" "+r.D.dt);
    }

    @Test
    public void jnlp() throws Exception
    {
        // revs.jnlp donne à javaws la classe de l'applet et ses paramètres, aux valeurs par défaut de init
        Element desc=(Element)DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("revs.jnlp")).getElementsByTagName("applet-desc").item(0);
        Map<String,String> p=new HashMap<>();
        NodeList l=desc.getElementsByTagName("param");
        for(int i=0; i<l.getLength(); i++) { Element e=(Element)l.item(i); p.put(e.getAttribute("name"), e.getAttribute("value")); }
        assertEquals(7, p.size());
        // The jnlp applet and a default applet are built the same way, so each parameter name must
        // match a field of D's class, readable from this package. Its value from the file must
        // equal the default.
        revs r=(revs)Class.forName(desc.getAttribute("main-class")).getDeclaredConstructor().newInstance();
        r.setStub(stub(p));
        r.init();
        revs d=new revs();
        d.init();
        for (String n : p.keySet()) { assertEquals(n, r.D.getClass().getDeclaredField(n).get(d.D), r.D.getClass().getDeclaredField(n).get(r.D)); }
    }

    @Test
    public void fenetreEtroite() throws Exception
    {
        // moins de pixels de large que de colonnes, puis 20 pixels de haut, puis retour
        revs r=montrer();
        // Each size is painted synchronously before the next one. In the end lignes must be 1.
        for (int[] t : new int[][] { { 30, 300 }, { 500, 20 }, { 500, 300 } })
        { attente.attendre(() -> { r.D.setSize(t[0],t[1]); r.D.paint(r.D.getGraphics()); return true; }); }
        assertEquals(1, r.D.lignes);
    }
}
