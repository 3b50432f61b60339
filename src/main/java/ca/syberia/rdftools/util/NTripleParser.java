package ca.syberia.rdftools.util;

import ca.syberia.rdf.RdfModel;
import ca.syberia.rdf.RdfModelFactory;
import ca.syberia.rdf.TripleFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This is an N-Triple parser.  It reads only one triple per line; no multiple line triple is allowed.
 * Internal blank node is ignored; this is also a special case for the N-Triple writer.
 * The client can write its own N-Triple tool either simpler or improve this one.
 * 
 *
 */
public class NTripleParser  {
	/**
	 * Example: `<a> <b> "c" .` yields a, b, c. The groups are reluctant, so each stops at the
	 * first closing delimiter.
	 */
	protected static final Pattern s_triplePattern =  Pattern.compile("^<(.*?)> <(.*?)> [<|\"](.*?)[>|\"] .$");
	/**
	 * Drops subjects ending "#_" plus 10–99, or one character then "#_" plus 2–9.
	 */
	protected static final Pattern s_filter = Pattern.compile(".*#_[1-9][0-9]|.#_[2-9]$");
	/**
	 * An object that starts with a scheme and "://", or with "urn:", is a resource; any other is a
	 * literal, a typed one included.
	 */
	protected static final Pattern s_uriPattern = Pattern.compile("^(\\w+://|urn:)");

	public static RdfModel parse(Reader reader) throws IOException {
		BufferedReader buffer = new BufferedReader(reader);
		RdfModel bundle = RdfModelFactory.load(99);
		String line = null;
		while ((line = buffer.readLine()) != null) {
			Matcher matcher = s_triplePattern.matcher(line);
			// Any non-matching line, a blank one included, aborts the whole parse; no partial
			// model is returned.
			if (! matcher.matches()) 
				throw new RuntimeException("Parser error. " + line + " is not a N3 triple.");
			String subject = matcher.group(1);
			String predicate = matcher.group(2);
			String object = matcher.group(3);
			Matcher filterMatcher = s_filter.matcher(subject);
			
			// Filter out the blank node
			if (! filterMatcher.matches() ) { 
				bundle.addTriple(TripleFactory.triple(subject, predicate, object, !s_uriPattern.matcher(object).lookingAt()));
			}
		}
		return bundle;
	}
	
	/**
	 * FileReader decodes with the platform default charset.
	 */
	public static RdfModel parse(File file) throws FileNotFoundException, IOException {
		try (Reader reader = new FileReader(file)) {
			return parse(reader);
		}
	}
}
