package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

/**
 * Options which specify additional PDF saving details.
 * 
 */
public class PdfSaveOptions extends SaveOptions implements SaveOptions.SaveOptionsTag, Configurable
{
	private final com.belvovio.comparison.internal.c.a.t.private_.pdf.PdfSettings settings2;


	private int compliance;
	private int textCompression;
	private boolean useProjectDefaultFont;
    

	/**
	 * Initializes a new instance of the {@link PdfSaveOptions} class with default parameters.
	 */
	public PdfSaveOptions()
	{
		this.settings2 = new com.belvovio.comparison.internal.c.a.t.private_.pdf.PdfSettings();
		this.settings2.setCompliance(0);
		this.settings2.setCompression(3);
		setSaveFormat(6);
		setCompliance(0);
		setTextCompression(1);
		setUseProjectDefaultFont(true);
	}

	/**
	 * Sets the value that specifies which PDF specification must comply.
	 */
	public final void setCompliance(int value)
	{
		compliance = value;
		settings2.setCompliance(value);
	}

	/**
	 * Sets the type of PDF text compression.
	 */
	public final void setTextCompression(int value)
	{
		textCompression = value;
		settings2.setCompression(mapTextCompression(value));
	}

	/**
	 * Sets a value specifying if built-in computer fonts are used or not for the resulting PDF document.
	 * Default is <c>true</c>.
	 */
	public final void setUseProjectDefaultFont(boolean value)
	{
		useProjectDefaultFont = value;
	}


	private List<Integer> objectIds = new List<Integer>();

	// Maps a text compression value to the compression value of the PDF settings.
	private int mapTextCompression(int pdfTextCompression)
	{
		switch (pdfTextCompression)
		{
			case 0: return 0;
			case 1: return 3;
			default: return 3;
		}
	}
}
