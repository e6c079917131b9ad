package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.model.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

/**
 * An IfcCartesianPoint is used to specify a position by its coordinates.
 */
public class IfcCartesianPoint extends IfcPoint implements IfcEntity {

    ///#region Properties

    @OrderAttribute(order = 0)
    public List<IfcLengthMeasure> getCoordinates() {
        // Returns the stored list itself. getPlacement reads entries 0, 1 and 2, so a point used
        // as a local origin needs three coordinates.
        return coordinates;
    }

    private List<IfcLengthMeasure> coordinates;
    //endregion

}
