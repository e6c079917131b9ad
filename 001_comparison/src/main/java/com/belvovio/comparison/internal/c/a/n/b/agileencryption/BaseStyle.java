/*
 * Holds the visual attributes shared by style nodes: seven flags, an alpha byte, a font name, an
 * optional weight and two colors. It also defines value equality over all eleven of them. Setters
 * return the same instance, so calls can be chained. Both colors are copied on the way in and on
 * the way out, so no caller ever holds a reference to the stored ColorValue. Subclasses call
 * isSameStyle from their own comparison and build their hash on top of hashCode.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.core.common.BoolHash;
import com.belvovio.comparison.internal.c.a.n.core.common.ByteHelper;
import com.belvovio.comparison.internal.c.a.n.core.common.Equality;
import com.belvovio.comparison.internal.c.a.n.core.common.StringHelper;
import com.belvovio.comparison.internal.c.a.n.core.drawing.ColorValue;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

import java.util.Objects;

public class BaseStyle extends NodeBase< ObjectId > {
    private boolean enabled;
    private boolean locked;
    private boolean hidden;
    private byte alpha;
    private boolean mirrored;
    private boolean shadow;
    private boolean underline;
    private String fontName;
    /**
     * A null weight means no weight is set. Comparison uses Objects.equals, so two null weights
     * match, and a null weight adds 0 to the hash.
     */
    private Integer weight = null;
    private ColorValue primaryColor;
    private ColorValue secondaryColor;

    /**
     * Both colors start as fresh ColorValue instances, so the getters and the comparison can call
     * copy() without a null check until a setter replaces them.
     */
    protected BaseStyle(int elementType, ObjectId objectId) {
        super(elementType, objectId);
        this.primaryColor = new ColorValue();
        this.secondaryColor = new ColorValue();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final BaseStyle setEnabled(boolean value) {
        this.enabled = value;
        return this;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final BaseStyle setLocked(boolean value) {
        this.locked = value;
        return this;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final BaseStyle setHidden(boolean value) {
        this.hidden = value;
        return this;
    }

    public final byte getAlpha() {
        return alpha;
    }

    public final BaseStyle setAlpha(byte value) {
        this.alpha = value;
        return this;
    }

    public final boolean isMirrored() {
        return mirrored;
    }

    public final BaseStyle setMirrored(boolean value) {
        this.mirrored = value;
        return this;
    }

    public final boolean isShadow() {
        return shadow;
    }

    public final BaseStyle setShadow(boolean value) {
        this.shadow = value;
        return this;
    }

    public final boolean isUnderline() {
        return underline;
    }

    public final BaseStyle setUnderline(boolean value) {
        this.underline = value;
        return this;
    }

    public final String getFontName() {
        return fontName;
    }

    public final BaseStyle setFontName(String value) {
        this.fontName = value;
        return this;
    }

    public final Integer getWeight() {
        return weight;
    }

    public final BaseStyle setWeight(Integer value) {
        this.weight = value;
        return this;
    }

    /**
     * Returns a copy, so changing the result does not change this style.
     */
    public final ColorValue getPrimaryColor() {
        return this.primaryColor.copy();
    }

    /**
     * Stores a copy of the argument, so later changes to the caller's object are not seen here. A
     * null argument fails on copy() with a NullPointerException.
     */
    public final BaseStyle setPrimaryColor(ColorValue value) {
        this.primaryColor = value.copy();
        return this;
    }

    public final ColorValue getSecondaryColor() {
        return this.secondaryColor.copy();
    }

    public final BaseStyle setSecondaryColor(ColorValue value) {
        this.secondaryColor = value.copy();
        return this;
    }

    /**
     * Determines whether the specified style is same style.
     */
    protected final boolean isSameStyle(BaseStyle other) {
        // The same instance is equal to itself without comparing any fields.
        if (Equality.isSameReference(this, other)) {
            return true;
        }
        if (Equality.isSameReference(null, other)) {
            return false;
        }

        // Fields are compared in declaration order, and the check stops at the first mismatch. The
        // colors are compared through their getters, so each comparison makes two copies per
        // color.
        return BoolHash.equal(this.isEnabled(), other.isEnabled()) && BoolHash.equal(this.isLocked(), other.isLocked()) && BoolHash.equal(this.isHidden(), other.isHidden()) && ByteHelper.equal(this.getAlpha(), other.getAlpha()) && BoolHash.equal(this.isMirrored(), other.isMirrored()) && BoolHash.equal(this.isShadow(), other.isShadow()) && BoolHash.equal(this.isUnderline(), other.isUnderline()) && StringHelper.equal(this.getFontName(), other.getFontName()) && Objects.equals(this.getWeight(), other.getWeight()) && this.getPrimaryColor().equals(other.getPrimaryColor()) && this.getSecondaryColor().equals(other.getSecondaryColor());
    }

    @Override
    public boolean equals(Object obj) {
        if (Equality.isSameReference(null, obj)) {
            return false;
        }
        // The runtime classes must match exactly, so a subclass instance never equals a plain
        // BaseStyle even when every field agrees.
        if (Equality.classOf(obj) != Equality.classOf(this)) {
            return false;
        }

        return this.isSameStyle(((BaseStyle) obj));
    }

    @Override
    public int hashCode() {
        int hashCode;

        // Each field is folded in as hash = hash * 397 ^ fieldHash. For example, a running hash of
        // 1 folded with a field hash of 2 gives 397 ^ 2 = 399. A weight of 700 adds exactly 700 at
        // its step.
        hashCode = BoolHash.hash(this.isEnabled()) * 397 ^ BoolHash.hash(this.isLocked());
        hashCode = hashCode * 397 ^ BoolHash.hash(this.isHidden());
        hashCode = hashCode * 397 ^ ByteHelper.hash(this.getAlpha());
        hashCode = hashCode * 397 ^ BoolHash.hash(this.isMirrored());
        hashCode = hashCode * 397 ^ BoolHash.hash(this.isShadow());
        hashCode = hashCode * 397 ^ BoolHash.hash(this.isUnderline());
        hashCode = hashCode * 397 ^ (this.getFontName() != null ? this.getFontName().hashCode() : 0);
        hashCode = hashCode * 397 ^ (this.getWeight() != null ? this.getWeight().intValue() : 0);
        hashCode = hashCode * 397 ^ this.getPrimaryColor().hashCode();
        hashCode = hashCode * 397 ^ this.getSecondaryColor().hashCode();

        return hashCode;
    }
}
