package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.helpers.BitOps;

import java.awt.Color;

/**
 * Run formatting values. Booleans and small enums are packed into flags, each stored as value + 1
 * so that zero bits read as -1 (unset). Two-bit fields sit at offsets 0, 2, 4, 6, 8, 20 and 22.
 * Underline uses bits 10-14, caps 15-16, strike-through 17-18 and smart-tag-clean bit 19.
 */
public class RunStyle implements FontRef
{
	/**
	 * 0x80000 is bit 19, so smart-tag-clean starts true. All other fields start at zero and read
	 * as -1.
	 */
	int flags = 0x80000;
	FontFamily latinFont;
	FontFamily eastAsiaFont;
	FontFamily complexScriptFont;
	FontFamily symbolFont;
	FillFormatImpl fillFormat;
	FillFormatImpl lineFormat;
	Operator effects;
	Operator outlineEffects;
	EffectsCopier textEffects;
	com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory highlight = new com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory();
	HyperlinkTarget fontFill;
	HyperlinkTarget lineFill;
	/**
	 * NaN marks a measurement that has not been set.
	 */
	float fontHeight = Float.NaN;
	float kerningMinimalSize = Float.NaN;
	float escapement = Float.NaN;
	float spacing = Float.NaN;
	long snapshotFlags;
	String languageId;
	String alternativeLanguageId;
	String bookmarkId;

	// Gets the fill format.
	@Override
	public IFillFormat getFillFormat()
	{
		return fillFormat;
	}

	// Gets the line format.
	@Override
	public TabStopList getLineFormat()
	{
		return effects;
	}

	// Gets the effect format.
	@Override
	public IEffectsSource getEffectFormat()
	{
		return textEffects;
	}

	// Gets the highlight color.
	@Override
	public Color getHighlightColor()
	{
		return com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory.toColor(getHighlightRecord());
	}
	
	com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory getHighlightRecord()
	{
		return highlight;
	}

	// Gets the complex fill format; this returns the same object as getFillFormat.
	@Override
	public IFillFormat getComplexFillFormat()
	{
		return fillFormat;
	}

	// Gets the complex line format; this returns the same object as getLineFormat.
	@Override
	public TabStopList getComplexLineFormat()
	{
		return effects;
	}
	
	long getSnapshotFlags()
	{
		return snapshotFlags;
	}

	// Gets the bookmark Id for portion hyperlink.
	@Override
	public String getBookmarkId()
	{
		return bookmarkId;
	}

	// Gets the hyperlink start for the run.
	@Override
	public HyperlinkTarget getHyperlinkStart()
	{
		return fontFill;
	}

	// Gets the hyperlink end for the run.
	@Override
	public HyperlinkTarget getHyperlinkEnd()
	{
		return lineFill;
	}
	
	// Gets a value indicating whether the font is bold.
	@Override
	public boolean getFontBold()
	{
		// An unset flag reads -1, so it reports false just like an explicit 0.
		return readFlag(0) == 1;
	}

	// Gets a value indicating whether the font is italic.
	@Override
	public boolean getFontItalic()
	{
		return readFlag(2) == 1;
	}
	
	// Gets the kumimoji flag.
	@Override
	public boolean getKumimoji()
	{
		return readFlag(4) == 1;
	}

	// Gets the normalise height flag.
	@Override
	public boolean getNormaliseHeight()
	{
		return readFlag(6) == 1;
	}
	
	// Gets a value indicating whether proofing is disabled.
	@Override
	public boolean getProofDisabled()
	{
		return readFlag(8) == 1;
	}
	
	// Gets the underline type, stored in bits 10-14 as value + 1.
	@Override
	public byte getFontUnderline()
	{
		return (byte) (((flags & BitOps.decode(BitOps.encode(0x7C00L, 9), 10)) >> 10) - 1L);
	}
	
	// Gets the text capitalisation type, stored in bits 15-16 as value + 1.
	@Override
	public byte getTextCapType()
	{
		return (byte) (((flags & BitOps.decode(BitOps.encode(0x18000L, 9), 10)) >> 15) - 1L);
	}
	
	// Gets the strike-through type, stored in bits 17-18 as value + 1.
	@Override
	public byte getStrikethroughType()
	{
		return (byte) (((flags & BitOps.decode(BitOps.encode(0x60000L, 9), 10)) >> 17) - 1L);
	}

	// Gets a value indicating whether text is marked as clean of smart tags.
	@Override
	public boolean getSmartTagClean()
	{
		return (flags & (0x80000)) != 0;
	}

	// Gets the hard underline line flag.
	@Override
	public boolean isHardUnderlineLine()
	{
		return readFlag(20) == 1;
	}

	// Gets the hard underline fill flag.
	@Override
	public boolean isHardUnderlineFill()
	{
		return readFlag(22) == 1;
	}

	// Gets the text size.
	@Override
	public float getFontHeight()
	{
		return fontHeight;
	}

	// Gets the latin typeface.
	@Override
	public FontDescriptor getLatinFont()
	{
		return latinFont;
	}

	// Gets the east asian typeface.
	@Override
	public FontDescriptor getEastAsianFont()
	{
		return eastAsiaFont;
	}

	// Gets the complex script typeface.
	@Override
	public FontDescriptor getComplexScriptFont()
	{
		return complexScriptFont;
	}

	// Gets the symbol typeface.
	@Override
	public FontDescriptor getSymbolFont()
	{
		return symbolFont;
	}

	// Gets the baseline offset.
	@Override
	public float getEscapement()
	{
		return escapement;
	}

	// Gets the minimal kerning size.
	@Override
	public float getKerningMinimalSize()
	{
		return kerningMinimalSize;
	}

	// Gets the language identifier.
	@Override
	public String getLanguageId()
	{
		return languageId;
	}
	
	// Gets the alternative language identifier.
	@Override
	public String getAlternativeLanguageId()
	{
		return alternativeLanguageId;
	}

	// Gets the spacing between characters.
	@Override
	public float getSpacing()
	{
		return spacing;
	}

	RunStyle()
	{
		fillFormat = new FillFormatImpl();
		lineFormat = new FillFormatImpl();
		effects = new Operator();
		outlineEffects = new Operator();
		textEffects = new EffectsCopier();
	}

	/**
	 * Overwrites every field from the source. Font getters must return FontFamily instances or the
	 * casts throw. snapshotFlags is taken only from a RunStyle or PortionFormatEffectiveData; any
	 * other source leaves it as it was.
	 */
	final void copyFrom(FontRef source)
	{
		latinFont = (FontFamily)source.getLatinFont();
		eastAsiaFont = (FontFamily)source.getEastAsianFont();
		complexScriptFont = (FontFamily)source.getComplexScriptFont();
		symbolFont = (FontFamily)source.getSymbolFont();
		highlight = com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory.fromColor(source.getHighlightColor()).copy();
		fontFill = source.getHyperlinkStart();
		lineFill = source.getHyperlinkEnd();
		fontHeight = source.getFontHeight();
		kerningMinimalSize = source.getKerningMinimalSize();
		escapement = source.getEscapement();
		spacing = source.getSpacing();
		languageId = source.getLanguageId();
		alternativeLanguageId = source.getAlternativeLanguageId();
		bookmarkId = source.getBookmarkId();
		if (BitOps.isInstanceOf(source, RunStyle.class))
		{
			snapshotFlags = ((RunStyle)source).getSnapshotFlags();
		}
		else if (BitOps.isInstanceOf(source, PortionFormatEffectiveData.class))
		{
			snapshotFlags = ((PortionFormatEffectiveData)source).getMaxValue();
		}
		
		// Boolean fields are always written as 0 or 1, so after a copy they never read as unset.
		writeFlag(0, source.getFontBold() ? (byte)1 : (byte)0);
		writeFlag(2, source.getFontItalic() ? (byte)1 : (byte)0);
		writeFlag(4, source.getKumimoji() ? (byte)1 : (byte)0);
		writeFlag(6, source.getNormaliseHeight() ? (byte)1 : (byte)0);
		writeFlag(8, source.getProofDisabled() ? (byte)1 : (byte)0);
		writeFlag(20, source.isHardUnderlineLine() ? (byte)1 : (byte)0);
		writeFlag(22, source.isHardUnderlineFill() ? (byte)1 : (byte)0);
		
		byte fontUnderline = source.getFontUnderline();
		// -1 means the source has no value, so the current bits are kept. The shift binds looser
		// than +. For example, underline 2 stores (2 + 1) << 10 = 0xC00. The value must fit the
		// field width, because nothing masks it.
		if (fontUnderline != (byte)-1)
		{
			flags &= (int)(~0x7C00);
			flags |= fontUnderline + 1 << 10;
		}
		byte textCapType = source.getTextCapType();
		if (textCapType != (byte)-1)
		{
			flags &= (int)(~0x18000);
			flags |= textCapType + 1 << 15;
		}
		byte strikethroughType = source.getStrikethroughType();
		if (strikethroughType != (byte)-1)
		{
			flags &= (int)(~0x60000);
			flags |= strikethroughType + 1 << 17;
		}
		
		// Smart-tag-clean is a single bit with no unset state, so it is always overwritten.
		if (source.getSmartTagClean())
		{
			flags |= 0x80000;
		}
		else
		{
			flags &= (int)(~0x80000);
		}
		// Composite parts are copied into the objects created by the constructor, which stay in
		// place.
		fillFormat.copyFrom(source.getFillFormat());
		lineFormat.copyFrom(source.getComplexFillFormat());
		effects.copyFrom(source.getLineFormat());
		outlineEffects.copyFrom(source.getComplexLineFormat());
		textEffects.copyFrom(source.getEffectFormat());
	}

	// Reads a two-bit flag at the offset; the stored value is the flag + 1.
	private byte readFlag(int offset)
	{
		// Stored 0 reads -1, 1 reads 0 and 2 reads 1.
		return (byte) (((flags & BitOps.decode(BitOps.encode(0x3L << offset, 9), 10)) >> offset) - 1);
	}

	/**
	 * Clears the two bits, then stores value + 1. For example, writeFlag(2, 1) sets 0x8. The value
	 * must be -1, 0, 1 or 2 so it stays within its field.
	 */
	private void writeFlag(int offset, byte value)
	{
		flags &= (int)(~(0x3 << offset));
		flags |= value + 1 << offset;
	}
}
