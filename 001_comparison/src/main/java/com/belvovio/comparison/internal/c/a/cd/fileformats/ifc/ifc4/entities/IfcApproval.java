package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iz.d;
import com.belvovio.comparison.internal.c.a.cd.b.iz.f;
import com.belvovio.comparison.internal.c.a.cd.b.q.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcActorSelect;

/**
 * An approval, with the actors requesting and giving it.
 *
 */
public class IfcApproval extends IfcEntity {
    /**
     * This attribute, if assigned, uniquely identified the approval in the approval system for the given organization.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier identifier;
    /**
     * The label used for the approval. It may be used for display purposes depending on the application and the context of use.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel name;
    /**
     * A descriptive text for the approval.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText description;
    /**
     * The time at which the approval is given.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDateTime timeOfApproval;
    /**
     * Approval status based on the information available so far. It may be used for display purposes depending on the particular use.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel status;
    /**
     * The level of approval. It may be used for display purposes depending on the particular use.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel level;
    /**
     * Specific qualification of the approval. In case of a building permit e.g. with set of instructions.
     */
    private com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText qualifier;
    /**
     * Actor or organization/person requesting the approval.
     */
    private IfcActorSelect requestingApproval;
    /**
     * Actor or organization/person giving the approval.
     */
    private IfcActorSelect givingApproval;

    /**
     * This attribute, if assigned, uniquely identified the approval in the approval system for the given organization.
     *
     * @return This attribute, if assigned, uniquely identified the approval in the approval system for the given organization.
     */
    @Y(a = 0)
    @d
    @E(a = "getIdentifier")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier getIdentifier() {
        // Null until set; no field in this class has an initializer, and no setter checks for null
        // or copies its argument.
        return identifier;
    }

    /**
     * This attribute, if assigned, uniquely identified the approval in the approval system for the given organization.
     *
     * @param value This attribute, if assigned, uniquely identified the approval in the approval system for the given organization.
     */
    @Y(a = 1)
    @d
    @E(a = "setIdentifier")
    public final void setIdentifier(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcIdentifier value) {
        // Nothing here enforces that the identifier is unique; it is stored as given.
        this.identifier = value;
    }

    /**
     * The label used for the approval. It may be used for display purposes depending on the application and the context of use.
     *
     * @return The label used for the approval. It may be used for display purposes depending on the application and the context of use.
     */
    @Y(a = 2)
    @d
    @E(a = "getName")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel getName() {
        return name;
    }

    /**
     * The label used for the approval. It may be used for display purposes depending on the application and the context of use.
     *
     * @param value The label used for the approval. It may be used for display purposes depending on the application and the context of use.
     */
    @Y(a = 3)
    @d
    @E(a = "setName")
    public final void setName(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel value) {
        this.name = value;
    }

    /**
     * A descriptive text for the approval.
     *
     * @return A descriptive text for the approval.
     */
    @Y(a = 4)
    @d
    @E(a = "getDescription")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText getDescription() {
        return description;
    }

    /**
     * A descriptive text for the approval.
     *
     * @param value A descriptive text for the approval.
     */
    @Y(a = 5)
    @d
    @E(a = "setDescription")
    public final void setDescription(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText value) {
        this.description = value;
    }

    /**
     * The time at which the approval is given.
     *
     * @return The time at which the approval is given.
     */
    @Y(a = 6)
    @d
    @E(a = "getTimeOfApproval")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDateTime getTimeOfApproval() {
        // Null until set; the time is stored as given and is not compared with any other field.
        return timeOfApproval;
    }

    /**
     * The time at which the approval is given.
     *
     * @param value The time at which the approval is given.
     */
    @Y(a = 7)
    @d
    @E(a = "setTimeOfApproval")
    public final void setTimeOfApproval(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDateTime value) {
        this.timeOfApproval = value;
    }

    /**
     * Approval status based on the information available so far. It may be used for display purposes depending on the particular use.
     *
     * @return Approval status based on the information available so far. It may be used for display purposes depending on the particular use.
     */
    @Y(a = 8)
    @d
    @E(a = "getStatus")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel getStatus() {
        // Status and level are free labels; no list of allowed values is checked here.
        return status;
    }

    /**
     * Approval status based on the information available so far. It may be used for display purposes depending on the particular use.
     *
     * @param value Approval status based on the information available so far. It may be used for display purposes depending on the particular use.
     */
    @Y(a = 9)
    @d
    @E(a = "setStatus")
    public final void setStatus(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel value) {
        this.status = value;
    }

    /**
     * The level of approval. It may be used for display purposes depending on the particular use.
     *
     * @return The level of approval. It may be used for display purposes depending on the particular use.
     */
    @Y(a = 10)
    @d
    @E(a = "getLevel")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel getLevel() {
        return level;
    }

    /**
     * The level of approval. It may be used for display purposes depending on the particular use.
     *
     * @param value The level of approval. It may be used for display purposes depending on the particular use.
     */
    @Y(a = 11)
    @d
    @E(a = "setLevel")
    public final void setLevel(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel value) {
        this.level = value;
    }

    /**
     * Specific qualification of the approval. In case of a building permit e.g. with set of instructions.
     *
     * @return Specific qualification of the approval. In case of a building permit e.g. with set of instructions.
     */
    @Y(a = 12)
    @d
    @E(a = "getQualifier")
    public final com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText getQualifier() {
        // Returns the text as stored; the instructions in it are not parsed.
        return qualifier;
    }

    /**
     * Specific qualification of the approval. In case of a building permit e.g. with set of instructions.
     *
     * @param value Specific qualification of the approval. In case of a building permit e.g. with set of instructions.
     */
    @Y(a = 13)
    @d
    @E(a = "setQualifier")
    public final void setQualifier(com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText value) {
        this.qualifier = value;
    }

    /**
     * Actor or organization/person requesting the approval.
     *
     * @return Actor or organization/person requesting the approval.
     */
    @Y(a = 14)
    @d
    @E(a = "getRequestingApproval")
    public final IfcActorSelect getRequestingApproval() {
        // Requesting and giving actors are separate fields, and the same actor may be stored in
        // both.
        return requestingApproval;
    }

    /**
     * Actor or organization/person requesting the approval.
     *
     * @param value Actor or organization/person requesting the approval.
     */
    @Y(a = 15)
    @d
    @E(a = "setRequestingApproval")
    public final void setRequestingApproval(IfcActorSelect value) {
        this.requestingApproval = value;
    }

    /**
     * Actor or organization/person giving the approval.
     *
     * @return Actor or organization/person giving the approval.
     */
    @Y(a = 16)
    @d
    @E(a = "getGivingApproval")
    public final IfcActorSelect getGivingApproval() {
        // Null until set, like every attribute getter here.
        return givingApproval;
    }

    /**
     * Actor or organization/person giving the approval.
     *
     * @param value Actor or organization/person giving the approval.
     */
    @Y(a = 17)
    @d
    @E(a = "setGivingApproval")
    public final void setGivingApproval(IfcActorSelect value) {
        this.givingApproval = value;
    }

    /**
     * Inverse reference to external references related to this approval. It is derived from IfcExternalReferenceRelationship.RelatedResourceObjects.
     *
     * @return Inverse reference to external references related to this approval. It is derived from IfcExternalReferenceRelationship.RelatedResourceObjects.
     */
    @Y(a = 18)
    @E(a = "hasExternalReferences")
    @f
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReferences() {
        // Derived inverse with no backing field: each call builds a new predicate and calls a()
        // again, so nothing is cached on this approval.
        return a().a(IfcExternalReferenceRelationship.class, new IfcPredicate() {

            @E(a = "invoke")
            public boolean relatesThisApproval(IfcExternalReferenceRelationship x) {
                // Here this is the anonymous predicate, not the approval; the approval is
                // IfcApproval.this. select runs over the related resource objects first, and
                // contains then tests its result for this approval.
                return x.getRelatedResourceObjects().select(Object.class, new j(this)).contains(IfcApproval.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                // The cast relies on only IfcExternalReferenceRelationship objects reaching
                // invoke; anything else throws ClassCastException. The same holds for each invoke
                // below with its own type.
                return relatesThisApproval((IfcExternalReferenceRelationship) o);
            }

        });
    }

    /**
     * Inverse reference to objects being approved. It is derived from IfcRelAssociatesApproval.RelatingApproval.
     *
     * @return Inverse reference to objects being approved. It is derived from IfcRelAssociatesApproval.RelatingApproval.
     */
    @Y(a = 19)
    @E(a = "getApprovedObjects")
    @f
    public final IfcCollection<IfcRelAssociatesApproval> getApprovedObjects() {
        // Same derivation as above, over IfcRelAssociatesApproval: a relationship matches when its
        // relating approval is this one.
        return a().a(IfcRelAssociatesApproval.class, new IfcPredicate() {

            @E(a = "invoke")
            public boolean associatesThisApproval(IfcRelAssociatesApproval x) {
                // equals is called on the relationship's approval with this approval as argument,
                // so the match follows that object's equals, not this class's.
                return x.getRelatingApproval().equals(IfcApproval.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                return associatesThisApproval((IfcRelAssociatesApproval) o);
            }

        });
    }

    /**
     * Inverse reference to resources in the context of the approval. It is derived from IfcResourceApprovalRelationship.RelatingApproval.
     *
     * @return Inverse reference to resources in the context of the approval. It is derived from IfcResourceApprovalRelationship.RelatingApproval.
     */
    @Y(a = 20)
    @E(a = "getApprovedResources")
    @f
    public final IfcCollection<IfcResourceApprovalRelationship> getApprovedResources() {
        return a().a(IfcResourceApprovalRelationship.class, new IfcPredicate() {

            @E(a = "invoke")
            public boolean resourceRelatesThisApproval(IfcResourceApprovalRelationship x) {
                // Matches by equals on the relationship's relating approval, the same way as
                // getApprovedObjects but over resource relationships.
                return x.getRelatingApproval().equals(IfcApproval.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                return resourceRelatesThisApproval((IfcResourceApprovalRelationship) o);
            }

        });
    }

    /**
     * Inverse reference to related approvals. It is derived from IfcApprovalRelationship.RelatedApprovals.
     *
     * @return Inverse reference to related approvals. It is derived from IfcApprovalRelationship.RelatedApprovals.
     */
    @Y(a = 21)
    @E(a = "isRelatedWith")
    @f
    public final IfcCollection<IfcApprovalRelationship> isRelatedWith() {
        // isRelatedWith and getRelates both search IfcApprovalRelationship but from opposite ends:
        // here this approval must be one of the related approvals, tested by contains.
        return a().a(IfcApprovalRelationship.class, new IfcPredicate() {

            @E(a = "invoke")
            public boolean listsThisAsRelatedApproval(IfcApprovalRelationship x) {
                return x.getRelatedApprovals().contains(IfcApproval.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                return listsThisAsRelatedApproval((IfcApprovalRelationship) o);
            }

        });
    }

    /**
     * Inverse reference to approvals that are related to another one (supertype). It is derived from IfcApprovalRelationship.RelatingApproval.
     *
     * @return Inverse reference to approvals that are related to another one (supertype). It is derived from IfcApprovalRelationship.RelatingApproval.
     */
    @Y(a = 22)
    @E(a = "getRelates")
    @f
    public final IfcCollection<IfcApprovalRelationship> getRelates() {
        // Here this approval must be the relating approval, tested by equals. A relationship that
        // both relates and lists the same approval appears in both results.
        return a().a(IfcApprovalRelationship.class, new IfcPredicate() {

            @E(a = "invoke")
            public boolean hasThisAsRelatingApproval(IfcApprovalRelationship x) {
                return x.getRelatingApproval().equals(IfcApproval.this);
            }

            @Override
            @E(a = "invoke")
            public boolean invoke(Object o) {
                return hasThisAsRelatingApproval((IfcApprovalRelationship) o);
            }

        });
    }
}
