import java.awt.EventQueue;
import java.util.concurrent.Callable;

/** aide aux tests : exécute <code>c</code> sur le fil AWT, comme un événement,
jusqu'à ce qu'il rende une valeur non nulle (20 s au plus) */
class attente
{
    @SuppressWarnings("unchecked")
    static <T> T attendre(Callable<T> c) throws Exception
    {
        Object[] r=new Object[1];
        for(long fin=System.currentTimeMillis()+20000; r[0]==null; Thread.sleep(10))
        {
            if (System.currentTimeMillis()>fin) throw new AssertionError("d\u00e9lai d\u00e9pass\u00e9");
            EventQueue.invokeAndWait(() -> { try { r[0]=c.call(); } catch (Exception e) { throw new RuntimeException(e); } });
        }
        return (T)r[0];
    }
}
