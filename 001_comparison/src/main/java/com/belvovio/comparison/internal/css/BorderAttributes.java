/*
 * Holds a border's width, foreground and background colors, and six fill and outline strings, with
 * copy-on-write inheritance. While a parent style collection is set, width and both colors are
 * read from the entry at parentIndex in that collection. The first write to any of them copies the
 * parent's values into own fields and detaches the instance. The fill and outline strings are
 * always local, and their setters never detach. Equality and hashing use the same nine values,
 * read through the inheriting getters, so an inheriting instance equals a detached one whose
 * effective values match.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ClockSource;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.awt.Color;

/// <summary>
/// 一组可从父集合继承的属性。
/// </summary>
public class BorderAttributes extends DisposableHolder implements CopyableNode, Cloneable {
    /**
     * Starts detached, with width 0, both colors set to ClockSource.EMPTY and all six strings
     * null; parentIndex keeps its default of 0.
     */
    BorderAttributes() {
        reset();
    }

    /**
     * Creates an inheriting instance. Its own width and color fields stay at Java defaults (0 and
     * null) and are not read until a setter detaches it, since their getters go to the parent
     * while parentStyle is set.
     */
    BorderAttributes(IStyleCollection parentStyle, int parentIndex) {
        this.parentStyle = parentStyle;
        this.parentIndex = parentIndex;
    }

    /**
     * Clearing parentStyle detaches the instance, so the getters then return the values set here;
     * parentIndex is left unchanged.
     */
    public void reset() {
        parentStyle = null;
        width = 0;
        foreColor = ClockSource.EMPTY;
        backColor = ClockSource.EMPTY;
        fillImage = null;
        fillLink = null;
        fillTitle = null;
        outlineImage = null;
        outlineLink = null;
        outlineTitle = null;
    }

    /// <summary>
    /// 指示该属性的值是否等于相当之一。
    /// </summary>
    public boolean isEqualTo(BorderAttributes other) {
        try {
            // A null argument gives false before any getter is called on it.
            if (TypeCast.referenceEquals((Object) null, other)) {
                return false;
            }

            if (TypeCast.referenceEquals(this, other)) {
                return true;
            }

            // Width and colors go through the getters, so inherited values are compared by their
            // effective value; the strings are compared field by field. Any exception raised here
            // is rethrown wrapped in a RuntimeException.
            return getWidth() == other.getWidth()
                && ClockSource.areEqual(getForeColorValue(), other.getForeColorValue())
                && ClockSource.areEqual(getBackColorValue(), other.getBackColorValue())
                && StringFormatter.areEqual(fillImage, other.fillImage)
                && StringFormatter.areEqual(fillLink, other.fillLink)
                && StringFormatter.areEqual(fillTitle, other.fillTitle)
                && StringFormatter.areEqual(outlineImage, other.outlineImage)
                && StringFormatter.areEqual(outlineLink, other.outlineLink)
                && StringFormatter.areEqual(outlineTitle, other.outlineTitle);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (TypeCast.referenceEquals((Object) null, obj)) {
            return false;
        }

        if (TypeCast.referenceEquals(this, obj)) {
            return true;
        }

        // Requires an exact class match: a subclass instance is never equal to a BorderAttributes,
        // even with the same values.
        if (obj.getClass() != BorderAttributes.class) {
            return false;
        }

        return isEqualTo((BorderAttributes) obj);
    }

    @Override
    public int hashCode() {
        // Multiply-and-xor with 397; width and colors are read through the getters, as in
        // isEqualTo, and the strings from the fields; int overflow wraps silently.
        int hashCode = getWidth();
        hashCode = (hashCode * 397) ^ (getForeColorValue() != null ? getForeColorValue().hashCode() : 0);
        hashCode = (hashCode * 397) ^ (getBackColorValue() != null ? getBackColorValue().hashCode() : 0);
        hashCode = (hashCode * 397) ^ (fillImage != null ? fillImage.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (fillLink != null ? fillLink.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (fillTitle != null ? fillTitle.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (outlineImage != null ? outlineImage.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (outlineLink != null ? outlineLink.hashCode() : 0);
        hashCode = (hashCode * 397) ^ (outlineTitle != null ? outlineTitle.hashCode() : 0);
        return hashCode;
    }

    /**
     * Runs before each write to width or a color. For an inheriting instance, it copies in the
     * parent's current width and colors and then clears parentStyle, so later reads use the own
     * fields; for a detached instance only releaseResources runs.
     */
    private void ensureOwnCopy() {
        releaseResources();

        if (isInherited()) {
            copyFrom(getParentAttribute());
            parentStyle = null;
        }
    }

    /**
     * Copies width and both colors as effective values, resolved through src's own parent if src
     * inherits. The strings are not copied and keep this instance's values. ensureOwnCopy clears
     * the copied parentStyle right after this call.
     */
    private void copyFrom(BorderAttributes src) {
        if (src == null) {
            throw new NullPointerException("Value cannot be null.\r\nParameter name: src");
        }

        parentStyle = src.parentStyle;
        parentIndex = src.parentIndex;

        width = src.getWidth();
        foreColor = src.getForeColorValue();
        backColor = src.getBackColorValue();
    }

    /// <summary>
    /// 如果此属性是继承的，则为true。
    /// </summary>
    @Override
    @RuntimeAnnotation
    @Deprecated
    public boolean isLeaf() {
        return isInherited();
    }

    @Override
    @RuntimeAnnotation
    @Deprecated
    public CopyableNode copy() {
        // Inheriting instances are refused with IllegalStateException. A detached one yields a
        // field-by-field clone that shares the same ClockSource and String references.
        if (isInherited()) {
            throw new IllegalStateException("Cannot clone an inherited attribute.");
        }

        return (BorderAttributes) memberwiseClone();
    }

    final boolean isInherited() {
        return parentStyle != null;
    }

    public Color getBackColor() {
        return getBackColorValue().toColor();
    }

    /**
     * Besides setting the color, this clears the three outline strings; setBackColorValue on its
     * own leaves them as they are.
     */
    public void setBackColor(Color value) {
        setBackColorValue(ClockSource.fromColor(value));

        outlineImage = null;
        outlineLink = null;
        outlineTitle = null;
    }

    final ClockSource getBackColorValue() {
        // Reads walk up the chain, since the parent entry may itself inherit and resolve through
        // its own parent.
        return isInherited() ? getParentAttribute().getBackColorValue() : backColor;
    }

    final void setBackColorValue(ClockSource value) {
        ensureOwnCopy();
        backColor = value;
    }

    public Color getForeColor() {
        return getForeColorValue().toColor();
    }

    /**
     * Besides setting the color, this clears the three fill strings; setForeColorValue on its own
     * leaves them as they are.
     */
    public void setForeColor(Color value) {
        setForeColorValue(ClockSource.fromColor(value));

        fillImage = null;
        fillLink = null;
        fillTitle = null;
    }

    final ClockSource getForeColorValue() {
        return isInherited() ? getParentAttribute().getForeColorValue() : foreColor;
    }

    final void setForeColorValue(ClockSource value) {
        ensureOwnCopy();
        foreColor = value;
    }

    public int getWidth() {
        return isInherited() ? getParentAttribute().getWidth() : width;
    }

    /**
     * Detaches first, so writing the width of an inheriting instance also fixes its colors at the
     * parent's current values.
     */
    public void setWidth(int value) {
        ensureOwnCopy();
        width = value;
    }

    final String getFillImage() {
        return fillImage;
    }

    /**
     * A plain field write: unlike width and colors, the strings never call ensureOwnCopy, so
     * setting one on an inheriting instance leaves it inheriting.
     */
    final void setFillImage(String value) {
        fillImage = value;
    }

    final String getFillLink() {
        return fillLink;
    }

    final void setFillLink(String value) {
        fillLink = value;
    }

    final String getFillTitle() {
        return fillTitle;
    }

    final void setFillTitle(String value) {
        fillTitle = value;
    }

    final String getOutlineImage() {
        return outlineImage;
    }

    final void setOutlineImage(String value) {
        outlineImage = value;
    }

    final String getOutlineLink() {
        return outlineLink;
    }

    final void setOutlineLink(String value) {
        outlineLink = value;
    }

    final String getOutlineTitle() {
        return outlineTitle;
    }

    final void setOutlineTitle(String value) {
        outlineTitle = value;
    }

    /**
     * Returns false whenever the width is 65535. Otherwise it is true if the width is non-zero or
     * the effective back color is non-empty. For example, width 0 with an empty back color gives
     * false, and width 0 with a set back color gives true.
     */
    final boolean hasVisibleBorder() {
        return getWidth() != 65535 &&
            (getWidth() != 0 || !getBackColorValue().isEmpty());
    }

    /**
     * Same rule and result as copy(), typed as BorderAttributes.
     */
    final BorderAttributes copyAttribute() {
        if (isInherited()) {
            throw new IllegalStateException("Cannot clone an inherited attribute.");
        }

        return (BorderAttributes) memberwiseClone();
    }

    private BorderAttributes getParentAttribute() {
        // Resolves the parent entry anew on each read rather than caching it; the entry must be a
        // BorderAttributes, or the cast throws ClassCastException.
        return (BorderAttributes) parentStyle.getAttribute(parentIndex);
    }

    protected Object memberwiseClone() {
        try {
            // Wraps the checked CloneNotSupportedException in an unchecked IllegalStateException,
            // so callers need no throws clause.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A non-null parentStyle marks the instance as inheriting, and parentIndex selects its entry
     * in that collection.
     */
    private IStyleCollection parentStyle;
    private int parentIndex;
    /**
     * Own values, used only while parentStyle is null.
     */
    private int width;
    private ClockSource foreColor;
    private ClockSource backColor;

    /**
     * Never inherited; setForeColor clears the fill group and setBackColor clears the outline
     * group.
     */
    private String fillImage;
    private String fillLink;
    private String fillTitle;
    private String outlineImage;
    private String outlineLink;
    private String outlineTitle;
}
