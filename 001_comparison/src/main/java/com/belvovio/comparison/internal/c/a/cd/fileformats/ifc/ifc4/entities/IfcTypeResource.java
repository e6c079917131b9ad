/*
 * Adds an identification, a long description and a resource type label to a type object. Each is
 * held in a field with a final getter and setter that store and return it unchanged. The class is
 * abstract, so these values exist only on instances of concrete subclasses. getResourceOf is
 * derived on each call from the owning model, keeping the IfcRelAssignsToResource entries whose
 * relating resource wraps this object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Derived;
import com.belvovio.comparison.internal.shaded.lib.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcText;

public abstract class IfcTypeResource extends IfcTypeObject {
	/**
	 * These three fields start as null, and their getters return null until the matching setter
	 * runs.
	 */
	private IfcIdentifier identification;
	private IfcText longDescription;
	private IfcLabel resourceType;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName("getIdentification")
	public final IfcIdentifier getIdentification() {
		return identification;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName("setIdentification")
	public final void setIdentification(IfcIdentifier identification) {
		this.identification = identification;
	}

	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName("getLongDescription")
	public final IfcText getLongDescription() {
		return longDescription;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName("setLongDescription")
	public final void setLongDescription(IfcText longDescription) {
		this.longDescription = longDescription;
	}

	@AttributeOrder(value = 4)
	@Attribute
	@ExposedName("getResourceType")
	public final IfcLabel getResourceType() {
		return resourceType;
	}

	@AttributeOrder(value = 5)
	@Attribute
	@ExposedName("setResourceType")
	public final void setResourceType(IfcLabel resourceType) {
		this.resourceType = resourceType;
	}

	// Inverse relation: every IfcRelAssignsToResource whose relating resource is this type
	@AttributeOrder(value = 6)
	@Derived
	@ExposedName("getResourceOf")
	public final IfcCollection<IfcRelAssignsToResource> getResourceOf() {
		// Each call searches the model again, and nothing is cached on the entity.
		return this.getModel().findAll(IfcRelAssignsToResource.class, new IfcPredicate() {
			@ExposedName(value = "invoke")
			public boolean isResourceOf(IfcRelAssignsToResource resource) {
				// getRelatingResource yields a wrapper, so the test compares its getValue result,
				// not the wrapper, with the enclosing instance. IfcTypeResource.this is used
				// because a plain this would be the anonymous predicate.
				return resource.getRelatingResource().getValue().equals(IfcTypeResource.this);
			}
			@Override
			@ExposedName(value = "invoke")
			public boolean invoke(Object o) {
				// The cast succeeds only for IfcRelAssignsToResource instances, which is the class
				// given to findAll. Any other object throws a ClassCastException.
				return isResourceOf((IfcRelAssignsToResource) o);
			}
		});
	}
}
