/*
 * Links one person to one organization together with a list of roles held in that pairing. The
 * three values are stored in private fields behind final getter and setter pairs indexed 0 to 5,
 * and the setters assign without checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.components.core.cad.runtime.serialization.MemberIndex;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.CollectionItemType;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.StoredAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.naming.MemberName;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.IfcEntity;

public class IfcPersonAndOrganization extends IfcEntity {
    /**
     * IfcPerson.getEngagedIn finds this entry by comparing this field with equals, so after
     * setThePerson the entry is reported under the new person the next time that method is called.
     */
    private IfcPerson thePerson;
    private IfcOrganization theOrganization;
    /**
     * These roles are a field of the pairing, separate from the roles field of IfcPerson; nothing
     * here merges the two lists.
     */
    private IfcCollection<IfcActorRole> roles;

    @MemberIndex(index = 0)
    @StoredAttribute
    @MemberName(name = "getThePerson")
    public final IfcPerson getThePerson() {
        return this.thePerson;
    }

    @MemberIndex(index = 1)
    @StoredAttribute
    @MemberName(name = "setThePerson")
    public final void setThePerson(IfcPerson value) {
        this.thePerson = value;

    }

    @MemberIndex(index = 2)
    @StoredAttribute
    @MemberName(name = "getTheOrganization")
    public final IfcOrganization getTheOrganization() {
        return this.theOrganization;
    }

    @MemberIndex(index = 3)
    @StoredAttribute
    @MemberName(name = "setTheOrganization")
    public final void setTheOrganization(IfcOrganization value) {
        this.theOrganization = value;

    }

    @MemberIndex(index = 4)
    @StoredAttribute
    @CollectionItemType(type = IfcActorRole.class)
    @MemberName(name = "getRoles")
    public final IfcCollection<IfcActorRole> getRoles() {
        return this.roles;
    }

    @MemberIndex(index = 5)
    @StoredAttribute
    @CollectionItemType(type = IfcActorRole.class)
    @MemberName(name = "setRoles")
    public final void setRoles(IfcCollection<IfcActorRole> value) {
        this.roles = value;
    }
}
