package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

/**
 * 
 * A swept surface built by extruding a curve along a direction for a given depth.
 * 
 */
public class IfcSurfaceOfLinearExtrusion extends IfcSweptSurface
{
    private IfcDirection extrudedDirection;

    /**
     * depth is an IfcLengthMeasure rather than a positive length type, and the setter does no
     * range check. Zero or negative values are stored as given.
     */
    private IfcLengthMeasure depth;

    /**
     * The direction in which the curve is swept.
     * 
     */
    @Order(value = 0)
    @Property
    @Accessor(value = "getExtrudedDirection")
    public final IfcDirection getExtrudedDirection()
    {
        return this.extrudedDirection;
    }

    /**
     * The accessors number 0 to 3 in getter-setter pairs in declaration order.
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "setExtrudedDirection")
    public final void setExtrudedDirection(IfcDirection value)
    {
        this.extrudedDirection = value;
    }

    /**
     * The depth of the extrusion.
     * 
     */
    @Order(value = 2)
    @Property
    @Accessor(value = "getDepth")
    public final IfcLengthMeasure getDepth()
    {
        return this.depth;
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "setDepth")
    public final void setDepth(IfcLengthMeasure value)
    {
        this.depth = value;
    }

}
