package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.Hierarchy;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.TreeNode2;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLogical4;

/**
 * The IfcCompositeCurve provides a curve that has segments of bounded curves (e.g. polylines, trimmed curves, arcs). The segment curves must follow each other; that means the EndPoint of Segment [i] is the StartPoint of Segment [i+1]. Note that it is also allowed to refer to a degenerate curve (e.g. point) as segment.
 */
public class IfcCompositeCurve4 extends IfcBoundedCurve4 implements Hierarchy {
    /**
     * Order matters. The end point of each segment is the start point of the next, so reordering
     * changes the curve.
     */
    private IfcCollection<IfcCompositeCurveSegment4> segments;
    private IfcLogical4 selfIntersect;

    /**
     * The segments, which together define this composite curve geometry.
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<TreeNode2> getChildren() {
        // Exposes the segments typed as tree nodes for hierarchy traversal. Throws
        // NullPointerException when no segments have been set.
        return this.getSegments().select(TreeNode2.class, new IfcSelectPredicate() {
            public TreeNode2 asSegment(IfcCompositeCurveSegment4 value) {
                return value;
            }

            @Override
            public Object invoke(Object value) {
                // The cast relies on every element of the segments collection being an
                // IfcCompositeCurveSegment4, as its declared type says. Each segment is returned
                // unchanged because it already implements TreeNode2.
                return asSegment((IfcCompositeCurveSegment4) value);
            }
        });
    }

    /**
     * The segments, which together define this composite curve geometry.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcCompositeCurveSegment4.class)
    @ModelMethod(order = 1)
    public final IfcCollection<IfcCompositeCurveSegment4> getSegments() {
        return this.segments;
    }

    /**
     * The segments, which together define this composite curve geometry.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcCompositeCurveSegment4.class)
    @ModelMethod(order = 2)
    public final void setSegments(IfcCollection<IfcCompositeCurveSegment4> value) {
        // Stores the reference as given. Continuity between neighbouring segments is not checked
        // here.
        segments = value;
    }

    /**
     * The indicator of whether a non-neighbouring segments of this composite curve intersect or not.
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final IfcLogical4 getSelfIntersect() {
        return this.selfIntersect;
    }

    /**
     * The indicator of whether a non-neighbouring segments of this composite curve intersect or not.
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final void setSelfIntersect(IfcLogical4 value) {
        // Stored as given. Nothing here checks it against the actual segment geometry.
        selfIntersect = value;
    }

}
