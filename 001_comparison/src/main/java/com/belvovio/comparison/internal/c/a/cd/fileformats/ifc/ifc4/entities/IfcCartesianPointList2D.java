/*
 * Keeps a point list's coordinates as a two-dimensional collection of IfcLengthMeasure values, in
 * a field shared by its getter and setter and added beside whatever IfcCartesianPointList holds.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcCartesianPointList2D extends IfcCartesianPointList {
    /**
     * Null until setCoordList runs. The setter stores the reference it is given as is, so later
     * changes to that collection show through getCoordList.
     */
    private IfcCollection2D<IfcLengthMeasure> coordList;

    @AttributeOrder(value = 0)
    @Attribute
    @ElementType(value = IfcLengthMeasure.class)
    @ExposedName(value = "getCoordList")
    public final IfcCollection2D<IfcLengthMeasure> getCoordList() {
        return this.coordList;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ElementType(value = IfcLengthMeasure.class)
    @ExposedName(value = "setCoordList")
    public final void setCoordList(IfcCollection2D<IfcLengthMeasure> value) {
        this.coordList = value;
    }
}
