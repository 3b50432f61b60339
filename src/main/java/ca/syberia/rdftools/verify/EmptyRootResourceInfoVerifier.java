/*
 * Variant of the base verifier that accepts a model with no root and skips the type check for a
 * parentless single field.
 */
package ca.syberia.rdftools.verify;

import ca.syberia.cfg.ConfigurationRdfModelReadOnly;
import ca.syberia.field.NmxField;
import ca.syberia.util.Log;

import java.util.Set;

public class EmptyRootResourceInfoVerifier extends AbstractResourceInfoVerifier {

	
	
	@Override
	protected void checkType( ConfigurationRdfModelReadOnly info, NmxField field) {
		if ( info.getParent( field) == null && handleNmxField(field).length == 1) {
			Log.debug( this, 2, "<" + field.getString() + ">" + ": is the root. Did not check the presence of its type.");
		} else
			super.checkType( info, field);
	}



	@Override
	protected void reportRootProblems( Set<NmxField> roots) {
		
		// Only the no-root case is relaxed; several roots still fail in the base method.
		if ( roots.size() == 0) {
			// a model without a root is accepted here
			return;
		}
		
		super.reportRootProblems(roots);
	}

	
	

}
