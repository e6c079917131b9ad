/*
 * Describes a task type by a predefined-type enum and a work-method label, added to whatever
 * IfcTypeProcess supplies. Both values sit in private fields and are reached only through final
 * getter and setter pairs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.naming.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTaskTypeEnum;

public class IfcTaskType extends IfcTypeProcess {
    /**
     * Both fields are null until set, and neither setter checks or changes the other field.
     */
    private IfcTaskTypeEnum predefinedType;
    private IfcLabel workMethod;

    @Order(0)
    @Property

    @Accessor(name = "getPredefinedType")
    public final IfcTaskTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(1)
    @Property

    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcTaskTypeEnum predefinedType) {
        this.predefinedType = predefinedType;
    }

    @Order(2)
    @Property

    @Accessor(name = "getWorkMethod")
    public final IfcLabel getWorkMethod() {
        return workMethod;
    }

    @Order(3)
    @Property

    @Accessor(name = "setWorkMethod")
    public final void setWorkMethod(IfcLabel workMethod) {
        this.workMethod = workMethod;
    }
}
