/*
 * Stores texture coordinates as a two-dimensional collection of IfcParameterValue entries, where
 * IfcTextureVertex holds a one-dimensional list. The accessors are exposed as getTexCoordsList and
 * setTexCoordsList while the field is named texCoords. Their @ElementType names the inner value
 * type, not a row type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection2D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcParameterValue;

public class IfcTextureVertexList extends IfcPresentationItem
{

    private IfcCollection2D<IfcParameterValue> texCoords;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getTexCoordsList")
    @ElementType(value = IfcParameterValue.class)
    public final IfcCollection2D<IfcParameterValue> getTexCoordsList()
    {
        return texCoords;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setTexCoordsList")
    @ElementType(value = IfcParameterValue.class)
    public final void setTexCoordsList(IfcCollection2D<IfcParameterValue> value)
    {
        texCoords = value;
    }
}
