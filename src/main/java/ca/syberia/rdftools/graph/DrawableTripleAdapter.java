/*
 * Wraps one triple so that accepting a Drawer renders it as a single edge.
 */
package ca.syberia.rdftools.graph;

import ca.syberia.rdf.Triple;

public class DrawableTripleAdapter implements Drawable {
    
    private final Triple m_triple;
    
    public DrawableTripleAdapter(Triple triple) {
        
        m_triple = triple;
        
    }
    
    public void accept(Drawer drawer) {
        drawer.draw(m_triple);
    }
    
}
