/*
 * Holds 25 character-formatting values for comparison, stored in fields whose names differ from
 * the TextFormat accessors that expose them; for example, getLeftIndent reads size and getTabWidth
 * reads letterSpace. The default constructor seeds a colour, a font name, two empty strings, a
 * letter space and a size, and the copy constructor duplicates every field. The four boolean flags
 * have setters but no getters here, so they surface only through toString, equals and hashCode.
 * equals requires the exact same class, compares the five doubles through Utils.compareRounded and
 * everything else exactly, and hashCode mixes all 25 raw values.
 */
package com.belvovio.comparison.formatting;

import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.model.elements.TextFormat;

import java.util.Objects;

/**
 * Text style used for comparison.
 */
public class TextStyle implements TextFormat
{
	/**
	 * The default constructor sets it to #164326; equals uses Objects.equals, so two nulls set
	 * through setColor also match.
	 */
	private String color;
	private int styleForAspose;
	private String fontName;
	/**
	 * Written by setBold; like italic, bold and smallCaps, it has no getter in this class.
	 */
	private boolean underline;
	private boolean italic;
	/**
	 * Written by setUnderline.
	 */
	private boolean bold;
	/**
	 * Written by setStrikethrough; the int strikethrough field below is a separate value, exposed
	 * as the vertical alignment.
	 */
	private boolean smallCaps;
	private int strikethrough;
	private int asianFont;
	/**
	 * Exposed as the typeface; the default constructor sets it to an empty string instead of
	 * leaving it null.
	 */
	private String asianFontName;
	private int caseOfLatter;
	private double colorTrans;
	private int complexScriptFont;
	/**
	 * Exposed as the language; it starts as an empty string in the default constructor.
	 */
	private String complexScriptFontName;
	private double complexScriptSize;
	private int doubleUnderline;
	private int doubleStrikethrough;
	private int font;
	private double fontScale;
	private int highlight;
	/**
	 * Exposed as the left indent; the default constructor starts it at 0.111111111.
	 */
	private double size;
	private int overline;
	private int localizeFont;
	private int useVertical;
	/**
	 * Exposed as the tab width; it defaults to 0.09 and is never below zero when set through
	 * setTabWidth, which turns any negative input into 0.1.
	 */
	private double letterSpace;

	/**
	 * Initializes a new instance with default values.
	 */
	public TextStyle()
	{
		// Fields not touched here keep the Java defaults of 0 and false, while all four string
		// fields end up non-null.
		this.setColor("#164326");
		this.setFontName("Calibri");
		this.setTypeface("");
		this.setLanguage("");

		// Assigned directly instead of through setTabWidth; that setter's clamp would leave 0.09
		// unchanged anyway.
		this.letterSpace = 0.09;
		// setLeftIndent stores into size, so a new style reports a left indent of 0.111111111.
		this.setLeftIndent(0.111111111);
	}

	/**
	 * Initializes a new instance as a copy of another style.
	 *
	 * @param cts The style to copy
	 */
	public TextStyle(TextStyle cts)
	{
		// Copies all 25 values field by field; strings are shared references to immutable String
		// objects, and a null argument throws NullPointerException at this first read.
		this.color = cts.color;
		this.styleForAspose = cts.styleForAspose;
		this.fontName = cts.fontName;
		this.underline = cts.underline;
		this.italic = cts.italic;
		this.bold = cts.bold;
		this.smallCaps = cts.smallCaps;
		this.strikethrough = cts.strikethrough;
		this.asianFont = cts.asianFont;
		this.asianFontName = cts.asianFontName;
		this.caseOfLatter = cts.caseOfLatter;
		this.colorTrans = cts.colorTrans;
		this.complexScriptFont = cts.complexScriptFont;
		this.complexScriptFontName = cts.complexScriptFontName;
		this.complexScriptSize = cts.complexScriptSize;
		this.doubleUnderline = cts.doubleUnderline;
		this.doubleStrikethrough = cts.doubleStrikethrough;
		this.font = cts.font;
		this.fontScale = cts.fontScale;
		this.highlight = cts.highlight;
		this.size = cts.size;
		this.overline = cts.overline;
		this.localizeFont = cts.localizeFont;
		this.useVertical = cts.useVertical;
		this.letterSpace = cts.letterSpace;
	}

	/**
	 * Gets or sets Color
	 *
	 * @return the text color as a hex code, e.g. #164326
	 */
	@Override
	public final String getColor()
	{
		return this.color;
	}

	@Override
	public final void setColor(String value)
	{
		this.color = value;
	}

	/**
	 * Gets or sets StyleForAspose
	 */
	@Override
	public final int getHorizontalAlignment()
	{
		return this.styleForAspose;
	}

	@Override
	public final void setHorizontalAlignment(int value)
	{
		this.styleForAspose = value;
	}

	/**
	 * Gets or sets FontName
	 */
	@Override
	public final String getFontName()
	{
		return this.fontName;
	}

	@Override
	public final void setFontName(String value)
	{
		this.fontName = value;
	}

	/**
	 * Sets Underline
	 */
	@Override
	public final void setBold(boolean value)
	{
		this.underline = value;
	}

	/**
	 * Sets Italic
	 */
	@Override
	public final void setItalic(boolean value)
	{
		this.italic = value;
	}

	/**
	 * Sets Bold
	 */
	@Override
	public final void setUnderline(boolean value)
	{
		this.bold = value;
	}

	/**
	 * Sets SmallCaps
	 */
	@Override
	public final void setStrikethrough(boolean value)
	{
		this.smallCaps = value;
	}

	/**
	 * Gets or sets Strikethrough
	 */
	@Override
	public final int getVerticalAlignment()
	{
		return this.strikethrough;
	}

	@Override
	public final void setVerticalAlignment(int value)
	{
		this.strikethrough = value;
	}

	/**
	 * Gets or sets AsianFont
	 */
	@Override
	public final int getCharSpacing()
	{
		// Exposed as the character spacing; equals compares it exactly, and toString prints it as
		// AsianFont.
		return this.asianFont;
	}

	@Override
	public final void setCharSpacing(int value)
	{
		this.asianFont = value;
	}

	/**
	 * Gets or sets AsianFontName
	 */
	@Override
	public final String getTypeface()
	{
		return this.asianFontName;
	}

	@Override
	public final void setTypeface(String value)
	{
		this.asianFontName = value;
	}

	/**
	 * Gets or sets CaseOfLatter
	 */
	@Override
	public final int getLineCount()
	{
		return this.caseOfLatter;
	}

	@Override
	public final void setLineCount(int value)
	{
		this.caseOfLatter = value;
	}

	/**
	 * Gets or sets ColorTrans
	 */
	@Override
	public final double getIndent()
	{
		return this.colorTrans;
	}

	@Override
	public final void setIndent(double value)
	{
		this.colorTrans = value;
	}

	/**
	 * Gets or sets ComplexScriptFont
	 */
	@Override
	public final int getSpaceBefore()
	{
		return this.complexScriptFont;
	}

	@Override
	public final void setSpaceBefore(int value)
	{
		this.complexScriptFont = value;
	}

	/**
	 * Gets or sets ComplexScriptFontName
	 */
	@Override
	public final String getLanguage()
	{
		return this.complexScriptFontName;
	}

	@Override
	public final void setLanguage(String value)
	{
		this.complexScriptFontName = value;
	}

	/**
	 * Gets or sets ComplexScriptSize
	 */
	@Override
	public final double getLineSpacing()
	{
		return this.complexScriptSize;
	}

	@Override
	public final void setLineSpacing(double value)
	{
		this.complexScriptSize = value;
	}

	/**
	 * Gets or sets DoubleUnderline
	 */
	@Override
	public final int getKerning()
	{
		return this.doubleUnderline;
	}

	@Override
	public final void setKerning(int value)
	{
		this.doubleUnderline = value;
	}

	/**
	 * Gets or sets DoubleStrikethrough
	 */
	@Override
	public final int getSuperscript()
	{
		return this.doubleStrikethrough;
	}

	@Override
	public final void setSuperscript(int value)
	{
		this.doubleStrikethrough = value;
	}

	/**
	 * Gets or sets Font
	 */
	@Override
	public final int getEffect()
	{
		return this.font;
	}

	@Override
	public final void setEffect(int value)
	{
		this.font = value;
	}

	/**
	 * Gets or sets FontScale
	 */
	@Override
	public final double getSpacingAfter()
	{
		return this.fontScale;
	}

	@Override
	public final void setSpacingAfter(double value)
	{
		this.fontScale = value;
	}

	/**
	 * Gets or sets Highlight
	 */
	@Override
	public final int getWritingMode()
	{
		return this.highlight;
	}

	@Override
	public final void setWritingMode(int value)
	{
		this.highlight = value;
	}

	/**
	 * Gets or sets Size
	 */
	@Override
	public final double getLeftIndent()
	{
		return this.size;
	}

	@Override
	public final void setLeftIndent(double value)
	{
		this.size = value;
	}

	/**
	 * Gets or sets Overline
	 */
	@Override
	public final int getDirection()
	{
		return this.overline;
	}

	@Override
	public final void setDirection(int value)
	{
		this.overline = value;
	}

	/**
	 * Gets or sets LocalizeFont
	 */
	@Override
	public final int getShadowType()
	{
		return this.localizeFont;
	}

	@Override
	public final void setShadowType(int value)
	{
		this.localizeFont = value;
	}

	/**
	 * Gets or sets UseVertical
	 */
	@Override
	public final int getCapitalization()
	{
		return this.useVertical;
	}

	@Override
	public final void setCapitalization(int value)
	{
		this.useVertical = value;
	}

	/**
	 * Gets or sets LetterSpace
	 */
	@Override
	public final double getTabWidth()
	{
		return this.letterSpace;
	}

	@Override
	public final void setTabWidth(double value)
	{
		// Negative values fall back to 0.1
		this.letterSpace = (value < 0) ? 0.1 : value;
	}

	@Override
	public String toString()
	{
		// Prints every field in declaration order under its storage name, not under the TextFormat
		// accessor name.
		return "ComparisonTxTStyle{" +
			"Color='" + this.color + '\'' +
			", StyleForAspose=" + this.styleForAspose +
			", FontName='" + this.fontName + '\'' +
			", Underline=" + this.underline +
			", Italic=" + this.italic +
			", Bold=" + this.bold +
			", SmallCaps=" + this.smallCaps +
			", Strikethrough=" + this.strikethrough +
			", AsianFont=" + this.asianFont +
			", AsianFontName='" + this.asianFontName + '\'' +
			", CaseOfLatter=" + this.caseOfLatter +
			", ColorTrans=" + this.colorTrans +
			", ComplexScriptFont=" + this.complexScriptFont +
			", ComplexScriptFontName='" + this.complexScriptFontName + '\'' +
			", ComplexScriptSize=" + this.complexScriptSize +
			", DoubleUnderline=" + this.doubleUnderline +
			", DoubleStrikethrough=" + this.doubleStrikethrough +
			", Font=" + this.font +
			", FontScale=" + this.fontScale +
			", Highlight=" + this.highlight +
			", Size=" + this.size +
			", Overline=" + this.overline +
			", LocalizeFont=" + this.localizeFont +
			", UseVertical=" + this.useVertical +
			", LetterSpace=" + this.letterSpace +
			'}';
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		// Uses getClass instead of instanceof, so a subclass instance never equals a plain
		// TextStyle.
		if (o == null || getClass() != o.getClass())
		{
			return false;
		}

		TextStyle textStyle = (TextStyle) o;

		// The && chain stops at the first mismatch. The five doubles count as equal when
		// Utils.compareRounded returns 0, and the four strings come last, compared with the
		// null-tolerant Objects.equals.
		return this.styleForAspose == textStyle.styleForAspose &&
			this.underline == textStyle.underline &&
			this.italic == textStyle.italic &&
			this.bold == textStyle.bold &&
			this.smallCaps == textStyle.smallCaps &&
			this.strikethrough == textStyle.strikethrough &&
			this.asianFont == textStyle.asianFont &&
			this.caseOfLatter == textStyle.caseOfLatter &&
			Utils.compareRounded(textStyle.colorTrans, this.colorTrans) == 0 &&
			this.complexScriptFont == textStyle.complexScriptFont &&
			Utils.compareRounded(textStyle.complexScriptSize, this.complexScriptSize) == 0 &&
			this.doubleUnderline == textStyle.doubleUnderline &&
			this.doubleStrikethrough == textStyle.doubleStrikethrough &&
			this.font == textStyle.font &&
			Utils.compareRounded(textStyle.fontScale, this.fontScale) == 0 &&
			this.highlight == textStyle.highlight &&
			Utils.compareRounded(textStyle.size, this.size) == 0 &&
			this.overline == textStyle.overline &&
			this.localizeFont == textStyle.localizeFont &&
			this.useVertical == textStyle.useVertical &&
			Utils.compareRounded(textStyle.letterSpace, this.letterSpace) == 0 &&
			Objects.equals(this.color, textStyle.color) &&
			Objects.equals(this.fontName, textStyle.fontName) &&
			Objects.equals(this.asianFontName, textStyle.asianFontName) &&
			Objects.equals(this.complexScriptFontName, textStyle.complexScriptFontName);
	}

	@Override
	public int hashCode()
	{
		// Feeds all 25 fields into Objects.hash in declaration order, boxing the booleans and
		// numbers first.
		return Objects.hash(
			this.color,
			this.styleForAspose,
			this.fontName,
			this.underline,
			this.italic,
			this.bold,
			this.smallCaps,
			this.strikethrough,
			this.asianFont,
			this.asianFontName,
			this.caseOfLatter,
			this.colorTrans,
			this.complexScriptFont,
			this.complexScriptFontName,
			this.complexScriptSize,
			this.doubleUnderline,
			this.doubleStrikethrough,
			this.font,
			this.fontScale,
			this.highlight,
			this.size,
			this.overline,
			this.localizeFont,
			this.useVertical,
			this.letterSpace
		);
	}
}
