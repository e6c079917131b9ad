/*
 * Lists six PDF conversion options. Each carries an int code equal to its position in the
 * declaration, 0 through 5.
 */
package com.belvovio.comparison.internal.pdf;

public enum PdfConversionOption
{
	ConvertAllPagesIntoCMYKImagesAndPreserveTextInformation(0),
	ConvertFontsToOutlines(1),
	DerivePageGeometryBoxesFromCropMarks(2),
	EmbedMissingFonts(3),
	RotatePagesToLandscape(4),
	RotatePagesToPortrait(5),
	;
	private final int value;

	private PdfConversionOption(int value)
	{
		this.value = value;
	}
}
