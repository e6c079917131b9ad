/*
 * Holds the font description element of one embedded-font table entry, plus up to four package
 * parts: one each for the regular, bold, italic and bold-italic styles. ActiveXFontConverter fills
 * it while reading a font table and reads it back when writing one.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;
import com.belvovio.comparison.internal.spreadsheet.model.FontElement;

class ActiveXControlEntry extends AbstractMarker
{
	private FontElement fontPart = null;
	/**
	 * A null part means no font for that style, and saveControls then writes no relationship for
	 * it.
	 */
	private PackagePart2 regularFont = null;
	private PackagePart2 boldFont = null;
	private PackagePart2 italicFont = null;
	private PackagePart2 boldItalicFont = null;

	public final FontElement getFontPart()
	{
		return this.fontPart;
	}

	public final void setFontPart(FontElement value)
	{
		this.fontPart = value;
	}

	public final PackagePart2 getRegularFont()
	{
		return this.regularFont;
	}

	public final void setRegularFont(PackagePart2 value)
	{
		this.regularFont = value;
	}

	public final PackagePart2 getBoldFont()
	{
		return this.boldFont;
	}

	public final void setBoldFont(PackagePart2 value)
	{
		this.boldFont = value;
	}

	public final PackagePart2 getItalicFont()
	{
		return this.italicFont;
	}

	public final void setItalicFont(PackagePart2 value)
	{
		this.italicFont = value;
	}

	public final PackagePart2 getBoldItalicFont()
	{
		return this.boldItalicFont;
	}

	public final void setBoldItalicFont(PackagePart2 value)
	{
		this.boldItalicFont = value;
	}
}
