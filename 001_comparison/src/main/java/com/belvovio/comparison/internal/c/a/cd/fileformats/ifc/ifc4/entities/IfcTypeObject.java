/*
 * Stores an applicable-occurrence identifier and a collection of property set definitions for a
 * type object, and derives the relationships that point at it. The stored values pass through
 * final getters and setters unchanged. getTypes is computed on each call by searching the owning
 * model for IfcRelDefinesByType entries whose relating type equals this object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Derived;
import com.belvovio.comparison.internal.shaded.lib.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

public class IfcTypeObject extends IfcObjectDefinition {
	private IfcIdentifier applicableOccurrence;
	private IfcCollection<IfcPropertySetDefinition> propertySets;

	@AttributeOrder(value = 0)
	@Attribute
	@ExposedName("getApplicableOccurrence")
	public final IfcIdentifier getApplicableOccurrence() {
		return applicableOccurrence;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ExposedName("setApplicableOccurrence")
	public final void setApplicableOccurrence(IfcIdentifier applicableOccurrence) {
		this.applicableOccurrence = applicableOccurrence;
	}

	/**
	 * Despite the "has" prefix, this returns the stored collection itself rather than a boolean.
	 * The result is null until setPropertySets is called.
	 */
	@AttributeOrder(value = 2)
	@Attribute
	@ElementType(value = IfcPropertySetDefinition.class)
	@ExposedName("hasPropertySets")
	public final IfcCollection<IfcPropertySetDefinition> hasPropertySets() {
		return propertySets;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ElementType(value = IfcPropertySetDefinition.class)
	@ExposedName("setPropertySets")
	public final void setPropertySets(IfcCollection<IfcPropertySetDefinition> propertySets) {
		this.propertySets = propertySets;
	}

	// Inverse relation: every IfcRelDefinesByType whose relating type is this object
	@AttributeOrder(value = 4)
	@Derived
	@ExposedName("getTypes")
	public final IfcCollection<IfcRelDefinesByType> getTypes() {
		// Nothing is cached, so each call runs findAll on the model again. The relating type is
		// compared directly with equals, whereas the subclasses first unwrap their relating value
		// with getValue.
		return this.getModel().findAll(IfcRelDefinesByType.class, new IfcPredicate() {
			@ExposedName(value = "invoke")
			public boolean relatesToThis(IfcRelDefinesByType type) {
				// IfcTypeObject.this names the enclosing entity, because a plain this here would
				// be the anonymous predicate.
				return type.getRelatingType().equals(IfcTypeObject.this);
			}
			@Override
			@ExposedName(value = "invoke")
			public boolean invoke(Object o) {
				return relatesToThis((IfcRelDefinesByType) o);
			}
		});
	}
}
