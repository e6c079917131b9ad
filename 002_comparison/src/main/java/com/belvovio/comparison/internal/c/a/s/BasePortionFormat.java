package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;

/**
 * Portion format whose values live in data reached through getParentReference(). Without data,
 * each getter returns the value from PortionFormatAdapter.defaultFormat, so reading never needs
 * the data to exist.
 */
public abstract class BasePortionFormat extends PVIObject implements IBasePortionFormat
{
	private FillFormat fillFormat;
	private FillFormat underlineFillFormat;
	private LineFormat lineFormat;
	private LineFormat underlineLineFormat;
	private EffectFormat effectFormat;
	private ColorFormat highlightColor;
	private PortionProperties properties;

	/// <summary>
	/// Sets parent
	/// </summary>
	/// <param name="parentImm">Parent</param>
	BasePortionFormat(ParentElement parentImm)
	{
		super(parentImm);
	}

	/// <summary>
	/// Creates the sub-formats.
	/// </summary>
	@Override
	void onUpdate()
	{
		// Every sub-format is replaced on each update. References obtained before an update keep
		// pointing at the old objects.
		fillFormat = new FillFormat(this);
		underlineFillFormat = new FillFormat(this);
		lineFormat = new LineFormat(this);
		underlineLineFormat = new LineFormat(this);
		effectFormat = new EffectFormat(this);
		highlightColor = new ColorFormat(this);
		properties = new PortionProperties(this);

	}

	/// <summary>
	/// Gets the effective format data.
	/// </summary>
	/// <returns></returns>
	PortionFormatData getEffectiveFormat()
	{
		// Meaningful only when the parent reference has data. The result is cast to
		// PortionFormatData.
		return (PortionFormatData) this.getParentReference().getData();
	}

	/// <summary>
	/// Get line format
	/// </summary>
	/// <value>The line format.</value>
	@Override
	public final ILineFormat getLineFormat()
	{
		// Public getters call prepareRead before returning the sub-format. The Internal twins
		// below return the field without it.
		this.getParentReference().prepareRead();
		return lineFormat;
	}

	/**
	 * Skips prepareRead, unlike getLineFormat.
	 */
	final LineFormat getLineFormatInternal()
	{
		return lineFormat;
	}

	/// <summary>
	/// Get fill format
	/// </summary>
	/// <value>The fill format.</value>
	@Override
	public final IFillFormat getFillFormat()
	{
		this.getParentReference().prepareRead();
		return fillFormat;
	}

	final FillFormat getFillFormatInternal()
	{
		return fillFormat;
	}

	/// <summary>
	/// Get effect format
	/// </summary>
	/// <value>The effect format.</value>
	@Override
	public final IEffectFormat getEffectFormat()
	{
		this.getParentReference().prepareRead();
		return effectFormat;
	}

	final EffectFormat getEffectFormatInternal()
	{
		return effectFormat;
	}

	/// <summary>
	/// Returns highlight color.
	/// </summary>
	/// <value>The highlight color object of portion.</value>
	@Override
	public final IColorFormat getHighlightColor()
	{
		this.getParentReference().prepareRead();
		return highlightColor;
	}

	final ColorFormat getHighlightColorInternal()
	{
		return highlightColor;
	}

	/// <summary>
	/// Gets underline line format.
	/// </summary>
	@Override
	public final ILineFormat getUnderlineLineFormat()
	{
		this.getParentReference().prepareRead();
		return underlineLineFormat;
	}

	final LineFormat getUnderlineLineFormatInternal()
	{
		return underlineLineFormat;
	}

	/// <summary>
	/// Gets underline fill format.
	/// </summary>
	@Override
	public final IFillFormat getUnderlineFillFormat()
	{
		this.getParentReference().prepareRead();
		return underlineFillFormat;
	}

	final FillFormat getUnderlineFillFormatInternal()
	{
		return underlineFillFormat;
	}

	/// <summary>
	/// Returns setting of the text bold property.
	/// </summary>
	/// <value>The setting of the text bold property.</value>
	@Override
	public final byte getFontBold()
	{
		// Every value getter in this class follows this pattern: with data, the effective value;
		// otherwise the shared default.
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getFontBold();
		}
		return PortionFormatAdapter.defaultFormat.getFontBold();
	}

	@Override
	public final void setFontBold(byte value)
	{
		// Every setter in this class follows this pattern. prepareSet receives the default and the
		// new value before anything is written, and the value is stored only if data exists after
		// that call.
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getFontBold(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setFontBold(value);
		}
	}

	/// <summary>
	/// Represents the italic property of the text.
	/// </summary>
	/// <value>Italic property of the portion.</value>
	@Override
	public final byte getFontItalic()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getFontItalic();
		}
		return PortionFormatAdapter.defaultFormat.getFontItalic();
	}

	@Override
	public final void setFontItalic(byte value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getFontItalic(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setFontItalic(value);
		}
	}

	/// <summary>
	/// Represents the kumimoji property of the text.
	/// </summary>
	/// <value>Kumimoji property of the portion.</value>
	@Override
	public final byte getKumimoji()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getKumimoji();
		}
		return PortionFormatAdapter.defaultFormat.getKumimoji();
	}

	@Override
	public final void setKumimoji(byte value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getKumimoji(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setKumimoji(value);
		}
	}

	/// <summary>
	/// Represents the NormaliseHeight property of the text.
	/// </summary>
	/// <value>NormaliseHeight property of the portion.</value>
	@Override
	public final byte getNormaliseHeight()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getNormaliseHeight();
		}
		return PortionFormatAdapter.defaultFormat.getNormaliseHeight();
	}

	@Override
	public final void setNormaliseHeight(byte value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getNormaliseHeight(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setNormaliseHeight(value);
		}
	}

	/// <summary>
	/// Gets the ProofDisabled property of the text.
	/// </summary>
	/// <value>ProofDisabled property of the portion.</value>
	@Override
	public final byte getProofDisabled()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getProofDisabled();
		}
		return PortionFormatAdapter.defaultFormat.getProofDisabled();
	}

	@Override
	public final void setProofDisabled(byte value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getProofDisabled(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setProofDisabled(value);
		}
	}

	/// <summary>
	/// Represents the underline property of the text.
	/// </summary>
	/// <value>The underline property of the portion.</value>
	@Override
	public final byte getFontUnderline()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getFontUnderline();
		}
		return PortionFormatAdapter.defaultFormat.getFontUnderline();
	}

	@Override
	public final void setFontUnderline(byte value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getFontUnderline(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setFontUnderline(value);
		}
	}

	/// <summary>
	/// Represents the CAPS property of the text.
	/// </summary>
	/// <value>The CAPS property of the portion.</value>
	@Override
	public final byte getTextCapType()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getTextCapType();
		}
		return PortionFormatAdapter.defaultFormat.getTextCapType();
	}

	@Override
	public final void setTextCapType(byte value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getTextCapType(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setTextCapType(value);
		}
	}

	/// <summary>
	/// Represents the StrikethroughType property of the text.
	/// </summary>
	/// <value>The strikethroughType property type of the portion.</value>
	@Override
	public final byte getStrikethroughType()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getStrikethroughType();
		}
		return PortionFormatAdapter.defaultFormat.getStrikethroughType();
	}

	@Override
	public final void setStrikethroughType(byte value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getStrikethroughType(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setStrikethroughType(value);
		}
	}

	/// <summary>
	/// Gets the hard underline line.
	/// </summary>
	/// <value>The hard underline line.</value>
	@Override
	public final byte isHardUnderlineLine()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().isHardUnderlineLine();
		}
		return PortionFormatAdapter.defaultFormat.isHardUnderlineLine();
	}

	@Override
	public final void setHardUnderlineLine(byte value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.isHardUnderlineLine(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setHardUnderlineLine(value);
		}
	}

	/// <summary>
	/// Gets the hard underline fill.
	/// </summary>
	/// <value>The hard underline fill.</value>
	@Override
	public final byte isHardUnderlineFill()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().isHardUnderlineFill();
		}
		return PortionFormatAdapter.defaultFormat.isHardUnderlineFill();
	}

	@Override
	public final void setHardUnderlineFill(byte value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.isHardUnderlineFill(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setHardUnderlineFill(value);
		}
	}

	/// <summary>
	/// Represents height of font in points.
	/// </summary>
	/// <value>The font size.</value>
	@Override
	public final float getFontHeight()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getFontHeight();
		}
		return PortionFormatAdapter.defaultFormat.getFontHeight();
	}

	@Override
	public final void setFontHeight(float value)
	{
		// Float properties compare against the default in the same way through prepareSet.
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getFontHeight(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setFontHeight(value);
		}
	}

	/// <summary>
	/// Represents the latin font.
	/// </summary>
	/// <value>The latin font.</value>
	@Override
	public final IFontData getLatinFont()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getLatinFont();
		}
		return PortionFormatAdapter.defaultFormat.getLatinFont();
	}

	@Override
	public final void setLatinFont(IFontData value)
	{
		// Font properties are passed as IFontData objects, both to prepareSet and to the data.
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getLatinFont(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setLatinFont(value);
		}
	}

	/// <summary>
	/// Represents the East Asian font.
	/// </summary>
	/// <value>The east asian font.</value>
	@Override
	public final IFontData getEastAsianFont()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getEastAsianFont();
		}
		return PortionFormatAdapter.defaultFormat.getEastAsianFont();
	}

	@Override
	public final void setEastAsianFont(IFontData value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getEastAsianFont(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setEastAsianFont(value);
		}
	}

	/// <summary>
	/// Represents the font for Complex Script.
	/// </summary>
	/// <value>The complex script font data.</value>
	@Override
	public final IFontData getComplexScriptFont()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getComplexScriptFont();
		}
		return PortionFormatAdapter.defaultFormat.getComplexScriptFont();
	}

	@Override
	public final void setComplexScriptFont(IFontData value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getComplexScriptFont(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setComplexScriptFont(value);
		}
	}

	/// <summary>
	/// Represents the symbol font.
	/// </summary>
	/// <value>The symbol font.</value>
	@Override
	public final IFontData getSymbolFont()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getSymbolFont();
		}
		return PortionFormatAdapter.defaultFormat.getSymbolFont();
	}

	@Override
	public final void setSymbolFont(IFontData value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getSymbolFont(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setSymbolFont(value);
		}
	}

	/// <summary>
	/// Represents the escapement of text.
	/// </summary>
	/// <value>The position of the text.</value>
	@Override
	public final float getEscapement()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getEscapement();
		}
		return PortionFormatAdapter.defaultFormat.getEscapement();
	}

	@Override
	public final void setEscapement(float value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getEscapement(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setEscapement(value);
		}
	}

	/// <summary>
	/// Represents the minimal size of the font where kerning should be applied.
	/// </summary>
	/// <value>The kerning minimal font size.</value>
	@Override
	public final float getKerningMinimalSize()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getKerningMinimalSize();
		}
		return PortionFormatAdapter.defaultFormat.getKerningMinimalSize();
	}

	@Override
	public final void setKerningMinimalSize(float value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getKerningMinimalSize(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setKerningMinimalSize(value);
		}
	}

	/// <summary>
	/// Represents the language ID.
	/// </summary>
	/// <value>Language Identifier in String format.</value>
	@Override
	public final String getLanguageId()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getLanguageId();
		}
		return PortionFormatAdapter.defaultFormat.getLanguageId();
	}

	@Override
	public final void setLanguageId(String value)
	{
		// Language ids are passed to prepareSet as strings, like the other properties.
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getLanguageId(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setLanguageId(value);
		}
	}

	/// <summary>
	/// Represents the alternative language ID.
	/// </summary>
	/// <value>The alternative language ID is in String format.</value>
	@Override
	public final String getAlternativeLanguageId()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getAlternativeLanguageId();
		}
		return PortionFormatAdapter.defaultFormat.getAlternativeLanguageId();
	}

	@Override
	public final void setAlternativeLanguageId(String value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getAlternativeLanguageId(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setAlternativeLanguageId(value);
		}
	}

	/// <summary>
	/// Represents spacing between characters within the text.
	/// </summary>
	/// <value>The spacing between characters</value>
	@Override
	public final float getSpacing()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getSpacing();
		}
		return PortionFormatAdapter.defaultFormat.getSpacing();
	}

	@Override
	public final void setSpacing(float value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getSpacing(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setSpacing(value);
		}
	}

	/// <summary>
	/// Gets the flags.
	/// </summary>
	/// <returns></returns>
	final int getAttributeFlags()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getAttributeFlags();
		}
		// Without data this returns the fixed value 524288, not a value from defaultFormat.
		return 524288;
	}

	final boolean getFlagValue()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().getFlagValue();
		}
		return PortionFormatAdapter.defaultFormat.getFlagValue();
	}

	final void setFlagValue(boolean value)
	{
		this.getParentReference().prepareSet(PortionFormatAdapter.defaultFormat.getFlagValue(), value);
		if (this.getParentReference().hasData())
		{
			this.getEffectiveFormat().setFlagValue(value);
		}
	}

	final boolean isFlagSet()
	{
		if (this.getParentReference().hasData())
		{
			return this.getEffectiveFormat().isFlagSet();
		}
		return PortionFormatAdapter.defaultFormat.isFlagSet();
	}

	/// <summary>
	/// Core properties.
	/// </summary>
	/// <value>Core properties.</value>
	final PortionProperties getPropertiesInternal()
	{
		// Goes through prepareRead like the public sub-format getters.
		this.getParentReference().prepareRead();
		return properties;
	}

	/// <summary>
	/// Copies from.
	/// </summary>
	/// <param name="format">The format.</param>
	final void copyFrom(IBasePortionFormat format)
	{
		// Skipped when neither side has data. A source that is not a PVIObject is always copied.
		if (!this.getParentReference().hasData() && TypeChecks.isInstance(format, PVIObject.class) && !((PVIObject)format).getParentReference().hasData())
		{
			return;
		}

		// prepareWrite comes first so that getEffectiveFormat has data to write into.
		this.getParentReference().prepareWrite();
		this.getEffectiveFormat().copyFrom(format);
	}

	/// <summary>
	/// Merges from.
	/// </summary>
	/// <param name="format">The format.</param>
	final void mergeFrom(IBasePortionFormat format)
	{
		// Same skip rule as copyFrom.
		if (!this.getParentReference().hasData() && TypeChecks.isInstance(format, PVIObject.class) && !((PVIObject)format).getParentReference().hasData())
		{
			return;
		}

		this.getParentReference().prepareWrite();
		this.getEffectiveFormat().mergeFrom(format);
	}

	final void copyUnderlineLineFrom(IBasePortionFormat format)
	{
		// Here the source must be a PVIObject; it is cast without a check. Skipped when neither
		// side has data.
		if (!this.getParentReference().hasData() && !((PVIObject)format).getParentReference().hasData())
		{
			return;
		}

		this.getParentReference().prepareWrite();
		this.getEffectiveFormat().copyUnderlineLineFrom(format);
	}

	final void copyUnderlineFrom(IBasePortionFormat format)
	{
		// Same skip rule and PVIObject requirement as copyUnderlineLineFrom.
		if (!this.getParentReference().hasData() && !((PVIObject)format).getParentReference().hasData())
		{
			return;
		}

		this.getParentReference().prepareWrite();
		this.getEffectiveFormat().copyUnderlineFrom(format);
	}

	/// <summary>
	/// Sets the effective data.
	/// </summary>
	/// <param name="pf">The effective data.</param>
	final void setEffectiveData(IPortionFormatEffectiveData pf)
	{
		// Always prepares data before writing, with no skip when the source is empty.
		this.getParentReference().prepareWrite();
		this.getEffectiveFormat().setEffectiveData(pf);
	}

	/// <summary>
	/// Applies the formats.
	/// </summary>
	/// <param name="format1">The format1.</param>
	/// <param name="format2">The format2.</param>
	final void applyFormats(IBasePortionFormat format1, IBasePortionFormat format2)
	{
		// Always prepares data before both formats are applied.
		this.getParentReference().prepareWrite();
		this.getEffectiveFormat().applyFormats(format1, format2);
	}

}
