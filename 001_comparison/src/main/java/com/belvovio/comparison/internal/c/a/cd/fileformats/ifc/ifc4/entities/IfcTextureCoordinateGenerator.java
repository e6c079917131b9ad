/*
 * Adds a mode label and a list of real-number parameters to the texture coordinate base, storing
 * both as given through @Attribute getters and setters. The inherited getMaps and setMaps remain
 * available, so an instance carries three attributes in all. Both list accessors also carry
 * @ElementType naming IfcReal, which matches the collection's type argument in the way the base
 * class declares it for its maps.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

public class IfcTextureCoordinateGenerator extends IfcTextureCoordinate
{

    /**
     * An IfcLabel; it stays null until setMode is called.
     */
    private IfcLabel mode;
    private IfcCollection<IfcReal> parameter;

    /**
     * Orders restart at 0 here, although the base class also uses 0 and 1 for its maps.
     */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getMode")
    public final IfcLabel getMode()
    {
        return mode;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setMode")
    public final void setMode(IfcLabel value)
    {
        mode = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getParameter")
    @ElementType(value = IfcReal.class)
    public final IfcCollection<IfcReal> getParameter()
    {
        return parameter;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setParameter")
    @ElementType(value = IfcReal.class)
    public final void setParameter(IfcCollection<IfcReal> value)
    {
        parameter = value;
    }
}
