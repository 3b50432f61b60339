/*
 * Turns an RDF model into a DOT graph on a given stream. drawDotGraph gives the filtered view and
 * drawAllDotGraph gives every triple. Each wraps the stream in a new DotDrawer, which closes it
 * when done. main parses an N-Triples file with NTripleParser and sends the graph to standard
 * output or to a named file.
 */
package ca.syberia.rdftools.graph;

import ca.syberia.rdf.RdfModelReadOnly;
import ca.syberia.rdftools.util.NTripleParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public class GraphDrawer {

    public static void drawDotGraph(RdfModelReadOnly triples, OutputStream output) {
        new DotDrawer(new PrintWriter(output)).drawMinimumTriples(triples);
    }
    
    public static void drawAllDotGraph(RdfModelReadOnly triples, OutputStream output) {
        new DotDrawer(new PrintWriter(output)).drawAllTriples(triples);
    }
    
    public static void main(String... args) {
        
        boolean drawAll = false;
        File nTripleFile = null;
        OutputStream output = System.out;
        try {
            // The first argument other than -all names the input file, and each later one opens an
            // output file. So "-all in.nt out.dot" and "in.nt -all out.dot" both draw every triple
            // of in.nt into out.dot.
            for (int i = 0; i < args.length; i ++) {
                if(args[i].equals("-all")) {
                    drawAll = true;
                }
                else if(nTripleFile == null) {
                    nTripleFile = new File(args[i]); 
                }
                else if(nTripleFile != null) {
                    File outputFile = new File(args[i]);
                    output = new FileOutputStream(outputFile);
                }
                else {
                    usage();
                    System.exit(1);
                }
                    
            }
            if (nTripleFile == null) {
                usage();
                System.exit(1);
            }
            
            if(!drawAll) {
                drawDotGraph(NTripleParser.parse(nTripleFile), output);
            }
            else {
                drawAllDotGraph(NTripleParser.parse(nTripleFile), output);
            }
        }
        catch(FileNotFoundException e) {
            e.printStackTrace();
            System.exit(1);
        }
        catch(IOException e) {
            e.printStackTrace();
            System.exit(1);
        }
    }
    
    public static void usage() {
        System.out.println("java ca.syberia.rdftools.graph.GraphDrawer [-all] <nTriplesFile> [<outputFile>]");
        
    }

}
