/*
 * Holds two lengths, sizeInX and sizeInY, and presents them as an IfcPointPair: getMin unwraps
 * sizeInX and getMax unwraps sizeInY.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcPointPair;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure4;

public class IfcPlanarExtent4 extends IfcGeometricRepresentationItem4 implements IfcPointPair {
    private IfcLengthMeasure4 sizeInX;
    private IfcLengthMeasure4 sizeInY;

    @Override
    @ModelMethod(order = 0)
    public final double getMin() {
        // The field is dereferenced without a check, so this throws NullPointerException before
        // setSizeInX is called. No ordering is enforced: with sizeInX 5.0 and sizeInY 2.0, getMin
        // returns 5.0 and getMax returns 2.0.
        return getSizeInX().getValue();
    }

    @Override
    @ModelMethod(order = 1)
    public final double getMax() {
        // Throws NullPointerException while sizeInY is unset, the same way getMin does for
        // sizeInX.
        return getSizeInY().getValue();
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcLengthMeasure4 getSizeInX() {
        return sizeInX;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setSizeInX(IfcLengthMeasure4 value) {
        sizeInX = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcLengthMeasure4 getSizeInY() {
        return sizeInY;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setSizeInY(IfcLengthMeasure4 value) {
        sizeInY = value;
    }
}
