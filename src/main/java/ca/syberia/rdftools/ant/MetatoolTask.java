/*
 * Builds one read-only configuration RDF model from every file in the nested filesets, can verify
 * it, and writes it in each requested format to files whose names start with dest. Ant calls the
 * setters and addConfiguredFileset before execute. Each setter first resolves a leading "$" to a
 * project property. A failed verification, an unknown format or a write error ends the build with
 * a BuildException.
 */
package ca.syberia.rdftools.ant;

import ca.syberia.cfg.ConfigurationRdfModelReadOnly;
import ca.syberia.rdftools.RdfToolsCore;
import ca.syberia.util.Log;
import ca.syberia.util.logging.PrintLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.resources.FileResource;

public class MetatoolTask extends Task {
    private static final String TURTLE    = "turtle";
    private static final String N_TRIPLE  = "n-triple";
    private static final String DOT       = "dot";
    private static final String BRDF       = "brdf";
    
    /**
     * When no format attribute is given, Turtle output is used, and verification is on unless it
     * is switched off.
     */
    private static final String DEFAULT_FORMAT  = TURTLE;
    private static final boolean DEFAULT_VERIFY = true;
    
    private final List<FileSet> filesets = new ArrayList<FileSet>();
    private String format = DEFAULT_FORMAT;
    private boolean verify = DEFAULT_VERIFY; // Verify configuration data automatically.
    /**
     * Path prefix for the output files, without an extension; while it is null, execute builds and
     * verifies the model but writes no file.
     */
    private String dest;
    private boolean drawAll = false;
    
    public List<FileSet> getFileSets() {
        return filesets;
    }
    
    public String getFormat() {
        return format;
    }
    
    public void setFormat(String format) {
        this.format = getPropertyValueIfNeeded(format);
    }
    
    public boolean isVerify() {
        return verify;
    }
    
    public void setVerify(String verify) {
        String verifyString = getPropertyValueIfNeeded(verify);
        // Only "true" or "yes", in any letter case, turn verification on; any other text turns it
        // off.
        this.verify = verifyString.equalsIgnoreCase("true") || verifyString.equalsIgnoreCase("yes");
    }
    
    public String getDest() {
        return dest;
    }
    
    public void setDest(String dest) {
        this.dest = getPropertyValueIfNeeded(dest);
    }
    
    public boolean isDrawAll() {
		return drawAll;
	}

	public void setDrawAll(String toDrawAll) {
		String toDrawAllString = getPropertyValueIfNeeded(toDrawAll);
		this.drawAll = toDrawAllString.equalsIgnoreCase("true") || toDrawAllString.equalsIgnoreCase("yes");
	}

	/**
	 * Ant calls this once for each nested fileset element, and the files are later gathered in
	 * that order.
	 */
	public void addConfiguredFileset(FileSet fileset) {
        filesets.add(fileset);
    }
    
    /** {@inheritDoc} */
    public void execute() throws BuildException {
        // Gather the input.
        List<String> turtleFiles = new ArrayList<String>();
        for (FileSet fs : getFileSets()) {
            Iterator i = fs.iterator();
            while (i.hasNext()) {
                // Each resource from the fileset is taken to be a FileResource, and its absolute
                // path is what the model builder receives.
                File rdfFile = ((FileResource) i.next()).getFile();
                System.out.println("Collecting triples from " + rdfFile.getAbsolutePath());
                turtleFiles.add(rdfFile.getAbsolutePath());
            }
        }
        
        // The PrintLog is installed before the model is built, so it is already in place for the
        // RdfToolsCore calls that follow.
        Log.installLog(new PrintLog());

        System.out.println("Building ResourceInfo.");
        ConfigurationRdfModelReadOnly allTriples = RdfToolsCore.buildConfigurationRdfModel(
                turtleFiles.toArray(new String[turtleFiles.size()]));
        
        // Sanity check. Verify that all the required configuration info is present.
        if (isVerify()) {
            System.out.println("Verifing ResourceInfo.");
            // A failed check stops the build before any output file is opened.
            if (!RdfToolsCore.rdfVerify(allTriples))
                throw new BuildException("ResourceInfo verification failed");
        }
        
        // Write the output files.
        if (getDest() != null) {
            String outputFile = getDest();
            // The format value is a comma-separated list with no spaces, and each entry writes its
            // own file. For example, "turtle,n-triple" with dest "out" gives out.ttl and out.nt. "
            // n-triple" with a leading space matches no format.
            String[] formats = getFormat().split(",");
            try {
                for (int i = 0; i < formats.length; i++) {
                    if (formats[i].equalsIgnoreCase(N_TRIPLE)) {
                        System.out.println("Writing n-triple RDF to " + outputFile);
                        RdfToolsCore.rdfRenderNTriple(allTriples, new FileOutputStream(outputFile + ".nt"));
                    } else if (formats[i].equalsIgnoreCase(TURTLE)) {
                        System.out.println("Writing turtle RDF to " + outputFile);
                        RdfToolsCore.rdfRenderTurtle(allTriples, new FileOutputStream(outputFile + ".ttl"));
                    } else if (formats[i].equalsIgnoreCase(DOT)) {
                        System.out.println("Writing dot graph to " + outputFile);
                        // Both branches write to dest.dot; drawAll only chooses between
                        // rdfRenderDotGraph and rdfRenderAllDotGraph.
                        if (!isDrawAll()) {
                        	RdfToolsCore.rdfRenderDotGraph(allTriples, new FileOutputStream(outputFile + ".dot"));
                        } else {
                        	RdfToolsCore.rdfRenderAllDotGraph(allTriples, new FileOutputStream(outputFile + ".dot"));
                        }
                    } else if (formats[i].equalsIgnoreCase(BRDF)) {
                    	System.out.println("Writing BRDF");
                    	// BRDF writes two files, dest.c and dest.brdf, and passes only the last
                    	// part of dest. For example, "build/cfg" gives "cfg".
                    	RdfToolsCore.rdfRenderBrdf(allTriples, 
                    			new FileOutputStream(outputFile+ ".c"), 
                        		new FileOutputStream(outputFile+ ".brdf"), 
                        		new File(outputFile).getName());
                    } else {
                        // An unknown entry stops the build, but the formats listed before it have
                        // already been written.
                        throw new BuildException("Invalid format: " + formats[i]);
                    }
                }
            } catch (IOException e) {
                throw new BuildException("Error while writing trying to write to: " + outputFile, e);
            }
        } else {
            System.out.println("the 'dest' attribute is not specified. No output will be created.");
        }
    }
    
    /**
     * If the value starts with '$', it is looked up as a property of the
     * project; otherwise the value itself is returned.
     * 
     * @param value attribute value or property reference.
     * @return the property value, or the given value.
     */
    private String getPropertyValueIfNeeded(String value) {
        // The value must not be null. The name follows the "$", and an undefined property yields
        // null.
        if (value.startsWith("$")) {
            return getProject().getProperty(value.substring(1));
        } else {
            return value;
        }
    }
}
