package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.metadata.ordering.Order;
import com.belvovio.comparison.internal.imaging.cad.metadata.properties.Property;
import com.belvovio.comparison.internal.imaging.cad.metadata.accessors.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcProcessSelect;

/**
 * The assignment relationship assigns a process or operation to one or more objects.
 */
public class IfcRelAssignsToProcess extends IfcRelAssigns {
    /**
     * The process or operation to which the objects are assigned.
     */
    private IfcProcessSelect relatingProcess;

    /**
     * Optional value defining the quantity of work, which the assigned objects are processed at the process. For example, 25 m to be installed of a building services pipe of 100 m totally available. Or, two (2) nos. of an order of 10 nos. of Panels to be produced during a production cycle.
     */
    private IfcMeasureWithUnit quantityInProcess;

    /**
     * The process or operation to which the objects are assigned.
     */
	@Order(index = 0) 
	@Property 
	@Accessor(name = "getRelatingProcess")
    public final IfcProcessSelect getRelatingProcess()
    {
		// Null until setRelatingProcess runs.
		return this.relatingProcess;
    }

	/**
	 * Indices restart at 0, overlapping the parent's 0 to 3.
	 */
	@Order(index = 1) 
	@Property 
	@Accessor(name = "setRelatingProcess")
	public final void setRelatingProcess(IfcProcessSelect value)
    {
		// Stored as given. The process is not checked against relatedObjects.
		this.relatingProcess = value;
    }

    /**
     * Optional value defining the quantity of work, which the assigned objects are processed at the process. For example, 25 m to be installed of a building services pipe of 100 m totally available. Or, two (2) nos. of an order of 10 nos. of Panels to be produced during a production cycle.
     */
	@Order(index = 2) 
	@Property 
	@Accessor(name = "getQuantityInProcess")
    public final IfcMeasureWithUnit getQuantityInProcess()
    {
		// Null until set, which is the normal state for this optional attribute.
		return this.quantityInProcess;
    }

	@Order(index = 3) 
	@Property 
	@Accessor(name = "setQuantityInProcess")
	public final void setQuantityInProcess(IfcMeasureWithUnit value)
    {
		// Stored as passed. The quantity is not compared with any total held elsewhere.
		this.quantityInProcess = value;
    }
}
