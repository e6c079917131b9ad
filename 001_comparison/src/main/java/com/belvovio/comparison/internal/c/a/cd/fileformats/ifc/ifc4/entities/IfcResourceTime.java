package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcDuration;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcPositiveRatioMeasure;

/**
 * Defines an amount of work and/or labor which is scheduled for completion by an agent or resource usage and cost in a given cost schedule at one point in time.
 */
public class IfcResourceTime extends IfcSchedulingTime
{
	/**
	 * Every field is null until its setter runs, and null marks an absent attribute. The
	 * scheduled, actual and remaining groups are stored side by side and never checked against
	 * each other.
	 */
	private IfcDuration scheduleWork;
	private IfcPositiveRatioMeasure scheduleUsage;
	private IfcDateTime scheduleStart;
	private IfcDateTime scheduleFinish;
	private IfcLabel scheduleContour;
	private IfcDuration levelingDelay;
	private IfcBoolean overAllocated;
	private IfcDateTime statusTime;
	private IfcDuration actualWork;
	private IfcPositiveRatioMeasure actualUsage;
	private IfcDateTime actualStart;
	private IfcDateTime actualFinish;
	private IfcDuration remainingWork;
	private IfcPositiveRatioMeasure remainingUsage;
	/**
	 * Completion is stored as given. It is not computed from actual or remaining work, so whoever
	 * sets those must keep it consistent.
	 */
	private IfcPositiveRatioMeasure completion;
	
	/**
     * Gets the scheduled amount of work for the duration of the task.
     */
	@AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getScheduleWork")
	public final IfcDuration getScheduleWork()
	{
		// Order numbers run from 0 here to 29 on setCompletion. Each getter takes an even number
		// and its setter the next odd one. A new attribute needs its own free pair in that
		// sequence.
		return scheduleWork;
	}
    /**
     * Sets the scheduled amount of work for the duration of the task.
     */
	@AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setScheduleWork")
	public final void setScheduleWork(IfcDuration scheduleWork)
	{
		// There is no check here. Null clears the value, and any duration is stored as it is.
		this.scheduleWork = scheduleWork;
	}
	
	/**
     * Gets the resource usage or allocation by the task.
     */
	@AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getScheduleUsage")
	public final IfcPositiveRatioMeasure getScheduleUsage()
	{
		return scheduleUsage;
	}
    /**
     * Sets the resource usage or allocation by the task.
     */
	@AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setScheduleUsage")
	public final void setScheduleUsage(IfcPositiveRatioMeasure scheduleUsage)
	{
		// No range check runs here. Whatever the IfcPositiveRatioMeasure holds is stored
		// unchanged.
		this.scheduleUsage = scheduleUsage;
	}
	
	/**
     * Gets the schedule start time of the work or resource.
     */
	@AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getScheduleStart")
	public final IfcDateTime getScheduleStart()
	{
		return scheduleStart;
	}
    /**
     * Sets the schedule start time of the work or resource.
     */
	@AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setScheduleStart")
	public final void setScheduleStart(IfcDateTime scheduleStart)
	{
		// Start and finish are set independently. Nothing here stops a finish that lies before the
		// start.
		this.scheduleStart = scheduleStart;
	}
	
	/**
     * Gets the schedule finish time of the work or resource.
     */
	@AttributeOrder(order = 6)
    @Attribute
    @ExposedName(name = "getScheduleFinish")
	public final IfcDateTime getScheduleFinish()
	{
		return scheduleFinish;
	}
    /**
     * Sets the schedule finish time of the work or resource.
     */
	@AttributeOrder(order = 7)
    @Attribute
    @ExposedName(name = "setScheduleFinish")
	public final void setScheduleFinish(IfcDateTime scheduleFinish)
	{
		this.scheduleFinish = scheduleFinish;
	}
	
	/**
     * Gets the scheduled contouring of resource usage.
     */
	@AttributeOrder(order = 8)
    @Attribute
    @ExposedName(name = "getScheduleContour")
	public final IfcLabel getScheduleContour()
	{
		return scheduleContour;
	}
    /**
     * Sets the scheduled contouring of resource usage.
     */
	@AttributeOrder(order = 9)
    @Attribute
    @ExposedName(name = "setScheduleContour")
	public final void setScheduleContour(IfcLabel scheduleContour)
	{
		this.scheduleContour = scheduleContour;
	}
	
	/**
     * Gets the leveling delay associated with the resource usage.
     */
	@AttributeOrder(order = 10)
    @Attribute
    @ExposedName(name = "getLevelingDelay")
	public final IfcDuration getLevelingDelay()
	{
		return levelingDelay;
	}
    /**
     * Sets the leveling delay associated with the resource usage.
     */
	@AttributeOrder(order = 11)
    @Attribute
    @ExposedName(name = "setLevelingDelay")
	public final void setLevelingDelay(IfcDuration levelingDelay)
	{
		this.levelingDelay = levelingDelay;
	}
	
	/**
     * Gets the indication as to whether or not the resource is over allocated at this time.
     */
	@AttributeOrder(order = 12)
    @Attribute
    @ExposedName(name = "isOverAllocated")
	public final IfcBoolean isOverAllocated()
	{
		// This returns an IfcBoolean rather than a Java boolean. When the flag was never set,
		// callers get null and must test for it before reading.
		return overAllocated;
	}
    /**
     * Sets the indication as to whether or not the resource is over allocated at this time.
     */
	@AttributeOrder(order = 13)
    @Attribute
    @ExposedName(name = "setOverAllocated")
	public final void setOverAllocated(IfcBoolean overAllocated)
	{
		this.overAllocated = overAllocated;
	}
	
	/**
     * Gets the status time associated with the ResourceTime representing the point at which the local objects are reported to status.
     */
	@AttributeOrder(order = 14)
    @Attribute
    @ExposedName(name = "getStatusTime")
	public final IfcDateTime getStatusTime()
	{
		return statusTime;
	}
    /**
     * Sets the status time associated with the ResourceTime representing the point at which the local objects are reported to status.
     */
	@AttributeOrder(order = 15)
    @Attribute
    @ExposedName(name = "setStatusTime")
	public final void setStatusTime(IfcDateTime statusTime)
	{
		// Status time is not linked to the actual or remaining fields. Updating it leaves them
		// untouched, and the reverse is also true.
		this.statusTime = statusTime;
	}
	
	/**
     * Gets the actual amount of work to complete the activity.
     */
	@AttributeOrder(order = 16)
    @Attribute
    @ExposedName(name = "getActualWork")
	public final IfcDuration getActualWork()
	{
		return actualWork;
	}
    /**
     * Sets the actual amount of work to complete the activity.
     */
	@AttributeOrder(order = 17)
    @Attribute
    @ExposedName(name = "setActualWork")
	public final void setActualWork(IfcDuration actualWork)
	{
		this.actualWork = actualWork;
	}
	
	/**
     * Gets the actual utilization of resource for the duration of the activity.
     */
	@AttributeOrder(order = 18)
    @Attribute
    @ExposedName(name = "getActualUsage")
	public final IfcPositiveRatioMeasure getActualUsage()
	{
		return actualUsage;
	}
    /**
     * Sets the actual utilization of resource for the duration of the activity.
     */
	@AttributeOrder(order = 19)
    @Attribute
    @ExposedName(name = "setActualUsage")
	public final void setActualUsage(IfcPositiveRatioMeasure actualUsage)
	{
		this.actualUsage = actualUsage;
	}
	
	/**
     * Gets the actual start time of the work or resource.
     */
	@AttributeOrder(order = 20)
    @Attribute
    @ExposedName(name = "getActualStart")
	public final IfcDateTime getActualStart()
	{
		return actualStart;
	}
    /**
     * Sets the actual start time of the work or resource.
     */
	@AttributeOrder(order = 21)
    @Attribute
    @ExposedName(name = "setActualStart")
	public final void setActualStart(IfcDateTime actualStart)
	{
		this.actualStart = actualStart;
	}
	
	/**
     * Gets the actual finish time of the work or resource.
     */
	@AttributeOrder(order = 22)
    @Attribute
    @ExposedName(name = "getActualFinish")
	public final IfcDateTime getActualFinish()
	{
		return actualFinish;
	}
    /**
     * Sets the actual finish time of the work or resource.
     */
	@AttributeOrder(order = 23)
    @Attribute
    @ExposedName(name = "setActualFinish")
	public final void setActualFinish(IfcDateTime actualFinish)
	{
		// The actual finish is not compared with the actual start or with completion. Each field
		// is set on its own.
		this.actualFinish = actualFinish;
	}
	
	/**
     * Gets the remaining amount of work to complete the activity.
     */
	@AttributeOrder(order = 24)
    @Attribute
    @ExposedName(name = "getRemainingWork")
	public final IfcDuration getRemainingWork()
	{
		return remainingWork;
	}
    /**
     * Sets the remaining amount of work to complete the activity.
     */
	@AttributeOrder(order = 25)
    @Attribute
    @ExposedName(name = "setRemainingWork")
	public final void setRemainingWork(IfcDuration remainingWork)
	{
		// Remaining work is not derived from scheduled minus actual work. It holds only what was
		// last set.
		this.remainingWork = remainingWork;
	}
	
	/**
     * Gets the remaining utilization of resource for the activity.
     */
	@AttributeOrder(order = 26)
    @Attribute
    @ExposedName(name = "getRemainingUsage")
	public final IfcPositiveRatioMeasure getRemainingUsage()
	{
		return remainingUsage;
	}
    /**
     * Sets the remaining utilization of resource for the activity.
     */
	@AttributeOrder(order = 27)
    @Attribute
    @ExposedName(name = "setRemainingUsage")
	public final void setRemainingUsage(IfcPositiveRatioMeasure remainingUsage)
	{
		this.remainingUsage = remainingUsage;
	}
	
	/**
     * Gets the current amount of completion of the activity.
     */
	@AttributeOrder(order = 28)
    @Attribute
    @ExposedName(name = "getCompletion")
	public final IfcPositiveRatioMeasure getCompletion()
	{
		return completion;
	}
    /**
     * Sets the current amount of completion of the activity.
     */
	@AttributeOrder(order = 29)
    @Attribute
    @ExposedName(name = "setCompletion")
	public final void setCompletion(IfcPositiveRatioMeasure completion)
	{
		this.completion = completion;
	}
}
