package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;

///<summary>
/// Defines the presentation colour for the surface in terms of the colour by ambient reflection and diffuse RGB colour.
///</summary>
///<remarks>
///Note that the transparency of the shading style may be overridden by the transparency of the any refraction surface style.
///</remarks>
public class IfcSurfaceStyleShading extends IfcPresentationItem {
    /**
     * Subclasses such as IfcSurfaceStyleRendering reach these fields only through the final
     * accessors, since the fields are private and the accessors cannot be overridden.
     */
    private IfcColourRgb surfaceColour;
    private IfcNormalisedRatioMeasure transparency;

    ///<summary>
    /// Surface colour by ambient reflection and diffuse in RGB colour.
    ///</summary>
    @Order(value = 0)
    @Property
    @Accessor(name = "getSurfaceColour")
    public final IfcColourRgb getSurfaceColour() {
        return surfaceColour;
    }

    @Order(value = 1)
    @Property
    @Accessor(name = "setSurfaceColour")
    public final void setSurfaceColour(IfcColourRgb value) {
        surfaceColour = value;
    }

    ///<summary>
    /// The value defines the fraction of light that will be transmitted through the surface (0 = opaque to 1 = full transparent).
    ///</summary>
    @Order(value = 2)
    @Property
    @Accessor(name = "getTransparency")
    public final IfcNormalisedRatioMeasure getTransparency() {
        return transparency;
    }

    @Order(value = 3)
    @Property
    @Accessor(name = "setTransparency")
    public final void setTransparency(IfcNormalisedRatioMeasure value) {
        // Transparency runs from 0 for opaque to 1 for fully transparent, so 0.25 lets a quarter
        // of the light through; the setter does not clamp the value.
        transparency = value;
    }

}
