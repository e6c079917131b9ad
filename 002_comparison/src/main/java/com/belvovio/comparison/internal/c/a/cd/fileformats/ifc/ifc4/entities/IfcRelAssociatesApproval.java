package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;

/**
 * The association of approval information with one or more objects.
 */
public class IfcRelAssociatesApproval extends IfcRelAssociates {
    /**
     * The information about the approval, that is associated with the list of objects.
     */
    private IfcApproval relatingApproval;

    /**
     * The information about the approval, that is associated with the list of objects.
     */
	@Order(index = 0) 
	@Property 
	@Accessor(name = "getRelatingApproval")
    public final IfcApproval getRelatingApproval()
    {
		// Null until setRelatingApproval runs.
		return this.relatingApproval;
    }

	/**
	 * Indices restart at 0, overlapping the parent's 0 and 1.
	 */
	@Order(index = 1) 
	@Property 
	@Accessor(name = "setRelatingApproval")
	public final void setRelatingApproval(IfcApproval value)
    {
		// Stored as given, with no check against relatedObjects.
		this.relatingApproval = value;
    }
}
