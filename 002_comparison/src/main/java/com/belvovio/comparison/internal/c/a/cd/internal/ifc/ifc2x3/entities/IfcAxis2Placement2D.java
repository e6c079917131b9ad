/*
 * A placement that holds one reference direction and returns it as stored, giving null when it is
 * unset and applying no default.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;

public class IfcAxis2Placement2D extends IfcPlacement implements IfcEntity
{
    private IfcDirection refDirection;

    @OrderAttribute(0)
    public IfcDirection getRefDirection()
    {
        return refDirection;
    }
}
