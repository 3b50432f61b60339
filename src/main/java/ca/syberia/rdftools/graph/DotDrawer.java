/*
 * Writes RDF triples as a Graphviz DOT digraph. drawAllTriples emits one edge per triple.
 * drawMinimumTriples keeps only hasPart and template edges and draws those that point at
 * configDocument resources with a green node style. Every edge goes back through draw by way of a
 * DrawableTripleAdapter. Both whole-graph methods close the writer afterwards, so one DotDrawer
 * produces one graph.
 */
package ca.syberia.rdftools.graph;

import ca.syberia.field.NmxFieldFactory;
import ca.syberia.rdf.RdfModel;
import ca.syberia.rdf.RdfModelFactory;
import ca.syberia.rdf.RdfModelReadOnly;
import ca.syberia.rdf.Triple;
import ca.syberia.rdftools.util.Constants;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DotDrawer implements Drawer {
  
    /**
     * DOT node attribute statements apply only to nodes first mentioned after them, so switching
     * between these two styles colours only the nodes that follow.
     */
    private static final String DEFAULTNODESTYLE = "node [color=lightblue2, style=filled];";
    private static final String CONFIGNODESTYLE = "node [color=lightgreen]";
    private final PrintWriter m_writer;
    
    public DotDrawer(PrintWriter writer) {
        m_writer = writer;
    }
    
    public void draw(Triple triple) {
       
        // hasPart edges get no label. Every other edge is labelled with its predicate and coloured
        // green.
        if(triple.getPredicate().equals(Constants.HASPART)) {
            m_writer.println("\"" + triple.getSubject() + "\"  -> \"" + triple.getObject() + "\" ;");
        }
        else {
            // A trailing "^^ datatype marker and everything after it are cut from the object, so
            // an object string such as 5"^^<type> becomes the node name 5.
            m_writer.println("\"" + triple.getSubject() + "\"  -> \"" + triple.getObject().replaceAll("\"\\^\\^.*", "") + "\" [label=\""+ triple.getPredicate()+"\",color=green] ;");
        }
        m_writer.flush();
    }

    /**
     * This is supposed to concentrate only on 'hasPart', 'template' and 'configDocument' triples.
     *
     */
    public void drawMinimumTriples(RdfModelReadOnly bundle) {
        
        // hasPart triples are collected before template triples, and a null result from either
        // query is skipped.
        final List<Triple> triplesList = new ArrayList<Triple>();
        
        // add hasPart triples
        Collection<Triple> hasPartTriples = bundle.getWithPredicate(NmxFieldFactory.loadResource(Constants.HASPART)).getTriples();
        if(hasPartTriples != null) {
            triplesList.addAll(hasPartTriples);
        }
        // add template triples
        Collection<Triple> templateTriples = bundle.getWithPredicate(NmxFieldFactory.loadResource(Constants.TEMPLATE)).getTriples();
        if(templateTriples != null) {
            triplesList.addAll(templateTriples);
        }
        // add configDocument triples
        Collection<Triple> configTriples =
            bundle.getWithPredicateObject(
                                          NmxFieldFactory.loadResource(Constants.PAYLOAD),
                                          NmxFieldFactory.loadResource(Constants.CONFIGDOCUMENT)
            ).getTriples();
        
        // The configDocument payload triples go into their own model only so that their subjects
        // can be looked up below; they are never drawn themselves.
        final RdfModel configBundle = RdfModelFactory.load(configTriples.size());
        configBundle.addTriples(configTriples);
        // do not add the triples to the triplesList, since we need to process them in a particular way
        // defined below         
       
        startGraph();
        for(Triple triple:triplesList) {
            
            // This tests whether the edge's target is the subject of a configDocument payload
            // triple.
            if(configBundle.getWithSubject(triple.getObjectField()) != null) {
                // the configDocument triples are processed here
                drawConfigTriple(triple);
            }
            else {
                new DrawableTripleAdapter(triple).accept(this);
            }
        }
        endGraph();
        m_writer.flush();
        // Closing the PrintWriter also closes the stream it wraps.
        m_writer.close();

    }

    public void drawAllTriples(RdfModelReadOnly bundle) {
        final List<Triple> triplesList = new ArrayList<Triple>();
    
        triplesList.addAll(bundle.getTriples());
        
        startGraph();
        for(Triple triple:triplesList) {
           new DrawableTripleAdapter(triple).accept(this);
        }
        endGraph();
        m_writer.flush();
        m_writer.close();

    }

    /**
     * The subject is written as a bare node before the style switch, so it keeps the default
     * style. The object, if it is new, takes the green style, and the default style is then
     * restored.
     */
    private void drawConfigTriple(Triple triple) {
        
        m_writer.println("\"" + triple.getSubject() + "\"" );
        
        m_writer.println(CONFIGNODESTYLE);
        
        new DrawableTripleAdapter(triple).accept(this);
        
        m_writer.println(DEFAULTNODESTYLE);        
    }
    
    private void startGraph () {
            m_writer.println("digraph{");
            m_writer.println(DEFAULTNODESTYLE);
            m_writer.println("graph [rankdir=LR];");
    }
    
    private void endGraph() {
            m_writer.println("}");
    }
}
