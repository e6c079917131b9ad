/*
 * Abstract base, derived from IfcControl, that holds the scheduling fields inherited by
 * IfcWorkPlan and IfcWorkSchedule. These fields are the creation, start and finish date-times, two
 * durations, a purpose label and a collection of IfcPerson creators. Each field has a final getter
 * and setter annotated with Order, Property and Accessor. Getters take even Order values from 0 to
 * 12 and each setter takes the odd value after its getter. Because every accessor is final,
 * subclasses can add fields but cannot override how these are read or written.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.ItemType;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDuration;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;

/**
 * The class is abstract, so only its subclasses, such as IfcWorkPlan and IfcWorkSchedule, can be
 * instantiated.
 */
public abstract class IfcWorkControl extends IfcControl
{
    private IfcDateTime creationDate;
    /**
     * This is the only collection in the class, and its accessors also carry ItemType naming
     * IfcPerson as the element class.
     */
    private IfcCollection<IfcPerson> creators;
    private IfcLabel purpose;
    /**
     * Duration and total float are stored separately from the start and finish times. Nothing
     * computes one from the others or checks that finish comes after start.
     */
    private IfcDuration duration;
    private IfcDuration totalFloat;
    private IfcDateTime startTime;
    private IfcDateTime finishTime;

    @Order(value = 0)
    @Property
    @Accessor(value = "getCreationDate")
    public final IfcDateTime getCreationDate()
    {
        return this.creationDate;
    }

    @Order(value = 1)
    @Property
    @Accessor(value = "setCreationDate")
    public final void setCreationDate(IfcDateTime value)
    {
        this.creationDate = value;
    }

    @Order(value = 2)
    @Property
    @ItemType(value = IfcPerson.class)
    @Accessor(value = "getCreators")
    public final IfcCollection<IfcPerson> getCreators()
    {
        return this.creators;
    }

    /**
     * Replaces the whole collection reference with the one given, so passing null leaves no
     * creators.
     */
    @Order(value = 3)
    @Property
    @ItemType(value = IfcPerson.class)
    @Accessor(value = "setCreators")
    public final void setCreators(IfcCollection<IfcPerson> value)
    {
        this.creators = value;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "getPurpose")
    public final IfcLabel getPurpose()
    {
        return this.purpose;
    }

    @Order(value = 5)
    @Property
    @Accessor(value = "setPurpose")
    public final void setPurpose(IfcLabel value)
    {
        this.purpose = value;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getDuration")
    public final IfcDuration getDuration()
    {
        return this.duration;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setDuration")
    public final void setDuration(IfcDuration value)
    {
        this.duration = value;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "getTotalFloat")
    public final IfcDuration getTotalFloat()
    {
        return this.totalFloat;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setTotalFloat")
    public final void setTotalFloat(IfcDuration value)
    {
        this.totalFloat = value;
    }

    @Order(value = 10)
    @Property
    @Accessor(value = "getStartTime")
    public final IfcDateTime getStartTime()
    {
        return this.startTime;
    }

    @Order(value = 11)
    @Property
    @Accessor(value = "setStartTime")
    public final void setStartTime(IfcDateTime value)
    {
        this.startTime = value;
    }

    /**
     * The setter below has Order 13, the last value here, while IfcWorkPlan and IfcWorkSchedule
     * start their own numbering again at 0.
     */
    @Order(value = 12)
    @Property
    @Accessor(value = "getFinishTime")
    public final IfcDateTime getFinishTime()
    {
        return this.finishTime;
    }

    @Order(value = 13)
    @Property
    @Accessor(value = "setFinishTime")
    public final void setFinishTime(IfcDateTime value)
    {
        this.finishTime = value;
    }
}
