package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcChimneyTypeEnum4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcChimney4X3 extends IfcBuiltElement4X3 {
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
        // Stores the value without validation. Null clears it.
        this.predefinedType = value;
    }

    /**
     * Holds the chimney's predefined type. It is null until assigned, and no default is applied on
     * read.
     */
    private IfcChimneyTypeEnum4X3 predefinedType;

}
