import static org.junit.Assert.*;

import java.awt.Frame;
import java.util.stream.IntStream;
import org.junit.Test;

/** démarrage par <code>revs.main</code> : deux fenêtres, un premier état tiré au hasard */
public class demarrageTest
{
    private static Frame cadre(String titre)
    {
        for (Frame f : Frame.getFrames()) { if (f.getTitle().equals(titre) && f.isShowing()) return f; }
        throw new AssertionError("pas de fen\u00eatre "+titre);
    }

    @Test
    public void demarrage() throws Exception
    {
        revs.main(new String[0]);
        revs r=(revs)cadre("revs").getComponent(0);
        assertTrue(cadre("histog").getComponent(0) instanceof histog);
        // premier dessin : gtab reçoit le tableau de dessin, qui compte l'état de départ
        int[] tab=attente.attendre(() -> gtab.tableau==r.D.tab ? r.D.tab.clone() : null);
        assertEquals(1, IntStream.of(tab).sum());
        assertEquals("nb de r\u00e9verb\u00e8res : 400", r.C.lbln.getText());
    }
}
