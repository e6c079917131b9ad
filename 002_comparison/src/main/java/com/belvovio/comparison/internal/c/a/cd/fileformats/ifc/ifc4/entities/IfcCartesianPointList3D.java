/*
 * Holds a list of 3D points in a nested collection of length measures, exposed through an
 * annotated getter and setter that store and return the reference unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.ItemType;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcCartesianPointList3D extends IfcCartesianPointList
{
    /**
     * Structurally identical to the 2D list's field, so the number of values per point is not
     * enforced here; it is null until set.
     */
    private IfcCollection2D<IfcLengthMeasure> coordList;
    
    @Accessor("getCoordList")
    @Property
    @ItemType(IfcLengthMeasure.class)
    @Order(0)
    public final IfcCollection2D<IfcLengthMeasure> getCoordList() {
        return this.coordList;
    }
    
    @Accessor("setCoordList")
    @Property
    @ItemType(IfcLengthMeasure.class)
    @Order(1)
    public final void setCoordList(final IfcCollection2D<IfcLengthMeasure> value) {
        this.coordList = value;
    }
}
