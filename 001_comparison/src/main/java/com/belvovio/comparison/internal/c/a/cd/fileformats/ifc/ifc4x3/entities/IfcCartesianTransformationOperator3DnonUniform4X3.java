package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcReal4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCartesianTransformationOperator3DnonUniform4X3 extends IfcCartesianTransformationOperator3D4X3 {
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
        this.scale2 = value;
    }

    /**
     * Scale2 sits alongside the inherited Scale. Unlike getScale22, nothing here turns an unset
     * value into 1.0.
     */
    private IfcReal4X3 scale2;

    /**
     * Getter for the property <b>Scale3</b>.
     *
     * @return IfcReal4X3
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcReal4X3 getScale3() {
        return this.scale3;
    }

    /**
     * Setter for the property <b>Scale3</b>.
     *
     * @param value IfcReal4X3
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setScale3(IfcReal4X3 value) {
        // Stores Scale3 unchecked. Null leaves it unset, and the other scale values are
        // unaffected.
        this.scale3 = value;
    }

    /**
     * Scale3 is stored and read the same way as Scale2, with no default. Each of the three scale
     * values is set on its own.
     */
    private IfcReal4X3 scale3;

}
