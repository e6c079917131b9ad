/*
 * BaseComparisonException subtype taking an optional message but never a cause.
 */
package com.belvovio.comparison.errors;

public class ComparisonStateException extends BaseComparisonException {
	
	public ComparisonStateException() {
	}
	
	public ComparisonStateException(String message) {
		super(message);
	}
	
}
