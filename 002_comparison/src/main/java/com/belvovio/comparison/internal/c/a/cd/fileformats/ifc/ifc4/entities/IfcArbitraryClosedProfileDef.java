/*
 * Defines a profile by a single outer curve and exposes it two ways: through the
 * ArbitraryClosedProfile interface, whose method simply calls the typed getter, and through typed
 * get/set accessors that share one field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.DataMember;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.ArbitraryClosedProfile;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.Curve;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.MemberName;

public class IfcArbitraryClosedProfileDef extends IfcProfileDef implements ArbitraryClosedProfile {
    private IfcCurve outerCurve;

    @Override
    @MemberOrder(index = 0)
    @MemberName(name = "getOuterCurveFromInterface_internalized")
    public final Curve getOuterCurveFromInterface() {
        return this.getOuterCurve();
    }

    @MemberOrder(index = 2)
    @DataMember
    @MemberName(name = "getOuterCurve")
    public final IfcCurve getOuterCurve() {
        return this.outerCurve;
    }

    @MemberOrder(index = 3)
    @DataMember
    @MemberName(name = "setOuterCurve")
    public final void setOuterCurve(IfcCurve value) {
        this.outerCurve = value;
    }

}
