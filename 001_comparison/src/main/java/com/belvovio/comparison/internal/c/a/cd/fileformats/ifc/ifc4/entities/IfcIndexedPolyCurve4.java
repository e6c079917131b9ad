package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.IfcLoopSet;
import com.belvovio.comparison.internal.ifc.entities.IfcValueHolder;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.reflection.TypeUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSegmentIndexSelect4;

/*
 An IfcIndexedPolyCurve is a poly curve defined by a sequence of linear segments (e.g. 
 lines) and/or circular arc segments (e.g. arcs) based on a set of point coordinates in the 
 IfcCartesianPointList2D or IfcCartesianPointList3D. 
 EXPRESS specification:  
 
 ENTITY IfcIndexedPolyCurve 
 SUBTYPE OF IfcBoundedCurve; 
 Points : IfcCartesianPointList; 
 Segments : OPTIONAL LIST [ 1 : ? ] OF IfcSegmentIndexSelect; 
 SelfIntersect : OPTIONAL IfcBoolean; 
 DERIVE 
 Dim : IfcDimensionCount := Points.Dim; 
 WHERE 
 SameDim : (NOT ('IFC4.IFCCARTESIANPOINTLIST2D' IN TYPEOF(Points) )) OR (SIZEOF( [ 'IFC4.IFCARCINDEX',  
 'IFC4.IFCLINEINDEX' ] * TYPEOF(Segments) ) = 0); 
 END_ENTITY; 
 */
public class IfcIndexedPolyCurve4 extends IfcBoundedCurve4 implements IfcLoopSet

{
    /*
     List of points specifying the topology of the indexed polycurve. The point coordinates 
     are defined in the IfcCartesianPointList2D or IfcCartesianPointList3D 
     Definition from IFC4 specification: 
     Formal Propositions: 
     The list of point indices used for the lines and arcs shall provide a closed loop, i.e. no gaps shall exist and the first point shall be reused as the last point of the line. The end point of the whole curve and the start point of the whole curve shall be at the same location. 
     */
    private IfcCartesianPointList4 points;
    /*
     List of segments, providing line and/or circle indices. Each segment starts at coordinates indexed in the point list by the first entry of the segment. Each next segment shall start at the point with the same index where the previous segment ended with. 
     Definition from IFC4 specification: 
     Informal Propositions: 
     For lines one point index is needed to provide the 'from' point, the application continues with the next segment to get the 'to' point of the line. For circular arcs two point indices are used (from-point and to-point). A third parameter of each arc segments are used to decide which side of the chord between the two points to be used. If true, then the arc is picked that is left of the line from the first point to the second point; if false, the arc is used to the right side of the line. 
     */
    private IfcCollection<IfcSegmentIndexSelect4> segments;
    /*
     Flag whether the defined curve intersects itself (TRUE) or not (FALSE); the later is also 
     the default. 
     */
    private IfcBoolean4 selfIntersect;

    /*
     Returns the coordinate lists of the points as loops when the points are a 2D point list, 
     otherwise null. 
     */
    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<IfcCollection<IfcValueHolder>> getLoops()
    {
        // tryCast gives null unless the points are a 2D list, so a 3D point list makes this method
        // return null rather than an empty collection. Callers must handle null.
        IfcCartesianPointList2D4 list2D = TypeUtils.tryCast(getPoints(), IfcCartesianPointList2D4.class);
        if (null == list2D)
            return null;

        // Only the points are read here. Segments and selfIntersect play no part in the loops.
        IfcCollection<IfcCollection<IfcValueHolder>> loops =
            new IfcCollection2D(IfcValueHolder.class);

        // Each element of the coordinate list is the coordinate collection of one point.
        IfcCollection2D coordList = list2D.getCoordList();

        // Each point becomes one inner collection, in point-list order. For example, three 2D
        // points give an outer collection of 3 entries, each holding 2 coordinate values.
        for (int i = 0; i < coordList.getCount(); i++)
        {
            IfcCollection coords = (IfcCollection)coordList.get_Item(i);

            // A new inner collection is built for each point and filled item by item. The
            // coordinate items themselves are added as they are.
            IfcCollection l = new IfcCollection<IfcValueHolder>(IfcValueHolder.class);
            for (int j = 0; j < coords.getCount(); j++)
                l.add(coords.get_Item(j));

            // The outer count always equals coordList.getCount(). An empty point list yields an
            // empty, non-null result.
            loops.add(l);
        }

        return loops;
    }

    /**
     * @return the points
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final IfcCartesianPointList4 getPoints() {
        return points;
    }

    /**
     * @param value
     *            the points to set
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final void setPoints(IfcCartesianPointList4  value) {
        this.points = value;
    }

    /**
     * @return the segments
     */
    @MethodMark
    @MethodClassTag(targetType = IfcSegmentIndexSelect4.class)
    @ModelMethod(order = 3)
    public final IfcCollection<IfcSegmentIndexSelect4> getSegments() {
        return segments;
    }

    /**
     * @param value
     *            the segments to set
     */
    @MethodMark
    @MethodClassTag(targetType = IfcSegmentIndexSelect4.class)
    @ModelMethod(order = 4)
    public final void setSegments(IfcCollection<IfcSegmentIndexSelect4>  value) {
        this.segments = value;
    }

    /**
     * @return the selfIntersect
     */
    @MethodMark
    @ModelMethod(order = 5)
    public final IfcBoolean4 getSelfIntersect() {
        return selfIntersect;
    }

    /**
     * @param value
     *            the selfIntersect to set
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final void setSelfIntersect(IfcBoolean4  value) {
        this.selfIntersect = value;
    }
}
