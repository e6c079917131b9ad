package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcChimneyTypeEnum4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcChimneyType4X3 extends IfcBuiltElementType4X3 {
    /**
     * Getter for the property <b>PredefinedType</b>.
     *
     * @return IfcChimneyTypeEnum4X3
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcChimneyTypeEnum4X3 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Setter for the property <b>PredefinedType</b>.
     *
     * @param value IfcChimneyTypeEnum4X3
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcChimneyTypeEnum4X3 value) {
        // Direct assignment. Null is allowed, and no other property changes with it.
        this.predefinedType = value;
    }

    /**
     * Holds the enum for the chimney type object. It stays null until set, and the getter returns
     * it as it is.
     */
    private IfcChimneyTypeEnum4X3 predefinedType;

}
