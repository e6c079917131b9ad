package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

///<summary>
/// Solid with circular or annular cross section and possibly filletted segments obtained by sweeping a circle with constant radius along a polygonal directrix.
///</summary>
///<remarks>
/// The sweep is parallel transport of the circle along the polygonal line, originating at the first and ending at the last point. If no fillet radius is specified, the solid is composed of truncated cones (see rule valid expression of attribute groups).
///</remarks>
public class IfcSweptDiskSolidPolygonal extends IfcSweptDiskSolid {
    /**
     * Adds only the fillet radius; directrix, radii and parameters come from IfcSweptDiskSolid. A
     * null fillet radius means no fillets, so the solid is made of truncated cones meeting at the
     * vertices.
     */
    private IfcPositiveLengthMeasure filletRadius;

    ///<summary>
    /// The radius value which is applied at the polygonal vertices in order to create fillets.
    ///</summary>
    @Order(value = 0)
    @Property
    @Accessor(name = "getFilletRadius")
    public final IfcPositiveLengthMeasure getFilletRadius() {
        return filletRadius;
    }

    @Order(value = 1)
    @Property
    @Accessor(name = "setFilletRadius")
    public final void setFilletRadius(IfcPositiveLengthMeasure value) {
        filletRadius = value;
    }


}
