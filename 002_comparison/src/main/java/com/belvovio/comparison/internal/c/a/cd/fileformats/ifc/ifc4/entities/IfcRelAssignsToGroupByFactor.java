package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcRatioMeasure;

/**
 * The assignment relationship assigns any one object to a group object, providing the factor of assignment. 
 */
public class IfcRelAssignsToGroupByFactor extends IfcRelAssignsToGroup {
    /**
     * The factor of assignment.
     */
    private IfcRatioMeasure factor;

    /**
     * The factor of assignment.
     */
	@Order(index = 0) 
	@Property 
	@Accessor(name = "getFactor")
    public final IfcRatioMeasure getFactor()
    {
		// Null until setFactor runs. No default of one or zero is applied.
		return this.factor;
    }

	/**
	 * Indices restart at 0 again, overlapping both IfcRelAssignsToGroup and IfcRelAssigns.
	 */
	@Order(index = 1) 
	@Property 
	@Accessor(name = "setFactor")
	public final void setFactor(IfcRatioMeasure value)
    {
		// Stored as passed. No range such as 0 to 1 is enforced, and zero or negative ratios are
		// kept.
		this.factor = value;
    }
}
