package com.belvovio.comparison.internal.codec.options;

/// Represents custom settings for PDF files
public class PdfSettings {
		/**
		 * Has no setter, so getPdfStandard always returns Pdf15.
		 */
		private PdfStandard pdfStandard = PdfStandard.Pdf15;

	/**
		* Gets the PDF standard.
		* 
		* @return
		* - The PDF standard used.
	*/
	public PdfStandard getPdfStandard() {
		return this.pdfStandard;
	}
}
