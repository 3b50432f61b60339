/*
 * Variant of the base verifier that strips the current instrument id, taken from the global
 * service locator, from the start of the first field part. The predefined-token check therefore
 * compares the remainder.
 */
package ca.syberia.rdftools.verify;

import ca.syberia.field.InstrumentId;
import ca.syberia.field.InstrumentIdLocator;
import ca.syberia.field.MultiField;
import ca.syberia.field.NmxField;
import ca.syberia.field.NmxString;
import ca.syberia.util.GlobalServiceLocator;

public class GenericResourceInfoVerifier extends AbstractResourceInfoVerifier {

	@Override
	protected NmxField[] handleNmxField(NmxField nmxField) {
		NmxField[] fields = new NmxField[] { nmxField };
		if ( nmxField instanceof MultiField ) {
			fields = ((MultiField) nmxField).getFields();
		}
		InstrumentIdLocator locator = (InstrumentIdLocator) GlobalServiceLocator.getServiceLocator();
		InstrumentId id = locator.getInstrumentId();
		String instrumentId  = id.getString();
		String compareStr = id.getString() + "/";
		
		String fieldString = fields[0].getString();
		String subject = fieldString;
		
		// With id inst, the string inst/foo first becomes /foo, and the slash-suffixed test below
		// then yields foo; the string instX becomes X.
		if ( fieldString.startsWith( instrumentId)) {
			subject = fieldString.substring( instrumentId.length());
		}

		if ( fieldString.startsWith( compareStr)) {
			subject = fieldString.substring( compareStr.length());
		}
		// Only the first part is rewritten; any further parts of a MultiField pass through
		// unchanged.
		fields[0] = NmxString.get( subject);
		
		return fields;
	}
	

	
}
