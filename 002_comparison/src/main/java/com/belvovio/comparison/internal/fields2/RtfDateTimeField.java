package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.DateTimeValue;
import com.belvovio.comparison.internal.datetime.StringCompare;

/**
 * Field data with text, format, calendar type and a change flag.
 */
final class RtfDateTimeField extends RtfFieldBase {

    /**
     * Defaults are empty text, DateTimeValue.DEFAULT, index -1 and style 1.
     */
    private String text = "";
    private DateTimeValue format = DateTimeValue.DEFAULT;
    private int calendarType = 0;
    private int index = -1;
    private int style = 1;
    private boolean dirty;

    @Override
    final int getType() {
        return 6;
    }

    /**
     * Index of the field; -1 by default.
     */
    final int getIndex() {
        return this.index;
    }

    /**
     * Marks the field dirty only when the value actually changes. Setting the same value never
     * clears the flag; only setDirty(false) does.
     */
    final void setIndex(final int value) {
        if (this.index != value) {
            this.dirty = true;
        }
        this.index = value;
    }

    /**
     * Text of the field.
     */
    final String getText() {
        return this.text;
    }

    final void setText(final String value) {
        if (!StringCompare.equals(this.text, value)) {
            this.dirty = true;
        }
        this.text = value;
    }

    /**
     * The calendar type used for the field.
     */
    final int getCalendarType() {
        return this.calendarType;
    }

    /**
     * Calendar type and style changes never mark the field dirty.
     */
    final void setCalendarType(final int value) {
        this.calendarType = value;
    }

    final DateTimeValue getFormat() {
        return this.format;
    }

    final void setFormat(final DateTimeValue value) {
        if (!DateTimeValue.areEqual(this.format, value)) {
            this.dirty = true;
        }
        this.format = value;
    }

    final int getStyle() {
        return this.style;
    }

    final void setStyle(final int value) {
        this.style = value;
    }

    /**
     * Whether the index, text or format has been changed.
     */
    final boolean isDirty() {
        return this.dirty;
    }

    final void setDirty(final boolean value) {
        this.dirty = value;
    }
}
