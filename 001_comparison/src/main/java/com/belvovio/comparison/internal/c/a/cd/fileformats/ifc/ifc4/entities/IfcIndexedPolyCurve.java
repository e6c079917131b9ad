/*
 * Stores an indexed poly curve as a point list, a list of segment index selections and a
 * self-intersection flag, each with plain accessors. It also feeds the curve-coordinates interface
 * by returning the coordinate list of the point list when that list is the 2D subtype. That
 * interface result does not use the segments, so it lists the stored points in stored order
 * whatever the segment entries say.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.lib.cad.core.lang.Casts;
import com.belvovio.comparison.internal.bundled.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.lib.cad.core.model.CurveCoordinates;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.bundled.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.bundled.lib.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.bundled.lib.cad.fileformats.ifc.ifc4.types.IfcSegmentIndexSelect;

/**
* 
* <pre>
* EXPRESS definition:		
* ENTITY
*	IfcIndexedPolyCurve
*	 SUBTYPE OF (IfcBoundedCurve)
*	;
*	 	Points	: IfcCartesianPointList;
*	 	Segments	: LIST OF IfcSegmentIndexSelect;
*	 	SelfIntersect	: IfcBoolean;
*	END_ENTITY;
* </pre>
*/
public class IfcIndexedPolyCurve extends IfcBoundedCurve implements CurveCoordinates {
    /**
     * Declared as the general point list type, but coordinatesListFromInterface yields data only
     * when the object placed here is an IfcCartesianPointList2D.
     */
    private IfcCartesianPointList points;
    /**
     * Segment entries are kept exactly as set; nothing here checks their indices against the
     * number of points.
     */
    private IfcCollection<IfcSegmentIndexSelect> segments;
    private IfcBoolean selfIntersect;

    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getPoints")
    public final IfcCartesianPointList getPoints() {
        return points;
    }

    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setPoints")
    public final void setPoints(IfcCartesianPointList value) {
        points = value;
    }


    @AttributeOrder(order = 2)
    @Attribute
    @ElementType(type = IfcSegmentIndexSelect.class)
    @ExposedName(name = "getSegments")
    public final IfcCollection<IfcSegmentIndexSelect> getSegments() {
        return segments;
    }

    @AttributeOrder(order = 3)
    @Attribute
    @ElementType(type = IfcSegmentIndexSelect.class)
    @ExposedName(name = "setSegments")
    public final void setSegments(IfcCollection<IfcSegmentIndexSelect> value) {
        segments = value;
    }

    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName(name = "getSelfIntersect")
    public final IfcBoolean getSelfIntersect() {
        return selfIntersect;
    }

    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName(name = "setSelfIntersect")
    public final void setSelfIntersect(IfcBoolean value) {
        selfIntersect = value;
    }


    /**
     * The result is a collection of coordinate rows, each an inner collection of length measures,
     * taken directly from the 2D point list.
     */
    @Override
    @AttributeOrder(order = 5)
    @ExposedName(name = "getCoordinatesListFromInterface_internalized")
    public final IfcCollection<IfcCollection<IfcLengthMeasure>> coordinatesListFromInterface() {
        // only 2D point lists provide coordinates here
        IfcCartesianPointList2D pointList = Casts.tryCast(getPoints(), IfcCartesianPointList2D.class);
        // When tryCast gives null, the caller receives null rather than an empty collection, so
        // consumers of the interface must null-check the result.
        if (pointList == null) return null;

        return pointList.getCoordList();
    }

}
