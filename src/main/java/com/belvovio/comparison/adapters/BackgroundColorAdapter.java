/*
 * Captures a table cell's background color once, at construction, and exposes it through
 * BackgroundProperties under the BackgroundColor comparison attribute.
 */
package com.belvovio.comparison.adapters;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.internal.document.render.NoteTableCell;
import com.belvovio.comparison.changes2.nodes.properties.BackgroundProperties;

public class BackgroundColorAdapter implements BackgroundProperties {

    /**
     * Holds the value copied from the cell; the setter only reassigns this field and never writes
     * back to the cell, and a later reassignment of the cell's color is not seen here.
     */
    private Object backgroundColor;

    public BackgroundColorAdapter(NoteTableCell cell){
        setBackgroundColor(cell.getBackgroundColor());
    }

    @ComparisonAttribute("BackgroundColor")
    public final Object getBackgroundColor() {
        return backgroundColor;
    }

    @ComparisonAttribute(value = "BackgroundColor", enabled = false)
    public final void setBackgroundColor(Object value) {
        backgroundColor = value;
    }

}
