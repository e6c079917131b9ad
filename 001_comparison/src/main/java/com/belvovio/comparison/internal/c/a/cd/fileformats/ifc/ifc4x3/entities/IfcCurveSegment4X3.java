/*
 * Defines a segment taken from a parent curve: where the segment is placed, where on the parent it
 * starts, how long it is, and the parent curve itself. Each of the four fields has a getter and
 * setter, numbered 0 to 7 in declaration order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcCurveMeasureSelect4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcCurveSegment4X3 extends IfcSegment4X3
{
    private IfcPlacement4X3 placement;
    /**
     * Start and length share the IfcCurveMeasureSelect4X3 type, so either setter accepts any value
     * of that select. Nothing in this class ties the two together or checks them against the
     * parent curve.
     */
    private IfcCurveMeasureSelect4X3 segmentStart;
    private IfcCurveMeasureSelect4X3 segmentLength;
    private IfcCurve4X3 parentCurve;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPlacement4X3 getPlacement()
    {
        return placement;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPlacement(IfcPlacement4X3 placement)
    {
        this.placement = placement;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcCurveMeasureSelect4X3 getSegmentStart()
    {
        return segmentStart;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setSegmentStart(IfcCurveMeasureSelect4X3 curveMeasureSelect)
    {
        segmentStart = curveMeasureSelect;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcCurveMeasureSelect4X3 getSegmentLength()
    {
        return segmentLength;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setSegmentLength(IfcCurveMeasureSelect4X3 curveMeasureSelect)
    {
        segmentLength = curveMeasureSelect;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcCurve4X3 getParentCurve()
    {
        return parentCurve;
    }

    /**
     * Replacing the parent curve leaves placement, start and length exactly as they were.
     */
    @MethodMark
    @ModelMethod(order = 7)
    public final void setParentCurve(IfcCurve4X3 curve)
    {
        parentCurve = curve;
    }
}
