package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcIdentifier2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;

/// <summary>
/// A task defines a unit of work for which resources are required to undertake work.<br/>
/// Applications:<br/>
/// - decomposition of tasks from work schedules<br/>
/// - definition of start and end milestones<br/>
/// - decomposition of tasks to an hierarchy<br/>
/// - sequencing tasks to track logical dependencies<br/>
/// - trigger associated work schedule<br/>
/// </summary>
public class IfcTask2X3 extends IfcProcess2X3
{
    /// <summary>
    /// An identifying designation for the task as recognized by the user.<br/>
    /// </summary>
    private IfcIdentifier2X3 taskId;

    /// <summary>
    /// Current process status of the task as recognized by the user.<br/>
    /// </summary>
    private IfcLabel2X3 status;

    /// <summary>
    /// The type of the Work method that has been chosen for this task.<br/>
    /// </summary>
    private IfcLabel2X3 workMethod;

    /// <summary>
    /// Indication of whether or not the task represents a milestone as identified by the user.<br/>
    /// </summary>
    private boolean milestone;

    /// <summary>
    /// The relative rating of the priority of the task assigned by the user.<br/>
    /// </summary>
    private long priority;

    /// <summary>
    /// An identifying designation for the task as recognized by the user.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 0)
    public final IfcIdentifier2X3 getTaskId()
    {
        // The ModelMethod order runs from 0 to 9, with each getter directly followed by its
        // setter. A new attribute pair should take the next two numbers. The task id stays null
        // until setTaskId is called.
        return this.taskId;
    }
    /// <summary>
    /// An identifying designation for the task as recognized by the user.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 1)
    public final void setTaskId(IfcIdentifier2X3 value)
    {
        // Stores the reference as given. Null is accepted, and the identifier is not checked.
        this.taskId = value;
    }
    /// <summary>
    /// Current process status of the task as recognized by the user.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 2)
    public final IfcLabel2X3 getStatus()
    {
        return this.status;
    }
    /// <summary>
    /// Current process status of the task as recognized by the user.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 3)
    public final void setStatus(IfcLabel2X3 value)
    {
        this.status = value;
    }
    /// <summary>
    /// The type of the Work method that has been chosen for this task.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 4)
    public final IfcLabel2X3 getWorkMethod()
    {
        return this.workMethod;
    }
    /// <summary>
    /// The type of the Work method that has been chosen for this task.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 5)
    public final void setWorkMethod(IfcLabel2X3 value)
    {
        this.workMethod = value;
    }
    /// <summary>
    /// Indication of whether or not the task represents a milestone as identified by the user.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 6)
    public final boolean isMilestone()
    {
        // This is a primitive, so a milestone that was never set reads as false and cannot be told
        // apart from an explicit false.
        return this.milestone;
    }
    /// <summary>
    /// Indication of whether or not the task represents a milestone as identified by the user.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 7)
    public final void setMilestone(boolean value)
    {
        this.milestone = value;
    }
    /// <summary>
    /// The relative rating of the priority of the task assigned by the user.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 8)
    public final long getPriority()
    {
        // This is a primitive long, so a priority that was never set reads as 0. There is no range
        // check, and negative or very large ratings pass through unchanged.
        return this.priority;
    }
    /// <summary>
    /// The relative rating of the priority of the task assigned by the user.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 9)
    public final void setPriority(long value)
    {
        // Any long value is stored as is, with no bounds applied.
        this.priority = value;
    }
}
