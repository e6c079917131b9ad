/*
 * Holds the two surface-or-face-surface values that describe where a connection meets its
 * elements, one on the relating element and one on the related element, as a subclass of
 * IfcConnectionGeometry. The MemberOrder indices 0 to 3 list the getter before the setter for each
 * surface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcSurfaceOrFaceSurface;

public class IfcConnectionSurfaceGeometry extends IfcConnectionGeometry {
    /**
     * Stays null until its setter runs, because no default is assigned.
     */
    private IfcSurfaceOrFaceSurface surfaceOnRelatingElement;
    private IfcSurfaceOrFaceSurface surfaceOnRelatedElement;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @OriginalName(name = "getSurfaceOnRelatingElement")
    public final IfcSurfaceOrFaceSurface getSurfaceOnRelatingElement() {
        return this.surfaceOnRelatingElement;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @OriginalName(name = "setSurfaceOnRelatingElement")
    public final void setSurfaceOnRelatingElement(IfcSurfaceOrFaceSurface value) {
        // Accepts any value, including null, and replaces whatever surface was stored before.
        this.surfaceOnRelatingElement = value;
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @OriginalName(name = "getSurfaceOnRelatedElement")
    public final IfcSurfaceOrFaceSurface getSurfaceOnRelatedElement() {
        return this.surfaceOnRelatedElement;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @OriginalName(name = "setSurfaceOnRelatedElement")
    public final void setSurfaceOnRelatedElement(IfcSurfaceOrFaceSurface value) {
        this.surfaceOnRelatedElement = value;
    }
}
