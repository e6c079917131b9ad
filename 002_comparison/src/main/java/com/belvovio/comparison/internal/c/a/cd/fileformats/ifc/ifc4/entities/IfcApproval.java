/*
 * Records an approval by identifier, name, description, time, status, level, qualifier and the
 * actors requesting and giving it, as get/set pairs with MemberOrder indexes 0 to 17. Five inverse
 * properties at indexes 18 to 22 are computed on each call from the entity's data() store, each
 * with an anonymous IfcPredicate that tests one relationship type against this instance. Some test
 * whether this approval is the single relating approval of a relationship, others whether it
 * appears in a related collection. This way isRelatedWith and getRelates read the same
 * IfcApprovalRelationship entities from opposite ends.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.DataMember;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.annotations.InverseProperty;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.MemberName;
import com.belvovio.comparison.internal.vendor.imaging.cad.common.runtime.ObjectUtils;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcActorSelect;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcDateTime;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.vendor.imaging.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcApproval extends IfcEntityBase {
    private IfcIdentifier identifier;
    private IfcLabel name;
    private IfcText description;
    private IfcDateTime timeOfApproval;
    private IfcLabel status;
    private IfcLabel level;
    private IfcText qualifier;
    /**
     * Requesting and giving actors are both IfcActorSelect and are set independently, so nothing
     * prevents the same actor from appearing in both.
     */
    private IfcActorSelect requestingApproval;
    private IfcActorSelect givingApproval;

    @MemberOrder(index = 0)
    @DataMember
    @MemberName(name = "getIdentifier")
    public final IfcIdentifier getIdentifier() {
        return this.identifier;
    }

    @MemberOrder(index = 1)
    @DataMember
    @MemberName(name = "setIdentifier")
    public final void setIdentifier(IfcIdentifier value) {
        this.identifier = value;
    }

    @MemberOrder(index = 2)
    @DataMember
    @MemberName(name = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @MemberOrder(index = 3)
    @DataMember
    @MemberName(name = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    @MemberOrder(index = 4)
    @DataMember
    @MemberName(name = "getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    @MemberOrder(index = 5)
    @DataMember
    @MemberName(name = "setDescription")
    public final void setDescription(IfcText value) {
        this.description = value;
    }

    @MemberOrder(index = 6)
    @DataMember
    @MemberName(name = "getTimeOfApproval")
    public final IfcDateTime getTimeOfApproval() {
        return this.timeOfApproval;
    }

    @MemberOrder(index = 7)
    @DataMember
    @MemberName(name = "setTimeOfApproval")
    public final void setTimeOfApproval(IfcDateTime value) {
        this.timeOfApproval = value;
    }

    @MemberOrder(index = 8)
    @DataMember
    @MemberName(name = "getStatus")
    public final IfcLabel getStatus() {
        return this.status;
    }

    @MemberOrder(index = 9)
    @DataMember
    @MemberName(name = "setStatus")
    public final void setStatus(IfcLabel value) {
        this.status = value;
    }

    @MemberOrder(index = 10)
    @DataMember
    @MemberName(name = "getLevel")
    public final IfcLabel getLevel() {
        return this.level;
    }

    @MemberOrder(index = 11)
    @DataMember
    @MemberName(name = "setLevel")
    public final void setLevel(IfcLabel value) {
        this.level = value;
    }

    @MemberOrder(index = 12)
    @DataMember
    @MemberName(name = "getQualifier")
    public final IfcText getQualifier() {
        return this.qualifier;
    }

    @MemberOrder(index = 13)
    @DataMember
    @MemberName(name = "setQualifier")
    public final void setQualifier(IfcText value) {
        this.qualifier = value;
    }

    @MemberOrder(index = 14)
    @DataMember
    @MemberName(name = "getRequestingApproval")
    public final IfcActorSelect getRequestingApproval() {
        return this.requestingApproval;
    }

    @MemberOrder(index = 15)
    @DataMember
    @MemberName(name = "setRequestingApproval")
    public final void setRequestingApproval(IfcActorSelect value) {
        this.requestingApproval = value;
    }

    @MemberOrder(index = 16)
    @DataMember
    @MemberName(name = "getGivingApproval")
    public final IfcActorSelect getGivingApproval() {
        return this.givingApproval;
    }

    @MemberOrder(index = 17)
    @DataMember
    @MemberName(name = "setGivingApproval")
    public final void setGivingApproval(IfcActorSelect value) {
        this.givingApproval = value;
    }

    @MemberOrder(index = 18)
    @InverseProperty
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReferences() {
        // Rebuilds the result on each call: for every IfcExternalReferenceRelationship, the
        // related resource objects are projected through an ApprovalReferenceSelector built from
        // the predicate instance, and the projection is tested with contains for this approval.
        return this.data().<IfcExternalReferenceRelationship>findAll(IfcExternalReferenceRelationship.class, new IfcPredicate() {
            public boolean matches(IfcExternalReferenceRelationship relationship) {
                // The null test comes first, so a relationship with no related resource objects is
                // skipped and select is never called on null.
                return !ObjectUtils.referenceEquals(relationship
                            .getRelatedResourceObjects(),
                        null) && relationship
                        .getRelatedResourceObjects()
                        .select(Object.class, new ApprovalReferenceSelector(this))
                        .contains(IfcApproval.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcExternalReferenceRelationship) o);
            }
        });
    }

    @MemberOrder(index = 19)
    @InverseProperty
    public final IfcCollection<IfcRelAssociatesApproval> getApprovedObjects() {
        // Collects IfcRelAssociatesApproval entities whose relating approval equals this one;
        // matching uses equals, so the result follows whatever equality the entity classes define.
        return this.data().<IfcRelAssociatesApproval>findAll(IfcRelAssociatesApproval.class, new IfcPredicate() {
            public boolean matches(IfcRelAssociatesApproval approval) {
                // The null test must come before equals, otherwise a relationship without a
                // relating approval would throw a NullPointerException.
                return !ObjectUtils.referenceEquals(approval.getRelatingApproval(), null) && approval.getRelatingApproval().equals(IfcApproval.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcRelAssociatesApproval) o);
            }
        });
    }

    @MemberOrder(index = 20)
    @InverseProperty
    public final IfcCollection<IfcResourceApprovalRelationship> getApprovedResources() {
        // Applies the same single-reference test as getApprovedObjects to
        // IfcResourceApprovalRelationship entities.
        return this.data().<IfcResourceApprovalRelationship>findAll(IfcResourceApprovalRelationship.class, new IfcPredicate() {
            public boolean matches(IfcResourceApprovalRelationship relationship) {
                return !ObjectUtils.referenceEquals(relationship.getRelatingApproval(), null) && relationship.getRelatingApproval().equals(IfcApproval.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcResourceApprovalRelationship) o);
            }
        });
    }

    @MemberOrder(index = 21)
    @InverseProperty
    public final IfcCollection<IfcApprovalRelationship> isRelatedWith() {
        // Matches IfcApprovalRelationship entities that list this approval among their related
        // approvals. For example, a relationship with relating A and related [B, C] appears in
        // isRelatedWith for B and for C, and in getRelates for A only.
        return this.data().<IfcApprovalRelationship>findAll(IfcApprovalRelationship.class, new IfcPredicate() {
            public boolean matches(IfcApprovalRelationship relationship) {
                // A null related-approvals collection rejects the relationship before contains is
                // called.
                return !ObjectUtils.referenceEquals(relationship.getRelatedApprovals(), null) && relationship.getRelatedApprovals().contains(IfcApproval.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcApprovalRelationship) o);
            }
        });
    }

    @MemberOrder(index = 22)
    @InverseProperty
    public final IfcCollection<IfcApprovalRelationship> getRelates() {
        // Reads the relating side of the same relationship type that isRelatedWith reads from the
        // related side.
        return this.data().<IfcApprovalRelationship>findAll(IfcApprovalRelationship.class, new IfcPredicate() {
            public boolean matches(IfcApprovalRelationship relationship) {
                // Null is checked first so equals is only called on a present relating approval.
                return !ObjectUtils.referenceEquals(relationship.getRelatingApproval(), null) && relationship.getRelatingApproval().equals(IfcApproval.this);
            }

            @Override
            public boolean invoke(Object o) {
                return matches((IfcApprovalRelationship) o);
            }
        });
    }
}
