package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.ItemType;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.IfcCollection;

///<summary>
/// Defines set of textures which modulate the rendered surface colour.
///</summary>
///<remarks>
///Surface textures are applied to the surface shaded by the rendering style in the order as they appear in the LIST. At least one ColourSpecification should be given within a single surface style.
///</remarks>
public class IfcSurfaceStyleWithTextures extends IfcPresentationItem {
    /**
     * List order matters. Textures are applied in the order they appear, and when several cover
     * the same surface, the first one is rendered.
     */
    private IfcCollection<IfcSurfaceTexture> textures;

    ///<summary>
    /// Set of textures which modulate the final colour of a surface.
    ///</summary>
    @Order(value = 0)
    @Property
    @ItemType(value = IfcSurfaceTexture.class)
    @Accessor(name = "getTextures")
    public final IfcCollection<IfcSurfaceTexture> getTextures() {
        return textures;
    }

    @Order(value = 1)
    @Property
    @ItemType(value = IfcSurfaceTexture.class)
    @Accessor(name = "setTextures")
    public final void setTextures(IfcCollection<IfcSurfaceTexture> value) {
        // IfcSurfaceTexture.getUsedInStyles finds styles by searching this collection, so
        // replacing it changes which styles a texture reports.
        textures = value;
    }



}
