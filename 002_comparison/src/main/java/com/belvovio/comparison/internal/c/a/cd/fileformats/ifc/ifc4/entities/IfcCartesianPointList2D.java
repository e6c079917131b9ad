/*
 * Holds a list of 2D points as a nested collection of length measures, accessed only through a
 * plain property getter and setter annotated with the item type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.ItemType;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcCartesianPointList2D extends IfcCartesianPointList
{
    /**
     * Uses the same nested type as the 3D list, so nothing here checks how many values each point
     * carries; it is null until setCoordList runs.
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
