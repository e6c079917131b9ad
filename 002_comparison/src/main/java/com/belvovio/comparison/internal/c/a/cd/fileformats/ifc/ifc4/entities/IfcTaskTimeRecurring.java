/*
 * Adds a single recurrence pattern to the inherited task timing values, kept in one private field
 * behind a final getter and setter that only read and write it.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.naming.Accessor;

public class IfcTaskTimeRecurring extends IfcTaskTime {
    private IfcRecurrencePattern recurrence;

    @Order(0)
    @Property

    @Accessor(name = "getRecurrence")
    public final IfcRecurrencePattern getRecurrence() {
        return recurrence;
    }

    @Order(1)
    @Property

    @Accessor(name = "setRecurrence")
    public final void setRecurrence(IfcRecurrencePattern recurrence) {
        this.recurrence = recurrence;
    }
}
