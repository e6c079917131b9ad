/*
 * Describes an event process with four independent fields added to IfcProcess4X3: a predefined
 * type, a trigger type, a free-text label for a user-defined trigger and an IfcEventTime4X3
 * holding the event's dates. Each pair of final accessors reads or writes one field directly, and
 * the ModelMethod orders run 0 to 7 in field order. Nothing ties the fields together: setting the
 * label does not change the trigger enum, and any field may stay null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcEventTriggerTypeEnum4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcEventTypeEnum4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;

public class IfcEvent4X3 extends IfcProcess4X3 {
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
     * Kept separate from the trigger enum; no code here requires the enum to hold a particular
     * value before this label is set.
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

    private IfcEventTime4X3 privateEventOccurenceTime;

    @MethodMark()
    @ModelMethod(order = 6)
    public final IfcEventTime4X3 getEventOccurenceTime() {
        return privateEventOccurenceTime;
    }

    @MethodMark()
    @ModelMethod(order = 7)
    public final void setEventOccurenceTime(IfcEventTime4X3 value) {
        privateEventOccurenceTime = value;
    }
}
