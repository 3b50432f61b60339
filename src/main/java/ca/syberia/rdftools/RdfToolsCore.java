/*
 * Builds, verifies and renders configuration RDF models through static calls that keep no state of
 * their own. A model is first built from source strings. It may then be checked with rdfVerify and
 * written out as Turtle, as N-Triples, as DOT graphs or as the header and data pair of writeBrdf.
 * DOT output goes through GraphDrawer. Building and every other output go through the shared
 * instance returned by MetaDataGeneratorHelper.getHelper().
 */
package ca.syberia.rdftools;

import ca.syberia.cfg.ConfigurationRdfModelReadOnly;
import ca.syberia.rdf.RdfModelReadOnly;
import ca.syberia.rdftools.graph.GraphDrawer;
import ca.syberia.rdftools.util.MetaDataGeneratorHelper;
import ca.syberia.rdftools.verify.ConfigurationRdfModelVerifier;
import ca.syberia.rdftools.verify.EmptyRootResourceInfoVerifier;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Core library of rdftools, offers methods to support configuration, verification and output
 *
 *
 */
public class RdfToolsCore {
   
    public static ConfigurationRdfModelReadOnly buildConfigurationRdfModel(String [] sources) {
        
        return MetaDataGeneratorHelper.getHelper().getConfigurationRdfModel(sources);
        
    }
    
    public static boolean rdfVerify(ConfigurationRdfModelReadOnly resourceInfo) {
        
        // A new verifier is made on each call, so a failed flag from an earlier model cannot carry
        // over into this result, and this is the only check that is run.
        final ConfigurationRdfModelVerifier verifier = new EmptyRootResourceInfoVerifier();
        verifier.verify(resourceInfo);
        
        return !verifier.isFailed();
        
    }
    
    /**
     * Unlike the other renderers, Turtle output accepts any read-only RDF model, not only a
     * configuration model.
     */
    public static void rdfRenderTurtle(RdfModelReadOnly resourceInfo, OutputStream output) {
        MetaDataGeneratorHelper.getHelper().writeTurtle(resourceInfo, output);
    }
    
    public static void rdfRenderNTriple(ConfigurationRdfModelReadOnly resourceInfo, OutputStream output) {
        MetaDataGeneratorHelper.getHelper().writeNTriples(resourceInfo, output);
    }
    
    public static void rdfRenderDotGraph(ConfigurationRdfModelReadOnly resourceInfo, OutputStream output) {
        GraphDrawer.drawDotGraph(resourceInfo, output);
    }
    
    public static void rdfRenderAllDotGraph(ConfigurationRdfModelReadOnly resourceInfo, OutputStream output) {
        GraphDrawer.drawAllDotGraph(resourceInfo, output);
    }
    
    public static void rdfRenderBrdf(ConfigurationRdfModelReadOnly resourceInfo, 
                                     OutputStream headerOutput,
                                     OutputStream dataOutput, 
                                     String baseFileName) throws IOException {
        
        MetaDataGeneratorHelper.getHelper().writeBrdf(resourceInfo, headerOutput, dataOutput, baseFileName);
    }
}
