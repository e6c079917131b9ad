/*
 * Nests a collection of object definitions under one relating object definition. Both are kept in
 * fields behind annotated getters and setters that store and return references without checks.
 * Here the single relating side comes first, taking order numbers 0 and 1, with the collection
 * accessors at 2 and 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/**
* Nests a set of object definitions under a relating object definition.
*/
public class IfcRelNests extends IfcRelDecomposes
{
	/**
	 * Holds the setter's last argument, null by default.
	 */
	private IfcObjectDefinition relatingObject;
	
	@AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getRelatingObject")
    public final IfcObjectDefinition getRelatingObject()
    {
    	return this.relatingObject;
    }
    
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setRelatingObject")
    public final void setRelatingObject(IfcObjectDefinition value)
    {
    	this.relatingObject = value;
    }
	
	/**
	 * Member order is whatever the collection keeps; this class neither sorts nor deduplicates
	 * members, the setter replaces the whole collection and the getter returns that same instance.
	 */
	private IfcCollection<IfcObjectDefinition> relatedObjects;
	
	@AttributeOrder(value = 2)
    @Attribute
	@ElementType(value=IfcObjectDefinition.class)
    @ExposedName(value = "getRelatedObjects")
    public final IfcCollection<IfcObjectDefinition> getRelatedObjects()
    {
    	return this.relatedObjects;
    }
    
    @AttributeOrder(value = 3)
    @Attribute
	@ElementType(value=IfcObjectDefinition.class)
    @ExposedName(value = "setRelatedObjects")
    public final void setRelatedObjects(IfcCollection<IfcObjectDefinition>  value)
    {
    	this.relatedObjects = value;
    }
}
