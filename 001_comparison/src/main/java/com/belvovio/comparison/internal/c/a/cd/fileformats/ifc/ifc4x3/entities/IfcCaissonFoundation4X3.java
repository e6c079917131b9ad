package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCaissonFoundationTypeEnum4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCaissonFoundation4X3 extends IfcDeepFoundation4X3 {
    /**
     * Getter for the property <b>PredefinedType</b>.
     *
     * @return IfcCaissonFoundationTypeEnum4X3
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCaissonFoundationTypeEnum4X3 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Setter for the property <b>PredefinedType</b>.
     *
     * @param value IfcCaissonFoundationTypeEnum4X3
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcCaissonFoundationTypeEnum4X3 value) {
        // Stores the value unchecked. Null is accepted and leaves the predefined type unset for
        // later readers.
        this.predefinedType = value;
    }

    /**
     * Holds the caisson foundation's predefined type. It is null until assigned, and the getter
     * applies no default.
     */
    private IfcCaissonFoundationTypeEnum4X3 predefinedType;

}
