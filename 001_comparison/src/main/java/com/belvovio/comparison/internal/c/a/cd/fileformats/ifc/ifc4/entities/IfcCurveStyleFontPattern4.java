/*
 * Holds one dash step of a curve style font: a visible segment length followed by an invisible
 * one. Both lengths are stored as given and read back unchanged, with accessors numbered 0 to 3 by
 * ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure4;

public class IfcCurveStyleFontPattern4 extends IfcPresentationItem4
{
    /**
     * Typed as a plain IfcLengthMeasure4, while the invisible length uses the positive variant, so
     * the two fields accept different measure types.
     */
    private IfcLengthMeasure4 visibleSegmentLength;
    /**
     * Null until set; no range check is made here beyond what the IfcPositiveLengthMeasure4 type
     * itself enforces.
     */
    private IfcPositiveLengthMeasure4 invisibleSegmentLength;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcLengthMeasure4 getVisibleSegmentLength() {
        return this.visibleSegmentLength;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setVisibleSegmentLength(final IfcLengthMeasure4 visibleSegmentLength) {
        // Stores the value as given; null is accepted.
        this.visibleSegmentLength = visibleSegmentLength;
    }
    
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPositiveLengthMeasure4 getInvisibleSegmentLength() {
        return this.invisibleSegmentLength;
    }
    
    @MethodMark
    @ModelMethod(order = 3)
    public final void setInvisibleSegmentLength(final IfcPositiveLengthMeasure4 invisibleSegmentLength) {
        this.invisibleSegmentLength = invisibleSegmentLength;
    }
}
