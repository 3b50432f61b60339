/*
 * Lets an object hand itself to a Drawer for rendering.
 */
package ca.syberia.rdftools.graph;

public interface Drawable {
    
    public void accept(Drawer drawer);
    
}
