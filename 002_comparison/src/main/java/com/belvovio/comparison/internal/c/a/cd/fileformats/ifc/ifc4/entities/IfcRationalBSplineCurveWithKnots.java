/*
 * Adds a collection of IfcReal weights to IfcBSplineCurveWithKnots, kept in one field behind final
 * accessors that both carry @ItemType naming IfcReal as the element type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcRationalBSplineCurveWithKnots
        extends IfcBSplineCurveWithKnots {
    /**
     * Null until setWeightsData is called; the setter stores the reference the caller passes, not
     * a copy, and getWeightsData returns that same object.
     */
    private IfcCollection<IfcReal> weightsData;

    @Order(index = 0)
    @Property
    @ItemType(value = IfcReal.class)
    @Accessor(name = "getWeightsData")
    public final IfcCollection<IfcReal> getWeightsData() {
        return weightsData;
    }

    @Order(index = 1)
    @Property
    @ItemType(value = IfcReal.class)
    @Accessor(name = "setWeightsData")
    public final void setWeightsData(IfcCollection<IfcReal> value) {
        weightsData = value;
    }
}
