package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcGeometryBase;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.TreeNode2;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTransitionCode4;

/**
 * IfcCompositeCurveSegment defines a segment of a composite curve: a parent curve, its sense within the segment
 * and the transition to the next segment.
 */
public class IfcCompositeCurveSegment4 extends IfcGeometricRepresentationItem4 implements TreeNode2 {
    /**
     * Describes how this segment joins the next one in the composite curve.
     */
    private IfcTransitionCode4 transition;
    /**
     * When false, the parent curve is traversed in reverse within this segment. getFeature still
     * returns the parent curve unchanged.
     */
    private IfcBoolean4 sameSense;
    private IfcCurve4 parentCurve;

    /**
     * Exposes the parent curve as the geometry of this segment.
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcGeometryBase getFeature() {
        // The segment's geometry is just its parent curve, so it is null whenever no parent curve
        // is set. Sense and transition play no part in what is returned.
        return this.getParentCurve();
    }

    /**
     * The transition code.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final IfcTransitionCode4 getTransition() {
        return this.transition;
    }

    /**
     * The transition code.
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final void setTransition(IfcTransitionCode4 value) {
        transition = value;
    }

    /**
     * An indicator whether the sense of the parent curve is the same (TRUE) as the sense of this curve segment or not (FALSE).
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final IfcBoolean4 getSameSense() {
        return this.sameSense;
    }

    /**
     * An indicator whether the sense of the parent curve is the same (TRUE) as the sense of this curve segment or not (FALSE).
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final void setSameSense(IfcBoolean4 value) {
        sameSense = value;
    }

    /**
     * The parent curve to which this segment refers.
     */
    @MethodMark
    @ModelMethod(order = 5)
    public final IfcCurve4 getParentCurve() {
        return this.parentCurve;
    }

    /**
     * The parent curve to which this segment refers.
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final void setParentCurve(IfcCurve4 value) {
        // Stores the reference as given. One curve may be shared by several segments.
        parentCurve = value;
    }

}
