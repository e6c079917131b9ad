/*
 * Extends IfcSchedulingTime4X3 with four IfcDateTime4X3 values, the actual, early, late and
 * schedule dates, each behind its own final getter and setter numbered 0 to 7. The dates are
 * stored independently, so no ordering such as early before late is checked, and any of them may
 * be null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDateTime4X3;

public class IfcEventTime4X3 extends IfcSchedulingTime4X3 {
    private IfcDateTime4X3 privateActualDate;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcDateTime4X3 getActualDate() {
        return privateActualDate;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setActualDate(IfcDateTime4X3 value) {
        privateActualDate = value;
    }

    /**
     * Early and late dates are set through separate calls and never compared, so a caller can
     * store a late date that falls before the early one.
     */
    private IfcDateTime4X3 privateEarlyDate;

    @MethodMark()
    @ModelMethod(order = 2)
    public final IfcDateTime4X3 getEarlyDate() {
        return privateEarlyDate;
    }

    @MethodMark()
    @ModelMethod(order = 3)
    public final void setEarlyDate(IfcDateTime4X3 value) {
        privateEarlyDate = value;
    }

    private IfcDateTime4X3 privateLateDate;

    @MethodMark()
    @ModelMethod(order = 4)
    public final IfcDateTime4X3 getLateDate() {
        return privateLateDate;
    }

    @MethodMark()
    @ModelMethod(order = 5)
    public final void setLateDate(IfcDateTime4X3 value) {
        privateLateDate = value;
    }

    private IfcDateTime4X3 privateScheduleDate;

    @MethodMark()
    @ModelMethod(order = 6)
    public final IfcDateTime4X3 getScheduleDate() {
        return privateScheduleDate;
    }

    @MethodMark()
    @ModelMethod(order = 7)
    public final void setScheduleDate(IfcDateTime4X3 value) {
        privateScheduleDate = value;
    }
}
