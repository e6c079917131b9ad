/*
 * Models a person as stored values (an identifier, family and given names, lists of middle names,
 * prefix and suffix titles, roles and addresses) plus one derived inverse value. The stored values
 * live in private fields behind final getter and setter pairs indexed 0 to 15, and the
 * collection-valued pairs also declare their item type. getEngagedIn is not stored: on every call
 * it searches the entity's model for person-and-organization entries whose person is this object.
 * Its result therefore follows later edits to those entries without any bookkeeping here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.components.core.cad.runtime.serialization.MemberIndex;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.CollectionItemType;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.StoredAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.InverseAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.naming.MemberName;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcPerson extends IfcEntity {
    private IfcIdentifier identification;
    private IfcLabel familyName;
    private IfcLabel givenName;
    /**
     * The three label lists and the role and address lists are held as IfcCollection references.
     * Setters store the given collection itself and getters hand back that same reference, so
     * changes made through a returned collection show up in this person.
     */
    private IfcCollection<IfcLabel> middleNames;
    private IfcCollection<IfcLabel> prefixTitles;
    private IfcCollection<IfcLabel> suffixTitles;
    private IfcCollection<IfcActorRole> roles;
    private IfcCollection<IfcAddress> addresses;

    @MemberIndex(index = 0)
    @StoredAttribute
    @MemberName(name = "getIdentification")
    public final IfcIdentifier getIdentification() {
        return this.identification;
    }

    @MemberIndex(index = 1)
    @StoredAttribute
    @MemberName(name = "setIdentification")
    public final void setIdentification(IfcIdentifier value) {
        this.identification = value;

    }

    @MemberIndex(index = 2)
    @StoredAttribute
    @MemberName(name = "getFamilyName")
    public final IfcLabel getFamilyName() {
        return this.familyName;
    }

    @MemberIndex(index = 3)
    @StoredAttribute
    @MemberName(name = "setFamilyName")
    public final void setFamilyName(IfcLabel value) {
        this.familyName = value;

    }

    @MemberIndex(index = 4)
    @StoredAttribute
    @MemberName(name = "getGivenName")
    public final IfcLabel getGivenName() {
        return this.givenName;
    }

    @MemberIndex(index = 5)
    @StoredAttribute
    @MemberName(name = "setGivenName")
    public final void setGivenName(IfcLabel value) {
        this.givenName = value;

    }

    /**
     * The item type annotation repeats the element type on both the getter and the setter of each
     * list pair, so a change of element type has to be made in both places to keep them in step.
     */
    @MemberIndex(index = 6)
    @StoredAttribute
    @CollectionItemType(type = IfcLabel.class)
    @MemberName(name = "getMiddleNames")
    public final IfcCollection<IfcLabel> getMiddleNames() {
        return this.middleNames;
    }

    @MemberIndex(index = 7)
    @StoredAttribute
    @CollectionItemType(type = IfcLabel.class)
    @MemberName(name = "setMiddleNames")
    public final void setMiddleNames(IfcCollection<IfcLabel> value) {
        this.middleNames = value;

    }

    @MemberIndex(index = 8)
    @StoredAttribute
    @CollectionItemType(type = IfcLabel.class)
    @MemberName(name = "getPrefixTitles")
    public final IfcCollection<IfcLabel> getPrefixTitles() {
        return this.prefixTitles;
    }

    @MemberIndex(index = 9)
    @StoredAttribute
    @CollectionItemType(type = IfcLabel.class)
    @MemberName(name = "setPrefixTitles")
    public final void setPrefixTitles(IfcCollection<IfcLabel> value) {
        this.prefixTitles = value;

    }

    @MemberIndex(index = 10)
    @StoredAttribute
    @CollectionItemType(type = IfcLabel.class)
    @MemberName(name = "getSuffixTitles")
    public final IfcCollection<IfcLabel> getSuffixTitles() {
        return this.suffixTitles;
    }

    @MemberIndex(index = 11)
    @StoredAttribute
    @CollectionItemType(type = IfcLabel.class)
    @MemberName(name = "setSuffixTitles")
    public final void setSuffixTitles(IfcCollection<IfcLabel> value) {
        this.suffixTitles = value;

    }

    @MemberIndex(index = 12)
    @StoredAttribute
    @CollectionItemType(type = IfcActorRole.class)
    @MemberName(name = "getRoles")
    public final IfcCollection<IfcActorRole> getRoles() {
        return this.roles;
    }

    @MemberIndex(index = 13)
    @StoredAttribute
    @CollectionItemType(type = IfcActorRole.class)
    @MemberName(name = "setRoles")
    public final void setRoles(IfcCollection<IfcActorRole> value) {
        this.roles = value;

    }

    @MemberIndex(index = 14)
    @StoredAttribute
    @CollectionItemType(type = IfcAddress.class)
    @MemberName(name = "getAddresses")
    public final IfcCollection<IfcAddress> getAddresses() {
        return this.addresses;
    }

    @MemberIndex(index = 15)
    @StoredAttribute
    @CollectionItemType(type = IfcAddress.class)
    @MemberName(name = "setAddresses")
    public final void setAddresses(IfcCollection<IfcAddress> value) {
        this.addresses = value;

    }

    // All person-and-organization entries of the model that refer to this person
    @MemberIndex(index = 16)
    @InverseAttribute
    @MemberName(name = "getEngagedIn")
    public final IfcCollection<IfcPersonAndOrganization> getEngagedIn() {
        // Asks the model for its IfcPersonAndOrganization entities and keeps those the predicate
        // accepts. Nothing is cached, so the search is repeated on each call and its cost grows
        // with the number of such entities. For example, a model with three entries, two of which
        // name this person, yields a collection of those two.
        return this.getModel().findEntities(IfcPersonAndOrganization.class, new IfcPredicate() {
            @MemberName(name = "invoke")
            public boolean matches(IfcPersonAndOrganization p) {
                // Compares with equals against the enclosing person, IfcPerson.this, not against
                // the predicate object, which is what a bare this would mean inside the anonymous
                // class.
                return p.getThePerson().equals(IfcPerson.this);
            }

            @Override
            @MemberName(name = "invoke")
            public boolean invoke(Object o) {
                // invoke is the entry point the predicate type declares; it casts to the requested
                // class and defers to matches. The cast relies on findEntities passing only
                // IfcPersonAndOrganization objects, since any other object would raise a
                // ClassCastException here.
                return matches((IfcPersonAndOrganization) o);
            }
        });
    }
}
