/*
 * A single shared helper that turns RDF configuration sources into generated artifacts for a C
 * build. When it is created, it uses reflection over PredefinedTokens to collect token names,
 * numbers and strings, and outputPredefinedTokens writes them as a C enum header. Turtle sources,
 * either local files or http URLs, are parsed once and cached by their exact source string. They
 * are then written as N-Triples, Turtle, or binary RDF plus a C byte-array file. setOutputFolder
 * must be called before postCreate, postCreate before runShell, and setScriptFolder before either
 * script launcher.
 */
package ca.syberia.rdftools.util;

import ca.syberia.cfg.ConfigurationRdfModelReadOnly;
import ca.syberia.cfg.ResourceInfo;
import ca.syberia.field.LookupToken;
import ca.syberia.field.PredefinedTokens;
import ca.syberia.field.Token;
import ca.syberia.rdf.MetaBundle;
import ca.syberia.rdf.NTriplesWriter;
import ca.syberia.rdf.RdfModel;
import ca.syberia.rdf.RdfModelReadOnly;
import ca.syberia.rdf.RdfWriter;
import ca.syberia.rdf.brdf.BinaryRdfWriter;
import ca.syberia.rdf.turtle.TurtleReader;
import ca.syberia.rdf.turtle.TurtleWriter;
import ca.syberia.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is a helper class that does related operations to generate the metadata. 
 * It has the following functions:
 * 1. Parse the predefined tokens and generate the header file for C.
 * 2. Convert RDF to N-Triple called by the RDF to NTriple converter. 
 * 
 *
 */

public class MetaDataGeneratorHelper {
	/**
	 * Every generated C text uses the platform line separator, so the output matches the OS the
	 * tool runs on.
	 */
	private final String LINE_END = System
			.getProperty("line.separator"); // line separator in the current OS
	/**
	 * Holds each Token field's string and each String field's value in reflection order; the
	 * getter returns this same list, not a copy.
	 */
	private final Collection<String> m_predefinedStrings = new ArrayList<String>();
	

	/**
	 * Insertion order keeps the enum entries in the order getFields returned them; the key is the
	 * Java field name and the value is the token.
	 */
	private  final LinkedHashMap<String, LookupToken> m_predefinedTokensMap = new LinkedHashMap<String, LookupToken>();



	/**
	 * The singleton 
	 */
	private static MetaDataGeneratorHelper m_helper = null;

	
	/**
	 * Once a source string is cached it is never read again, even when its parse produced no
	 * model.
	 */
	private final HashMap<String, ConfigurationRdfModelReadOnly> m_resourceInfoMap = new HashMap<String, ConfigurationRdfModelReadOnly>();

	private String m_outputFolder;
	private String m_scriptFolder;
	private String m_username;
	private String m_password;
	
	private String m_nTripleArmMetaFile;
	private String m_nTripleArmDataFile;
	private String m_nTriplePwmMetaFile;
	private String m_nTriplePwmDataFile;
	private ConfigurationRdfModelReadOnly m_armRdfModel;
	private ConfigurationRdfModelReadOnly m_pwmRdfModel;

	/**
	 * The first call builds the token map through the private constructor, so reflection runs only
	 * once per JVM.
	 */
	public static MetaDataGeneratorHelper getHelper() {
		if (m_helper == null)
			m_helper = new MetaDataGeneratorHelper();
		return m_helper;
	}

	private MetaDataGeneratorHelper() {
		buildTokenMap();
	}
	
	/**
	 * The four N-Triples paths are built by direct concatenation with the output folder, adding no
	 * separator between them.
	 */
	public void postCreate() {
		prepareOutput();
		m_nTripleArmMetaFile = getOutputFolder() + Constants.N_TRIPLE_ARM_META_OUTPUT_FILE;
		m_nTripleArmDataFile = getOutputFolder() + Constants.N_TRIPLE_ARM_DATA_OUTPUT_FILE;
		m_nTriplePwmMetaFile = getOutputFolder() + Constants.N_TRIPLE_PWM_META_OUTPUT_FILE;
		m_nTriplePwmDataFile = getOutputFolder() + Constants.N_TRIPLE_PWM_DATA_OUTPUT_FILE;
	}
	
	public String getArmNTripleMetaFile() {
		return m_nTripleArmMetaFile;
	}
	
	public String getArmNTripleDataFile() {
		return m_nTripleArmDataFile;
	}
	
	public String getPwmNTripleMetaFile() {
		return m_nTriplePwmMetaFile;
	}
	
	public String getPwmNTripleDataFile() {
		return m_nTriplePwmDataFile;
	}

	public String getOutputFolder() {
		return m_outputFolder;
	}

	public void setOutputFolder(String output) {
		m_outputFolder = output;
	}
	
	public void setScriptFolder(String script) {
		m_scriptFolder = script;
	}
	
	public void setUsername(String name) {
		m_username = name;
	}
	
	public void setPassword(String pass) {
		m_password = pass;
	}
	

	/**
	 * mkdir creates only the last directory level; a failure is logged and processing continues.
	 */
	private void prepareOutput() {
		File outdir = new File(m_outputFolder);
		if (!outdir.exists()) {
			if (!outdir.mkdir()) {
				Log.error(this,
						4,
						"Cannot create output folder");
			}
		}
	}

	public Collection<String> getPredefinedTokensStrings() {
		return m_predefinedStrings;
	}
	
	

	

	/**
	 * Static fields are read with get(null); getFields returns only public fields, including
	 * inherited ones.
	 */
	private  void buildTokenMap() {
		for (Field token : PredefinedTokens.class.getFields()) {
			Class<?> tokenTypeClass = token.getType();

			if (Token.class.isAssignableFrom(tokenTypeClass)) {
				String fieldName = token.getName();
				LookupToken lookupToken = null;
				try {
					lookupToken = (LookupToken)token.get(null);
					m_predefinedTokensMap.put(fieldName, lookupToken);
					m_predefinedStrings.add(lookupToken.getString());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
			// String fields go only into the strings list, so they never appear in the generated
			// enum.
			if (String.class.isAssignableFrom(tokenTypeClass)) {
				String str = null;
				try {
					str = (String)token.get(null);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				m_predefinedStrings.add(str);
			}
		}
	}
	
	public void outputPredefinedTokens() {
		outputPredefinedTokens(getOutputFolder()
				+ Constants.PREDEFINED_TOKEN_HEARDER_FILE);
		
	}

	/**
	 * Writes the guard and enum opening, then the entries, then the closing; an IOException is
	 * printed and nothing is thrown.
	 */
	public void outputPredefinedTokens(String outputfile) {
		PrintWriter out;
		try {
			out = new PrintWriter(new FileWriter(outputfile));
			outPutPredTokensHeader(out);
			outputTokens(out);
			outPutPredTokensTail(out);
			out.flush();
			out.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}



	private void outputTokens(PrintWriter out) {
		String lastString = null;
		for (Map.Entry<String, LookupToken> element : m_predefinedTokensMap
				.entrySet()) {
			if (lastString != null)
				out.println(", /*" + lastString + "*/");
			out.printf("    %1$-60s= %2$5s", element.getKey(), element
					.getValue().getNumber());
			lastString = element.getValue().getString();

		}
		out.println("  /*" + lastString + "*/");
	}

	private void outPutPredTokensTail(PrintWriter out) {
		out.println("};");
		out.println("#endif /* PredefinedTokens_h */");
	}

	/**
	 * The include guard opened here is closed by the tail; the timestamp makes every generated
	 * file differ.
	 */
	private  void outPutPredTokensHeader(PrintWriter out) {
		out.println("/*Created at: " + new Date().toString() + "*/");
		out.println("#ifndef PredefinedTokens_h");
		out.println("#define PredefinedTokens_h" + LINE_END);
		out.println("enum PredefinedTokens" + LINE_END + "{");
	}

	/**
	 * Each script gets the meta file, the data file and the header path as space-separated
	 * arguments. exec splits the command on whitespace and does not wait, so both processes may
	 * run at the same time.
	 */
	public void runShell() {
		String armCommand = m_scriptFolder + Constants.ARM_SHELL_SCRIPT;
		String pwmCommand = m_scriptFolder + Constants.PWM_SHELL_SCRIPT;
		try {
			String predefinedTokens = getOutputFolder() + Constants.PREDEFINED_TOKEN_HEARDER_FILE;
			String armScript = armCommand + " " + 
								m_nTripleArmMetaFile + " " + m_nTripleArmDataFile + " " + predefinedTokens;
			Log.info(this, 2, "Going to execute " + armScript);
			Runtime.getRuntime().exec(armScript);
			String pwmScript = pwmCommand + " " + 
								m_nTriplePwmMetaFile + " " + m_nTriplePwmDataFile + " " + predefinedTokens;
			Log.info(this, 2, "Going to execute " + pwmScript);
			Runtime.getRuntime().exec(pwmScript);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each input is loaded through the cache and written as <output folder>/<base name>.nt; for
	 * example, "/cfg/arm.ttl" becomes "arm.nt".
	 */
	public void convertToNTriple(String [] inputs) {
		for (String input : inputs) {
			final MetaBundle bundle= new MetaBundle(getConfigurationRdfModel(input).getTriples());
			String outputfile = getOutputFolder() + File.separator
					+ parseFileName(input) 
					+ ".nt";

			try (OutputStream out = new FileOutputStream(outputfile)) {
				writeNTriples(bundle, out);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * The helper method used to write the metadata to a stream.
	 * @param rdf
	 * @param out
	 */
	public void writeNTriples(RdfModelReadOnly rdf, OutputStream out) {
		// Write failures are logged rather than thrown, so callers cannot tell a partial write
		// from success.
		try {
			RdfWriter writer = new NTriplesWriter();
			writer.write(rdf, new DataOutputStream(out));
		} catch (IOException e) {
			Log.error(this, 4, "Unable to write to Ntriples: " + e.getMessage());
		}
	}

	private void buildResourceInfo(String input, InputStream is) {
		RdfModel bundle = null;
		TurtleReader tReader = new TurtleReader();
        // try-with-resources closes the caller's stream; on an IOException the bundle stays null
        // and is still cached.
        try (is) {
			bundle = tReader.read(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_resourceInfoMap.put(input, new ResourceInfo(bundle));
	}
	
	
	
	/**
	 * Merges the triples of all sources into one new model.
	 */
	public  ConfigurationRdfModelReadOnly getConfigurationRdfModel(String[] sources) {
		// Sources are merged in the order given into a fresh model; each one is fetched through
		// the per-source cache.
		ResourceInfo info = new ResourceInfo();
		
		for (String source : sources) {
			info.addTriples(getConfigurationRdfModel(source).getTriples());
		}
		return info;
	}

	private ConfigurationRdfModelReadOnly getConfigurationRdfModel(String source) {
		// The first request for a source opens and parses it; later requests return the cached
		// model.
		if (!m_resourceInfoMap.keySet().contains(source)) {
			InputStream is = createInputStream(source);
			buildResourceInfo(source, is);
		}
		return m_resourceInfoMap.get(source);
	}
	
	/**
	 * The helper method used to write the metadata (turtle file) to a stream.
	 * @param rdf
	 * @param out
	 */
	public void writeTurtle(RdfModelReadOnly rdf, OutputStream out) {
		TurtleWriter writer = new TurtleWriter();
		try {
			// Errors are printed and not thrown.
			writer.write(rdf, new DataOutputStream(out));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	


	private void outputBrdfHeader(OutputStream out) throws IOException {
		// Opens the C array declaration; writeBrdf fills in the bytes and outputBrdfTail closes
		// it.
		String header = "const unsigned char configMetadata [] ="
				+ LINE_END + "{" + LINE_END;
		out.write(header.getBytes());
	}

	private void outputBrdfTail(OutputStream out, int count, String baseFileName) throws IOException {
		// For example, baseFileName "armMeta" and count 300 produce "int getArmMetaSize (void)"
		// returning 300.
		String functionName = "get" + Capitalize(baseFileName) + "Size";
		String tail = "};" + LINE_END + LINE_END 
			+ "int "+ functionName +" (void)" + LINE_END + "{" + LINE_END
			+ "return " + count	+ ";" + LINE_END + "}"
				+ LINE_END;
		out.write(tail.getBytes());
	}

	private String Capitalize(String s) {
		// Capitalize the first character
		char c = Character.toUpperCase(s.charAt(0));
		String name = new String(new char[] { c });

		// Add the remaining characters
		name += s.substring(1, s.length());
		return name;
	}

	/**
	 * The helper method used to write the metadata to a stream. It writes to
	 * two files: one is the pure binary file for bytes; the other one is the
	 * header file
	 * 
	 * @param rdf
	 * @param headerOutput
	 * @param dataOutput
	 * @param baseFileName
	 * @throws IOException
	 */
	public void writeBrdf(RdfModelReadOnly rdf, OutputStream headerOutput,
			OutputStream dataOutput, String baseFileName) throws IOException {
		// Order matters: the array opening is written, then raw bytes go to dataOutput, then hex
		// text is added, and finally the size function closes the header.
		outputBrdfHeader(headerOutput);
		RdfWriter brdfWriter = new BinaryRdfWriter();
		byte[] brdf = brdfWriter.write(rdf);
		dataOutput.write(brdf);
		dataOutput.flush();

		StringBuilder sb = new StringBuilder();
		for (int index = 0; index < brdf.length; index++) {
			sb.append("0x");
			// Masking with 0xFF maps a signed byte to 0–255. Prefixing "00" and keeping the last
			// two characters pads to two digits: -1 gives "ff", and 10 gives "a", then "00a", then
			// "0a".
			String s = "00" + Integer.toHexString(0xFF & brdf[index]);
			sb.append(s.substring(s.length() - 2));
			// The two-space indent is inserted at the front after the first value is appended.
			if (index == 0)
				sb.insert(0, "  ");
			// Values are wrapped 16 per line, and the last one ends the line without a comma; an
			// empty array leaves nothing between the braces.
			if (index == brdf.length - 1)
				sb.append(LINE_END);
			else if (index % 16 == 15) {
				sb.append("," + LINE_END + "  ");
			} else {
				sb.append(", ");
			}
		}
		headerOutput.write(sb.toString().getBytes());
		headerOutput.flush();
		outputBrdfTail(headerOutput, brdf.length, baseFileName);
	}

	/**
	 * Factory method to create an input stream based on the source. The source
	 * can be either from a file or a URL.
	 * 
	 * @param input
	 * @return the stream, or null if it cannot be opened
	 */
	public InputStream createInputStream(String input) {
		InputStream in = null;
		if (input.startsWith("http://")) {
			// This replaces the JVM-wide default authenticator each time a URL source is opened.
			Authenticator.setDefault(new MyAuthenticator(m_username, m_password));
			URL url = null;
			try {
				url = new URL(input);
				try {
					in = new DataInputStream(url.openStream());
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}

		} else {
			try {
				in = new FileInputStream(input);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// Null comes back on failure, and the caller passes it to the parser unchecked.
		return in;
	}

	/**
	 * The inner class used to record the password and login name.
	 * 
	 * 
	 */
	class MyAuthenticator extends Authenticator {
		/**
		 * These credentials are returned for every authentication request the JVM routes to this
		 * authenticator.
		 */
		private final String m_myUsername;
		private final String m_myPassword;

		public MyAuthenticator(String name, String pass) {
			m_myUsername = name;
			m_myPassword = pass;
		}

		@Override
		protected PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(m_myUsername, m_myPassword
					.toCharArray());

		}
	}

	public void drawMetametaGraph(String script) throws IOException {
		// The script name is appended directly to the script folder, and the process is started
		// without waiting.
		String graphScript = m_scriptFolder + script;
		Log.info(this, 1, "Going to execute " + graphScript);
		Runtime.getRuntime().exec(
				graphScript);
	}

	private String parseFileName(String name) {
		int startIndex = -1;
		int endIndex = -1;
		if( name.startsWith("http")) { 
			startIndex = name.lastIndexOf('/');
		} else {
			startIndex = name.lastIndexOf(File.separator);
		}
		endIndex = name.lastIndexOf('.');
		if(endIndex == -1) { return null; }
		return name.substring(startIndex + 1, endIndex);
	}

	/**
	 * The ARM and PWM models are only stored here for other callers; this class itself never reads
	 * them.
	 */
	public void setArmRdfModel(ConfigurationRdfModelReadOnly info) {
		m_armRdfModel = info;
	}

	public void setPwmRdfModel(ConfigurationRdfModelReadOnly info) {
		m_pwmRdfModel = info;
	}
	
	public ConfigurationRdfModelReadOnly getArmMetaRdfModel() {
		return m_armRdfModel; 
	}
	
	public ConfigurationRdfModelReadOnly getPwmMetaRdfModel() {
		return m_pwmRdfModel; 
	}
}
