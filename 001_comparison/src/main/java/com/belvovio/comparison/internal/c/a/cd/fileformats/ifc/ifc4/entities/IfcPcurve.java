/*
 * Describes a curve defined relative to a surface. It stores a basis surface and a reference curve
 * in two fields with getter and setter pairs numbered 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.lib.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.shaded.lib.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.shaded.lib.cad.core.interop.ExposedName;

public class IfcPcurve extends IfcCurve {
    private IfcSurface basisSurface;
    /**
     * This field is typed as IfcCurve, which this class extends, so the reference curve may itself
     * be an IfcPcurve. The setters do not check that the curve relates to the basis surface.
     */
    private IfcCurve referenceCurve;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getBasisSurface")
    public final IfcSurface getBasisSurface() {
        return this.basisSurface;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setBasisSurface")
    public final void setBasisSurface(IfcSurface value) {
        this.basisSurface = value;
    }

    @AttributeOrder(2)
    @Attribute
    @ExposedName("getReferenceCurve")
    public final IfcCurve getReferenceCurve() {
        return this.referenceCurve;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setReferenceCurve")
    public final void setReferenceCurve(IfcCurve value) {
        this.referenceCurve = value;
    }
}
