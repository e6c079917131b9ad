/*
 * Adds an IfcCollection2D of IfcReal weights to IfcBSplineSurfaceWithKnots, with a final getter
 * and setter both tagged @ItemType naming IfcReal.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcRationalBSplineSurfaceWithKnots
        extends IfcBSplineSurfaceWithKnots {
    /**
     * An IfcCollection2D, unlike the IfcCollection used by IfcRationalBSplineCurveWithKnots; null
     * until set.
     */
    private IfcCollection2D<IfcReal> weightsData;

    @Order(index = 0)
    @Property
    @ItemType(value = IfcReal.class)
    @Accessor(name = "getWeightsData")
    public final IfcCollection2D<IfcReal> getWeightsData() {
        return weightsData;
    }

    @Order(index = 1)
    @Property
    @ItemType(value = IfcReal.class)
    @Accessor(name = "setWeightsData")
    public final void setWeightsData(IfcCollection2D<IfcReal> value) {
        // Keeps the passed reference rather than a copy; a null argument clears the weights.
        weightsData = value;
    }
}
