/*
 * Checks an RDF configuration model in one pass over its triples, followed by two whole-model
 * checks. verify stores each triple in m_currentTriple, which handleTriple and the token check
 * read for their error messages. handleTriple fills three collections that checkType and the root
 * check read afterwards, so those checks must run after the loop. Every failed check logs an error
 * and clears m_passed, and verify then throws or logs a summary depending on setStopOnError.
 */
package ca.syberia.rdftools.verify;

import ca.syberia.cfg.ConfigurationRdfModelReadOnly;
import ca.syberia.field.ConstantField;
import ca.syberia.field.InstrumentId;
import ca.syberia.field.IpAddressField;
import ca.syberia.field.MultiField;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxSchema;
import ca.syberia.field.NmxString;
import ca.syberia.rdf.Triple;
import ca.syberia.rdftools.util.MetaDataGeneratorHelper;
import ca.syberia.util.Log;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AbstractResourceInfoVerifier implements ConfigurationRdfModelVerifier {
	
	/**
	 * The triple being handled. It is set before each handleTriple call so that error messages can
	 * name it.
	 */
	private Triple m_currentTriple;

	/**
	 * Keys are resources that own a hasPart link or are the object of one. Values are the triples
	 * seen with that key, and they are listed when the type check fails.
	 */
	private final LinkedHashMap<NmxField, Set<Triple>> m_hasPartMap = new LinkedHashMap<NmxField, Set<Triple>>();
	/**
	 * Holds the object of every triple, hasPart or not; a resource in this set cannot be a root.
	 */
	private final Set<NmxField> m_objects = new LinkedHashSet<NmxField>();
	private final Set<NmxField> m_subjectsWithHasPart = new LinkedHashSet<NmxField>();

	/**
	 * Starts true and only ever goes false, so a single failure fails the whole run.
	 */
	private boolean m_passed = true;
	private boolean m_stopOnError;
	
	
	public boolean isFailed() {
		return ! m_passed;
	}


	public void verify( ConfigurationRdfModelReadOnly info) {
		Iterator<Triple> triples = info.getTriples().iterator();
		while ( triples.hasNext()) {
			m_currentTriple = triples.next();
			handleTriple(info);
		}
		
		for ( NmxField field : m_hasPartMap.keySet()) {
			checkType(info, field);
		}
		
		checkSingleRootedHasPartTree( info);
		
		if ( ! m_passed) {
			String msg = "There are verification errors. Please see the log file for detail";
			if ( m_stopOnError)
				throw new RuntimeException( msg);
			else
				Log.error( this, 1, msg);
		}
	}

	
	
	private void checkSingleRootedHasPartTree( ConfigurationRdfModelReadOnly info) {
		Set<NmxField> roots = new LinkedHashSet<NmxField>();
		
		for ( NmxField key : m_hasPartMap.keySet()) {
			if ( ! m_subjectsWithHasPart.contains( key))
				continue;
			
			// A root owns a hasPart link, is the object of no triple and has no parent in the
			// model. For example, A hasPart B plus B hasPart C gives the single root A.
			if ( ! m_objects.contains( key) && info.getParent(key) == null) {
				roots.add( key);
				continue;
			}
		}
		reportRootProblems( roots);
	}
	
	
	
	/**
	 * Zero roots or more than one root is an error; subclasses can override this to relax the
	 * rule.
	 */
	protected void reportRootProblems( Set<NmxField> roots) {
		if ( roots.size() == 0) {
			Log.error( this, 4, "No root found");
			m_passed  = false;
			return;
		}

		if ( roots.size() > 1) {
			String s = "";
			for ( NmxField root : roots) {
				s += "<" + root.toString() + ">" + ":";
			}
			Log.error( this, 4, "Multple root found: " + s);
			m_passed  = false;
			return;
		}

	}
	
	private void handleTriple( ConfigurationRdfModelReadOnly info) {
		NmxField subject = m_currentTriple.getSubjectField();
		NmxField predicate = m_currentTriple.getPredicateField();
		NmxField object = m_currentTriple.getObjectField();
		
		m_objects.add( object);
		checkPredefinedTokens( subject, false);
		checkPredefinedTokens( predicate, false);
		checkPredefinedTokens( object, true);
	
		
 		// A hasPart link pointing at this object anywhere in the model makes it a tracked part,
 		// and this triple is filed under it.
 		Collection<NmxField> fieldSet = info.getSubjectsWithPredicateObject( NmxSchema.DC_HASPART, object);
		if ( fieldSet.size() > 0) {
			if ( ! m_hasPartMap.keySet().contains( object))
				m_hasPartMap.put( object, new LinkedHashSet<Triple>());
			m_hasPartMap.get( object).add( m_currentTriple);
		}
		
		
		// A subject with any hasPart predicate in the model is tracked as a possible root,
		// whatever this triple's own predicate is.
		fieldSet = info.getPredicatesWithSubject( subject);
		if ( fieldSet.contains( NmxSchema.DC_HASPART) ) {
			m_subjectsWithHasPart.add( subject);
			
			if ( ! m_hasPartMap.keySet().contains( subject)) {
				m_hasPartMap.put( subject, new LinkedHashSet<Triple>());
			}
			m_hasPartMap.get( subject).add( m_currentTriple);

		}		
	}


	protected void checkType( ConfigurationRdfModelReadOnly info, NmxField id) {
		if ( ! id.getString().startsWith("http://nmx.ca/") && info.getType( id) == null) {

			String msg = "";
			Set<Triple> triples =  m_hasPartMap.get( id);
			for ( Triple triple : triples) {
				msg += triple.toString() + ".";				
			}
			
			Log.error( this, 4, "<" + id.getString() + ">" + " has no type defined. Triples with potential problem are: " + msg);
			m_passed  = false;
			return;
		}
	}

	
	
	private void checkPredefinedTokens( NmxField nmxField, boolean checkIsObject) {
		NmxField[] fieldArr = handleNmxField(nmxField);
		for ( NmxField field : fieldArr) {
				
			String oldString = field.getString();
			String newString = "";
			
			if ( oldString.equals(""))
				continue;
			
			// Constant fields in object position are exempt from the token rule.
			if ( checkIsObject && (nmxField instanceof ConstantField)) {
				continue;
			}
	
			newString = oldString;
			// cut at "#_" and drop trailing /table, /view, /seq and /validator segments
			int index = newString.indexOf("#_");
			// For example, a/b/table/view#_x becomes a/b/table/view, then a/b/table, then a/b.
			if ( index > -1) {
				newString = newString.substring(0, index);
				while ( newString.endsWith("/table") || newString.endsWith("/view") 
									|| newString.endsWith("/seq") || newString.endsWith("/validator")) {
					index = newString.lastIndexOf("/");
					newString = newString.substring(0,  index);
				}
			}


			Class<? extends NmxField> fieldClass = nmxField.getClass();
			// The type test uses the whole field's class, not the part's. For IP address or
			// instrument id fields, the field must be an NmxString and the trimmed part must be a
			// predefined token.
			if ( IpAddressField.class.isAssignableFrom( fieldClass) || InstrumentId.class.isAssignableFrom( fieldClass)) {
				if ( ! NmxString.class.isAssignableFrom( fieldClass) 
							|| ! MetaDataGeneratorHelper.getHelper().getPredefinedTokensStrings().contains( newString)) { 
					Log.error( this, 4, "Expected a valid predefined token but see " + newString + " in "  + m_currentTriple.toString());
					m_passed  = false;
				} 
			}		
		}
	}

	

	/**
	 * Splits a MultiField into its parts; any other field becomes a one-element array.
	 */
	protected NmxField[] handleNmxField(NmxField nmxField) {
		if ( nmxField instanceof MultiField ) {
			return ((MultiField) nmxField).getFields();
		}
		return new NmxField[] { nmxField};
	}

	public void setStopOnError(boolean toStop) {
		m_stopOnError = toStop;
	}


}
