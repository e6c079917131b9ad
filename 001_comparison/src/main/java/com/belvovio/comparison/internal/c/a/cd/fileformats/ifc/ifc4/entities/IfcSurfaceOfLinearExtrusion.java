package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcSurfaceOfLinearExtrusion extends IfcSweptSurface
{
    private IfcDirection extrudedDirection;
    /**
     * Typed as IfcLengthMeasure; setDepth checks neither sign nor null.
     */
    private IfcLengthMeasure depth;

    /**
     * The direction in which the Swept Curve is extruded to generate the surface.     
     */
    @AttributeOrder(ordinal = 0)
    @Attribute
    @ExposedName("getExtrudedDirection")
    public final IfcDirection getExtrudedDirection()
    {
        return this.extrudedDirection;
    }
    
    /**
     * The direction in which the Swept Curve is extruded to generate the surface.
     */
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("setExtrudedDirection")
    public final void setExtrudedDirection(IfcDirection value)
    {
        // The direction is stored as given. This class does not normalise it or check it against
        // depth.
        this.extrudedDirection = value;
    }

    /**
     * Depth of extrusion operation for the Swept Curve to generate the surface.
     */
    @AttributeOrder(ordinal = 2)
    @Attribute
    @ExposedName("getDepth")
    public final IfcLengthMeasure getDepth()
    {
        return this.depth;
    }

    /**
     * Depth of extrusion operation for the Swept Curve to generate the surface.
     */
    @AttributeOrder(ordinal = 3)
    @Attribute
    @ExposedName("setDepth")
    public final void setDepth(IfcLengthMeasure value)
    {
        this.depth = value;
    }
}
