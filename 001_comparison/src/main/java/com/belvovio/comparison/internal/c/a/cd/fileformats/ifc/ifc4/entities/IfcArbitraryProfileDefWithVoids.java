package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.ElementType;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcCollection;

/**
 * An IfcArbitraryProfileDefWithVoids defines the profile description for a closed profile that is of constant cross section along the axis. It is derived from IfcArbitraryClosedProfileDef by adding void loops described by inner curves.
 */
public class IfcArbitraryProfileDefWithVoids extends IfcArbitraryClosedProfileDef {
    /**
     * Holds only the void loops; the outer boundary is the inherited outer curve. The field is
     * null until set, and the collection is kept by reference.
     */
    private IfcCollection<IfcCurve> innerCurves;

    /**
     * The curves defining the inner voids of the profile.
     */
    @AttributeOrder(order=0)
    @Attribute
    @ElementType(type=IfcCurve.class)
    @ExposedName(name="getInnerCurves")
    public final IfcCollection<IfcCurve> getInnerCurves()
    {
        return this.innerCurves;
    }

    /**
     * The curves defining the inner voids of the profile.
     */
    @AttributeOrder(order=1)
    @Attribute
    @ElementType(type=IfcCurve.class)
    @ExposedName(name="setInnerCurves")
    public final void setInnerCurves(IfcCollection<IfcCurve> value) {
        // Null and an empty collection are both accepted and stored unchanged.
        this.innerCurves = value;
    }
}
