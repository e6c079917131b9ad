/*
 * Holds an actor role as three plain attributes (a role enumeration, a user-defined role label and
 * a description text) with a getter and setter for each, plus one derived query. That query is not
 * stored. Each call works out its result by searching the entity's container, so it reflects
 * whatever the container holds at that moment.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.formats.building.support.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.attributes.Derived;
import com.belvovio.comparison.internal.thirdparty.formats.building.support.interop.ExposedName;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcRoleEnum;
import com.belvovio.comparison.internal.thirdparty.formats.building.fileformats.ifc.ifc4.types.IfcText;

/**
 * The role of an actor in the actions or processes. The actor role is used to define
 * the role of the actor as part of the IfcActor entity instance.
 */
public class IfcActorRole extends IfcEntity {
	/**
	 * Null until setRole is called; the class assigns no default.
	 */
	private IfcRoleEnum role;
	private IfcLabel userDefinedRole;
	private IfcText description;

	/**
	 * Order values number the getters and setters in pairs from 0 to 5, and the derived query
	 * takes 6.
	 */
	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName(value = "getRole")
	public final IfcRoleEnum getRole() {
		return this.role;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName(value = "setRole")
	public final void setRole(IfcRoleEnum value) {
		this.role = value;
	}

	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName(value = "getUserDefinedRole")
	public final IfcLabel getUserDefinedRole() {
		return this.userDefinedRole;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName(value = "setUserDefinedRole")
	public final void setUserDefinedRole(IfcLabel value) {
		this.userDefinedRole = value;
	}

	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName(value = "getDescription")
	public final IfcText getDescription() {
		return this.description;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName(value = "setDescription")
	public final void setDescription(IfcText value) {
		this.description = value;
	}

	// relationships whose related resource objects include this role
	@AttributeOrder(value = 6)
	@Derived
	@ExposedName(value = "hasExternalReference")
	public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReference() {
		// Each call builds a new predicate and passes it to the container's findAll for
		// IfcExternalReferenceRelationship, so the collection is recomputed every time rather than
		// cached.
		return this.getContainer().<IfcExternalReferenceRelationship>findAll(IfcExternalReferenceRelationship.class,
				new IfcPredicate() {

					@ExposedName(value = "invoke")
					public final boolean matchesRelationship(IfcExternalReferenceRelationship relationship) {
						// Inside the anonymous class, this refers to the predicate instance handed
						// to ResourceObjectSelector. IfcActorRole.this is the role being looked
						// for among the selected resource objects.
						return relationship.getRelatedResourceObjects()
								.<Object>select(Object.class, new ResourceObjectSelector(this)).contains(IfcActorRole.this);
					}

					@Override
					@ExposedName(value = "invoke")
					public final boolean invoke(Object item) {
						// The cast assumes findAll only hands over
						// IfcExternalReferenceRelationship items; an item of any other type would
						// throw ClassCastException.
						return matchesRelationship((IfcExternalReferenceRelationship) item);
					}
				});
	}
}
