/*
 * Holds two lengths for a curve font pattern, a visible segment length and an invisible segment
 * length. Each has a getter and setter, ordered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLengthMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveLengthMeasure4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCurveStyleFontPattern4X3 extends IfcPresentationItem4X3
{
    /**
     * The two fields use different measure types, IfcLengthMeasure4X3 for the visible part and
     * IfcPositiveLengthMeasure4X3 for the invisible part. Nothing here converts between them.
     */
    private IfcLengthMeasure4X3 visibleSegmentLength;
    private IfcPositiveLengthMeasure4X3 invisibleSegmentLength;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLengthMeasure4X3 getVisibleSegmentLength()
    {
        return visibleSegmentLength;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setVisibleSegmentLength(IfcLengthMeasure4X3 lengthMeasure)
    {
        visibleSegmentLength = lengthMeasure;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPositiveLengthMeasure4X3 getInvisibleSegmentLength()
    {
        return invisibleSegmentLength;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setInvisibleSegmentLength(IfcPositiveLengthMeasure4X3 positiveLengthMeasure)
    {
        // Stored as given, null included.
        invisibleSegmentLength = positiveLengthMeasure;
    }
}
