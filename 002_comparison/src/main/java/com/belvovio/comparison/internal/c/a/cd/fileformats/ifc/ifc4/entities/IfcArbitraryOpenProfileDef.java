/*
 * Defines an open profile by one bounded curve, reachable both through the ArbitraryOpenProfile
 * interface and through typed get/set accessors that share one field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.DataMember;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.ArbitraryOpenProfile;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.Curve;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.MemberName;

public class IfcArbitraryOpenProfileDef extends IfcProfileDef implements ArbitraryOpenProfile {
    private IfcBoundedCurve curve;

    @Override
    @MemberOrder(index = 0)
    @MemberName(name = "getCurveFromInterface_internalized")
    public final Curve getCurveFromInterface() {
        return this.getCurve();
    }

    @MemberOrder(index = 2)
    @DataMember
    @MemberName(name = "getCurve")
    public final IfcBoundedCurve getCurve() {
        return this.curve;
    }

    @MemberOrder(index = 3)
    @DataMember
    @MemberName(name = "setCurve")
    public final void setCurve(IfcBoundedCurve value) {
        this.curve = value;
    }
}
