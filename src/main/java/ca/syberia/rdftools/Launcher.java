package ca.syberia.rdftools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Entry point to the RDFTools tools.
 *
 */
public class Launcher {
    public static final String CMD_COMBINE        = "combine";
    public static final String CMD_VERIFY         = "verify";
    public static final String CMD_CREATE_GRAPH   = "create-graph";
    public static final String CMD_VIEW_GRAPH     = "view-graph";
    
    public static final String PO_FILE          = "-f";
    public static final String PO_URL           = "-u";    
    public static final String PO_TURTLE        = "-turtle";
    public static final String PO_N_TRIPLE      = "-nt";    
    public static final String PO_BRDF          = "-brdf";
    public static final String PO_APOLLO_VERSION  = "-av";
    public static final String PO_OUTPUT_FILE     = "-o";
    public static final String PO_GRAPH_OUTPUT    = "-go";
    public static final String PO_GRAPH_FILE      = "-g";
    public static final String PO_GRAPH_DRAWALL   = "-gall";
    
    public static final String AP_METADATA_URLS   = "metadata.in.urls";
    public static final String AP_COMBINE_FORMAT  = "combine.format";
    public static final String AP_COMBINE_VERIFY  = "combine.verify";
    public static final String AP_COMBINE_OUTPUT  = "combine.output";
    public static final String AP_SVG_FILENAME    = "svg.filename";
    public static final String AP_SVG_PROVIDED    = "svg.provided";
    public static final String AP_GRAPH_DRAWALL   = "graph.drawall";
    
    public static final String AT_GET_DEFAULT_METADATA = "get-default-metadata";
    public static final String AT_GET_METADATA = "get-metadata";
    public static final String AT_VERIFY_ONLY = "verify-only";
    public static final String AT_CLEAN = "clean";
    
    public static final String ERR_NO_COMMAND = "{0} is an invalid command.";
    
    public static final String[] DEFAULT_COMMANDS = {CMD_COMBINE};
    
    public static final String PROPERTIES_FILE = "build.properties";
    
    /**
     * Entry point.
     * @param args command line arguments.
     */
    public static void main(String... args) {
        // With no arguments there is nothing to run, so usage is printed and the process exits
        // with status 1.
        if (args.length == 0) {
            usage();
            System.exit(1);
        }
        
        List<String> commands = new ArrayList<String>();
        // Declared outside the loop because its final value, the index of the first argument
        // starting with "-", is where option parsing begins.
        int argIndex;

        // Validate and extract the commands.
        for (argIndex = 0; argIndex < args.length && !args[argIndex].startsWith("-"); argIndex++) {
            String command = args[argIndex];
            // An unknown command ends the process here, before any option is read.
            validateCommand(command);
            commands.add(command);
        }
        
        // Use the default command if none were passed.
        if (commands.size() == 0)
            commands = Arrays.asList(DEFAULT_COMMANDS);
        
        // Parse the options.
        Map<String, Object> parameters = new HashMap<String, Object>();
        // Unknown options are skipped silently. A repeated option replaces its earlier value,
        // because each put overwrites the key.
        for (int i = argIndex; i < args.length; i++) {
            String parameter = args[i];
            if (PO_FILE.equals(parameter)) {
                i++;
                List<String> files = new ArrayList<String>();
                while (args.length > i && !args[i].startsWith("-"))
                    files.add(args[i++]);
                parameters.put(PO_FILE, files);
                // Step back one, because the while loop stops on the next option and the for
                // loop's i++ would otherwise skip it. "-f" directly followed by another option
                // stores an empty list.
                i--;
            } else if (PO_URL.equals(parameter)) {
                i++;
                List<String> urls = new ArrayList<String>();
                while (args.length > i && !args[i].startsWith("-"))
                    urls.add(args[i++]);
                parameters.put(PO_URL, urls);
                i--;
            } else if (PO_TURTLE.equals(parameter)) {
                // Flags are stored with a null value; only their presence is tested later, with
                // containsKey.
                parameters.put(PO_TURTLE, null);
            } else if (PO_N_TRIPLE.equals(parameter)) {
                parameters.put(PO_N_TRIPLE, null);
            } else if (PO_BRDF.equals(parameter)) {
                parameters.put(PO_BRDF, null);
            } else if (PO_APOLLO_VERSION.equals(parameter)) {
                i++;
                // The next argument is taken as the value even if it starts with "-". The value
                // must be present, or args[i] is out of bounds.
                parameters.put(PO_APOLLO_VERSION, args[i]);
            } else if (PO_OUTPUT_FILE.equals(parameter)) {
                i++;
                parameters.put(PO_OUTPUT_FILE, args[i]);
            } else if (PO_GRAPH_FILE.equals(parameter)) {
                i++;
                parameters.put(PO_GRAPH_FILE, args[i]);
            } else if (PO_GRAPH_OUTPUT.equals(parameter)) {
                i++;
                parameters.put(PO_GRAPH_OUTPUT, args[i]);
            } else if (PO_GRAPH_DRAWALL.equals(parameter)) {
                parameters.put(PO_GRAPH_DRAWALL, "");
            }
        }
        
        // Dispatch the result.
        dispatch(commands, parameters);
    }
    
    /**
     * Print the usage statement.
     */
    public static void usage() {
        System.out.println("usage: [combine] [verify] [create-graph] [view-graph] [options]");
        System.out.println("  -f <file>...         metadata files to read");
        System.out.println("  -u <url>...          metadata URLs to read");
        System.out.println("  -turtle, -nt, -brdf  output formats");
        System.out.println("  -o <name>            output file name, without extension");
        System.out.println("  -go <svg>            graph file to write");
        System.out.println("  -g <svg>             graph file to view; none is drawn");
        System.out.println("  -gall                draw every triple");
    }
    
    /**
     * Validate a command.
     * @param cmd command to validate.
     */
    private static void validateCommand(String cmd) {
        if (!CMD_COMBINE.equals(cmd) && 
            !CMD_VERIFY.equals(cmd) &&
            !CMD_CREATE_GRAPH.equals(cmd) &&
            !CMD_VIEW_GRAPH.equals(cmd)) {
            System.err.println(MessageFormat.format(ERR_NO_COMMAND, cmd));
            usage();
            System.exit(1);
        }
    }
    
    /**
     * Turn the command and its parameters into a set of ant targets to run.
     * @param commands list of commands extracted from the command line.
     * @param parameters set of parameters extracted from the command line.
     */
    private static void dispatch(List<String> commands, Map<String, Object> parameters) {
        // Build up the targets and properties.
        List<String> antTargets = new ArrayList<String>();
        List<String> antProperties = new ArrayList<String>();
        
        // List of metadata urls.
        List<String> files = (List<String>)parameters.get(PO_FILE);
        List<String> urls = (List<String>)parameters.get(PO_URL);
        
        // Nothing passed so add the default target, unless a graph file
        // was given.
        if (files == null && urls == null) {
            // When the user supplies a graph file, no metadata is fetched.
            if (!parameters.containsKey(PO_GRAPH_FILE)) 
            	antTargets.add(AT_GET_DEFAULT_METADATA);
        } else {
            antTargets.add(AT_GET_METADATA);
            
            // Explicit URLs come first, then the given files converted to file: URLs.
            if (urls == null)
                urls = new ArrayList<String>();
            
            if (files != null) {
                for(String filename : files) {
                    File f = new File(filename);
                    try {
                        // File.toURL resolves a relative name against the working directory.
                        urls.add(f.toURL().toString());
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        System.exit(1);
                    }
                }
            }
            
            antProperties.add(getPropertyArgument(AP_METADATA_URLS, getListString(urls, ",")));
        }
        
        // Output formats and naming..
        List<String> formats = new ArrayList<String>();
        if (parameters.containsKey(PO_TURTLE))
            formats.add("turtle");
        if (parameters.containsKey(PO_N_TRIPLE))
            formats.add("n-triple");
        if (parameters.containsKey(PO_BRDF)) 
        	formats.add("brdf");
        // If no format flag is given, combine.format is not passed at all.
        if (!formats.isEmpty())
            antProperties.add(getPropertyArgument(AP_COMBINE_FORMAT, getListString(formats, ",")));
        
        if (parameters.containsKey(PO_OUTPUT_FILE))
            antProperties.add(getPropertyArgument(AP_COMBINE_OUTPUT, (String)parameters.get(PO_OUTPUT_FILE)));
        if (parameters.containsKey(PO_GRAPH_OUTPUT))
        	antProperties.add(getPropertyArgument(AP_SVG_FILENAME,(String)parameters.get(PO_GRAPH_OUTPUT)));
        // Sets the same svg.filename property as -go and also marks the SVG as already provided.
        if (parameters.containsKey(PO_GRAPH_FILE)) {
        	antProperties.add(getPropertyArgument(AP_SVG_FILENAME,(String)parameters.get(PO_GRAPH_FILE)));
        	antProperties.add(getPropertyArgument(AP_SVG_PROVIDED,"yes"));
        }
        if (parameters.containsKey(PO_GRAPH_DRAWALL))
        	antProperties.add(getPropertyArgument(AP_GRAPH_DRAWALL,"true"));

        // The following statements below add targets based on the commands.
        
        // combine
        if (commands.contains(CMD_COMBINE)){
        	antTargets.add("combine");
        	//verify needs combine.
            if (commands.contains(CMD_VERIFY)) {
                antProperties.add(getPropertyArgument(AP_COMBINE_VERIFY, "yes"));
                // Copy before removing: the default list from Arrays.asList does not support
                // remove, and the caller's list stays untouched. Once removed, the check below
                // does not add verify-only.
                commands = new ArrayList<String>(commands);
                commands.remove(CMD_VERIFY);
            }
        }
        
        // verify
        if (commands.contains(CMD_VERIFY))
            antTargets.add(AT_VERIFY_ONLY);
        
        // create-graph
        if (commands.contains(CMD_CREATE_GRAPH))
            antTargets.add("create-graph");

        // view-graph
        if (commands.contains(CMD_VIEW_GRAPH)) {
        	// view-graph needs a graph, so create-graph is added first unless it was already
        	// requested or a graph file was given.
        	if(! (commands.contains(CMD_CREATE_GRAPH) || parameters.containsKey(PO_GRAPH_FILE))) {
        		antTargets.add("create-graph");
        	}
            antTargets.add("view-graph");
        }
        
        // clean always runs last.
        antTargets.add(AT_CLEAN);
        
        // Run ant.
        List<String> args = new ArrayList<String>();
        // Targets come first, then the -D properties. Ant gives -D values precedence over those
        // loaded with -propertyfile.
        args.addAll(antTargets);
        args.addAll(antProperties);
        args.add("-propertyfile");
        args.add(PROPERTIES_FILE);
        
        try {
            Properties prop = loadProperties();

            // Add all the files in the lib directory to the system class loader.
            File libDir = new File(prop.getProperty("lib.dir"));
            // A missing lib.dir property, or a path that is not a directory, throws here and ends
            // in the generic handler with exit 1.
            for (File file : libDir.listFiles()) {
                // From Java 9 on the system class loader is no URLClassLoader; the jars are then
                // already on the class path, through the manifest of rdftools.jar.
                if (!(ClassLoader.getSystemClassLoader() instanceof URLClassLoader))
                    break;
                URLClassLoader sysloader = (URLClassLoader)ClassLoader.getSystemClassLoader();
                try{
                    Method method = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);
                    method.setAccessible(true);
                    // Jars added this way are visible to the loader created below, whose default
                    // parent is the system class loader.
                    method.invoke(sysloader,file.toURL());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            
            // Load and run ant on the rdf library specified in the properties
            // file.
            File rdfLib = new File (prop.getProperty("rdf.lib"));
            // A missing library is reported, but ant still runs through the Launcher class already
            // on the classpath.
            if (!rdfLib.exists()) {
                System.out.println("RDF library not found at: " + rdfLib.getPath() +
                        ". Check the configuration in: " + PROPERTIES_FILE);
                org.apache.tools.ant.launch.Launcher.main(args.toArray(new String[args.size()]));
            } else {
                URLClassLoader cl = new URLClassLoader(new URL[]{rdfLib.toURL()});
                Class c = cl.loadClass("org.apache.tools.ant.launch.Launcher");
                Method main = c.getMethod("main", new Class[]{String[].class});
                // main is static, so the receiver argument is ignored.
                main.invoke(c, new Object[]{args.toArray(new String[args.size()])});
            }
            
        } catch (FileNotFoundException e) {
            System.out.println("No properties file found at: " +
                    PROPERTIES_FILE);
            e.printStackTrace();
            System.exit(1);
        }
        catch (Exception e) {
            e.printStackTrace();
            System.exit(1);
        }
    }
        
    /**
     * Turn a list into a string delimted by the given delimeter.
     * @param list list to convert.
     * @param delimeter delimeter to use between elements.
     * @return string with the elements delimited the given delimeter.
     */
    private static String getListString(List list, String delimeter) {
        // The list must not be empty, and the delimiter must be one character, because exactly one
        // trailing character is removed. Example: [turtle, brdf] with "," gives "turtle,brdf,",
        // then "turtle,brdf".
        StringBuffer buffer = new StringBuffer();
        for (Object item : list)
            buffer.append(item + delimeter);
        buffer.deleteCharAt(buffer.length()-1);
        return buffer.toString();
    }
    
    /**
     * Return a string representing a command line property.
     * @param property name of the property.
     * @param value property value.
     * @return string in the format of a command line property. 
     */
    private static String getPropertyArgument(String property, String value) {
        // Example: (combine.verify, yes) gives "-Dcombine.verify=yes". The arguments go to ant as
        // separate array elements, so spaces in the value need no quoting.
        return "-D" + property + "=" + value;
    }
    
    /**
     * Load the built-in properties.
     * @return the properties.
     * @throws FileNotFoundException properties file not found.
     * @throws IOException properties file could not be read.
     */
    private static Properties loadProperties() 
            throws FileNotFoundException, IOException {
        Properties prop = new Properties();
        // The file is resolved against the working directory.
        try (FileInputStream in = new FileInputStream(PROPERTIES_FILE)) {
            prop.load(in);
        }
        return prop;
    }
}
