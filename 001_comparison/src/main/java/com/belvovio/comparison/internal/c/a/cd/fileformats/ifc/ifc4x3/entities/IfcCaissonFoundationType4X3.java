package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCaissonFoundationTypeEnum4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCaissonFoundationType4X3 extends IfcDeepFoundationType4X3 {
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
        // Plain assignment. Null clears the value, and no other property is touched.
        this.predefinedType = value;
    }

    /**
     * Holds the enum for the caisson foundation type object. It stays null until the setter runs,
     * and nothing infers it.
     */
    private IfcCaissonFoundationTypeEnum4X3 predefinedType;

}
