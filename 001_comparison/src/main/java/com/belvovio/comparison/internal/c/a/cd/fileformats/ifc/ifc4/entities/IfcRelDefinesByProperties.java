/*
 * Associates a collection of object definitions with one property set definition select value,
 * each kept in a field behind a getter and setter. Attribute order numbers give the collection
 * pair 0 and 1 and the property definition pair 2 and 3, following declaration order. No
 * validation happens on either side, so a null or empty collection is stored as is.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPropertySetDefinitionSelect;

/**
* Links object definitions to the property set definition that applies to them.
*/
public class IfcRelDefinesByProperties extends IfcRelDefines
{
	private IfcCollection<IfcObjectDefinition> relatedObjects;
	
	@AttributeOrder(value = 0)
    @Attribute
	@ElementType(value=IfcObjectDefinition.class)
    @ExposedName(value = "getRelatedObjects")
    public final IfcCollection<IfcObjectDefinition> getRelatedObjects()
    {
    	return this.relatedObjects;
    }
    
    @AttributeOrder(value = 1)
    @Attribute
	@ElementType(value=IfcObjectDefinition.class)
    @ExposedName(value = "setRelatedObjects")
    public final void setRelatedObjects(IfcCollection<IfcObjectDefinition>  value)
    {
    	this.relatedObjects = value;
    }
	
	/**
	 * Declared with the select type, so which concrete class it holds depends on what the setter
	 * was given.
	 */
	private IfcPropertySetDefinitionSelect relatingPropertyDefinition;
	
	@AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatingPropertyDefinition")
    public final IfcPropertySetDefinitionSelect getRelatingPropertyDefinition()
    {
    	return this.relatingPropertyDefinition;
    }
    
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatingPropertyDefinition")
    public final void setRelatingPropertyDefinition(IfcPropertySetDefinitionSelect value)
    {
    	this.relatingPropertyDefinition = value;
    }
}
