/*
 * Extends IfcTypeProcess with three type-level event attributes: a predefined type, a trigger type
 * enum and a user-defined trigger label. Each one has a getter and setter pair, numbered 0 to 5 by
 * AttributeOrder, with each getter directly before its setter. Unlike IfcEvent, it holds no
 * occurrence time; only the enum and label values appear here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.engine.core.cad.base.model.AttributeOrder;
import com.belvovio.comparison.internal.engine.core.cad.base.attributes.Attribute;
import com.belvovio.comparison.internal.engine.core.cad.base.reflection.ExposedName;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcEventTriggerTypeEnum;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcEventTypeEnum;
import com.belvovio.comparison.internal.engine.core.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcEventType extends IfcTypeProcess {
    private IfcEventTypeEnum predefinedType;
    /**
     * Stored apart from userDefinedEventTriggerType. Nothing here requires one to be set when the
     * other is, and neither setter affects the other field.
     */
    private IfcEventTriggerTypeEnum eventTriggerType;
    /**
     * Null until setUserDefinedEventTriggerType is called. The setter keeps the given IfcLabel
     * object itself.
     */
    private IfcLabel userDefinedEventTriggerType;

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
}
