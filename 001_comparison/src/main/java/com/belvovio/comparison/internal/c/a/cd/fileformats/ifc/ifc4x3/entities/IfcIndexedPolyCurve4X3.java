/*
 * Models an indexed poly-curve: a point list, a collection of segment selections and a
 * self-intersection flag, each read and written through a getter/setter pair numbered 1 to 6 by
 * @ModelMethod. getLoops, numbered 0, reads the points through getPoints and goes on only when
 * they cast to the 2D point list type. It then copies each coordinate row into a new collection of
 * value holders and gathers the rows into a 2D collection. The fields start null and change only
 * through their setters, and no method here checks the points against the segments.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcLoopSet;
import com.belvovio.comparison.internal.ifc.entities.IfcValueHolder;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.libs.vendor.cad.core.util.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcBoolean4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcSegmentIndexSelect4X3;

/**
 * IfcLoopSet is met through getLoops alone; the other members only store and return their fields.
 */
public class IfcIndexedPolyCurve4X3 extends IfcBoundedCurve4X3 implements IfcLoopSet {

    private IfcCartesianPointList4X3 points;
    private IfcCollection<IfcSegmentIndexSelect4X3> segments;
    private IfcBoolean4X3 selfIntersect;

    public IfcIndexedPolyCurve4X3()
    {
    }

    // Only 2D point lists yield loops; any other point list gives null.
    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<IfcCollection<IfcValueHolder>> getLoops() {
        IfcCartesianPointList2D4X3 pointList2D = TypeUtils.cast(getPoints(), IfcCartesianPointList2D4X3.class);
        if (null == pointList2D) {
            return null;
        }

        // Example: a coordList of three rows with two values each gives a result of three new rows
        // with two entries each. The row collections are new, but their entries are the same
        // objects read from the source rows.
        IfcCollection result = new IfcCollection2D<>(IfcValueHolder.class);
        IfcCollection2D coordList = pointList2D.getCoordList();
        // An empty coordList gives an empty result, not null.
        for (int i = 0; i < coordList.getCount(); i++) {
            // Each item of coordList is cast to IfcCollection, so an item that is not a collection
            // throws ClassCastException.
            IfcCollection row = (IfcCollection)coordList.get_Item(i);
            IfcCollection resultRow = new IfcCollection<>(IfcValueHolder.class);
            for (int j = 0; j < row.getCount(); j++) {
                resultRow.add(row.get_Item(j));
            }
            result.add(resultRow);
        }

        return result;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final IfcCartesianPointList4X3 getPoints() {
        return points;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final void setPoints(IfcCartesianPointList4X3 value) {
        points = value;
    }
    @MethodMark
    @MethodClassTag(targetType = IfcSegmentIndexSelect4X3.class)
    @ModelMethod(order = 3)
    public final IfcCollection<IfcSegmentIndexSelect4X3> getSegments() {
        return segments;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcSegmentIndexSelect4X3.class)
    @ModelMethod(order = 4)
    public final void setSegments(IfcCollection<IfcSegmentIndexSelect4X3> value) {
        segments = value;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final IfcBoolean4X3 getSelfIntersect() {
        return selfIntersect;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final  void setSelfIntersect(IfcBoolean4X3 value) {
        selfIntersect = value;
    }
}
