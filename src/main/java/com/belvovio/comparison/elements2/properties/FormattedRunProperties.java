package com.belvovio.comparison.elements2.properties;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.internal.shapes.SlideTable;

/**
 * Style properties of a table: its size, read from the table on each call.
 */
public class FormattedRunProperties implements PropertyAccessor {
    private final SlideTable table;

    public FormattedRunProperties(SlideTable table) {
        this.table = table;
    }

    @ComparisonAttribute(value = "Width")
    public final float getWidth() {
        return table.getWidth();
    }

    @ComparisonAttribute(value = "Width", enabled = false)
    public final void setWidth(float value) {
        table.setWidth(value);
    }

    @ComparisonAttribute(value = "Height")
    public final float getHeight() {
        return table.getHeight();
    }

    @ComparisonAttribute(value = "Height", enabled = false)
    public final void setHeight(float value) {
        table.setHeight(value);
    }
}
