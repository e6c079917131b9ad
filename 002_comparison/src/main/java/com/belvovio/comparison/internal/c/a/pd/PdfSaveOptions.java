package com.belvovio.comparison.internal.c.a.pd;

/// <summary>
/// Save options for PDF output.
/// </summary>
public class PdfSaveOptions extends SaveOptions {
	private String defaultFontName;

	public PdfSaveOptions() {
		// Save format code 0; the default font name stays null.
		this.saveFormat = 0;
	}

	public String getDefaultFontName() {
		return defaultFontName;
	}
}
