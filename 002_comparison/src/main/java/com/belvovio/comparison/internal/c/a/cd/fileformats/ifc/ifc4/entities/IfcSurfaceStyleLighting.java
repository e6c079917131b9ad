package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;

///<summary>
/// Defines presentation colours for the surface in terms of the colours that would be viewed on light reflecting from the surface. This reflection is expressed as a sum of ambient, diffuse, specular and emissive terms.
///</summary>
public class IfcSurfaceStyleLighting extends IfcPresentationItem {
    /**
     * All four colours are independent of each other and none is required here; each stays null
     * until its setter is called.
     */
    private IfcColourRgb diffuseTransmissionColour;
    private IfcColourRgb diffuseReflectionColour;
    private IfcColourRgb transmissionColour;
    private IfcColourRgb reflectanceColour;

    ///<summary>
    /// Surface colour due to diffusely transmitted ambient and directional Colour.
    ///</summary>
    @Order(value = 0)
    @Property
    @Accessor(name = "getDiffuseTransmissionColour")
    public final IfcColourRgb getDiffuseTransmissionColour() {
        return diffuseTransmissionColour;
    }

    /**
     * Order values number getters and setters together, each setter one above its getter, so
     * adding a property means renumbering every later value.
     */
    @Order(value = 1)
    @Property
    @Accessor(name = "setDiffuseTransmissionColour")
    public final void setDiffuseTransmissionColour(IfcColourRgb value) {
        // The reference is stored as passed, not copied.
        diffuseTransmissionColour = value;
    }

    ///<summary>
    /// Surface colour due to ambient and diffuse reflections.
    ///</summary>
    @Order(value = 2)
    @Property
    @Accessor(name = "getDiffuseReflectionColour")
    public final IfcColourRgb getDiffuseReflectionColour() {
        return diffuseReflectionColour;
    }

    @Order(value = 3)
    @Property
    @Accessor(name = "setDiffuseReflectionColour")
    public final void setDiffuseReflectionColour(IfcColourRgb value) {
        diffuseReflectionColour = value;
    }

    ///<summary>
    /// Surface colour due to transmitted ambient and diffuse colours.
    ///</summary>
    @Order(value = 4)
    @Property
    @Accessor(name = "getTransmissionColour")
    public final IfcColourRgb getTransmissionColour() {
        return transmissionColour;
    }

    @Order(value = 5)
    @Property
    @Accessor(name = "setTransmissionColour")
    public final void setTransmissionColour(IfcColourRgb value) {
        transmissionColour = value;
    }

    ///<summary>
    /// Surface colour due to ambient, diffuse and specular (directional) reflections.
    ///</summary>
    @Order(value = 6)
    @Property
    @Accessor(name = "getReflectanceColour")
    public final IfcColourRgb getReflectanceColour() {
        return reflectanceColour;
    }

    @Order(value = 7)
    @Property
    @Accessor(name = "setReflectanceColour")
    public final void setReflectanceColour(IfcColourRgb value) {
        reflectanceColour = value;
    }
}
