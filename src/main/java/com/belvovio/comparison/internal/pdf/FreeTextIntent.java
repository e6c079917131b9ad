package com.belvovio.comparison.internal.pdf;

/** 
 Intent for a free text annotation
 
*/
public enum FreeTextIntent {
	/** 
	 The intent is not defined
	 
	*/
	Undefined(0),
	/** 
	 The intent is a call out
	 
	*/
	FreeTextCallout(1),
	/** 
	 The intent is a type writer
	 
	*/
	FreeTextTypeWriter(2);

	/**
	 * Numeric code fixed per constant at declaration.
	 */
	private final int value;

	private FreeTextIntent(int value) {
		this.value = value;
	}

}
