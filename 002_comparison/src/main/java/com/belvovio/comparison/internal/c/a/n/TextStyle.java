package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.common.documents.note.internal.drawing.DrawingColor;
import com.belvovio.comparison.internal.common.documents.note.internal.interop.TypeOperators;
import com.belvovio.comparison.internal.common.documents.note.internal.system.BooleanHelper;
import com.belvovio.comparison.internal.common.documents.note.internal.system.IntHelper;
import com.belvovio.comparison.internal.common.documents.note.internal.system.ObjectHelper;

import java.awt.Color;

/// <summary>
/// Specifies character style.
/// </summary>

public final class TextStyle implements Cloneable
{

	/// <summary>
	/// Returns the default title text style for a OneNote document.
	/// </summary>

	public static TextStyle getDefaultMsOneNoteTitleTextStyle()
	{
		return DefaultTextStyles.getTitleTextStyle();
	}

	/**
	 * Each flag and field below takes part in equals and hashCode, so both must be updated
	 * together.
	 */
	private boolean bold;

	/// <summary>
	/// Returns a value indicating whether this character style is bold.
	/// </summary>

	public boolean isBold()
	{
		return bold;
	}

	/// <summary>
	/// Sets a value indicating whether this character style is bold.
	/// </summary>

	public void setBold(boolean value)
	{
		bold = value;
	}


	private boolean italic;

	/// <summary>
	/// Returns a value indicating whether this character style is italic.
	/// </summary>

	public boolean isItalic()
	{
		return italic;
	}

	/// <summary>
	/// Sets a value indicating whether this character style is italic.
	/// </summary>

	public void setItalic(boolean value)
	{
		italic = value;
	}


	private boolean underline;

	/// <summary>
	/// Returns a value indicating whether this character style is underlined.
	/// </summary>

	public boolean isUnderline()
	{
		return underline;
	}

	/// <summary>
	/// Sets a value indicating whether this character style is underlined.
	/// </summary>

	public void setUnderline(boolean value)
	{
		underline = value;
	}


	private boolean strikethrough;

	/// <summary>
	/// Returns a value indicating whether this character style is with strikeout.
	/// </summary>

	public boolean isStrikethrough()
	{
		return strikethrough;
	}

	/// <summary>
	/// Sets a value indicating whether this character style is with strikeout.
	/// </summary>

	public void setStrikethrough(boolean value)
	{
		strikethrough = value;
	}


	private boolean superscript;

	/// <summary>
	/// Returns a value indicating whether this character style is superscript.
	/// </summary>

	public boolean isSuperscript()
	{
		return superscript;
	}

	/// <summary>
	/// Sets a value indicating whether this character style is superscript.
	/// </summary>

	public void setSuperscript(boolean value)
	{
		superscript = value;
	}

	private boolean subscript;

	/// <summary>
	/// Returns a value indicating whether this character style is subscript.
	/// </summary>

	public boolean isSubscript()
	{
		return subscript;
	}

	/// <summary>
	/// Sets a value indicating whether this character style is subscript.
	/// </summary>

	public void setSubscript(boolean value)
	{
		subscript = value;
	}


	private String fontName;

	/// <summary>
	/// Returns the name of a font this interval is based on.
	/// </summary>

	public String getFontName()
	{
		return fontName;
	}

	/// <summary>
	/// Sets the name of a font this interval is based on.
	/// </summary>

	public void setFontName(String value)
	{
		fontName = value;
	}


	private int fontSize;

	/// <summary>
	/// Returns size of the font in points.
	/// </summary>

	public int getFontSize()
	{
		return fontSize;
	}

	/// <summary>
	/// Sets size of the font in points.
	/// </summary>

	public void setFontSize(int value)
	{
		fontSize = value;
	}

	/**
	 * Colours are held as DrawingColor and converted to and from java.awt.Color only in the public
	 * accessors.
	 */
	private DrawingColor fontColor = new DrawingColor();

	/// <summary>
	/// Returns Text color of the run.
	/// </summary>

	public Color getFontColor()
	{
		return DrawingColor.toColor(getFontColorInternal());
	}

	DrawingColor getFontColorInternal()
	{
		return fontColor.copy();
	}

	/// <summary>
	/// Sets Text color of the run.
	/// </summary>

	public void setFontColor(Color value)
	{
		setFontColorInternal(DrawingColor.fromColor(value));
	}

	void setFontColorInternal(DrawingColor value)
	{
		fontColor = value.copy();
	}

	private DrawingColor highlight = new DrawingColor();

	/// <summary>
	/// Returns Background color of the text.
	/// </summary>

	public Color getHighlight()
	{
		return DrawingColor.toColor(getHighlightInternal());
	}

	DrawingColor getHighlightInternal()
	{
		return highlight.copy();
	}

	/// <summary>
	/// Sets Background color of the text.
	/// </summary>

	public void setHighlight(Color value)
	{
		setHighlightInternal(DrawingColor.fromColor(value));
	}

	void setHighlightInternal(DrawingColor value)
	{
		highlight = value.copy();
	}


	private boolean mathFormatting;

	/// <summary>
	/// Returns a value indicating whether math formatting is applied.
	/// </summary>

	public boolean isMathFormatting()
	{
		return mathFormatting;
	}

	/// <summary>
	/// Sets a value indicating whether math formatting is applied.
	/// </summary>

	public void setMathFormatting(boolean value)
	{
		mathFormatting = value;
	}


	private boolean hyperlink;

	/// <summary>
	/// Returns a value indicating whether this character style is hyperlink.
	/// </summary>

	public boolean isHyperlink()
	{
		return hyperlink;
	}

	/// <summary>
	/// Sets a value indicating whether this character style is hyperlink.
	/// </summary>

	public void setHyperlink(boolean value)
	{
		hyperlink = value;
	}


	/**
	 * Nothing ties this to the hyperlink flag. Either can be set without the other.
	 */
	private String hyperlinkAddress;

	/// <summary>
	/// Returns hyperlink URL, if the text is a hyperlink.
	/// </summary>

	public String getHyperlinkAddress()
	{
		return hyperlinkAddress;
	}

	/// <summary>
	/// Sets hyperlink URL, if the text is a hyperlink.
	/// </summary>

	public void setHyperlinkAddress(String value)
	{
		hyperlinkAddress = value;
	}

	private boolean hidden;

	/// <summary>
	/// Returns hidden text info.
	/// </summary>

	public boolean isHidden()
	{
		return hidden;
	}

	/// <summary>
	/// Sets hidden text info.
	/// </summary>

	public void setHidden(boolean value)
	{
		hidden = value;
	}

	/**
	 * Part of equality, so two styles that differ only in run index are not equal.
	 */
	private int runIndex;

	/// <summary>
	/// Returns the index of the run to which the style is applied.
	/// </summary>

	public int getRunIndex()
	{
		return runIndex;
	}

	/// <summary>
	/// Sets the index of the run to which the style is applied.
	/// </summary>

	public void setRunIndex(int value)
	{
		runIndex = value;
	}

	/// <summary>
	/// Returns the style of the font this intervals font is based on.
	/// The composition of bold, italic, underline and strikethrough flags.
	/// </summary>
	/// <returns>The font style value</returns>

	public int getFontStyle()
	{
		// Bit flags: bold 1, italic 2, underline 4, strikethrough 8. For example, bold plus
		// underline gives 5, and all four give 15.
		int fontStyle = 0;
		if (isBold())
			fontStyle |= 1;

		if (isItalic())
			fontStyle |= 2;

		if (isUnderline())
			fontStyle |= 4;

		if (isStrikethrough())
			fontStyle |= 8;

		return fontStyle;
	}

	private int languageId;

	/// <summary>
	/// Returns the Windows ID of the display language that is applied to the text range.
	/// </summary>

	int getLanguageId()
	{
		return languageId;
	}

	/// <summary>
	/// Sets the Windows ID of the display language that is applied to the text range.
	/// </summary>

	void setLanguageId(int value)
	{
		languageId = value;
	}

	private String styleId;

	/// <summary>
	/// Returns the id of applied text style.
	/// </summary>

	String getStyleId()
	{
		return styleId;
	}

	/// <summary>
	/// Sets the id of applied text style.
	/// </summary>

	void setStyleId(String value)
	{
		styleId = value;
	}

	int getOriginPosition()
	{
		// 0 is the baseline, 1 is subscript and 2 is superscript. Subscript wins when both flags
		// are set.
		int originPosition = 0;
		if (isSubscript())
		{
			originPosition = 1;
		}
		else
		{
			if (isSuperscript())
			{
				originPosition = 2;
			}
		}
		return originPosition;
	}


	/// <summary>
	/// Initializes a new instance of the <see cref="TextStyle"/> class.
	/// </summary>

	public TextStyle()
	{
		// 1033 is the Windows language ID for US English. All other fields start at their Java
		// defaults: false, 0 or null.
		setLanguageId(1033);
	}

	/// <summary>
	/// Returns True if two instances of the <see cref="TextStyle"/> class are equal. Otherwise, false.
	/// </summary>
	/// <param name="obj">An object to compare with this instance.</param>
	/// <returns>If true then object is <see cref="TextStyle"/> and properties are equal; otherwise false.</returns>

	@Override
	public boolean equals(Object obj)
	{
		// Null and any object that is not a TextStyle compare unequal.
		TextStyle textStyle = TypeOperators.castOrNull(obj, TextStyle.class);
		if (textStyle == null)
		{
			return false;
		}

		// The argument's static type is TextStyle, so this calls the typed overload rather than
		// recursing into this method.
		return this.equals(textStyle);
	}

	/// <summary>
	/// Returns True if two instances of the <see cref="TextStyle"/> class are equal. Otherwise, false.
	/// </summary>
	/// <param name="other">An instance to compare with this instance.</param>
	/// <returns>If true then object is <see cref="TextStyle"/> and properties are equal; otherwise false.</returns>

	public boolean equals(TextStyle other)
	{
		// A null argument is unequal. The same instance is equal without comparing any fields.
		if (ObjectHelper.referenceEquals(other, null))
			return false;
		if (ObjectHelper.referenceEquals(this, other))
			return true;

		// Every property is compared. Font style and origin position are derived from flags
		// already compared, so they never decide the result alone.
		return ObjectHelper.areEqual(TypeOperators.box(isBold()), TypeOperators.box(other.isBold())) &&
				ObjectHelper.areEqual(TypeOperators.box(isHidden()), TypeOperators.box(other.isHidden())) &&
				ObjectHelper.areEqual(TypeOperators.box(isHyperlink()), TypeOperators.box(other.isHyperlink())) &&
				ObjectHelper.areEqual(TypeOperators.box(isItalic()), TypeOperators.box(other.isItalic())) &&
				ObjectHelper.areEqual(TypeOperators.box(isMathFormatting()), TypeOperators.box(other.isMathFormatting())) &&
				ObjectHelper.areEqual(TypeOperators.box(isStrikethrough()), TypeOperators.box(other.isStrikethrough())) &&
				ObjectHelper.areEqual(TypeOperators.box(isSubscript()), TypeOperators.box(other.isSubscript())) &&
				ObjectHelper.areEqual(TypeOperators.box(isSuperscript()), TypeOperators.box(other.isSuperscript())) &&
				ObjectHelper.areEqual(TypeOperators.box(isUnderline()), TypeOperators.box(other.isUnderline())) &&
				ObjectHelper.areEqual(TypeOperators.box(getFontColorInternal()), TypeOperators.box(other.getFontColorInternal())) &&
				ObjectHelper.areEqual(getFontName(), other.getFontName()) &&
				ObjectHelper.areEqual(TypeOperators.box(getFontSize()), TypeOperators.box(other.getFontSize())) &&
				ObjectHelper.areEqual(TypeOperators.box(getFontStyle()), TypeOperators.box(other.getFontStyle())) &&
				ObjectHelper.areEqual(TypeOperators.box(getHighlightInternal()), TypeOperators.box(other.getHighlightInternal())) &&
				ObjectHelper.areEqual(getHyperlinkAddress(), other.getHyperlinkAddress()) &&
				ObjectHelper.areEqual(TypeOperators.box(getLanguageId()), TypeOperators.box(other.getLanguageId())) &&
				ObjectHelper.areEqual(TypeOperators.box(getOriginPosition()), TypeOperators.box(other.getOriginPosition())) &&
				ObjectHelper.areEqual(TypeOperators.box(getRunIndex()), TypeOperators.box(other.getRunIndex())) &&
				ObjectHelper.areEqual(getStyleId(), other.getStyleId());
	}

	/// <summary>
	/// Returns a hash code for this instance.
	/// </summary>
	/// <returns>A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table. </returns>

	@Override
	public int hashCode()
	{
		// Folds the same properties, in the same order as equals, by multiplying by 397 and
		// XOR-ing each one in. Null strings add 0.
		return (((((((((((((((((BooleanHelper.hashCodeOf(isBold()) * 397
				^ BooleanHelper.hashCodeOf(isHidden())) * 397
				^ BooleanHelper.hashCodeOf(isHyperlink())) * 397
				^ BooleanHelper.hashCodeOf(isItalic())) * 397
				^ BooleanHelper.hashCodeOf(isMathFormatting())) * 397
				^ BooleanHelper.hashCodeOf(isStrikethrough())) * 397
				^ BooleanHelper.hashCodeOf(isSubscript())) * 397
				^ BooleanHelper.hashCodeOf(isSuperscript())) * 397
				^ BooleanHelper.hashCodeOf(isUnderline())) * 397
				^ getFontColorInternal().hashCode()) * 397
				^ (getFontName() != null ? getFontName().hashCode() : 0)) * 397
				^ IntHelper.hashCodeOf(getFontSize())) * 397
				^ IntHelper.hashCodeOf(getFontStyle())) * 397
				^ getHighlightInternal().hashCode()) * 397
				^ (getHyperlinkAddress() != null ? getHyperlinkAddress().hashCode() : 0)) * 397
				^ IntHelper.hashCodeOf(getLanguageId())) * 397
				^ IntHelper.hashCodeOf(getOriginPosition())) * 397
				^ IntHelper.hashCodeOf(getRunIndex())) * 397
				^ (getStyleId() != null ? getStyleId().hashCode() : 0);
	}

	/**
	 * Bold 12-point Calibri in the evaluation colour. The language ID stays 1033 from the
	 * constructor.
	 */
	static TextStyle getEvaluationTextStyle()
	{
		TextStyle result = new TextStyle();
		result.setFontColorInternal(DrawingColor.getEvaluationColor().copy());
		result.setFontName("Calibri");
		result.setFontSize(12);
		result.setBold(true);

		return result;
	}

	TextStyle getCopy()
	{
		// Object.clone copies field by field. The clone refers to the same DrawingColor and String
		// objects, and the setters replace references instead of changing them.
		return (TextStyle) cloneObject();
	}
	
	private Object cloneObject()
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException ex)
		{
			// Cannot occur while the class implements Cloneable. It is rethrown unchecked so that
			// callers need no throws clause.
			throw new IllegalStateException(ex);
		}
	}
}
