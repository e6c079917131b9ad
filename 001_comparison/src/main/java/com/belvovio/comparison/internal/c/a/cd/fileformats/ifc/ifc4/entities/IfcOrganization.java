/*
 * Models an IFC4 organization as five stored attributes plus three derived relationship queries.
 * Identification, name, description, roles and addresses sit in private fields behind final getter
 * and setter pairs with AttributeOrder numbers 0 to 9, where each getter takes an even number and
 * its setter the next odd one. The three derived methods store nothing. Each call asks the model
 * from getModel() for objects of one relationship class and passes a predicate that tests each one
 * against this instance. The results therefore reflect whatever relationship objects the model
 * holds at the moment of the call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Derived;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcText;

public class IfcOrganization extends IfcEntity {
    private IfcIdentifier identification;
    private IfcLabel name;
    private IfcText description;
    /**
     * Roles and addresses are typed by the ElementType annotations on their accessors, and each
     * setter keeps the caller's collection reference as given rather than building its own.
     */
    private IfcCollection<IfcActorRole> roles;
    private IfcCollection<IfcAddress> addresses;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getIdentification")
    public final IfcIdentifier getIdentification() {
        return this.identification;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setIdentification")
    public final void setIdentification(IfcIdentifier value) {
        this.identification = value;
    }

    @AttributeOrder(2)
    @Attribute
    @ExposedName("getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setName")
    public final void setName(IfcLabel value) {
        this.name = value;
    }

    @AttributeOrder(4)
    @Attribute
    @ExposedName("getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    @AttributeOrder(5)
    @Attribute
    @ExposedName("setDescription")
    public final void setDescription(IfcText value) {
        this.description = value;
    }

    @AttributeOrder(6)
    @Attribute
    @ElementType(IfcActorRole.class)
    @ExposedName("getRoles")
    public final IfcCollection<IfcActorRole> getRoles() {
        return this.roles;
    }

    @AttributeOrder(7)
    @Attribute
    @ElementType(IfcActorRole.class)
    @ExposedName("setRoles")
    public final void setRoles(IfcCollection<IfcActorRole> value) {
        this.roles = value;
    }

    @AttributeOrder(8)
    @Attribute
    @ElementType(IfcAddress.class)
    @ExposedName("getAddresses")
    public final IfcCollection<IfcAddress> getAddresses() {
        return this.addresses;
    }

    @AttributeOrder(9)
    @Attribute
    @ElementType(IfcAddress.class)
    @ExposedName("setAddresses")
    public final void setAddresses(IfcCollection<IfcAddress> value) {
        this.addresses = value;
    }

    /**
     * Derived rather than stored, with AttributeOrder numbers continuing from the setters at 10 to
     * 12. It returns the relationships that list this organization among their related
     * organizations, so here this organization is on the receiving side.
     */
    @AttributeOrder(10)
    @Derived
    @ExposedName("isRelatedBy")
    public final IfcCollection<IfcOrganizationRelationship> isRelatedBy() {
        return getModel().findAll(IfcOrganizationRelationship.class, new IfcPredicate() {
            // invoke is the predicate's untyped entry point; it casts the object and delegates to
            // matches, which holds the actual test.
            @Override
            @ExposedName("invoke")
            public boolean invoke(Object object) {
                return matches((IfcOrganizationRelationship) object);
            }

            @ExposedName("invoke")
            public boolean matches(IfcOrganizationRelationship value) {
                // Membership is tested with contains on the relationship's collection, so every
                // relationship the model passes in needs its related-organizations collection set
                // when this runs.
                return value.getRelatedOrganizations().contains(IfcOrganization.this);
            }
        });
    }

    /**
     * Works in the opposite direction from isRelatedBy. For a relationship R with relating
     * organization A and related organizations {B, C}, A.getRelates() includes R, while
     * B.isRelatedBy() and C.isRelatedBy() include it.
     */
    @AttributeOrder(11)
    @Derived
    @ExposedName("getRelates")
    public final IfcCollection<IfcOrganizationRelationship> getRelates() {
        return getModel().findAll(IfcOrganizationRelationship.class, new IfcPredicate() {
            @Override
            @ExposedName("invoke")
            public boolean invoke(Object object) {
                return matches((IfcOrganizationRelationship) object);
            }

            @ExposedName("invoke")
            public boolean matches(IfcOrganizationRelationship value) {
                // equals is called on the relating organization, so that attribute must be set on
                // every relationship the predicate sees.
                return value.getRelatingOrganization().equals(IfcOrganization.this);
            }
        });
    }

    @AttributeOrder(12)
    @Derived
    @ExposedName("getEngages")
    public final IfcCollection<IfcPersonAndOrganization> getEngages() {
        // Returns the person-and-organization pairings whose organization is this instance, again
        // by scanning the model on each call rather than reading a stored list.
        return getModel().findAll(IfcPersonAndOrganization.class, new IfcPredicate() {
            @Override
            @ExposedName("invoke")
            public boolean invoke(Object object) {
                return matches((IfcPersonAndOrganization) object);
            }

            @ExposedName("invoke")
            public boolean matches(IfcPersonAndOrganization value) {
                return value.getTheOrganization().equals(IfcOrganization.this);
            }
        });
    }
}
