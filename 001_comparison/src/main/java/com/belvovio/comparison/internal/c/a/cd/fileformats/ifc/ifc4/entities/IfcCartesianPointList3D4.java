package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure4;

/**
 * <p>
 * In general, an arbitrary number of Cartesian points is referenced to describe
 * combined surface or edge shape representations. A separate definition of the
 * points involved in the representation is to be avoided. This information is
 * provided by the concept of an IfcCartesianPointList.
 * </p>
 * <p>
 * The Cartesian point list consists of a set of aggregated point elements.
 * </p>
 * <p>
 * The cardinality of the member attribute within each point element represents
 * the dimension of the Cartesian space.
 * </p>
 */
public class IfcCartesianPointList3D4 extends IfcCartesianPointList4 {

    /**
     * A set of aggregated lists, which contain the coordinate values of the
     * points.
     */
    private IfcCollection2D<IfcLengthMeasure4> coordList;

    /**
     * A set of aggregated lists, which contain the coordinate values of the
     * points.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4.class)
    @ModelMethod(order = 0)
    public final IfcCollection2D<IfcLengthMeasure4> getCoordList() {
        // Holds one inner list per point, and in a 3D list each point has three coordinates, e.g.
        // [[0.0, 0.0, 0.0], [1.0, 2.0, 3.0]]. Null until set.
        return coordList;
    }

    /**
     * A set of aggregated lists, which contain the coordinate values of the
     * points.
     */
    @MethodMark
    @MethodClassTag(targetType = IfcLengthMeasure4.class)
    @ModelMethod(order = 1)
    public final void setCoordList(IfcCollection2D<IfcLengthMeasure4> value) {
        // Same storage as the 2D list: the collection reference is kept, not copied.
        coordList = value;
    }
}
