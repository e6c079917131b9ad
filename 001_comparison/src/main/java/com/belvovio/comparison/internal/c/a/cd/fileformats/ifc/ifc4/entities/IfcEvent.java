/*
 * Extends IfcProcess with four event attributes: a predefined type, a trigger type from an enum, a
 * user-defined trigger label, and a link to an IfcEventTime entity that carries dates. Each field
 * has its own getter and setter. AttributeOrder numbers them 0 to 7, with each getter placed
 * directly before its setter. Nothing here links the fields to one another, so each can be set or
 * left null on its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcEventTriggerTypeEnum;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcEventTypeEnum;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcEvent extends IfcProcess {
    private IfcEventTypeEnum predefinedType;
    private IfcEventTriggerTypeEnum eventTriggerType;
    /**
     * Independent of eventTriggerType. Setting one does not clear or check the other, so a caller
     * may fill either, both or neither.
     */
    private IfcLabel userDefinedEventTriggerType;
    /**
     * Holds a reference to another entity. The setter keeps the object it is given, so later
     * changes made through that IfcEventTime are also seen through this event.
     */
    private IfcEventTime eventOccurenceTime;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPredefinedType")
    public final IfcEventTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPredefinedType")
    public final void setPredefinedType(IfcEventTypeEnum value) {
        predefinedType = value;
    }

    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getEventTriggerType")
    public final IfcEventTriggerTypeEnum getEventTriggerType() {
        return eventTriggerType;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setEventTriggerType")
    public final void setEventTriggerType(IfcEventTriggerTypeEnum value) {
        eventTriggerType = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getUserDefinedEventTriggerType")
    public final IfcLabel getUserDefinedEventTriggerType() {
        return userDefinedEventTriggerType;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setUserDefinedEventTriggerType")
    public final void setUserDefinedEventTriggerType(IfcLabel value) {
        userDefinedEventTriggerType = value;
    }

    @AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getEventOccurenceTime")
    public final IfcEventTime getEventOccurenceTime() {
        // Returns null when no event time has been set. Callers reading dates through it must
        // handle that case first.
        return eventOccurenceTime;
    }

    @AttributeOrder(order = 7)
    @Attribute
    @ExposedName(name = "setEventOccurenceTime")
    public final void setEventOccurenceTime(IfcEventTime value) {
        eventOccurenceTime = value;
    }
}
