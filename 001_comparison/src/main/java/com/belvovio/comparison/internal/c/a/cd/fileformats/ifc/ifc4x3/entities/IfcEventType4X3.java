/*
 * Holds type-level event data on IfcTypeProcess4X3: the same predefined type, trigger type and
 * user-defined trigger label that IfcEvent4X3 carries, but without an occurrence time. Each field
 * has its own final getter and setter, with orders 0 to 5, and is stored and returned as the same
 * reference with no validation.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcEventTriggerTypeEnum4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcEventTypeEnum4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;

public class IfcEventType4X3 extends IfcTypeProcess4X3 {
    private IfcEventTypeEnum4X3 privatePredefinedType;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcEventTypeEnum4X3 getPredefinedType() {
        return privatePredefinedType;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcEventTypeEnum4X3 value) {
        privatePredefinedType = value;
    }

    private IfcEventTriggerTypeEnum4X3 privateEventTriggerType;

    @MethodMark()
    @ModelMethod(order = 2)
    public final IfcEventTriggerTypeEnum4X3 getEventTriggerType() {
        return privateEventTriggerType;
    }

    @MethodMark()
    @ModelMethod(order = 3)
    public final void setEventTriggerType(IfcEventTriggerTypeEnum4X3 value) {
        privateEventTriggerType = value;
    }

    /**
     * Only a label reference is kept; the class never consults privateEventTriggerType when this
     * is set or read, so both may be filled at once.
     */
    private IfcLabel4X3 privateUserDefinedEventTriggerType;

    @MethodMark()
    @ModelMethod(order = 4)
    public final IfcLabel4X3 getUserDefinedEventTriggerType() {
        return privateUserDefinedEventTriggerType;
    }

    @MethodMark()
    @ModelMethod(order = 5)
    public final void setUserDefinedEventTriggerType(IfcLabel4X3 value) {
        privateUserDefinedEventTriggerType = value;
    }
}
