package com.belvovio.comparison.internal.pdf;

/**
 * Enumeration of PDF destination types.
 * 
 */
public enum PdfDestinationType
{

	/**
     * Destination with location at left top corner of page with additional zoom parameter.
     * 
     */
    XYZ(0),

    /**
     * Destination which fits the page into the window.
     * 
     */
    Fit(1),

    /**
     * Destination which fits page width into the window.
     * 
     */
    FitH(2),

    /**
     * Destination which fits page height into the window.
     * 
     */
    FitV(3),

    /**
     * Destination which fits the specified rectangle into the window.
     * 
     */
    FitR(4),

    /**
     * Destination which fits the bounding box into the window.
     * 
     */
    FitB(5),

    /**
     * Destination which fits the width of bounding box into the window.
     * 
     */
    FitBH(6),

    /**
     * Destination which fits the height of bounding box into the window.
     * 
     */
    FitBV(7);

	/**
	 * Codes follow declaration order 0 to 7, the same order as the names in
	 * PdfDestinationTypeMapper. Its parseType maps list positions to these constants.
	 */
	private final int code;

	private PdfDestinationType(int code)
	{
		this.code = code;
	}
}
