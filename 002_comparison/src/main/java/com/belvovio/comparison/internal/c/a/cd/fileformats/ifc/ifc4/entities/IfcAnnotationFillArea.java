/*
 * Holds a fill area as one outer boundary curve plus a collection of inner boundary curves,
 * exposed as annotated get/set pairs whose MemberOrder indexes 0 to 3 fix their order, getter
 * before setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.CollectionItemType;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.DataMember;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.MemberName;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcCollection;

public class IfcAnnotationFillArea extends IfcGeometricRepresentationItem {
    /**
     * Outer boundary curve; it is null until setOuterBoundary runs, and that setter accepts null
     * without any check.
     */
    private IfcCurve outerBoundary;
    /**
     * Inner boundary curves; the setter stores the caller's collection reference without copying,
     * so later changes to that collection show through getInnerBoundaries.
     */
    private IfcCollection<IfcCurve> innerBoundaries;

    @MemberOrder(index = 0)
    @DataMember
    @MemberName(name = "getOuterBoundary")
    public final IfcCurve getOuterBoundary() {
        return this.outerBoundary;
    }

    @MemberOrder(index = 1)
    @DataMember
    @MemberName(name = "setOuterBoundary")
    public final void setOuterBoundary(IfcCurve value) {
        this.outerBoundary = value;
    }

    @MemberOrder(index = 2)
    @DataMember
    @CollectionItemType(type = IfcCurve.class)
    @MemberName(name = "getInnerBoundaries")
    public final IfcCollection<IfcCurve> getInnerBoundaries() {
        return this.innerBoundaries;
    }

    @MemberOrder(index = 3)
    @DataMember
    @CollectionItemType(type = IfcCurve.class)
    @MemberName(name = "setInnerBoundaries")
    public final void setInnerBoundaries(IfcCollection<IfcCurve> value) {
        this.innerBoundaries = value;
    }
}
