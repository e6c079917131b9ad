/*
 * Unchecked base for the comparison exceptions, with the four usual RuntimeException constructors
 * passing message and cause through.
 */
package com.belvovio.comparison.errors;

public class BaseComparisonException extends RuntimeException {
	
	public BaseComparisonException() {
	}
	
	public BaseComparisonException(String message) {
		super(message);
	}
	
	public BaseComparisonException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public BaseComparisonException(Throwable cause) {
		super(cause);
	}
	
}
