/*
 * Abstract base for texture coordinate entities, holding the collection of surface textures they
 * apply to. IfcTextureCoordinateGenerator and IfcTextureMap extend it and add their own
 * properties.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;

public abstract class IfcTextureCoordinate extends IfcPresentationItem {
    /**
     * The collection is stored by reference. Changes made to it through getMaps are visible to
     * every holder of the same collection.
     */
    private IfcCollection<IfcSurfaceTexture> maps;

    @Order(value=0)
    @Property
    @ItemType(value=IfcSurfaceTexture.class)
        @Accessor(value="getMaps")
    public final IfcCollection<IfcSurfaceTexture> getMaps() { return maps; }
    @Order(value=1)
    @Property
    @ItemType(value=IfcSurfaceTexture.class)
        @Accessor(value="setMaps")
    public final void setMaps(IfcCollection<IfcSurfaceTexture> value) { maps = value; }
}
