/*
 * Stores the parameters of a map conversion: three length offsets (eastings, northings and
 * orthogonal height), two reals for the X axis abscissa and ordinate, and a scale. It keeps them
 * only as typed references behind final getters and setters. It does not apply them to
 * coordinates, normalise the axis pair or default the scale. Accessor orders run from 0 to 11 in
 * field order, and IfcMapConversionScaled4X3 extends this class with per-axis factors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLengthMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcReal4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcMapConversion4X3 extends IfcCoordinateOperation4X3 {
    private IfcLengthMeasure4X3 private_eastings;
    private IfcLengthMeasure4X3 private_northings;
    private IfcLengthMeasure4X3 private_orthogonalHeight;
    /**
     * Abscissa and ordinate are two separate reals with separate setters, so a caller can change
     * one without the other, and nothing here keeps them consistent as a pair.
     */
    private IfcReal4X3 private_xAxisAbscissa;
    private IfcReal4X3 private_xAxisOrdinate;
    /**
     * When unset, this is null rather than any numeric default, so readers need to handle that
     * case.
     */
    private IfcReal4X3 private_scale;

    @MethodMark
    @ModelMethod(order=0)
    public final IfcLengthMeasure4X3 getEastings() {
        return private_eastings;
    }

    @MethodMark
    @ModelMethod(order=1)
    public final void setEastings(IfcLengthMeasure4X3 value) {
        private_eastings = value;
    }

    @MethodMark
    @ModelMethod(order=2)
    public final IfcLengthMeasure4X3 getNorthings() {
        return private_northings;
    }

    @MethodMark
    @ModelMethod(order=3)
    public final void setNorthings(IfcLengthMeasure4X3 value) {
        private_northings = value;
    }

    @MethodMark
    @ModelMethod(order=4)
    public final IfcLengthMeasure4X3 getOrthogonalHeight() {
        return private_orthogonalHeight;
    }

    @MethodMark
    @ModelMethod(order=5)
    public final void setOrthogonalHeight(IfcLengthMeasure4X3 value) {
        private_orthogonalHeight = value;
    }

    @MethodMark
    @ModelMethod(order=6)
    public final IfcReal4X3 getXAxisAbscissa() {
        return private_xAxisAbscissa;
    }

    @MethodMark
    @ModelMethod(order=7)
    public final void setXAxisAbscissa(IfcReal4X3 value) {
        private_xAxisAbscissa = value;
    }

    @MethodMark
    @ModelMethod(order=8)
    public final IfcReal4X3 getXAxisOrdinate() {
        return private_xAxisOrdinate;
    }

    @MethodMark
    @ModelMethod(order=9)
    public final void setXAxisOrdinate(IfcReal4X3 value) {
        private_xAxisOrdinate = value;
    }

    @MethodMark
    @ModelMethod(order=10)
    public final IfcReal4X3 getScale() {
        return private_scale;
    }

    @MethodMark
    @ModelMethod(order=11)
    public final void setScale(IfcReal4X3 value) {
        private_scale = value;
    }

}
