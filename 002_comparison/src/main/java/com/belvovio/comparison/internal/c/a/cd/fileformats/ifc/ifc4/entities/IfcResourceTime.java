/*
 * Holds fifteen time-related attributes of a resource on top of those inherited from
 * IfcSchedulingTime, grouped as scheduled values, a status time with actual values, and remaining
 * values plus completion. Each attribute is a private field reached only through a final getter
 * and setter; nothing is computed, validated or cross-checked, so for example actualFinish may be
 * set earlier than actualStart. The @Order indices run from 0 to 29 in pairs, getter even and
 * setter odd, following the field declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.interop.Accessor;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcDuration;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.lib.cad.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure;

/**
* This provides some of the more common 
* time related attributes associated with 
* a resource and its assignment.
*/
public class IfcResourceTime extends IfcSchedulingTime
{
    /**
     * Planned values: scheduled work as a duration, usage as a positive ratio, and start and
     * finish as date-times; all are null until their setters run.
     */
    private IfcDuration scheduleWork;
    private IfcPositiveRatioMeasure scheduleUsage;
    private IfcDateTime scheduleStart;
    private IfcDateTime scheduleFinish;
    /**
     * Stored as an IfcLabel, so the contour is kept as text rather than as a number.
     */
    private IfcLabel scheduleContour;
    private IfcDuration levelingDelay;
    /**
     * IfcBoolean rather than a primitive boolean, so an unset flag is null and distinct from
     * false; code that reads isOverAllocated must handle null.
     */
    private IfcBoolean overAllocated;
    /**
     * statusTime and the actual and remaining fields are independent fields; setting one leaves
     * the others unchanged.
     */
    private IfcDateTime statusTime;
    private IfcDuration actualWork;
    private IfcPositiveRatioMeasure actualUsage;
    private IfcDateTime actualStart;
    private IfcDateTime actualFinish;
    private IfcDuration remainingWork;
    private IfcPositiveRatioMeasure remainingUsage;
    /**
     * completion is an IfcPositiveRatioMeasure like the usage fields, and this class does not
     * range-check it, so whatever the wrapper holds is stored as is.
     */
    private IfcPositiveRatioMeasure completion;

    @Order(index = 0)
    @Property
    @Accessor(name = "getScheduleWork")
    public final IfcDuration getScheduleWork()
    {
        return scheduleWork;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setScheduleWork")
    public final void setScheduleWork(IfcDuration value)
    {
        scheduleWork = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getScheduleUsage")
    public final IfcPositiveRatioMeasure getScheduleUsage()
    {
        return scheduleUsage;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setScheduleUsage")
    public final void setScheduleUsage(IfcPositiveRatioMeasure value)
    {
        scheduleUsage = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getScheduleStart")
    public final IfcDateTime getScheduleStart()
    {
        return scheduleStart;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setScheduleStart")
    public final void setScheduleStart(IfcDateTime value)
    {
        scheduleStart = value;
    }

    @Order(index = 6)
    @Property
    @Accessor(name = "getScheduleFinish")
    public final IfcDateTime getScheduleFinish()
    {
        return scheduleFinish;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setScheduleFinish")
    public final void setScheduleFinish(IfcDateTime value)
    {
        scheduleFinish = value;
    }

    @Order(index = 8)
    @Property
    @Accessor(name = "getScheduleContour")
    public final IfcLabel getScheduleContour()
    {
        return scheduleContour;
    }

    @Order(index = 9)
    @Property
    @Accessor(name = "setScheduleContour")
    public final void setScheduleContour(IfcLabel value)
    {
        scheduleContour = value;
    }

    @Order(index = 10)
    @Property
    @Accessor(name = "getLevelingDelay")
    public final IfcDuration getLevelingDelay()
    {
        return levelingDelay;
    }

    @Order(index = 11)
    @Property
    @Accessor(name = "setLevelingDelay")
    public final void setLevelingDelay(IfcDuration value)
    {
        levelingDelay = value;
    }

    @Order(index = 12)
    @Property
    @Accessor(name = "isOverAllocated")
    public final IfcBoolean isOverAllocated()
    {
        return overAllocated;
    }

    @Order(index = 13)
    @Property
    @Accessor(name = "setOverAllocated")
    public final void setOverAllocated(IfcBoolean value)
    {
        overAllocated = value;
    }

    /**
     * Returns null until setStatusTime is called, as every getter here does for its own field.
     */
    @Order(index = 14)
    @Property
    @Accessor(name = "getStatusTime")
    public final IfcDateTime getStatusTime()
    {
        return statusTime;
    }

    @Order(index = 15)
    @Property
    @Accessor(name = "setStatusTime")
    public final void setStatusTime(IfcDateTime value)
    {
        statusTime = value;
    }

    @Order(index = 16)
    @Property
    @Accessor(name = "getActualWork")
    public final IfcDuration getActualWork()
    {
        return actualWork;
    }

    @Order(index = 17)
    @Property
    @Accessor(name = "setActualWork")
    public final void setActualWork(IfcDuration value)
    {
        actualWork = value;
    }

    @Order(index = 18)
    @Property
    @Accessor(name = "getActualUsage")
    public final IfcPositiveRatioMeasure getActualUsage()
    {
        return actualUsage;
    }

    @Order(index = 19)
    @Property
    @Accessor(name = "setActualUsage")
    public final void setActualUsage(IfcPositiveRatioMeasure value)
    {
        actualUsage = value;
    }

    @Order(index = 20)
    @Property
    @Accessor(name = "getActualStart")
    public final IfcDateTime getActualStart()
    {
        return actualStart;
    }

    @Order(index = 21)
    @Property
    @Accessor(name = "setActualStart")
    public final void setActualStart(IfcDateTime value)
    {
        actualStart = value;
    }

    @Order(index = 22)
    @Property
    @Accessor(name = "getActualFinish")
    public final IfcDateTime getActualFinish()
    {
        return actualFinish;
    }

    @Order(index = 23)
    @Property
    @Accessor(name = "setActualFinish")
    public final void setActualFinish(IfcDateTime value)
    {
        actualFinish = value;
    }

    @Order(index = 24)
    @Property
    @Accessor(name = "getRemainingWork")
    public final IfcDuration getRemainingWork()
    {
        return remainingWork;
    }

    /**
     * The setter stores the passed reference directly, so the getter later returns that same
     * object, not a copy.
     */
    @Order(index = 25)
    @Property
    @Accessor(name = "setRemainingWork")
    public final void setRemainingWork(IfcDuration value)
    {
        remainingWork = value;
    }

    @Order(index = 26)
    @Property
    @Accessor(name = "getRemainingUsage")
    public final IfcPositiveRatioMeasure getRemainingUsage()
    {
        return remainingUsage;
    }

    @Order(index = 27)
    @Property
    @Accessor(name = "setRemainingUsage")
    public final void setRemainingUsage(IfcPositiveRatioMeasure value)
    {
        remainingUsage = value;
    }

    @Order(index = 28)
    @Property
    @Accessor(name = "getCompletion")
    public final IfcPositiveRatioMeasure getCompletion()
    {
        return completion;
    }

    @Order(index = 29)
    @Property
    @Accessor(name = "setCompletion")
    public final void setCompletion(IfcPositiveRatioMeasure value)
    {
        completion = value;
    }
}
