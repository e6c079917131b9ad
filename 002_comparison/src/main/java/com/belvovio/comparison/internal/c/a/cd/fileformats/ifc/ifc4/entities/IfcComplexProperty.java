/*
 * Groups a usage identifier and a collection of nested IfcProperty items under one IfcProperty, so
 * a property can contain further properties, including other IfcComplexProperty instances. Plain
 * getters and setters with Order indexes 0 to 3 expose both fields. ItemType annotations record
 * the element class of the collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.common.model.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.common.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.common.mapping.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

public class IfcComplexProperty extends IfcProperty
{
	private IfcIdentifier usageName;
	/**
	 * Held by reference: the setter stores the caller's collection, so later changes to that
	 * collection show through hasProperties.
	 */
	private IfcCollection<IfcProperty> properties;
	
	@Order(value = 0)
    @Property
    @Accessor(value = "getUsageName")
	public final IfcIdentifier getUsageName() {
		return usageName;
	}

	@Order(value = 1)
    @Property
    @Accessor(value = "setUsageName")
	public final void setUsageName(IfcIdentifier value) {
		this.usageName = value;
	}

	@Order(value = 2)
    @Property
    @ItemType(value = IfcProperty.class)
    @Accessor(value = "hasProperties")
	public final IfcCollection<IfcProperty> hasProperties() {
		return properties;
	}

	@Order(value = 3)
    @Property
    @ItemType(value = IfcProperty.class)
    @Accessor(value = "setProperties")
	public final void setProperties(IfcCollection<IfcProperty> value) {
		this.properties = value;
	}
}
