/*
 * Describes a property set template by its template type, the identifier of the entity it applies
 * to and its collection of property templates. Each of these is stored in a field with a getter
 * and setter. The class also computes the template relationships that name this template as their
 * relating template. It does so by asking the model for every IfcRelDefinesByTemplate and keeping
 * the ones that match. The setters store values as given, null included.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.documents.cad.core.ordering.AttributeOrder;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.modules.documents.cad.core.schema.Derived;
import com.belvovio.comparison.internal.modules.documents.cad.core.common.ExposedName;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcIdentifier;
import com.belvovio.comparison.internal.modules.documents.cad.fileformats.ifc.ifc4.types.IfcPropertySetTemplateTypeEnum;

/** 
 A template for property sets: its type, the entity it applies to and its property templates.
*/
public class IfcPropertySetTemplate extends IfcPropertyTemplateDefinition
{
	/** 
	 Template type of the property set.
	*/
	private IfcPropertySetTemplateTypeEnum templateType;
	/** 
	 Identifier of the entity this template applies to.
	*/
	private IfcIdentifier applicableEntity;
	/** 
	 The property templates contained in this set template.
	*/
	private IfcCollection<IfcPropertyTemplate> propertyTemplates;
	
	@AttributeOrder(0)
	@Attribute
	@ExposedName("getTemplateType")
	public final IfcPropertySetTemplateTypeEnum getTemplateType ()
	{
		return templateType;
	}
	
	@AttributeOrder(1)
	@Attribute
	@ExposedName("setTemplateType")
	public final void setTemplateType (IfcPropertySetTemplateTypeEnum value)
	{
		templateType = value;
	}
	
	@AttributeOrder(2)
	@Attribute
	@ExposedName("getApplicableEntity")
	public final IfcIdentifier getApplicableEntity ()
	{
		return applicableEntity;
	}
	
	@AttributeOrder(3)
	@Attribute
	@ExposedName("setApplicableEntity")
	public final void setApplicableEntity (IfcIdentifier value)
	{
		applicableEntity = value;
	}
	
	@AttributeOrder(4)
	@Attribute
	@ElementType(IfcPropertyTemplate.class)
	@ExposedName("hasPropertyTemplates")
	public final IfcCollection<IfcPropertyTemplate> hasPropertyTemplates ()
	{
		// Returns the stored collection itself, not a copy, so
		// IfcPropertyTemplate.getPartOfPsetTemplate, which calls contains on it, sees whatever
		// this field currently holds.
		return propertyTemplates;
	}
	
	@AttributeOrder(5)
	@Attribute
	@ElementType(IfcPropertyTemplate.class)
	@ExposedName("setPropertyTemplates")
	public final void setPropertyTemplates (IfcCollection<IfcPropertyTemplate> value)
	{
		propertyTemplates = value;
	}
	
	/** 
	 Template relationships whose relating template is this template.
	*/
	@AttributeOrder(6)
	@Derived
	@ExposedName("getDefines")
	public final IfcCollection<IfcRelDefinesByTemplate> getDefines ()
	{
		// Computed on each call rather than kept in a field; the anonymous predicate's invoke
		// casts each candidate to IfcRelDefinesByTemplate, relying on findAll passing only that
		// class.
		return getModel().findAll(IfcRelDefinesByTemplate.class, new IfcPredicate() {
		@ ExposedName("invoke") public boolean relatesThisTemplate(IfcRelDefinesByTemplate relTo)
		{  
			// Matches when the relationship's relating template equals this instance, as decided
			// by that template's equals.
			return relTo.getRelatingTemplate().equals(IfcPropertySetTemplate.this); 
		} 
		@Override
		@ ExposedName("invoke") public boolean invoke(Object value) 
		{
			return relatesThisTemplate((IfcRelDefinesByTemplate)value);
		}});
	}
	
	
}
