/*
 * Adds a collection of representation maps and a tag label to a type object, each stored and
 * returned unchanged by final accessors. getReferencedBy is derived on each call by searching the
 * owning model for IfcRelAssignsToProduct entries whose relating product wraps this object.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Derived;
import com.belvovio.comparison.internal.shaded.lib.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.shaded.lib.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcTypeProduct extends IfcTypeObject {
	/**
	 * The getter returns this same collection object, so changes made to the returned collection
	 * are seen through this entity. The field is null until setRepresentationMaps runs.
	 */
	private IfcCollection<IfcRepresentationMap> representationMaps;
	private IfcLabel tag;

	@AttributeOrder(value = 0)
	@Attribute
	@ElementType(value = IfcRepresentationMap.class)
	@ExposedName("getRepresentationMaps")
	public final IfcCollection<IfcRepresentationMap> getRepresentationMaps() {
		return representationMaps;
	}

	@AttributeOrder(value = 1)
	@Attribute
	@ElementType(value = IfcRepresentationMap.class)
	@ExposedName("setRepresentationMaps")
	public final void setRepresentationMaps(IfcCollection<IfcRepresentationMap> representationMaps) {
		this.representationMaps = representationMaps;
	}

	@AttributeOrder(value = 2)
	@Attribute
	@ExposedName("getTag")
	public final IfcLabel getTag() {
		return tag;
	}

	@AttributeOrder(value = 3)
	@Attribute
	@ExposedName("setTag")
	public final void setTag(IfcLabel tag) {
		this.tag = tag;
	}

	// Inverse relation: every IfcRelAssignsToProduct whose relating product is this type
	@AttributeOrder(value = 4)
	@Derived
	@ExposedName("getReferencedBy")
	public final IfcCollection<IfcRelAssignsToProduct> getReferencedBy() {
		// No result is stored, so each call repeats the findAll search over the model.
		return this.getModel().findAll(IfcRelAssignsToProduct.class, new IfcPredicate() {
			@ExposedName(value = "invoke")
			public boolean referencesThis(IfcRelAssignsToProduct product) {
				// Unwraps the relating product with getValue and tests it with equals against
				// IfcTypeProduct.this, the enclosing entity, because a plain this would be the
				// anonymous predicate.
				return product.getRelatingProduct().getValue().equals(IfcTypeProduct.this);
			}
			@Override
			@ExposedName(value = "invoke")
			public boolean invoke(Object o) {
				// The cast matches the class passed to findAll. An object of any other type throws
				// a ClassCastException here.
				return referencesThis((IfcRelAssignsToProduct) o);
			}
		});
	}
}
