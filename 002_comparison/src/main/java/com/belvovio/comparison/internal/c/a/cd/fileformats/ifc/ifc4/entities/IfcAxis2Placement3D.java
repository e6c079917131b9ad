/*
 * Adds an axis and a reference direction to IfcPlacement. Each is stored as IfcDirection and
 * exposed both by a typed getter and by an IDirection-returning method of IAxis2Placement3D. The
 * two interface methods take orders 0 and 1 and have no @Property, and the stored properties
 * follow at orders 2 to 5, each getter before its setter.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.model.IAxis2Placement3D;
import com.belvovio.comparison.internal.imaging.lib.cad.core.model.IDirection;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.naming.Accessor;

public class IfcAxis2Placement3D extends IfcPlacement implements IAxis2Placement3D
{
    private IfcDirection axis;
    private IfcDirection refDirection;
    
    // Exposes the axis through the IAxis2Placement3D interface
    @Override
    @Order(value=0)
	@Accessor(value="getAxisFromInterface_internalized")
    public final IDirection getAxisFromInterface()
    {
    	// Calls getAxis instead of reading the field, so this returns the same object as the typed
    	// getter, or null when the axis is unset.
    	return getAxis();
    }
    
    // Exposes the reference direction through the IAxis2Placement3D interface
    @Override
    @Order(value=1)
	@Accessor(value="getRefDirectionFromInterface_internalized")
    public final IDirection getRefDirectionFromInterface()
    {
    	// Uses the same delegation for the reference direction, and nothing here checks the two
    	// directions against each other.
    	return getRefDirection();
    }
    
    @Order(value=2)
	@Property
	@Accessor(value="getAxis")
    public final IfcDirection getAxis()
    {
        return this.axis;
    }

    @Order(value=3)
	@Property
	@Accessor(value="setAxis")
    public final void setAxis(IfcDirection value)
    {
        this.axis = value;
    }

    @Order(value=4)
	@Property
	@Accessor(value="getRefDirection")
    public final IfcDirection getRefDirection()
    {
        return this.refDirection;
    }

    @Order(value=5)
	@Property
	@Accessor(value="setRefDirection")
    public final void setRefDirection(IfcDirection value)
    {
        this.refDirection = value;
    }
}
