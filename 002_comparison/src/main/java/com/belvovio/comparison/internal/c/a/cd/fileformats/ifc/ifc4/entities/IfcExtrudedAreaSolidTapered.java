package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.interfaces.Order;
import com.belvovio.comparison.internal.c.a.cd.core.annotations.Property;
import com.belvovio.comparison.internal.c.a.cd.core.reflection.Accessor;

/** 
 Extruded area solid with a separate swept area at its end.
*/
public class IfcExtrudedAreaSolidTapered extends IfcExtrudedAreaSolid
{
    /** 
     Cross section at the end of the extrusion.
    */
    private IfcProfileDef endSweptArea;

    /**
     * Order starts again at 0 in this class, separate from the values on the inherited
     * IfcExtrudedAreaSolid accessors. The end swept area may be null.
     */
    @Property
    @Order(0)
    @Accessor("getEndSweptArea")
    public final IfcProfileDef getEndSweptArea()
    {
        return this.endSweptArea;
    }

    @Property
    @Order(1)
    @Accessor("setEndSweptArea")
    public final void setEndSweptArea(IfcProfileDef value)
    {
        this.endSweptArea = value;
    }
}
