package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;

/**
 * The assignment relationship assigns any one object to any one actor object.
 */
public class IfcRelAssignsToActor extends IfcRelAssigns {
    /**
     * The actor, to whom the objects are assigned.
     */
    private IfcActor relatingActor;

    /**
     * The definition of the actor role, under which the related objects are assigned to the actor.
     */
    private IfcActorRole actingRole;

    /**
     * The actor, to whom the objects are assigned.
     */
	@Order(index = 0) 
	@Property 
	@Accessor(name = "getRelatingActor")
    public final IfcActor getRelatingActor()
    {
		// Null until setRelatingActor runs.
		return this.relatingActor;
    }

	/**
	 * Indices restart at 0 here even though the parent class already uses 0 to 3.
	 */
	@Order(index = 1) 
	@Property 
	@Accessor(name = "setRelatingActor")
	public final void setRelatingActor(IfcActor value)
    {
		// Stored as given. The actor is not checked against relatedObjects.
		this.relatingActor = value;
    }

    /**
     * The definition of the actor role, under which the related objects are assigned to the actor.
     */
	@Order(index = 2) 
	@Property 
	@Accessor(name = "getActingRole")
    public final IfcActorRole getActingRole()
    {
		return this.actingRole;
    }

	@Order(index = 3) 
	@Property 
	@Accessor(name = "setActingRole")
	public final void setActingRole(IfcActorRole value)
    {
		// Null is accepted. The role is independent of relatingActor, and either may be set alone.
		this.actingRole = value;
    }
}
