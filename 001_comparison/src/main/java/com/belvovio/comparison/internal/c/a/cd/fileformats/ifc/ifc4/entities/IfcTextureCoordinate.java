/*
 * Abstract base for texture coordinate entities, holding one collection of IfcSurfaceTexture maps
 * with an @Attribute getter and setter at orders 0 and 1. The subclasses in this package number
 * their own attributes from 0 again, so orders count within each class. The collection reference
 * is stored as passed, and null is allowed.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.core.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.core.schema.Attribute;
import com.belvovio.comparison.internal.c.a.cd.core.schema.ElementType;
import com.belvovio.comparison.internal.c.a.cd.core.interop.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

public abstract class IfcTextureCoordinate extends IfcPresentationItem
{

    private IfcCollection<IfcSurfaceTexture> maps;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getMaps")
    @ElementType(value = IfcSurfaceTexture.class)
    public final IfcCollection<IfcSurfaceTexture> getMaps()
    {
        return maps;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setMaps")
    @ElementType(value = IfcSurfaceTexture.class)
    public final void setMaps(IfcCollection<IfcSurfaceTexture> value)
    {
        maps = value;
    }
}
