/*
 * Contract for a model check: call verify, then read isFailed; setStopOnError makes failures
 * throw.
 */
package ca.syberia.rdftools.verify;

import ca.syberia.cfg.ConfigurationRdfModelReadOnly;

public interface ConfigurationRdfModelVerifier {
	
	public boolean isFailed();

	public void verify( ConfigurationRdfModelReadOnly info);

	public void setStopOnError( boolean toStop);

}
