/*
 * Holds the attributes an event adds to IfcProcess: its predefined type, its trigger type, a
 * free-text trigger label and a reference to an IfcEventTime object. Each lives in its own field
 * behind a final getter and setter, ordered 0 to 7 in declaration order. The fields are
 * independent: setting the trigger enum does not touch the label, and no rule here ties them
 * together.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.common.Order;
import com.belvovio.comparison.internal.c.a.cd.core.attributes.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcEventTriggerTypeEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcEventTypeEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * The class for instances of IfcEvent.
 */
public class IfcEvent extends IfcProcess
{
    private IfcEventTypeEnum predefinedType;
    private IfcEventTriggerTypeEnum eventTriggerType;
    /**
     * Separate from eventTriggerType; nothing here checks it or clears it when the enum changes.
     */
    private IfcLabel userDefinedEventTriggerType;
    /**
     * Holds a reference to an IfcEventTime entity rather than a copied date, and stays null until
     * set.
     */
    private IfcEventTime eventOccurenceTime;
    
    /**
     * Identifies the predefined type of the event.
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
    
    @Order(5)
    @Property
    @Accessor("setUserDefinedEventTriggerType")
    public final void setUserDefinedEventTriggerType(IfcLabel value)
    {
        userDefinedEventTriggerType = value;
    }
    
    /**
     * The time of occurrence of the event.
     */
    @Order(6)
    @Property
    @Accessor("getEventOccurenceTime")
    public final IfcEventTime getEventOccurenceTime()
    {
        return eventOccurenceTime;
    }
    
    /**
     * Keeps the given IfcEventTime object itself, so this event and any other holder of that
     * object see the same dates.
     */
    @Order(7)
    @Property
    @Accessor("setEventOccurenceTime")
    public final void setEventOccurenceTime(IfcEventTime value)
    {
        eventOccurenceTime = value;
    }
}
