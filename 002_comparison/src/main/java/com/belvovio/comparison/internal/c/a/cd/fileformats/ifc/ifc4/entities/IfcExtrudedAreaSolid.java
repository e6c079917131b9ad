package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.IDirection;
import com.belvovio.comparison.internal.c.a.cd.core.interfaces.IExtrudedAreaSolid;
import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/** 
 Solid defined by sweeping a cross section along the extruded direction over the given depth.
*/
public class IfcExtrudedAreaSolid extends IfcSweptAreaSolid implements IExtrudedAreaSolid
{
    /** 
     The directrix (line) along which the solid is being created.
    */
    private IfcDirection extrudedDirection;

    /** 
     Extruded direction as seen through the solid interface.
    */
    @Override
    @Order(0)
    @Accessor("getExtrudedDirectionFromInterface_internalized")
    public final IDirection asExtrudedDirection()
    {
        // This is the same object getExtrudedDirection returns, typed as IDirection. It is null
        // when no direction has been set.
        return getExtrudedDirection();
    }

    /**
     * The interface accessors take Order 0 and 1, and the stored properties start at 3.
     */
    @Property
    @Order(3)
    @Accessor("getExtrudedDirection")
    public final IfcDirection getExtrudedDirection()
    {
        return this.extrudedDirection;
    }

    @Property
    @Order(4)
    @Accessor("setExtrudedDirection")
    public final void setExtrudedDirection(IfcDirection value)
    {
        this.extrudedDirection = value;
    }

    /** 
     The length of the part created, measured along the direction by which the cross section is translated.
    */
    private IfcPositiveLengthMeasure depth;

    /** 
     Depth as a plain number.
    */
    @Override
    @Order(1)
    @Accessor("getDepthFromInterface_internalized")
    public final double getDepthValue()
    {
        // Unwraps the measure twice to reach the double. If depth has not been set, this throws
        // NullPointerException rather than returning zero.
        return getDepth().getValue().getValue();
    }

    @Property
    @Order(5)
    @Accessor("getDepth")
    public final IfcPositiveLengthMeasure getDepth()
    {
        return this.depth;
    }

    @Property
    @Order(6)
    @Accessor("setDepth")
    public final void setDepth(IfcPositiveLengthMeasure value)
    {
        // Stored as given. A null depth makes getDepthValue throw.
        this.depth = value;
    }
}
