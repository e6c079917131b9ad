package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;

/**
*
* Assignment of objects to an actor.
*
*/
public class IfcRelAssignsToActor extends IfcRelAssigns
{
    /**
    * Reference to the actor to which the objects are assigned.
    *
    */
    private IfcActor relatingActor;
    /**
    * Role being performed by the actor in the context of this assignment.
    *
    */
    private IfcActorRole actingRole;

    /**
    * Reference to the actor to which the objects are assigned.
    *
    */
    @Order(value = 0)
    @Property
    @Accessor(name = "getRelatingActor")
    public final IfcActor getRelatingActor()
    {
        // relatingActor and actingRole are set independently, so an actor may be stored with no
        // role and actingRole left null.
        return relatingActor;
    }
    /**
    * Reference to the actor to which the objects are assigned.
    *
    */
    @Order(value = 1)
    @Property
    @Accessor(name = "setRelatingActor")
    public final void setRelatingActor(IfcActor relatingActor)
    {
        this.relatingActor = relatingActor;
    }
    /**
    * Role being performed by the actor in the context of this assignment.
    *
    */
    @Order(value = 2)
    @Property
    @Accessor(name = "getActingRole")
    public final IfcActorRole getActingRole()
    {
        // The role is held on this assignment, not on the actor object, so the same actor can
        // appear with different roles in other assignments.
        return actingRole;
    }
    /**
    * Role being performed by the actor in the context of this assignment.
    *
    */
    @Order(value = 3)
    @Property
    @Accessor(name = "setActingRole")
    public final void setActingRole(IfcActorRole actingRole)
    {
        this.actingRole = actingRole;
    }
}
