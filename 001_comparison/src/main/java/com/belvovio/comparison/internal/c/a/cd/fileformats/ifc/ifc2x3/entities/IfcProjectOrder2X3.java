/*
 * Holds a project order's identifier, predefined type and status label on top of the control data
 * it inherits from IfcControl2X3. Each attribute is a plain field with a final getter and setter,
 * so subclasses cannot override them, and values pass through unchecked, null included.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcIdentifier2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcLabel2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcProjectOrderTypeEnum2X3;

public class IfcProjectOrder2X3 extends IfcControl2X3 {
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcIdentifier2X3 getID() {
        return this.id;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setID(IfcIdentifier2X3 value) {
        this.id = value;
    }

    private IfcIdentifier2X3 id;

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcProjectOrderTypeEnum2X3 getPredefinedType() {
        return this.predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setPredefinedType(IfcProjectOrderTypeEnum2X3 value) {
        this.predefinedType = value;
    }

    /**
     * An IfcProjectOrderTypeEnum2X3 value; null means it has not been set.
     */
    private IfcProjectOrderTypeEnum2X3 predefinedType;

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcLabel2X3 getStatus() {
        return this.status;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setStatus(IfcLabel2X3 value) {
        this.status = value;
    }

    /**
     * Stored as an IfcLabel2X3, with no check on its contents.
     */
    private IfcLabel2X3 status;

}
