/*
 * Carries what is known about one font file: the source document, font name, bold and italic
 * flags, subset name, flags, file name and whether subsetting is needed.
 */
package com.belvovio.comparison.internal.fields2;

import java.io.OutputStream;

public class FontFileInfo
{
	private OutputStream outputStream;
	private Document2 source;
	private String fontName;
	private boolean bold;
	private boolean italic;
	private String subsetName;
	private int flags;
	private boolean exportNeeded;
	private boolean subsettingNeeded;
	private String fontFileName;
	private boolean embedded;
	
	FontFileInfo(Document2 source, String fontName, boolean bold,
				 boolean italic, String defaultSubsetName, int flags, boolean subsettingNeeded, String fontFileName)
	{
		this.source = source;
		this.fontName = fontName;
		this.bold = bold;
		this.italic = italic;
		this.subsetName = defaultSubsetName;
		this.flags = flags;
		// Every new instance starts with export needed set to true.
		this.exportNeeded = true;
		this.subsettingNeeded = subsettingNeeded;
		this.fontFileName = fontFileName;
	}
	
	public boolean isExportNeeded()
	{
		return exportNeeded;
	}
	
	public boolean isSubsettingNeeded()
	{
		return subsettingNeeded;
	}
	
	public String getFontFileName()
	{
		return fontFileName;
	}
	
	final boolean hasStream()
	{
		return (this.outputStream != null);
	}
	
	/**
	 * The wrapper gets the current output stream and embedded flag; hasStream tells whether that
	 * stream is non-null.
	 */
	final FontFileStream createStreamWrapper()
	{
		return new FontFileStream(outputStream, embedded);
	}
}
