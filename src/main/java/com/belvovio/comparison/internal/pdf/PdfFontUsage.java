package com.belvovio.comparison.internal.pdf;

/**
 * Enumerates font usage modes for PDF file.
 * 
 */
public enum PdfFontUsage
{
    /**
     * Process fonts that are defined in resource dictionary.
     * 
     */
    DefinedInResources(0),

    /**
     * Process fonts that are actually used.
     * 
     */
    ActuallyUsed(1);
	
	/**
	 * Codes follow declaration order: DefinedInResources is 0 and ActuallyUsed is 1.
	 */
	private final int value;

	private PdfFontUsage(int code) 
	{
		value = code;
	}
}
