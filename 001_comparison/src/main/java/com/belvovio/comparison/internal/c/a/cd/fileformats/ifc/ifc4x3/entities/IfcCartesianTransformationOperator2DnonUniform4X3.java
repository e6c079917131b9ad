package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcReal4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCartesianTransformationOperator2DnonUniform4X3 extends IfcCartesianTransformationOperator2D4X3 {
    /**
     * Getter for the property <b>Scale2</b>.
     *
     * @return IfcReal4X3
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcReal4X3 getScale2() {
        return this.scale2;
    }

    /**
     * Setter for the property <b>Scale2</b>.
     *
     * @param value IfcReal4X3
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setScale2(IfcReal4X3 value) {
        // Stores the value unchecked. Null leaves Scale2 unset, and getScale22 never reads this
        // field.
        this.scale2 = value;
    }

    /**
     * Scale2 is a separate property from the inherited Scale. No 1.0 default applies to it here,
     * so an unset value reads as null.
     */
    private IfcReal4X3 scale2;

}
