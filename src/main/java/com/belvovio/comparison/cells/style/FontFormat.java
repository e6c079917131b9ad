package com.belvovio.comparison.cells.style;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.common.Utils;
import com.belvovio.comparison.cells.format.FontFormatBase;
import com.belvovio.comparison.internal.sheet.layout.SheetFont;
import com.belvovio.comparison.utils.ColorValue2;

import java.awt.Color;

/**
 * Font attributes for cell
 */
public class FontFormat extends FontFormatBase {

	/**
	 * The font is held by reference. Every setter except the color one writes straight into it,
	 * and the getters read back from it, so this object is a live view.
	 */
	private final SheetFont font;

	/**
	 * Color alone is cached here. getColor returns this field, not the font's current color.
	 */
	private Color color = ColorValue2.fromDefault().toAwtColor();

	/**
	 * Gets the color of the font.
	 */
	@Override
	@ComparisonAttribute("Color")
	public Color getColor() {
		return color;
	}

	/**
	 * Represents the color of the font.
	 */
	@Override
	@ComparisonAttribute(value = "Color", enabled = false)
	public void setColor(Color value) {
		// Both the cached field and the font are updated, which keeps getColor in step with the
		// font. The value is passed through ColorValue before it is stored.
		color = ColorValue2.fromAwtColor(value).toAwtColor();
		font.d(ColorValue2.fromAwtColor(color).toArgbColor());
	}

	/**
	 * Gets a value indicating whether the font is bold.
	 */
	@Override
	@ComparisonAttribute("Bold")
	public boolean isBold() {
		return font.isBold();
	}

	/**
	 * Represents a value indicating whether the font is bold.
	 */
	@ComparisonAttribute(value = "Bold", enabled = false)
	public void setBold(boolean bold) {
		font.v(bold);
	}

	/**
	 * Gets a value indicating whether the font is italic.
	 */
	@Override
	@ComparisonAttribute("Italic")
	public boolean isItalic() {
		return font.isItalic();
	}

	/**
	 * Represents a value indicating whether the font is italic.
	 */
	@ComparisonAttribute(value = "Italic", enabled = false)
	public void setItalic(boolean italic) {
		font.w(italic);
	}

	/**
	 * Gets a value indicating whether the font heights are normalized.
	 */
	@Override
	@ComparisonAttribute("NormalizeHeights")
	public boolean isUnderline() {
		// The inherited isUnderline slot reports the normalize-heights flag.
		return font.eF();
	}

	/**
	 * Sets a value indicating whether the font heights are normalized.
	 */
	@ComparisonAttribute(value = "NormalizeHeights", enabled = false)
	public void setNormalizeHeights(boolean normalizeHeights) {
		font.x(normalizeHeights);
	}

	/**
	 * Gets a value indicating whether the font is strikethrough.
	 */
	@Override
	@ComparisonAttribute("Strikeout")
	public boolean isStrikethrough() {
		return font.eG();
	}

	/**
	 * Represents a value indicating whether the font is strikethrough.
	 */
	@ComparisonAttribute(value = "Strikeout", enabled = false)
	public void setStrikeout(boolean strikeout) {
		font.y(strikeout);
	}

	/**
	 * Gets a value indicating whether the font is subscript.
	 */
	@Override
	@ComparisonAttribute("Subscript")
	public boolean isSubscript() {
		return font.isSubscript();
	}

	/**
	 * Represents a value indicating whether the font is subscript.
	 */
	@ComparisonAttribute(value = "Subscript", enabled = false)
	public void setSubscript(boolean subscript) {
		font.z(subscript);
	}

	/**
	 * Gets a value indicating whether the font is superscript.
	 */
	@Override
	@ComparisonAttribute("Superscript")
	public boolean isSuperscript() {
		return font.isSuperscript();
	}

	/**
	 * Represents a value indicating whether the font is superscript.
	 */
	@ComparisonAttribute(value = "Superscript", enabled = false)
	public void setSuperscript(boolean superscript) {
		font.A(superscript);
	}

	/**
	 * Gets the font name.
	 */
	@Override
	@ComparisonAttribute("Name")
	public String getName() {
		return font.getName();
	}

	/**
	 * Represents the font name.
	 */
	@ComparisonAttribute(value = "Name", enabled = false)
	public void setName(String value) {
		font.setName(value);
	}

	/**
	 * Gets the size of the font.
	 */
	@Override
	@ComparisonAttribute("Size")
	public int getSize() {
		return font.getSize();
	}

	/**
	 * Represents the size of the font.
	 */
	@ComparisonAttribute(value = "Size", enabled = false)
	public void setSize(int value) {
		font.setSize(value);
	}

    /**
     * Gets the strike type of the font.
     */
    @Override
    @ComparisonAttribute("StrikeType")
    public String getUnderlineType() {
        // getUnderlineType returns the strike type, and getCharset returns the underline style.
        return Utils.getCompoundLineName(font.vB());
    }

    /**
     * Sets the strike type of the font.
     */
    @ComparisonAttribute(value = "StrikeType", enabled = false)
    public void setStrikeType(String strikeType) {
        font.eh(Utils.parseCompoundLineType(strikeType));
    }

    /**
     * Gets the underline style of the font.
     */
    @Override
    @ComparisonAttribute("Underline")
    public String getCharset() {
        return Utils.getUnderlineTypeName(font.vD());
    }

    /**
     * Sets the underline style of the font.
     * @param underline - Underline style
     */
    @ComparisonAttribute(value = "Underline", enabled = false)
    public void setUnderline(String underline) {
        font.ei(Utils.parseUnderlineType(underline));
    }


	/**
	 * CellFont format
	 * @param font - Cell font object
	 * */
	public FontFormat(SheetFont font) {
		this.font = font;
		// This replaces the default color with the font's own color, so getColor matches the font
		// from the start.
		this.color = ColorValue2.fromArgbColor(font.mi()).toAwtColor();
	}

    @ComparisonAttribute(value = "", verbose = true)
	@Override
	public void copyFrom(FontFormatBase source) {
		// A null source leaves this format unchanged.
		if (source != null) {
			setColor(source.getColor());
			setBold(source.isBold());
			setItalic(source.isItalic());
			// The source's isUnderline is read as normalize heights, the same mapping this class
			// uses for its own slot.
			setNormalizeHeights(source.isUnderline());
			setStrikeout(source.isStrikethrough());
			setSubscript(source.isSubscript());
			setSuperscript(source.isSuperscript());
			setName(source.getName());
			setSize(source.getSize());
			// Strike type and underline are written directly from the source's getUnderlineType
			// and getCharset slots.
			font.eh(Utils.parseCompoundLineType(source.getUnderlineType()));
			font.ei(Utils.parseUnderlineType(source.getCharset()));
		}
	}

	@ComparisonAttribute(value = "", verbose = true)
	@Override
	public Object cloneFormat() {
		// This returns the held font itself, so changes made through the result show up in this
		// FontFormat.
		return font;
	}
}
