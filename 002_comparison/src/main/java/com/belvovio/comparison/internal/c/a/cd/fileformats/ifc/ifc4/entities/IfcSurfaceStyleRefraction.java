package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.model.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.common.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcReal;

///<summary>
/// Defines the presentation colour for the surface in terms of the refraction properties.
///</summary>
///<remarks>
///The use of the IfcSurfaceStyleRefraction shall be dependent on the existence of the IfcSurfaceStyleShading or one of its subtypes defined within the surface style. If a IfcSurfaceStyleRendering is present, no further Ifc ShadingStyle may be present within the surface style.
///</remarks>
public class IfcSurfaceStyleRefraction extends IfcPresentationItem {
    /**
     * Both values may be null; the ranges given in the getter docs, 1.0 to 1.5 for the index and 0
     * to 10.0 for dispersion, are not enforced by these setters.
     */
    private IfcReal refractionIndex;
    private IfcReal dispersionFactor;

    ///<summary>
    /// The index of refraction to be used for the surface. The refraction index is defined as ratio between  the speed of light in a vacuum and the speed of light through the material. The factor shall be in the range of 1.0 (vacuum) to 1.5 (a typical value for window glass and similar transparent materials).
    ///</summary>
    @Order(value = 0)
    @Property
    @Accessor(name = "getRefractionIndex")
    public final IfcReal getRefractionIndex() {
        return refractionIndex;
    }

    /**
     * Setter orders sit one above their getter, keeping refraction index ahead of dispersion
     * factor in the getter-then-setter sequence.
     */
    @Order(value = 1)
    @Property
    @Accessor(name = "setRefractionIndex")
    public final void setRefractionIndex(IfcReal value) {
        refractionIndex = value;
    }

    ///<summary>
    /// The factor to be applied for splitting different colours into different refraction angles (colour fringing). It is to be in the range of zero to 10.0. The dispersion 0 is the normal refraction, where the red, blue and green colour refract parallel with each other. 10.0 is the parameter to be used for dispersion.
    ///</summary>
    @Order(value = 2)
    @Property
    @Accessor(name = "getDispersionFactor")
    public final IfcReal getDispersionFactor() {
        return dispersionFactor;
    }

    @Order(value = 3)
    @Property
    @Accessor(name = "setDispersionFactor")
    public final void setDispersionFactor(IfcReal value) {
        dispersionFactor = value;
    }

}
