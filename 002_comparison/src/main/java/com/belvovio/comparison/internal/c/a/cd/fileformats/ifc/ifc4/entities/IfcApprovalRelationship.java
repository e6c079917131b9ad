/*
 * Links one relating approval to a collection of related approvals, which IfcApproval's getRelates
 * and isRelatedWith search from either end. Members are plain get/set pairs with MemberOrder
 * indexes 0 to 3, and none of them checks its input.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.CollectionItemType;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.DataMember;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.MemberName;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcCollection;

public class IfcApprovalRelationship extends IfcResourceLevelRelationship {
    private IfcApproval relatingApproval;
    /**
     * A null collection here makes IfcApproval.isRelatedWith skip this relationship; the setter
     * stores the caller's collection reference without copying it.
     */
    private IfcCollection<IfcApproval> relatedApprovals;

    @MemberOrder(index = 0)
    @DataMember
    @MemberName(name = "getRelatingApproval")
    public final IfcApproval getRelatingApproval() {
        return this.relatingApproval;
    }

    @MemberOrder(index = 1)
    @DataMember
    @MemberName(name = "setRelatingApproval")
    public final void setRelatingApproval(IfcApproval value) {
        // Accepts null, in which case IfcApproval.getRelates skips this relationship instead of
        // failing.
        this.relatingApproval = value;
    }

    @MemberOrder(index = 2)
    @DataMember
    @CollectionItemType(type = IfcApproval.class)
    @MemberName(name = "getRelatedApprovals")
    public final IfcCollection<IfcApproval> getRelatedApprovals() {
        return this.relatedApprovals;
    }

    @MemberOrder(index = 3)
    @DataMember
    @CollectionItemType(type = IfcApproval.class)
    @MemberName(name = "setRelatedApprovals")
    public final void setRelatedApprovals(IfcCollection<IfcApproval> value) {
        this.relatedApprovals = value;
    }
}
