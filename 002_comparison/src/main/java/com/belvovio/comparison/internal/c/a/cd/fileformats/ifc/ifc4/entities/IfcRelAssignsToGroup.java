package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;

/**
 * The assignment relationship assigns any one object to a group object.
 */
public class IfcRelAssignsToGroup extends IfcRelAssigns {
    /**
     * The group object, to which the objects are assigned.
     */
    private IfcGroup relatingGroup;

    /**
     * The group object, to which the objects are assigned.
     */
	@Order(index = 0) 
	@Property 
	@Accessor(name = "getRelatingGroup")
    public final IfcGroup getRelatingGroup()
    {
		// Null until setRelatingGroup runs.
		return this.relatingGroup;
    }

	/**
	 * Indices restart at 0, overlapping the parent's 0 to 3.
	 */
	@Order(index = 1) 
	@Property 
	@Accessor(name = "setRelatingGroup")
	public final void setRelatingGroup(IfcGroup value)
    {
		// Stored as given. The group is not checked against relatedObjects.
		this.relatingGroup = value;
    }
}
