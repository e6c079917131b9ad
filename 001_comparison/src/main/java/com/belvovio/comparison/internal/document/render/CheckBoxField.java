/*
 * Models a form annotation that must carry a checkbox icon, along with a label and two color
 * styles, one for the checked state and one for the unchecked state. The constructor hands the
 * mapped icon to the superclass, then rejects any code whose raw and mapped forms both fall
 * outside CHECKBOX_ICONS. Equality and hashing cover the same set of values: the two styles,
 * priority, status, created and modified dates, and label.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.document.render.layout.base.common.Copyable;
import com.belvovio.comparison.internal.document.render.layout.base.common.Equality;
import com.belvovio.comparison.internal.document.render.layout.base.common.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.layout.base.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.layout.base.objects.TypeCast;

/**
 * Represents a check box annotations
 */
public class CheckBoxField extends TimedOperation implements AuthoredComment, Copyable<CheckBoxField> {
    /**
     * Icon codes accepted as checkbox icons. The constructor checks both the code it is given and
     * the result of IconMapper.mapIcon against this list.
     */
    static final int[] CHECKBOX_ICONS = new int[]{144, 145, 146, 147, 148, 149, 150, 151, 152, 153, 154, 155, 156,
            157, 158, 159, 160, 161, 162, 163, 164, 165, 166, 167, 168, 169};

    /**
     * Returns the iconType field inherited from the superclass, so priority, equality and hash all
     * follow the icon.
     */
    @Override
    public int getPriority() {
        return iconType;
    }

    /**
     * Initializes a new instance of annotation
     *
     * @param iconType Icon type
     */
    CheckBoxField(int iconType) {
        // The superclass is built with the mapped code before validation runs. The check passes if
        // either the raw code or the mapped code is listed, and throws IllegalArgumentException
        // only when both are missing.
        super(IconMapper.mapIcon(iconType));
        if (!ArrayUtil.contains(CHECKBOX_ICONS, iconType)
                && !ArrayUtil.contains(CHECKBOX_ICONS, IconMapper.mapIcon(iconType))) {
            throw new IllegalArgumentException("Icon MUST BE kind of checkbox");
        }
        // New instances start with index -1.
        setIndex(-1);
    }

    /**
     * Gets the label of the annotation
     */
    @Override
    public final String getLabel() {
        return getLabelText();
    }

    /**
     * Sets the label of the annotation
     */
    @Override
    public final void setAuthor(String value) {
        this.label = value;
    }

    private String label;

    String getLabelText() {
        return label;
    }

    /**
     * Both style accessors pass values through copy() on set and on get rather than storing or
     * handing out the given instance.
     */
    private ColorValue2 checkedStyle = new ColorValue2();

    ColorValue2 getCheckedStyle() {
        return checkedStyle.copy();
    }

    void setCheckedStyle(ColorValue2 value) {
        checkedStyle = value.copy();
    }

    private ColorValue2 uncheckedStyle = new ColorValue2();

    ColorValue2 getUncheckedStyle() {
        return uncheckedStyle.copy();
    }

    void setUncheckedStyle(ColorValue2 value) {
        uncheckedStyle = value.copy();
    }


    @Override
    public boolean equals(Object value) {
        CheckBoxField annotation = TypeCast.tryCast(value, CheckBoxField.class);
        if (annotation == null) {
            return false;
        }

        return equalsCheckBox(annotation);
    }

    /**
     * The created date has equals called on it directly, so both sides need one. The modified date
     * goes through Equality.areEqual and the label through StringHelper.areEqual, which lets those
     * be compared when they are null.
     */
    public final boolean equalsCheckBox(CheckBoxField other) {
        return getCheckedStyle().equals(other.getCheckedStyle())
                && getUncheckedStyle().equals(other.getUncheckedStyle())
                && getPriority() == other.getPriority()
                && getStatus() == other.getStatus()
                && getCreatedDate().equals(other.getCreatedDate())
                && Equality.areEqual(getModifiedDate(), other.getModifiedDate())
                && StringHelper.areEqual(getLabel(), other.getLabel());
    }

    /**
     * Serves as a hash function for annotation.
     */
    @Override
    public int hashCode() {
        // Uses the same values as equalsCheckBox, so equal fields give equal hashes. Each step
        // multiplies by 397 and XORs in the next value; for example, a running hash of 1 combined
        // with 2 gives 397 ^ 2 = 399. Null dates and labels contribute 0.
        int hashCode = getUncheckedStyle().hashCode();
        hashCode = (hashCode * 397) ^ getCheckedStyle().hashCode();
        hashCode = (hashCode * 397) ^ getPriority();
        hashCode = (hashCode * 397) ^ getStatus();
        hashCode = (hashCode * 397) ^ getCreatedDate().hashCode();
        hashCode = (hashCode * 397) ^ (getModifiedDate() != null ? getModifiedDate().hashCode() : 0);
        hashCode = (hashCode * 397) ^ (getLabel() != null ? getLabel().hashCode() : 0);
        return hashCode;
    }
}
