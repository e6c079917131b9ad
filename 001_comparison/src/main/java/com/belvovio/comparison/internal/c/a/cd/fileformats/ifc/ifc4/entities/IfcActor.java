package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Derived;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcActorSelect;

/**
 * An actor is a participant in a process. The role played in the process is defined
 * by attaching an IfcActorRole. An actor can be a person, an organization, a
 * department, etc. as defined by the actor select type.
 */
public class IfcActor extends IfcObject {
	/**
	 * The actor select value is stored as given; null is allowed and is returned unchanged.
	 */
	private IfcActorSelect theActor;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getTheActor")
	public final IfcActorSelect getTheActor() {
		return this.theActor;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setTheActor")
	public final void setTheActor(IfcActorSelect value) {
		this.theActor = value;
	}

	// assignments whose relating actor is this actor
	@AttributeOrder(value = 2)
	@Derived
	@ExposedName(value = "isActingUpon")
	public final IfcCollection<IfcRelAssignsToActor> isActingUpon() {
		// Rebuilt by a container search on each call, so the result reflects the relations present
		// at that moment.
		return this.getContainer().<IfcRelAssignsToActor>findAll(IfcRelAssignsToActor.class,
				new IfcPredicate() {

					@ExposedName(value = "invoke")
					public final boolean matchesActor(IfcRelAssignsToActor relation) {
						// IfcActor.this names the outer actor, since a bare this here is the
						// predicate; equals is called on the relating actor, so every relation
						// must have one set.
						return relation.getRelatingActor().equals(IfcActor.this);
					}

					@Override
					@ExposedName(value = "invoke")
					public final boolean invoke(Object item) {
						return matchesActor((IfcRelAssignsToActor) item);
					}
				});
	}
}
