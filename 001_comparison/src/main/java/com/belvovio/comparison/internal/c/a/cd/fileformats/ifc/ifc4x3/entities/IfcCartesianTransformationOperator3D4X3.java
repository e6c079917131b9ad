package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.FrameExt;
import com.belvovio.comparison.internal.ifc.entities.IfcValueList;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCartesianTransformationOperator3D4X3 extends IfcCartesianTransformationOperator4X3 implements FrameExt {

    /**
     * Returns the <b>Axis3</b> property through the interface.
     *
     * @return IfcDirection4X3
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcValueList getBasis() {
        // The extended frame's basis is served by Axis3. When Axis3 is unset, the interface call
        // also returns null.
        return this.getAxis3();
    }

    /**
     * Getter for the property <b>Axis3</b>.
     *
     * @return IfcDirection4X3
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final IfcDirection4X3 getAxis3() {
        return this.axis3;
    }

    /**
     * Setter for the property <b>Axis3</b>.
     *
     * @param value IfcDirection4X3
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final void setAxis3(IfcDirection4X3 value) {
        // Plain assignment. It also changes what getBasis returns, because getBasis reads this
        // field.
        this.axis3 = value;
    }

    /**
     * Holds the third axis direction. It is null until setAxis3 runs, and getBasis reads it
     * directly.
     */
    private IfcDirection4X3 axis3;

}
