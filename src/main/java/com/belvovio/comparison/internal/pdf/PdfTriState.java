package com.belvovio.comparison.internal.pdf;

/**
 * Represents a tristate value.
 * 
 */
public enum PdfTriState
{

	/**
     * Undefined.
     * 
     */
    Undefined(0),

    /**
     * False.
     * 
     */
    False(1),

    /**
     * True.
     * 
     */
    True(2);

	/**
	 * Codes run Undefined 0, False 1, True 2, in declaration order.
	 */
	private final int value;

	private PdfTriState(int code)
	{
		value = code;
	}
}
