/*
 * Mutable model of one table-style node whose setters return the same instance, so calls can be
 * chained. Transform and font are stored and returned through copy(); borders is a final
 * ContextHost filled in place, and clip stays null until set. equals requires a matching runtime
 * type and then compares borders, transform, flags, fixed type, width, clip and mode through the
 * Equality, BoolHash, FloatHelper and MathUtil helpers. hashCode folds those same members in the
 * same order.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.document.util.MathUtil;
import com.belvovio.comparison.internal.c.a.n.document.runtime.BoolHash;
import com.belvovio.comparison.internal.c.a.n.document.runtime.ByteHelper;
import com.belvovio.comparison.internal.c.a.n.document.runtime.Equality;
import com.belvovio.comparison.internal.c.a.n.document.runtime.FloatHelper;
import com.belvovio.comparison.internal.c.a.n.document.runtime.Transform2;
import com.belvovio.comparison.internal.c.a.n.document.drawing.ColorValue2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public class TableStyle extends NodeBase<ObjectId> {
    /**
     * Final and created in the constructor; TableStyleReader adds loaded objects to it with
     * addAll.
     */
    private final ContextHost borders;
    private Transform2 transform;
    private boolean enabled;
    private float width;
    /**
     * Null until setClip; TableStyleWriter writes it only when it is non-null.
     */
    private OutlineIndents clip;
    private byte mode;
    private boolean bold;
    private boolean italic;
    private boolean underline;
    /**
     * Starts as a new ColorValue2; TableStyleWriter writes it only when it differs from
     * ColorValue2.defaultColor.
     */
    private ColorValue2 font;

    public TableStyle(ObjectId objectId) {
        super(8, objectId);
        transform = new Transform2();
        borders = new ContextHost();
        font = new ColorValue2();
    }

    public Transform2 getTransform() {
        return transform.copy();
    }

    public TableStyle setTransform(Transform2 transform) {
        this.transform = transform.copy();
        return this;
    }

    public ContextHost getBorders() {
        return borders;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public TableStyle setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Constant 1 for every instance, with no field or setter behind it; TableStyleReader ignores
     * the property TableStyleWriter stores it under.
     */
    public final byte getFixedType() {
        return 1;
    }

    public float getWidth() {
        return width;
    }

    public TableStyle setWidth(float value) {
        width = value;
        return this;
    }

    public OutlineIndents getClip() {
        return clip;
    }

    public TableStyle setClip(OutlineIndents clip) {
        this.clip = clip;
        return this;
    }

    public byte getMode() {
        return mode;
    }

    public TableStyle setMode(byte mode) {
        this.mode = mode;
        return this;
    }

    public boolean isBold() {
        return bold;
    }

    public TableStyle setBold(boolean value) {
        bold = value;
        return this;
    }

    public boolean isItalic() {
        return italic;
    }

    public TableStyle setItalic(boolean value) {
        italic = value;
        return this;
    }

    public boolean isUnderline() {
        return underline;
    }

    public TableStyle setUnderline(boolean value) {
        underline = value;
        return this;
    }

    public ColorValue2 getFont() {
        // Returns a copy; use setFont to change the stored font.
        return font.copy();
    }

    public TableStyle setFont(ColorValue2 font) {
        this.font = font.copy();
        return this;
    }

    /**
     * Short-circuits on identity and on null, then compares member by member and stops at the
     * first difference. Fixed type and mode are compared after MathUtil.mask with 6 rather than as
     * raw bytes, and width goes through FloatHelper.equal.
     */
    protected boolean isEqualTo(TableStyle other) {
        if (Equality.referenceEquals(this, other)) {
            return true;
        }

        if (Equality.referenceEquals(null, other)) {
            return false;
        }

        return Equality.objectsEqual(borders, other.borders)
                && getTransform().equals(other.getTransform())
                && BoolHash.equal(isEnabled(), other.isEnabled())
                && MathUtil.mask(getFixedType(), 6) == MathUtil.mask(other.getFixedType(), 6)
                && FloatHelper.equal(getWidth(), other.getWidth())
                && Equality.objectsEqual(getClip(), other.getClip())
                && MathUtil.mask(getMode(), 6) == MathUtil.mask(other.getMode(), 6)
                && BoolHash.equal(isBold(), other.isBold())
                && BoolHash.equal(isItalic(), other.isItalic())
                && BoolHash.equal(isUnderline(), other.isUnderline());
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.referenceEquals(null, obj)) {
            return false;
        }
        // The runtime type test through Equality.typeOf runs before the cast, so an object of
        // another type returns false instead of throwing.
        if (!Equality.typeOf(obj).isSameType(Equality.typeOf(this))) {
            return false;
        }
        return isEqualTo((TableStyle) obj);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 397 and XORs in the next member's hash,
        // starting from borders or 0 when it is null; int overflow wraps. Example: with result 1
        // and a next hash of 5, the step gives (1 * 397) ^ 5 = 397 ^ 5 = 392.
        int result = (borders != null ? borders.hashCode() : 0);
        result = (result * 397) ^ getTransform().hashCode();
        result = (result * 397) ^ BoolHash.hash(isEnabled());
        result = (result * 397) ^ ByteHelper.hash(getFixedType());
        result = (result * 397) ^ FloatHelper.hash(getWidth());
        result = (result * 397) ^ (getClip() != null ? getClip().hashCode() : 0);
        result = (result * 397) ^ ByteHelper.hash(getMode());
        result = (result * 397) ^ BoolHash.hash(isBold());
        result = (result * 397) ^ BoolHash.hash(isItalic());
        result = (result * 397) ^ BoolHash.hash(isUnderline());
        return result;
    }
}
