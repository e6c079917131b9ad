package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.ElementType;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.IfcCollection;

/**
 * A type of assignment relationship that connects approval resources to other resources and/or products.
 */
public class IfcApprovalRelationship extends IfcResourceLevelRelationship {
    /**
     * Single approval on the relating side. Starts as null and stays null until the setter runs,
     * since no constructor or initializer assigns it.
     */
    private IfcApproval relatingApproval;
    /**
     * The related side is held by reference. The setter stores the caller's collection and the
     * getter returns that same object, so changes made through either are seen by both.
     */
    private IfcCollection<IfcApproval> relatedApprovals;

    /**
     * Identification of the approval which is assigned to a set of other resources.
     */
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getRelatingApproval")
    public final IfcApproval getRelatingApproval() {
        return this.relatingApproval;
    }

    /**
     * Identification of the approval which is assigned to a set of other resources.
     */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setRelatingApproval")
    public final void setRelatingApproval(IfcApproval value) {
        this.relatingApproval = value;
    }

    /**
     * Set of approvals that are related to an approval by approving a set of objects according to the duties in the IfcApprovalRole.
     */
    @AttributeOrder(order = 2)
    @Attribute
    @ElementType(type = IfcApproval.class)
    @ExposedName(name = "getRelatedApprovals")
    public final IfcCollection<IfcApproval> getRelatedApprovals() {
        return this.relatedApprovals;
    }

    /**
     * Set of approvals that are related to an approval by approving a set of objects according to the duties in the IfcApprovalRole.
     */
    @AttributeOrder(order = 3)
    @Attribute
    @ElementType(type = IfcApproval.class)
    @ExposedName(name = "setRelatedApprovals")
    public final void setRelatedApprovals(IfcCollection<IfcApproval> value) {
        // Stored as given with no null check or copy, so passing null clears the related
        // approvals.
        this.relatedApprovals = value;
    }
}
