package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal4;

/**
 * <p>
 * IfcCartesianTransformationOperator2DnonUniform defines a 2D mapping operation
 * of coordinates and their geometric transformation using different scales
 * along the axis.
 * </p>
 * <p>
 * Additional attribute compared to IfcCartesianTransformationOperator2D:
 * </p>
 * <ul>
 * <li>the scale can be a different value for both axis</li>
 * </ul>
 * <p>
 * A non-uniform scaling defines the way to scale generally described objects,
 * e.g. IfcPolyline, in the x and y direction.
 * </p>
 */
public class IfcCartesianTransformationOperator2DnonUniform4 extends 
        IfcCartesianTransformationOperator2D4 {

    /**
     * Specifies the value of the scale along the second axis. To define which
     * of the both coordinate axis, with respect to the coordinate system the
     * scale of the second axis (Scl2) is referenced to, see: Axis1 and Scale
     * for details.
     */
    private IfcReal4 scale2;

    /**
     * Specifies the value of the scale along the second axis. To define which
     * of the both coordinate axis, with respect to the coordinate system the
     * scale of the second axis (Scl2) is referenced to, see: Axis1 and Scale
     * for details.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcReal4 getScale2() {
        // Null until set. When Scale2 is absent, IFC takes the second-axis scale from Scale, which
        // gives uniform scaling.
        return scale2;
    }

    /**
     * Specifies the value of the scale along the second axis. To define which
     * of the both coordinate axis, with respect to the coordinate system the
     * scale of the second axis (Scl2) is referenced to, see: Axis1 and Scale
     * for details.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setScale2(IfcReal4 value) {
        // For example, Scale 2.0 with Scale2 0.5 maps a unit square to a 2.0 by 0.5 rectangle
        // along the operator's axes.
        scale2 = value;
    }
}
