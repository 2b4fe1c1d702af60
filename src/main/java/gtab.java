/** gtab : tableau partagé entre <code>dessin</code> et <code>histog</code>.
toutes les données sont statiques parce que ces deux applets
partagent ces données ;
<br/>
variables :
<ul>
<li> <code>tableau[ ]</code> : tableau transmis par <code>dessin</code> ;
<li> <code>dim</code> : dimension du tableau <code>tableau[ ]</code> ;
<li> <code>change</code> : indique si le tableau a changé.
</ul>
*/
class gtab
{
    static final long serialVersionUID=180213L;
    static int dim;
    static int[] tableau;
    static boolean change;
    
    /**
       <code>maj</code> est appelé par <code>dessin</code> pour transmettre
       le tableau <code>tab</code> (avec sa dimension <code>np1</code>) dans
       <code>tableau</code>, et <code>change</code> est mis à vrai,
       ce que <code>histog</code> contrôle.
    */
    public static void maj(int np1, int[] tab)
    {
        // stores the caller's array itself, so later increments made by dessin are seen here too;
        // change is set last, after dim and tableau.
        dim=np1;
        tableau=tab;
        change=true;
    }
}
