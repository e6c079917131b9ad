/*
 * Type-level counterpart of IfcEvent under IfcTypeProcess, with the same predefined type, trigger
 * enum and trigger label but no occurrence time. Each value sits in its own field behind a final
 * getter and setter, numbered 0 to 5. All three fields stay null until their setters run, and none
 * is derived from another.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcEventTriggerTypeEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcEventTypeEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * The class for instances of IfcEventType.
 */
public class IfcEventType extends IfcTypeProcess
{
    private IfcEventTypeEnum predefinedType;
    private IfcEventTriggerTypeEnum eventTriggerType;
    /**
     * Kept apart from eventTriggerType; no code here validates the pair or fills one from the
     * other.
     */
    private IfcLabel userDefinedEventTriggerType;
    
    /**
     * Identifies the predefined type of the event type.
     */
    @Order(0)
    @Property
    @Accessor("getPredefinedType")
    public final IfcEventTypeEnum getPredefinedType()
    {
        return predefinedType;
    }
    
    @Order(1)
    @Property
    @Accessor("setPredefinedType")
    public final void setPredefinedType(IfcEventTypeEnum value)
    {
        predefinedType = value;
    }
    
    /**
     * Identifies the type of trigger that initiates the event check.
     */
    @Order(2)
    @Property
    @Accessor("getEventTriggerType")
    public final IfcEventTriggerTypeEnum getEventTriggerType()
    {
        return eventTriggerType;
    }
    
    @Order(3)
    @Property
    @Accessor("setEventTriggerType")
    public final void setEventTriggerType(IfcEventTriggerTypeEnum value)
    {
        eventTriggerType = value;
    }
    
    /**
     * User defined type of trigger that initiates the event check.
     */
    @Order(4)
    @Property
    @Accessor("getUserDefinedEventTriggerType")
    public final IfcLabel getUserDefinedEventTriggerType()
    {
        return userDefinedEventTriggerType;
    }
    
    /**
     * Replaces the label reference as given, null included, without looking at eventTriggerType.
     */
    @Order(5)
    @Property
    @Accessor("setUserDefinedEventTriggerType")
    public final void setUserDefinedEventTriggerType(IfcLabel value)
    {
        userDefinedEventTriggerType = value;
    }
}
