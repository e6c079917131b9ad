/*
 * Links a collection of objects to one defining object through two annotated getter and setter
 * pairs. The pairs only store and return references. The collection accessors take order numbers 0
 * and 1 and the single object 2 and 3, matching this file's field order rather than a
 * relating-first layout.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.internal.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.internal.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

/**
* Relates a set of objects to the object that defines them.
*/
public class IfcRelDefinesByObject extends IfcRelDefines
{
	/**
	 * The collection is shared, not copied: the setter keeps the caller's instance and the getter
	 * returns it.
	 */
	private IfcCollection<IfcObject> relatedObjects;
	
	@AttributeOrder(value = 0)
    @Attribute
	@ElementType(value=IfcObject.class)
    @ExposedName(value = "getRelatedObjects")
    public final IfcCollection<IfcObject> getRelatedObjects()
    {
    	return this.relatedObjects;
    }
    
    @AttributeOrder(value = 1)
    @Attribute
	@ElementType(value=IfcObject.class)
    @ExposedName(value = "setRelatedObjects")
    public final void setRelatedObjects(IfcCollection<IfcObject>  value)
    {
    	this.relatedObjects = value;
    }
	
	private IfcObject relatingObject;
	
	@AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getRelatingObject")
    public final IfcObject getRelatingObject()
    {
    	return this.relatingObject;
    }
    
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setRelatingObject")
    public final void setRelatingObject(IfcObject value)
    {
    	this.relatingObject = value;
    }
}
