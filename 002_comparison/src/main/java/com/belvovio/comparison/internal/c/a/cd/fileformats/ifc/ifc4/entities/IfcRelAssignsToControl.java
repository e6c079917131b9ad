package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;

/**
 * The assignment relationship assigns any one object to a control object.
 */
public class IfcRelAssignsToControl extends IfcRelAssigns {
    /**
     * The control object, to which the objects are assigned.
     */
    private IfcControl relatingControl;

    /**
     * The control object, to which the objects are assigned.
     */
	@Order(index = 0) 
	@Property 
	@Accessor(name = "getRelatingControl")
    public final IfcControl getRelatingControl()
    {
		// Null until setRelatingControl runs.
		return this.relatingControl;
    }

	/**
	 * Indices restart at 0, overlapping the parent's 0 to 3.
	 */
	@Order(index = 1) 
	@Property 
	@Accessor(name = "setRelatingControl")
	public final void setRelatingControl(IfcControl value)
    {
		// Stored as given, with no check against relatedObjects.
		this.relatingControl = value;
    }
}
