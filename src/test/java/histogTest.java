import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.Test;

/** <code>histog</code> redessine le tableau que <code>gtab.maj</code> lui transmet */
public class histogTest
{
    @Test
    public void histogramme() throws Exception
    {
        histog h=new histog();
        h.init();
        Frame f=new Frame("histog");
        f.add(h);
        f.setSize(300,200);
        f.setVisible(true);
        h.start();
        int[] tab={ 0, 0, 3, 0, 6, 2, 0, 0 };
        // après le premier dessin, sur le fil AWT comme dans revs
        attente.attendre(() -> h.img);
        attente.attendre(() -> { gtab.maj(tab.length,tab); return true; });
        // le fil de histog voit gtab.change ; le haut de la barre 4 dit que le tableau est tracé
        BufferedImage img=attente.attendre(() -> ((BufferedImage)h.img).getRGB(20+2*(h.wm2-28)/4,20)==Color.black.getRGB() ? (BufferedImage)h.img : null);
        int ey0=h.hm2-18, by1=h.wm2-28, noir=Color.black.getRGB();
        // une barre par valeur, de la première à la dernière non nulle (2 à 5), la plus haute (4) jusqu'à y=20
        int[] barre=new int[h.wm2+1];
        Arrays.fill(barre,-1);
        for(int i=2; i<=5; i++) { barre[20+(i-2)*by1/4]=i; }
        for(int x=1; x<=h.wm2; x++)
        {
            int haut=-1, i=barre[x];
            for(int y=h.hm2; y>=1; y--) { if (img.getRGB(x,y)==noir) haut=y; }
            if (i<0) { assertEquals("x="+x, -1, haut); }
            else { assertEquals("x="+x, i==4 ? 20 : ey0-tab[i]*(ey0-20)/6, haut); }
        }
        f.dispose();
    }
}
