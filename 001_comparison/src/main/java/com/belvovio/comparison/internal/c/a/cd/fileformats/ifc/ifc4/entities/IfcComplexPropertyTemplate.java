/*
 * Extends the inherited property template with three attributes: a usage label, a template-type
 * enum and a collection of nested IfcPropertyTemplate objects, so a template can hold further
 * templates of its own base type. Each attribute is a private field behind a getter and setter
 * pair, and the AttributeOrder values run from 0 to 5 in declaration order, getter before setter.
 * The setters store what they are given without checks, so every field stays null until its setter
 * runs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.external.library.cad.core.access.AttributeOrder;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.ElementType;
import com.belvovio.comparison.internal.external.library.cad.core.annotations.Attribute;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.ifc4.types.IfcComplexPropertyTemplateTypeEnum;
import com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.ifc4.types.IfcLabel;

public class IfcComplexPropertyTemplate extends IfcPropertyTemplate
{
	@AttributeOrder(0)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getUsageName")
	public final IfcLabel getUsageName()
	{
		return this.usageName;
	}
	
	@AttributeOrder(1)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setUsageName")
	public final void setUsageName(IfcLabel value)
	{
		this.usageName = value;
	}
	private IfcLabel usageName;
	
	@AttributeOrder(2)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("getTemplateType")
	public final IfcComplexPropertyTemplateTypeEnum getTemplateType()
	{
		return this.templateType;
	}
	
	@AttributeOrder(3)
	@Attribute
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setTemplateType")
	public final void setTemplateType(IfcComplexPropertyTemplateTypeEnum value)
	{
		this.templateType = value;
	}
	private IfcComplexPropertyTemplateTypeEnum templateType;
	
	/**
	 * Exposed as hasPropertyTemplates rather than under a get name, yet it returns the collection
	 * last passed to setPropertyTemplates; ElementType records IfcPropertyTemplate as the element
	 * class of that generic collection.
	 */
	@AttributeOrder(4)
	@Attribute
	@ElementType(IfcPropertyTemplate.class)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("hasPropertyTemplates")
	public final IfcCollection<IfcPropertyTemplate> hasPropertyTemplates()
	{
		return this.propertyTemplates;
	}
	
	@AttributeOrder(5)
	@Attribute
	@ElementType(IfcPropertyTemplate.class)
	@com.belvovio.comparison.internal.external.library.cad.core.naming.ExposedName("setPropertyTemplates")
	public final void setPropertyTemplates(IfcCollection<IfcPropertyTemplate> value)
	{
		this.propertyTemplates = value;
	}
	private com.belvovio.comparison.internal.external.library.cad.fileformats.ifc.IfcCollection<IfcPropertyTemplate> propertyTemplates;
}
