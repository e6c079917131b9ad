/*
 * BaseComparisonException subtype with only no-argument and message constructors.
 */
package com.belvovio.comparison.errors;

public class DefaultComparisonException extends BaseComparisonException {
	
	public DefaultComparisonException() {
	}
	
	public DefaultComparisonException(String message) {
		super(message);
	}
	
}
