/*
 * Adds a single IfcDirection axis to IfcPlacement, with a getter at order 0 and a setter at order
 * 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.lib.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.lib.cad.core.attributes.Property;
import com.belvovio.comparison.internal.imaging.lib.cad.core.naming.Accessor;

public class IfcAxis1Placement extends IfcPlacement
{
    private IfcDirection axis;
    
    @Order(value=0)
	@Property
	@Accessor(value="getAxis")
    public final IfcDirection getAxis()
    {
        return this.axis;
    }

    @Order(value=1)
	@Property
	@Accessor(value="setAxis")
    public final void setAxis(IfcDirection value)
    {
        // Stores the direction reference as given, including null.
        this.axis = value;
    }
}
