package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcResourceSelect;

/**
 * The assignment relationship assigns objects to a resource.
 */
public class IfcRelAssignsToResource extends IfcRelAssigns {
    /**
     * The resource, to which the objects are assigned.
     */
    private IfcResourceSelect relatingResource;

    /**
     * The resource, to which the objects are assigned.
     */
	@Order(index = 0) 
	@Property 
	@Accessor(name = "getRelatingResource")
    public final IfcResourceSelect getRelatingResource()
    {
		// Null until setRelatingResource runs.
		return this.relatingResource;
    }

	/**
	 * Indices restart at 0, overlapping the parent's 0 to 3.
	 */
	@Order(index = 1) 
	@Property 
	@Accessor(name = "setRelatingResource")
	public final void setRelatingResource(IfcResourceSelect value)
    {
		// Stored as given, with no check against relatedObjects.
		this.relatingResource = value;
    }
}
