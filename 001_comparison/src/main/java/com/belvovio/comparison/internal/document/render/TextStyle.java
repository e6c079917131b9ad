/*
 * Describes how a text marker looks and what it says: a format string, an optional charset byte,
 * font, size, bold, italic, fill, effects, spacing and tracking. formatValue turns a numeric
 * position into display text. equals and hashCode both use the same ten properties, so a property
 * added to one must be added to the other.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.platform.globalization.Lcid;
import com.belvovio.comparison.internal.document.render.platform.lang.BoolHash;
import com.belvovio.comparison.internal.document.render.platform.lang.Equality;
import com.belvovio.comparison.internal.document.render.platform.lang.IntHash;
import com.belvovio.comparison.internal.document.render.platform.lang.StringHelper;
import com.belvovio.comparison.internal.document.render.platform.util.Operators;

public class TextStyle {
    public TextStyle(String format, String font, int size) {
        this(font, size);
        setFormat(format);
    }

    /**
     * Same as the format-only constructor, but also stores a charset, which makes formatValue
     * convert the offset instead of returning the format unchanged.
     */
    public TextStyle(String format, byte charset, String font, int size) {
        this(font, size);
        setFormat(format);
        setCharset(charset);
    }

    /**
     * Shared by both public constructors. It sets the empty fill, the font, the size and the
     * default text effects before the public constructor adds the format.
     */
    private TextStyle(String font, int size) {
        setFillStyle(com.belvovio.comparison.internal.document.render.platform.lang.Transform2.getEmpty());
        setFont(font);
        setSize(size);
        setTextEffects(com.belvovio.comparison.internal.document.render.platform.drawing.ColorPresets.getDefault());
    }

    /**
     * Accessed only through copy() on get and set. The same applies to textEffects.
     */
    private com.belvovio.comparison.internal.document.render.platform.lang.Transform2 fillStyle = new com.belvovio.comparison.internal.document.render.platform.lang.Transform2();

    com.belvovio.comparison.internal.document.render.platform.lang.Transform2 getFillStyle() {
        return this.fillStyle.copy();
    }

    void setFillStyle(com.belvovio.comparison.internal.document.render.platform.lang.Transform2 value) {
        this.fillStyle = value.copy();
    }

    private String fontName;
    private Byte charset;

    /**
     Gets font for style
     */
    public String getFont() {
        return this.fontName;
    }

    /**
     Sets font for style
     */
    public void setFont(String value) {
        this.fontName = value;
    }

    /**
     Gets charset of style
     */
    public Byte getCharset() {
        return this.charset;
    }

    /**
     Sets charset of style
     */
    public void setCharset(Byte value) {
        this.charset = value;
    }

    private String format;

    /**
     Gets format of style
     */
    public String getFormat() {
        return this.format;
    }

    public void setFormat(String value) {
        this.format = value;
    }

    private boolean bold;

    /**
     Gets bold state of style
     */
    public boolean isBold() {
        return this.bold;
    }

    /**
     Sets bold state of style
     */
    public void setBold(boolean value) {
        this.bold = value;
    }

    private boolean italic;

    /**
     Gets italic state of style
     */
    public boolean isItalic() {
        return this.italic;
    }

    /**
     Sets italic state of style
     */
    public void setItalic(boolean value) {
        this.italic = value;
    }

    private int size;

    /**
     Gets the size of the style
     */
    public int getSize() {
        return this.size;
    }

    /**
     Sets the size of the style
     */
    public void setSize(int value) {
        this.size = value;
    }

    private com.belvovio.comparison.internal.document.render.platform.drawing.ColorValue2 textEffects = new com.belvovio.comparison.internal.document.render.platform.drawing.ColorValue2();

    com.belvovio.comparison.internal.document.render.platform.drawing.ColorValue2 getTextEffects() {
        return this.textEffects.copy();
    }

    void setTextEffects(com.belvovio.comparison.internal.document.render.platform.drawing.ColorValue2 value) {
        this.textEffects = value.copy();
    }

    private int spacing;

    public int getSpacing() {
        return this.spacing;
    }

    public void setSpacing(int value) {
        this.spacing = value;
    }

    private int tracking;

    int getTracking() {
        return this.tracking;
    }

    void setTracking(int value) {
        this.tracking = value;
    }

    /**
     * With no charset the format is returned as is, and the offset is ignored. Otherwise the
     * element created from the charset byte converts the offset, and that result is formatted into
     * the format string with the invariant locale.
     */
    public String formatValue(int offset) {
        return getCharset() == null
                ? getFormat()
                : StringHelper.format(Lcid.getInvariant(), getFormat(),
                ElementFactory2.getInstance().createElement(getCharset().byteValue()).convert(offset));
    }

    /**
     * Returns false for null or any non-TextStyle, and otherwise defers to the property
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {
        TextStyle other = Operators.castAs(obj, TextStyle.class);
        if (other == null) {
            return false;
        }
        return isSameStyle(other);
    }

    public boolean isSameStyle(TextStyle other) {
        if (Equality.referenceEquals(other, null)) {
            return false;
        }
        // Reference identity returns early, before the ten-property comparison.
        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        // Compares fill, font, charset, format, bold, italic, size, effects, spacing and tracking.
        // A null font, charset or format on both sides counts as equal only as far as
        // Equality.equals treats two nulls as equal.
        return Equality.equals(Operators.box(getFillStyle()),
                Operators.box(other.getFillStyle()))
                && Equality.equals(getFont(), other.getFont())
                && Equality.equals(Operators.box(getCharset()),
                Operators.box(other.getCharset()))
                && Equality.equals(getFormat(), other.getFormat())
                && Equality.equals(Operators.box(Boolean.valueOf(isBold())),
                Operators.box(Boolean.valueOf(other.isBold())))
                && Equality.equals(Operators.box(Boolean.valueOf(isItalic())),
                Operators.box(Boolean.valueOf(other.isItalic())))
                && Equality.equals(Operators.box(Integer.valueOf(getSize())),
                Operators.box(Integer.valueOf(other.getSize())))
                && Equality.equals(Operators.box(getTextEffects()),
                Operators.box(other.getTextEffects()))
                && Equality.equals(Operators.box(Integer.valueOf(getSpacing())),
                Operators.box(Integer.valueOf(other.getSpacing())))
                && Equality.equals(Operators.box(Integer.valueOf(getTracking())),
                Operators.box(Integer.valueOf(other.getTracking())));
    }

    @Override
    public int hashCode() {
        // Folds the same ten properties in the same order by multiplying by 397 and XOR-ing the
        // next hash. Null font, charset or format contributes 0.
        return ((((((((getFillStyle().hashCode() * 397
                ^ (getFont() != null
                ? getFont()
                .hashCode()
                : 0)) * 397
                ^ (getCharset() != null
                ? getCharset()
                .hashCode()
                : 0)) * 397
                ^ (getFormat() != null
                ? getFormat()
                .hashCode()
                : 0)) * 397
                ^ BoolHash.getHashCode(isBold())) * 397
                ^ BoolHash.getHashCode(isItalic())) * 397
                ^ IntHash.getHashCode(getSize())) * 397
                ^ getTextEffects().hashCode()) * 397
                ^ IntHash.getHashCode(getSpacing())) * 397
                ^ IntHash.getHashCode(getTracking());
    }
}
