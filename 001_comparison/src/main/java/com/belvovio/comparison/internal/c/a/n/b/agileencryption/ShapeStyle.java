/*
 * A style node with element type 17. It adds a label, a style name, a level byte, spacing and two
 * offsets to the fields BaseStyle holds. Value comparison first runs BaseStyle.isSameStyle and
 * then checks the added fields. The hash continues from BaseStyle's hash with the same
 * multiply-by-397-and-xor step.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.TextRun.MathUtil;
import com.belvovio.comparison.internal.c.a.n.core.common.ByteHelper;
import com.belvovio.comparison.internal.c.a.n.core.common.Copyable;
import com.belvovio.comparison.internal.c.a.n.core.common.Equality;
import com.belvovio.comparison.internal.c.a.n.core.common.FloatHelper;
import com.belvovio.comparison.internal.c.a.n.core.common.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

public final class ShapeStyle extends BaseStyle implements Copyable< ShapeStyle > {
    private String label;
    private String styleName;
    private byte level;
    private float spacing;
    private float offsetX;
    private float offsetY;

    /**
     * Initializes a new instance of the ShapeStyle class.
     */
    public ShapeStyle(ObjectId objectId) {
        // 17 is the element type for this style, and the style name starts as "Normal" instead of
        // null.
        super(17, objectId);
        this.setStyleName("Normal");
    }

    /**
     * Gets the label.
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Sets the label.
     */
    public final ShapeStyle setLabel(String value) {
        this.label = value;
        return this;
    }

    /**
     * Gets the name of the style.
     */
    public final String getStyleName() {
        return styleName;
    }

    /**
     * Sets the name of the style.
     */
    public final ShapeStyle setStyleName(String value) {
        this.styleName = value;
        return this;
    }

    /**
     * Gets the level.
     */
    public final byte getLevel() {
        return this.level;
    }

    /**
     * Sets the level.
     */
    public final ShapeStyle setLevel(byte value) {
        this.level = value;
        return this;
    }

    /**
     * Gets the spacing.
     */
    public final float getSpacing() {
        return spacing;
    }

    /**
     * Sets the spacing.
     */
    public final ShapeStyle setSpacing(float value) {
        this.spacing = value;
        return this;
    }

    /**
     * Gets the offset X.
     */
    public final float getOffsetX() {
        return offsetX;
    }

    /**
     * Sets the offset X.
     */
    public final ShapeStyle setOffsetX(float value) {
        this.offsetX = value;
        return this;
    }

    /**
     * Gets the offset Y.
     */
    public final float getOffsetY() {
        return offsetY;
    }

    /**
     * Sets the offset Y.
     */
    public final ShapeStyle setOffsetY(float value) {
        this.offsetY = value;
        return this;
    }

    /**
     * Matches the other if current ShapeStyle equals with the specified ShapeStyle
     */
    protected boolean matchesOther(ShapeStyle other) {
        if (Equality.isSameReference(this, other)) {
            return true;
        }
        if (Equality.isSameReference(null, other)) {
            return false;
        }

        // The base fields are checked first. Level is not compared directly: each side is passed
        // through MathUtil.mask with 6 and the two results are compared. The floats are compared
        // with FloatHelper.equal.
        return super.isSameStyle(other) && StringHelper.equal(this.getLabel(), other.getLabel()) && StringHelper.equal(this.getStyleName(), other.getStyleName()) && (MathUtil.mask(Byte.valueOf(this.getLevel()), 6) == MathUtil.mask(Byte.valueOf(other.getLevel()), 6)) && FloatHelper.equal(this.getSpacing(), other.getSpacing()) && FloatHelper.equal(this.getOffsetX(), other.getOffsetX()) && FloatHelper.equal(this.getOffsetY(), other.getOffsetY());
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.isSameReference(null, obj)) {
            return false;
        }
        // Equality requires classOf(obj).isSameType(classOf(this)) before the cast, so objects of
        // another type return false without throwing.
        if (!Equality.classOf(obj).isSameType(Equality.classOf(this))) {
            return false;
        }

        return this.matchesOther(((ShapeStyle) obj));
    }

    @Override
    public int hashCode() {
        int hashCode;

        // The hash starts from BaseStyle's hash and folds in the added fields one by one, using 0
        // for a null label or style name. The full level byte is hashed here.
        hashCode = super.hashCode() * 397 ^ (this.getLabel() != null ? this.getLabel().hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.getStyleName() != null ? this.getStyleName().hashCode() : 0);
        hashCode = hashCode * 397 ^ ByteHelper.hash(level);
        hashCode = hashCode * 397 ^ FloatHelper.hash(spacing);
        hashCode = hashCode * 397 ^ FloatHelper.hash(offsetX);
        hashCode = hashCode * 397 ^ FloatHelper.hash(offsetY);

        return hashCode;
    }
}
