package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.CurveAccess;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.OuterCurveProvider;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.reflection.ExposedName;

/**
 * An IfcArbitraryClosedProfileDef defines the profile description for a closed profile that is of constant cross section along the axis. The cross section is described by a single Curve forming a closed loop.
 */
public class IfcArbitraryClosedProfileDef extends IfcProfileDef implements OuterCurveProvider
{
    /**
     * This is the only boundary this class holds. IfcArbitraryProfileDefWithVoids inherits it and
     * keeps its inner loops in a separate field.
     */
    private IfcCurve outerCurve;

    /** 
     * Reference to a curve describing the outer boundary of the profile, exposed through the interface.
     */
    @Override
    @AttributeOrder(order=0)
    @ExposedName(name="getOuterCurveFromInterface_internalized")
    public final CurveAccess getOuterCurveFromInterface()
    {
        // Returns the same object as getOuterCurve, which compiles because IfcCurve is usable as a
        // CurveAccess. When no outer curve was set, this returns null.
        return getOuterCurve();
    }

    /** 
     * Reference to a curve describing the outer boundary of the profile.
     */
    @AttributeOrder(order=2)
    @Attribute
    @ExposedName(name="getOuterCurve")
    public final IfcCurve getOuterCurve()
    {
        return this.outerCurve;
    }

    /** 
     * Reference to a curve describing the outer boundary of the profile.
     */
    @AttributeOrder(order=3)
    @Attribute
    @ExposedName(name="setOuterCurve")
    public final void setOuterCurve(IfcCurve value) {
        this.outerCurve = value;
    }
}
