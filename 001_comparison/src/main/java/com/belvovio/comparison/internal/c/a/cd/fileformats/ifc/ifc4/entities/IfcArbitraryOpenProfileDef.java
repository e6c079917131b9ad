package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.CurveAccess;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.CurveProvider;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.reflection.ExposedName;

/**
 * An IfcArbitraryOpenProfileDef defines the profile description for a non-closed profile that is of constant cross section along the axis. The cross section is described by a single curve.
 */
public class IfcArbitraryOpenProfileDef extends IfcProfileDef implements CurveProvider
{
    /**
     * Typed as IfcBoundedCurve rather than IfcCurve, so the setter only accepts bounded curves.
     */
    private IfcBoundedCurve curve;

    /**
     * The curve defining the open (non-closed) profile, exposed through the interface.
     */
    @Override
    @AttributeOrder(order=0)
    @ExposedName(name="getCurveFromInterface_internalized")
    public final CurveAccess getCurveFromInterface()
    {
        // Delegates to getCurve so the interface view and the typed attribute never diverge. Null
        // comes back when no curve was set.
        return getCurve();
    }

    /**
     * The curve defining the open (non-closed) profile.
     */
    @AttributeOrder(order=2)
    @Attribute
    @ExposedName(name="getCurve")
    public final IfcBoundedCurve getCurve()
    {
        return this.curve;
    }

    /**
     * The curve defining the open (non-closed) profile.
     */
    @AttributeOrder(order=3)
    @Attribute
    @ExposedName(name="setCurve")
    public final void setCurve(IfcBoundedCurve value) {
        this.curve = value;
    }
}
