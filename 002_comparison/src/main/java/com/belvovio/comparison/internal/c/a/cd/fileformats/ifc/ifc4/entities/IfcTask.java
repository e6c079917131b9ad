/*
 * Extends IfcProcess with six task attributes: status and work method as labels, a milestone flag,
 * an integer priority, a task time object and a predefined task type. Each is a private field
 * reached only through a final getter and setter pair, whose Order values run from 0 to 11 in
 * field order, getter before setter. None of the setters validates or converts its argument, so
 * any attribute stays null until set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.core.cad.framework.model.Order;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.shared.core.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcTaskTypeEnum;

public class IfcTask extends IfcProcess {
    private IfcLabel status;
    private IfcLabel workMethod;
    /**
     * The milestone flag is a wrapped IfcBoolean, so besides true and false it can be null when
     * never set.
     */
    private IfcBoolean milestone;
    /**
     * Priority is kept as IfcInteger with no range check; zero, negative or large values are
     * stored unchanged.
     */
    private IfcInteger priority;
    /**
     * IfcTaskTime lives in this entities package, so it needs no import. The task holds a
     * reference to it rather than its own timing fields.
     */
    private IfcTaskTime taskTime;
    private IfcTaskTypeEnum predefinedType;

    /** 
     IfcTask.Status attribute.
    */
    @Order(value = 0)
    @Property
    @Accessor(value = "getStatus")
    public final IfcLabel getStatus() {
        return status;
    }

    /** 
     IfcTask.Status attribute.
    */
    @Order(value = 1)
    @Property
    @Accessor(value = "setStatus")
    public final void setStatus(IfcLabel value) {
        status = value;
    }

    /** 
     IfcTask.WorkMethod attribute.
    */
    @Order(value = 2)
    @Property
    @Accessor(value = "getWorkMethod")
    public final IfcLabel getWorkMethod() {
        return workMethod;
    }

    /** 
     IfcTask.WorkMethod attribute.
    */
    @Order(value = 3)
    @Property
    @Accessor(value = "setWorkMethod")
    public final void setWorkMethod(IfcLabel value) {
        workMethod = value;
    }

    /** 
     IfcTask.IsMilestone attribute.
    */
    @Order(value = 4)
    @Property
    @Accessor(value = "isMilestone")
    public final IfcBoolean isMilestone() {
        // Named isMilestone to mirror the boolean attribute, yet it returns the wrapper, so
        // callers must check for null before unwrapping.
        return milestone;
    }

    /** 
     IfcTask.IsMilestone attribute.
    */
    @Order(value = 5)
    @Property
    @Accessor(value = "setMilestone")
    public final void setMilestone(IfcBoolean value) {
        milestone = value;
    }

    /** 
     IfcTask.Priority attribute.
    */
    @Order(value = 6)
    @Property
    @Accessor(value = "getPriority")
    public final IfcInteger getPriority() {
        return priority;
    }

    /** 
     IfcTask.Priority attribute.
    */
    @Order(value = 7)
    @Property
    @Accessor(value = "setPriority")
    public final void setPriority(IfcInteger value) {
        priority = value;
    }

    /** 
     IfcTask.TaskTime attribute.
    */
    @Order(value = 8)
    @Property
    @Accessor(value = "getTaskTime")
    public final IfcTaskTime getTaskTime() {
        return taskTime;
    }

    /** 
     IfcTask.TaskTime attribute.
    */
    @Order(value = 9)
    @Property
    @Accessor(value = "setTaskTime")
    public final void setTaskTime(IfcTaskTime value) {
        taskTime = value;
    }

    /** 
     IfcTask.PredefinedType attribute.
    */
    @Order(value = 10)
    @Property
    @Accessor(value = "getPredefinedType")
    public final IfcTaskTypeEnum getPredefinedType() {
        return predefinedType;
    }

    /** 
     IfcTask.PredefinedType attribute.
    */
    @Order(value = 11)
    @Property
    @Accessor(value = "setPredefinedType")
    public final void setPredefinedType(IfcTaskTypeEnum value) {
        predefinedType = value;
    }

}
