/*
 * Adds four date-time fields to the timing data inherited from IfcSchedulingTime: actual, early,
 * late and schedule. Each is an independent field with its own getter and setter. AttributeOrder
 * numbers them 0 to 7 in the order actual, early, late, schedule, with each getter directly before
 * its setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcDateTime;

public class IfcEventTime extends IfcSchedulingTime {
    /**
     * The four dates are not checked against one another here. For example, a late date earlier
     * than the early date is stored exactly as given.
     */
    private IfcDateTime actualDate;
    private IfcDateTime earlyDate;
    private IfcDateTime lateDate;
    private IfcDateTime scheduleDate;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getActualDate")
    public final IfcDateTime getActualDate() {
        // All four getters return null for a date that was never set, so callers must handle a
        // missing value from each of them.
        return actualDate;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setActualDate")
    public final void setActualDate(IfcDateTime value) {
        actualDate = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getEarlyDate")
    public final IfcDateTime getEarlyDate() {
        return earlyDate;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setEarlyDate")
    public final void setEarlyDate(IfcDateTime value) {
        earlyDate = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getLateDate")
    public final IfcDateTime getLateDate() {
        return lateDate;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setLateDate")
    public final void setLateDate(IfcDateTime value) {
        lateDate = value;
    }

    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getScheduleDate")
    public final IfcDateTime getScheduleDate() {
        return scheduleDate;
    }

    @AttributeOrder(order = 7)
    @Attribute
    @ExposedName(name = "setScheduleDate")
    public final void setScheduleDate(IfcDateTime value) {
        scheduleDate = value;
    }
}
