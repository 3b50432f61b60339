/*
 * Renders triples one at a time, or renders a whole model either filtered or complete.
 */
package ca.syberia.rdftools.graph;

import ca.syberia.rdf.RdfModelReadOnly;
import ca.syberia.rdf.Triple;

public interface Drawer {

    public void draw(Triple triple);
    
    public void drawMinimumTriples(RdfModelReadOnly bundle);
    
    public void drawAllTriples(RdfModelReadOnly bundle);
}
