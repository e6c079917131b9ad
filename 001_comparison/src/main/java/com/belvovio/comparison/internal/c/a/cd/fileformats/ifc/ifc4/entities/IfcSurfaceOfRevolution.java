package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;

public class IfcSurfaceOfRevolution extends IfcSweptSurface
{
    /**
     * The only attribute this class adds to IfcSweptSurface.
     */
    private IfcAxis1Placement axisPosition;

    /**
     * The position in WCS of Axis1Placement which defines the Z-axis direction and the location of the surface of revolution. The X-axis direction, if present, defines the direction from which the sweep angle is measured.     
     */
    @AttributeOrder(ordinal = 0)
    @Attribute
    @ExposedName("getAxisPosition")
    public final IfcAxis1Placement getAxisPosition()
    {
        return this.axisPosition;
    }
    
    /**
     * The position in WCS of Axis1Placement which defines the Z-axis direction and the location of the surface of revolution. The X-axis direction, if present, defines the direction from which the sweep angle is measured.
     */
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("setAxisPosition")
    public final void setAxisPosition(IfcAxis1Placement value)
    {
        // Stored by reference without checks. Null is kept and returned by getAxisPosition.
        this.axisPosition = value;
    }
}
