/*
 * Adds one recurrence-pattern reference to everything IfcTaskTime stores. Its own order indexes
 * restart at 0 and 1 even though the inherited accessors already use 0 through 33.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.engine.cd.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.ordering.AttributeOrder;

public class IfcTaskTimeRecurring extends IfcTaskTime {
    /**
     * Null until setRecurrence runs; the pattern object is kept by reference, not copied.
     */
    private IfcRecurrencePattern recurrence;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRecurrence")
    public final IfcRecurrencePattern getRecurrence() {
        return this.recurrence;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRecurrence")
    public final void setRecurrence(IfcRecurrencePattern value) {
        this.recurrence = value;
    }
}
