/*
 * Stores a task-type enumeration and a work-method label on top of IfcTypeProcess, each behind a
 * final annotated getter and setter. The pair matches two attributes of IfcTask, but here
 * predefinedType comes first at order 0 and 1 and workMethod follows at 2 and 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.engine.cd.metadata.attributes.Attribute;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.naming.ExposedName;
import com.belvovio.comparison.internal.shaded.engine.cd.metadata.ordering.AttributeOrder;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shaded.engine.cd.fileformats.ifc.ifc4.types.IfcTaskTypeEnum;

public class IfcTaskType extends IfcTypeProcess {
    private IfcTaskTypeEnum predefinedType;
    /**
     * Both fields start null, and nothing copies them to or from IfcTask instances, so each object
     * keeps its own values.
     */
    private IfcLabel workMethod;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcTaskTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcTaskTypeEnum value) {
        this.predefinedType = value;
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
}
