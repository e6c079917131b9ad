/*
 * Extends the closed profile with a collection of inner curves, keeping the inherited outer curve
 * and its interface access, and adding plain get/set accessors for the inner ones.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.CollectionItemType;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.DataMember;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.MemberName;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcCollection;

public class IfcArbitraryProfileDefWithVoids extends IfcArbitraryClosedProfileDef {
    /**
     * Inner curves are held apart from the inherited outer curve, and neither setter checks that
     * the two relate. The collection reference is stored exactly as given, null included.
     */
    private IfcCollection<IfcCurve> innerCurves;

    @MemberOrder(index = 0)
    @DataMember
    @CollectionItemType(type = IfcCurve.class)
    @MemberName(name = "getInnerCurves")
    public final IfcCollection<IfcCurve> getInnerCurves() {
        return this.innerCurves;
    }

    @MemberOrder(index = 1)
    @DataMember
    @CollectionItemType(type = IfcCurve.class)
    @MemberName(name = "setInnerCurves")
    public final void setInnerCurves(IfcCollection<IfcCurve> value) {
        this.innerCurves = value;
    }
}
