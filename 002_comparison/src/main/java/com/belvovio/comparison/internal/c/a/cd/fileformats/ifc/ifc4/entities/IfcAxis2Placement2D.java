/*
 * Adds a reference direction to IfcPlacement and exposes it two ways: as IfcDirection through
 * getRefDirection, and as IDirection through the IAxis2Placement2D method. The interface method
 * takes order 0 and has no @Property, while the stored property's getter and setter take orders 1
 * and 2.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.model.IAxis2Placement2D;
import com.belvovio.comparison.internal.imaging.lib.cad.core.model.IDirection;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.naming.Accessor;

public class IfcAxis2Placement2D extends IfcPlacement implements IAxis2Placement2D
{
    private IfcDirection privateRefDirection;
    
    // Exposes the reference direction through the IAxis2Placement2D interface
    @Override
    @Order(value=0)
	@Accessor(value="getRefDirectionFromInterface_internalized")
    public final IDirection getRefDirectionFromInterface()
    {
    	// Goes through getRefDirection instead of reading the field, so both views return the same
    	// object, or null when it is unset.
    	return getRefDirection();
    }
    
    @Order(value=1)
	@Property
	@Accessor(value="getRefDirection")
    public final IfcDirection getRefDirection()
    {
        return this.privateRefDirection;
    }

    @Order(value=2)
	@Property
	@Accessor(value="setRefDirection")
    public final void setRefDirection(IfcDirection value)
    {
        this.privateRefDirection = value;
    }
}
