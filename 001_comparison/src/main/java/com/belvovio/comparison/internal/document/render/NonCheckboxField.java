/*
 * Models a form annotation whose icon must appear in NON_CHECKBOX_ICONS, with a label, foreground
 * and background color styles, and a creation timestamp. The timestamp is stored in a
 * DateHolderWithUtcFlag and also serves as the modified date, and the status is always 1. Each
 * icon assignment is validated, so an instance can only hold a listed code. Equality and hashing
 * use the styles, icon, date holder and label.
 */
package com.belvovio.comparison.internal.document.render;

import java.util.Date;

import com.belvovio.comparison.internal.document.render.layout.base.common.Copyable;
import com.belvovio.comparison.internal.document.render.layout.base.common.DateHolderWithUtcFlag;
import com.belvovio.comparison.internal.document.render.layout.base.common.StringHelper;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.layout.base.drawing.ColorValue2;
import com.belvovio.comparison.internal.document.render.layout.base.objects.TypeCast;

/**
 * Represents a non-checkbox form field annotation
 */
public final class NonCheckboxField extends IndexedItem3 implements AuthoredComment, Copyable<NonCheckboxField> {
    /**
     * Icon codes accepted for this field. 0 is included, which the no-argument constructor relies
     * on.
     */
    static final int[] NON_CHECKBOX_ICONS = new int[]{26, 129, 134, 35, 36, 29, 31, 33, 37, 34, 14, 38, 16, 39, 102,
            40, 41, 42, 43, 44, 45, 47, 46, 120, 128, 107, 141, 138, 24, 18, 118, 137, 106, 113, 124, 55, 56, 49, 51,
            53, 57, 54, 58, 59, 60, 103, 61, 62, 63, 64, 65, 66, 68, 67, 142, 17, 23, 125, 114, 126, 21, 140, 19, 109,
            122, 121, 0, 133, 132, 108, 104, 131, 112, 136, 115, 105, 127, 130, 22, 111, 15, 123, 100, 117, 135, 119,
            139, 25, 143, 110, 20, 116, 76, 77, 70, 72, 74, 78, 75, 27, 79, 80, 81, 101, 13, 82, 83, 84, 85, 86, 88,
            87};

    /**
     * Creation time as set through setCreatedDate, and initialised to now by the constructor.
     * Reads and writes go through copy().
     */
    private DateHolderWithUtcFlag dateHolder = new DateHolderWithUtcFlag();

    /**
     * Gets the date and time of when the review annotation was created
     */
    @Override
    public final Date getCreatedDate() {
        return DateHolderWithUtcFlag.toDate(getDateHolder());
    }

    DateHolderWithUtcFlag getDateHolder() {
        return dateHolder.copy();
    }

    /**
     * Sets the date and time of when the review annotation was created
     */
    @Override
    public final void setCreatedDate(Date value) {
        setDateHolder(DateHolderWithUtcFlag.fromDate(value));
    }

    void setDateHolder(DateHolderWithUtcFlag value) {
        dateHolder = value.copy();
    }

    /**
     * Gets the date and time of the most recent state change of the review
     */
    @Override
    public final Date getModifiedDate() {
        // The modified date is the created date, so it tracks every change made through
        // setCreatedDate.
        return getCreatedDate();
    }

    /**
     * Gets the review status
     */
    @Override
    public final int getStatus() {
        // Fixed value, regardless of state.
        return 1;
    }

    /**
     * Gets the priority of the review
     */
    @Override
    public final int getPriority() {
        return iconType;
    }

    /**
     * Throws IllegalArgumentException and leaves the current icon unchanged when the code is not
     * listed.
     */
    public final void setIconType(int value) {
        validateIconType(value);
        this.iconType = value;
    }

    private String label;

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setAuthor(String value) {
        this.label = value;
    }

    private ColorValue2 foregroundStyle = new ColorValue2();

    ColorValue2 getForegroundStyle() {
        return foregroundStyle.copy();
    }

    void setForegroundStyle(ColorValue2 value) {
        foregroundStyle = value.copy();
    }

    private ColorValue2 backgroundStyle = new ColorValue2();

    ColorValue2 getBackgroundStyle() {
        return backgroundStyle.copy();
    }

    void setBackgroundStyle(ColorValue2 value) {
        backgroundStyle = value.copy();
    }

    /**
     * Backs getPriority, so priority equals the icon code.
     */
    private int iconType;

    /**
     * Initializes a new instance of annotation
     *
     * @param iconType Icon type
     */
    NonCheckboxField(int iconType) {
        // Validates the code up front, although setIconType checks it again. The created date is
        // then set to the current time and the index starts at -1.
        validateIconType(iconType);
        setIconType(iconType);
        setDateHolder(DateHolderWithUtcFlag.now());
        setIndex(-1);
    }

    /**
     * Initializes a new instance of annotation with a default icon
     */
    public NonCheckboxField() {
        // Uses icon 0, which is in NON_CHECKBOX_ICONS, so this constructor does not throw.
        this(0);
    }

    private static void validateIconType(int iconType) {
        if (!ArrayUtil.contains(NON_CHECKBOX_ICONS, iconType)) {
            throw new IllegalArgumentException("Icon MUST BE kind of non-checkbox");
        }
    }


    @Override
    public boolean equals(Object value) {
        NonCheckboxField annotation = TypeCast.tryCast(value, NonCheckboxField.class);
        if (annotation == null) {
            return false;
        }

        return equalsField(annotation);
    }

    /**
     * Compares the date holder rather than the Date values, and leaves out status and modified
     * date because one is constant and the other is derived from the created date.
     */
    public boolean equalsField(NonCheckboxField other) {
        return getForegroundStyle().equals(other.getForegroundStyle())
                && getBackgroundStyle().equals(other.getBackgroundStyle())
                && getPriority() == other.getPriority()
                && getDateHolder().equals(other.getDateHolder())
                && StringHelper.areEqual(getLabel(), other.getLabel());
    }

    /**
     * Serves as a hash function for annotation.
     */
    @Override
    public int hashCode() {
        // Mixes the same values that equalsField compares, multiplying by 397 and XORing at each
        // step. A null label contributes 0.
        int hashCode = getBackgroundStyle().hashCode();
        hashCode = (hashCode * 397) ^ getForegroundStyle().hashCode();
        hashCode = (hashCode * 397) ^ getPriority();
        hashCode = (hashCode * 397) ^ getDateHolder().hashCode();
        hashCode = (hashCode * 397) ^ (getLabel() != null ? getLabel().hashCode() : 0);
        return hashCode;
    }
}
