/*
 * Wraps an RDF model so that accepting a Drawer renders only its filtered minimum set of triples.
 */
package ca.syberia.rdftools.graph;

import ca.syberia.rdf.RdfModel;

public class DrawableTripleBundleAdapter implements Drawable {
    
    private final RdfModel m_bundle;
    
    private DrawableTripleBundleAdapter(RdfModel bundle) {        
        m_bundle = bundle;
    }
    
    public void accept(Drawer drawer) {
        drawer.drawMinimumTriples(m_bundle);
    }
}
