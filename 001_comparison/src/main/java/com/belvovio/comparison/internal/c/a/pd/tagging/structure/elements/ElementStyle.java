/*
 * Holds optional formatting values for a tagged structure element: font and text settings,
 * indents, a margin and paragraph layout flags. Each value stays null or an empty Nullable2 until
 * something sets it. Styles are layered with merge, which fills only the gaps in this instance
 * from another style, so the first style to supply a value wins. StyleCopier writes the layout
 * flags through the package-private setters, ParagraphBase reads alignment, margin and flags to
 * lay out a Paragraph, and toParagraphFormat turns the font and text values into a TextPortion.
 */
package com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements;

import com.belvovio.comparison.internal.pdf.BoxInsets;
import com.belvovio.comparison.internal.pdf.FontInfo;
import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.TextAlignment2;
import com.belvovio.comparison.internal.pdf.TextPortion;
import com.belvovio.comparison.internal.pdf.VerticalAlignment;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StyleFactory;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementName;

public class ElementStyle
{
	/**
	 * Font applied first in toParagraphFormat; null means unset, both there and in merge.
	 */
	private FontInfo owner;
	public final FontInfo getOwner()
	{
		return owner;
	}
	public final void setOwner(FontInfo value)
	{
		owner = value;
	}

	private Nullable2<Float> fontSize = new Nullable2<Float>();
	/**
	 * Returns the field itself, not a Clone(), so after merge takes it over both styles hold the
	 * same Nullable2 instance for the font size; the four indent and spacing getters below behave
	 * the same way.
	 */
	public final Nullable2<Float> getFontSize()
	{
		return fontSize;
	}
	/**
	 * Stores value.Clone(), so a null argument throws NullPointerException; pass new
	 * Nullable2<Float>() to return to the constructor's unset state.
	 */
	public final void setFontSize(Nullable2<Float> value)
	{
		fontSize = value.Clone();
	}

	private Nullable2<Integer> fontStyle = new Nullable2<Integer>();
	public final Nullable2<Integer> getFontStyle()
	{
		return fontStyle.Clone();
	}
	public final void setFontStyle(Nullable2<Integer> value)
	{
		fontStyle = value.Clone();
	}

	/**
	 * Null means unset: merge fills it from the other style and toParagraphFormat skips it.
	 */
	private PdfColor fontName;
	public final PdfColor getFontName()
	{
		return this.fontName;
	}
	public final void setFontName(PdfColor fontName)
	{
		this.fontName = fontName;
	}
	
	private PdfColor fontColor;
	public final PdfColor getFontColor()
	{
		return this.fontColor;
	}

	private Nullable2<Boolean> bold = new Nullable2<Boolean>();
	public final Nullable2<Boolean> getBold()
	{
		return bold.Clone();
	}
	public final void setBold(Nullable2<Boolean> value)
	{
		bold = value.Clone();
	}

	private Nullable2<Boolean> italic = new Nullable2<Boolean>();
	public final Nullable2<Boolean> getItalic()
	{
		return italic.Clone();
	}

	private Nullable2<Boolean> underline = new Nullable2<Boolean>();
	public final Nullable2<Boolean> getUnderline()
	{
		return underline.Clone();
	}

	private Nullable2<Boolean> strikethrough = new Nullable2<Boolean>();
	public final Nullable2<Boolean> getStrikethrough()
	{
		return strikethrough.Clone();
	}

	private Nullable2<Float> leftIndent = new Nullable2<Float>();
	public final Nullable2<Float> getLeftIndent()
	{
		return leftIndent;
	}

	private Nullable2<Float> rightIndent = new Nullable2<Float>();
	public final Nullable2<Float> getRightIndent()
	{
		return rightIndent;
	}

	private Nullable2<Float> characterSpacing = new Nullable2<Float>();
	public final Nullable2<Float> getCharacterSpacing()
	{
		return characterSpacing;
	}

	private Nullable2<Float> firstLineIndent = new Nullable2<Float>();
	public final Nullable2<Float> getFirstLineIndent()
	{
		return firstLineIndent;
	}

	private BoxInsets margin;
	/**
	 * Deprecated, yet StyleCopier still fills it through setMargin, merge inherits it when null,
	 * and ParagraphBase passes it to Paragraph.setMargin even when null.
	 */
	@Deprecated
	public final BoxInsets getMargin()
	{
		return margin;
	}

	@Deprecated
	public final void setMargin(BoxInsets value)
	{
		margin = value;
	}

	private Nullable2<TextAlignment2> horizontalAlignment = new Nullable2<TextAlignment2>();
	public final Nullable2<TextAlignment2> getHorizontalAlignment()
	{
		return horizontalAlignment.Clone();
	}

	/**
	 * Package-private like the other layout setters below, so only classes in this package, such
	 * as StyleCopier, can change these values; each stores a Clone of its argument.
	 */
	final void setHorizontalAlignment(Nullable2<TextAlignment2> value)
	{
		horizontalAlignment = value.Clone();
	}

	private Nullable2<VerticalAlignment> verticalAlignment = new Nullable2<VerticalAlignment>();
	public final Nullable2<VerticalAlignment> getVerticalAlignment()
	{
		return verticalAlignment.Clone();
	}

	final void setVerticalAlignment(Nullable2<VerticalAlignment> value)
	{
		verticalAlignment = value.Clone();
	}

	private Nullable2<Boolean> firstParagraphInColumn = new Nullable2<Boolean>();
	public final Nullable2<Boolean> getFirstParagraphInColumn()
	{
		return firstParagraphInColumn.Clone();
	}

	final void setFirstParagraphInColumn(Nullable2<Boolean> value)
	{
		firstParagraphInColumn = value.Clone();
	}

	private Nullable2<Boolean> keptWithNext = new Nullable2<Boolean>();
	public final Nullable2<Boolean> getKeptWithNext()
	{
		return keptWithNext.Clone();
	}

	final void setKeptWithNext(Nullable2<Boolean> value)
	{
		keptWithNext = value.Clone();
	}

	private Nullable2<Boolean> inNewPage = new Nullable2<Boolean>();
	public final Nullable2<Boolean> getInNewPage()
	{
		return inNewPage.Clone();
	}

	final void setInNewPage(Nullable2<Boolean> value)
	{
		inNewPage = value.Clone();
	}

	private Nullable2<Boolean> inLineParagraph = new Nullable2<Boolean>();
	public final Nullable2<Boolean> getInLineParagraph()
	{
		return inLineParagraph.Clone();
	}

	final void setInLineParagraph(Nullable2<Boolean> value)
	{
		inLineParagraph = value.Clone();
	}

	/**
	 * Resets every field to the unset state, matching the field initializers: null for object
	 * fields and a fresh empty Nullable2 for the rest. The last six go through the package-private
	 * setters.
	 */
	public ElementStyle()
	{
		this.owner = null;
		this.fontSize = new Nullable2<Float>();
		this.fontStyle = new Nullable2<Integer>();
		this.fontName = null;
		this.fontColor = null;
		this.bold = new Nullable2<Boolean>();
		this.italic = new Nullable2<Boolean>();
		this.underline = new Nullable2<Boolean>();
		this.strikethrough = new Nullable2<Boolean>();
		this.leftIndent = new Nullable2<Float>();
		this.rightIndent = new Nullable2<Float>();
		this.characterSpacing = new Nullable2<Float>();
		this.firstLineIndent = new Nullable2<Float>();
		this.margin = null;
		this.setHorizontalAlignment(new Nullable2<TextAlignment2>());
		this.setVerticalAlignment(new Nullable2<VerticalAlignment>());
		this.setFirstParagraphInColumn(new Nullable2<Boolean>());
		this.setKeptWithNext(new Nullable2<Boolean>());
		this.setInNewPage(new Nullable2<Boolean>());
		this.setInLineParagraph(new Nullable2<Boolean>());
	}

	/**
	 * Fills only the still-unset fields with the style StyleFactory creates for
	 * ElementName.DOCUMENT. Call it after the more specific styles have been merged, or the
	 * document defaults will block their values.
	 */
	final void applyDefaults()
	{
		TextPortion defaultStyles = new TextPortion();

		merge(StyleFactory.createStyleFor(ElementName.DOCUMENT));

	}

	/**
	 * Copies a value from other only where this style's field is null or has no value, so existing
	 * values are never overwritten. Example: this has fontSize 10 and no bold, other has fontSize
	 * 12 and bold true; afterwards fontSize stays 10 and bold becomes true. A later merge fills
	 * only what is still unset, so the earliest merged style wins. other is read only for unset
	 * fields, but if any field is unset a null other throws NullPointerException.
	 */
	public final void merge(ElementStyle other)
	{
		if (owner == null)
		{
			owner = other.getOwner();
		}
		if (!fontSize.hasValue())
		{
			fontSize = other.getFontSize();
		}
		if (!fontStyle.hasValue())
		{
			fontStyle = other.getFontStyle();
		}
		if (fontName == null)
		{
			fontName = other.getFontName();
		}
		if (fontColor == null)
		{
			fontColor = other.getFontColor();
		}
		if (!bold.hasValue())
		{
			bold = other.getBold();
		}
		if (!italic.hasValue())
		{
			italic = other.getItalic();
		}
		if (!underline.hasValue())
		{
			underline = other.getUnderline();
		}
		if (!strikethrough.hasValue())
		{
			strikethrough = other.getStrikethrough();
		}
		if (!leftIndent.hasValue())
		{
			leftIndent = other.getLeftIndent();
		}
		if (!rightIndent.hasValue())
		{
			rightIndent = other.getRightIndent();
		}
		if (!characterSpacing.hasValue())
		{
			characterSpacing = other.getCharacterSpacing();
		}
		if (!firstLineIndent.hasValue())
		{
			firstLineIndent = other.getFirstLineIndent();
		}
		if (margin == null)
		{
			margin = other.getMargin();
		}
		// These six fields go through their accessors, which return and store Clone() results
		// rather than the other style's own instances.
		if (!getHorizontalAlignment().hasValue())
		{
			setHorizontalAlignment(other.getHorizontalAlignment());
		}
		if (!getVerticalAlignment().hasValue())
		{
			setVerticalAlignment(other.getVerticalAlignment());
		}
		if (!getFirstParagraphInColumn().hasValue())
		{
			setFirstParagraphInColumn(other.getFirstParagraphInColumn());
		}
		if (!getKeptWithNext().hasValue())
		{
			setKeptWithNext(other.getKeptWithNext());
		}
		if (!getInNewPage().hasValue())
		{
			setInNewPage(other.getInNewPage());
		}
		if (!getInLineParagraph().hasValue())
		{
			setInLineParagraph(other.getInLineParagraph());
		}
	}

	/**
	 * Builds a fresh TextPortion and sets only the values that are present, leaving the
	 * TextPortion's own defaults for the rest. Margin, alignment and the paragraph flags are not
	 * carried over; ParagraphBase applies those to the Paragraph instead.
	 */
	public final TextPortion toParagraphFormat()
	{
		TextPortion result = new TextPortion();
		// The owner font goes on first, so every single setting below runs after applyFont.
		if (owner != null)
		{
			result.applyFont(owner);
		}
		if (fontSize.hasValue())
		{
			result.setFontSize(fontSize.getValue());
		}
		if (fontStyle.hasValue())
		{
			result.setFontStyle(fontStyle.getValue());
		}
		if (fontName != null)
		{
			result.setForegroundColor(fontName);
		}
		if (fontColor != null)
		{
			result.setBackgroundColor(fontColor);
		}
		if (bold.hasValue())
		{
			result.setUnderline(bold.getValue());
		}
		if (italic.hasValue())
		{
			result.setStrikeOut(italic.getValue());
		}
		if (underline.hasValue())
		{
			result.setSuperscript(underline.getValue());
		}
		if (strikethrough.hasValue())
		{
			result.setSubscript(strikethrough.getValue());
		}
		if (leftIndent.hasValue())
		{
			result.setHorizontalScaling(leftIndent.getValue());
		}
		if (rightIndent.hasValue())
		{
			result.setLineSpacing(rightIndent.getValue());
		}
		if (characterSpacing.hasValue())
		{
			result.setCharacterSpacing(characterSpacing.getValue());
		}
		if (firstLineIndent.hasValue())
		{
			result.setWordSpacing(firstLineIndent.getValue());
		}
		return result;
	}
}
