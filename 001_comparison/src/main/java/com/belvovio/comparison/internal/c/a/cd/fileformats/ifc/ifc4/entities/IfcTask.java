/*
 * Stores six task values of mixed IFC types on top of IfcProcess, each in a private field behind
 * one final annotated getter and setter. The order annotations count getters and setters together,
 * so the field at zero-based position k gets getter 2k and setter 2k+1. For example, priority is
 * the fourth field and gets 6 and 7. The task-time object is held by reference, so changes made to
 * it after setTaskTime are visible through getTaskTime.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.engine.cd.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcTaskTypeEnum;

public class IfcTask extends IfcProcess {

    /**
     * Every field starts null and stays null until its setter runs, and no setter checks its
     * argument.
     */
    private IfcLabel status;
    private IfcLabel workMethod;
    private IfcBoolean milestone;
    private IfcInteger priority;
    private IfcTaskTime taskTime;
    private IfcTaskTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getStatus")
    public final IfcLabel getStatus() {
        return this.status;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setStatus")
    public final void setStatus(IfcLabel value) {
        this.status = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getWorkMethod")
    public final IfcLabel getWorkMethod() {
        return this.workMethod;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setWorkMethod")
    public final void setWorkMethod(IfcLabel value) {
        this.workMethod = value;
    }

    /**
     * The getter uses the is prefix but returns the IfcBoolean wrapper, which is null when unset,
     * so callers must handle a null result rather than read it as false.
     */
    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "isMilestone")
    public final IfcBoolean isMilestone() {
        return this.milestone;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setMilestone")
    public final void setMilestone(IfcBoolean value) {
        this.milestone = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getPriority")
    public final IfcInteger getPriority() {
        return this.priority;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setPriority")
    public final void setPriority(IfcInteger value) {
        this.priority = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getTaskTime")
    public final IfcTaskTime getTaskTime() {
        return this.taskTime;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setTaskTime")
    public final void setTaskTime(IfcTaskTime value) {
        this.taskTime = value;
    }

    /**
     * predefinedType comes last here at order 10 and 11, whereas IfcTaskType puts the same enum
     * first at 0 and 1, so the two classes order their shared attributes differently.
     */
    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcTaskTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcTaskTypeEnum value) {
        this.predefinedType = value;
    }
}
