/*
 * Adds an actor and an acting role to the assignment data inherited from IfcRelAssigns, stored in
 * the fields theActor and role behind final accessors exposed as RelatingActor and ActingRole.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;

/** 
 <summary> Represents <b>IfcRelAssignsToActor</b> entity. </summary> 
*/
public class IfcRelAssignsToActor extends IfcRelAssigns {
    /**
     * Read only by getRelatingActor and written only by setRelatingActor; the accessor names
     * differ from the field name, so a search for the field finds neither.
     */
    private IfcActor theActor;
    private IfcActorRole role;

    /** 
     Gets Relating Actor
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingActor")
    public final IfcActor getRelatingActor() {
        return theActor;
    }

    /** 
     Sets Relating Actor
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingActor")
    public final void setRelatingActor(IfcActor value) {
        theActor = value;
    }

    /** 
     Gets Acting Role
    */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getActingRole")
    public final IfcActorRole getActingRole() {
        // Returns the role field, which stays null until setActingRole is called.
        return role;
    }

    /** 
     Sets Acting Role
    */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setActingRole")
    public final void setActingRole(IfcActorRole value) {
        role = value;
    }
}
