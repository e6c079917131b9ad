/*
 * Connects a collection of property set definitions to a single property set template, storing
 * both as plain fields exposed through annotated accessors. The collection accessors are numbered
 * 0 and 1 and the template accessors 2 and 3. Each setter overwrites the previous value outright,
 * with no merging into an existing collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/**
* Relates property set definitions to the property set template they are based on.
*/
public class IfcRelDefinesByTemplate extends IfcRelDefines
{
	/**
	 * Null until set; the getter returns the live collection, so adding to it changes this
	 * relationship's members.
	 */
	private IfcCollection<IfcPropertySetDefinition> relatedPropertySets;
	
	@AttributeOrder(value = 0)
    @Attribute
	@ElementType(value=IfcPropertySetDefinition.class)
    @ExposedName(value = "getRelatedPropertySets")
    public final IfcCollection<IfcPropertySetDefinition> getRelatedPropertySets()
    {
    	return this.relatedPropertySets;
    }
    
    @AttributeOrder(value = 1)
    @Attribute
	@ElementType(value=IfcPropertySetDefinition.class)
    @ExposedName(value = "setRelatedPropertySets")
    public final void setRelatedPropertySets(IfcCollection<IfcPropertySetDefinition>  value)
    {
    	this.relatedPropertySets = value;
    }
	
	/**
	 * Independent of the collection field: setting one never clears or checks the other.
	 */
	private IfcPropertySetTemplate relatingTemplate;
	
	@AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatingTemplate")
    public final IfcPropertySetTemplate getRelatingTemplate()
    {
    	return this.relatingTemplate;
    }
    
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatingTemplate")
    public final void setRelatingTemplate(IfcPropertySetTemplate value)
    {
    	this.relatingTemplate = value;
    }
}
