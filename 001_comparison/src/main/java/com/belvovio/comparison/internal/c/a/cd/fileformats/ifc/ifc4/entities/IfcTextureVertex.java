/*
 * Holds one texture vertex as a collection of IfcParameterValue coordinates, with an @Attribute
 * getter and setter at orders 0 and 1. The number of coordinates is not checked, and whatever
 * collection is set, null included, is returned unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue;

public class IfcTextureVertex extends IfcPresentationItem
{

    private IfcCollection<IfcParameterValue> coordinates;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getCoordinates")
    @ElementType(value = IfcParameterValue.class)
    public final IfcCollection<IfcParameterValue> getCoordinates()
    {
        return coordinates;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setCoordinates")
    @ElementType(value = IfcParameterValue.class)
    public final void setCoordinates(IfcCollection<IfcParameterValue> value)
    {
        coordinates = value;
    }
}
