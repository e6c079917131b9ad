/*
 * Holds a ParameterSet that subclasses supply through the protected setter; it stays null until
 * set.
 */
package com.belvovio.comparison.internal.crypto.internal;

abstract class ParameterizedBase extends AbstractElement {
	private ParameterSet parameters;

	public final ParameterSet getParameters() {
		return this.parameters;
	}

	protected final void setParameters(ParameterSet parameters) {
        this.parameters = parameters;
	}
}
