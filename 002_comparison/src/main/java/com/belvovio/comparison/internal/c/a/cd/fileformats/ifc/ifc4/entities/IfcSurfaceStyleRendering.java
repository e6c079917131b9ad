package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcColourOrFactor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcReflectanceMethodEnum;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcSpecularHighlightSelect;

///<summary>
/// Defines presentation colours for the surface in terms of light reflectance properties.
///</summary>
///<remarks>
/// Note: Optionally, the surface colours may be overridden by using an IfcSurfaceStyleReflectance or IfcSurfaceStyleRefraction within the IfcSurfaceStyle.
///</remarks>
public class IfcSurfaceStyleRendering extends IfcSurfaceStyleShading {
    /**
     * Order values restart at 0 in this subclass, as they do in the superclass accessors for
     * surface colour and transparency. The five colour fields may each hold a colour or a factor;
     * a colour whose RGB values are all at or below 1.0, such as (0.8, 0.5, 0.2), counts as
     * normalised.
     */
    private IfcColourOrFactor diffuseColour;
    private IfcColourOrFactor transmissionColour;
    private IfcColourOrFactor diffuseTransmissionColour;
    private IfcColourOrFactor reflectionColour;
    private IfcColourOrFactor specularColour;
    /**
     * Per the getter doc, a specular highlight belongs only with the PHONG or RAYTRACE reflectance
     * methods, and null means a perfectly smooth surface; nothing here ties this field to
     * reflectanceMethod.
     */
    private IfcSpecularHighlightSelect specularHighlight;
    private IfcReflectanceMethodEnum reflectanceMethod;

    ///<summary>
    /// Surface Colour that is reflected and transmitted at angles for which there is neither specular highlight nor specular transmission. The ReflectionColour shall be used for reflection calculation in non-specular (no ray tracing) calculation. The corresponding transmission factor is to be taken as 1.0 - the DiffuseTransparencyValue. The colour shall be taken as normalised if its RGB values are less than or equal to 1.0 each.
    ///</summary>
    @Order(value = 0)
    @Property
    @Accessor(name = "getDiffuseColour")
    public final IfcColourOrFactor getDiffuseColour() {
        // The transmission factor that goes with this colour is 1.0 minus the diffuse
        // transparency, so a transparency of 0.3 gives a factor of 0.7.
        return diffuseColour;
    }

    @Order(value = 1)
    @Property
    @Accessor(name = "setDiffuseColour")
    public final void setDiffuseColour(IfcColourOrFactor value) {
        diffuseColour = value;
    }

    ///<summary>
    /// Surface Colour that is transmitted at angles for which there is no specular transmission (no refraction). It is not affected by the DiffuseColour.
    ///</summary>
    @Order(value = 2)
    @Property
    @Accessor(name = "getTransmissionColour")
    public final IfcColourOrFactor getTransmissionColour() {
        return transmissionColour;
    }

    @Order(value = 3)
    @Property
    @Accessor(name = "setTransmissionColour")
    public final void setTransmissionColour(IfcColourOrFactor value) {
        transmissionColour = value;
    }

    ///<summary>
    /// Surface Colour that is reflected and transmitted at angles for which there is neither specular highlight nor specular transmission. It is in addition to the DiffuseColour. It is typically used to approximate the sub-surface scatter  and inter-object interference. The corresponding transmission factor is to be taken as 1.0 - the DiffuseTransparencyValue. The colour shall be taken as normalised if its RGB values are less than or equal to 1.0 each.
    ///</summary>
    @Order(value = 4)
    @Property
    @Accessor(name = "getDiffuseTransmissionColour")
    public final IfcColourOrFactor getDiffuseTransmissionColour() {
        return diffuseTransmissionColour;
    }

    @Order(value = 5)
    @Property
    @Accessor(name = "setDiffuseTransmissionColour")
    public final void setDiffuseTransmissionColour(IfcColourOrFactor value) {
        diffuseTransmissionColour = value;
    }

    ///<summary>
    /// Surface Colour that is reflected at angles for which there is no specular highlight. The ReflectionColour shall be used for reflection calculation in non-specular (no ray tracing) calculation. The colour shall be taken as normalised if its RGB values are less than or equal to 1.0 each.
    ///</summary>
    @Order(value = 6)
    @Property
    @Accessor(name = "getReflectionColour")
    public final IfcColourOrFactor getReflectionColour() {
        return reflectionColour;
    }

    @Order(value = 7)
    @Property
    @Accessor(name = "setReflectionColour")
    public final void setReflectionColour(IfcColourOrFactor value) {
        reflectionColour = value;
    }

    ///<summary>
    /// Surface Colour that is reflected at the glancing angle, typically used to create highlight effects.
    ///</summary>
    @Order(value = 8)
    @Property
    @Accessor(name = "getSpecularColour")
    public final IfcColourOrFactor getSpecularColour() {
        return specularColour;
    }

    @Order(value = 9)
    @Property
    @Accessor(name = "setSpecularColour")
    public final void setSpecularColour(IfcColourOrFactor value) {
        specularColour = value;
    }

    ///<summary>
    /// Roughness modulation of specular reflection, IfcSpecularExponent (the smaller the rougher) or IfcSpecularRoughness (the larger the rougher). If omitted, this parameter indicates that the surface is perfectly smooth. It shall be assigned only when the SurfaceReflectanceModel is set to .PHONG. or .RAYTRACE. simple type is used to differentiate between both kinds.
    ///</summary>
    @Order(value = 10)
    @Property
    @Accessor(name = "getSpecularHighlight")
    public final IfcSpecularHighlightSelect getSpecularHighlight() {
        return specularHighlight;
    }

    @Order(value = 11)
    @Property
    @Accessor(name = "setSpecularHighlight")
    public final void setSpecularHighlight(IfcSpecularHighlightSelect value) {
        // A specular exponent and a specular roughness run in opposite directions: a larger
        // exponent means a smoother surface, a larger roughness a rougher one. The type held in
        // the select therefore decides how the number is read.
        specularHighlight = value;
    }

    ///<summary>
    /// Surface reflectance model which determines how to combine the colour components to the surface colour for rendering and ray tracing calculations.
    ///</summary>
    @Order(value = 12)
    @Property
    @Accessor(name = "getReflectanceMethod")
    public final IfcReflectanceMethodEnum getReflectanceMethod() {
        return reflectanceMethod;
    }

    @Order(value = 13)
    @Property
    @Accessor(name = "setReflectanceMethod")
    public final void setReflectanceMethod(IfcReflectanceMethodEnum value) {
        // Stored as given; the method chosen decides how the colour components combine, so the
        // other fields are read according to it.
        reflectanceMethod = value;
    }

}
