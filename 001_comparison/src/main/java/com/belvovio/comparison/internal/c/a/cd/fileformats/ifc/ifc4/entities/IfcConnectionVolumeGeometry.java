/*
 * Holds the two solid-or-shell values that give the volume of a connection on each side, one for
 * the relating element and one for the related element. The accessors are plain field reads and
 * writes, numbered 0 to 3 by MemberOrder.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.modules.cad.core.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.bundled.modules.cad.core.naming.OriginalName;
import com.belvovio.comparison.internal.bundled.modules.cad.core.ordering.MemberOrder;
import com.belvovio.comparison.internal.bundled.modules.cad.fileformats.ifc.ifc4.types.IfcSolidOrShell;

public class IfcConnectionVolumeGeometry extends IfcConnectionGeometry {
    /**
     * Stays null until setVolumeOnRelatingElement is called, because no default is assigned.
     */
    private IfcSolidOrShell volumeOnRelatingElement;
    private IfcSolidOrShell volumeOnRelatedElement;

    @MemberOrder(index = 0)
    @ExplicitAttribute
    @OriginalName(name = "getVolumeOnRelatingElement")
    public final IfcSolidOrShell getVolumeOnRelatingElement() {
        return this.volumeOnRelatingElement;
    }

    @MemberOrder(index = 1)
    @ExplicitAttribute
    @OriginalName(name = "setVolumeOnRelatingElement")
    public final void setVolumeOnRelatingElement(IfcSolidOrShell value) {
        // Nothing is checked or copied here, so the caller's reference is what later reads return.
        this.volumeOnRelatingElement = value;
    }

    @MemberOrder(index = 2)
    @ExplicitAttribute
    @OriginalName(name = "getVolumeOnRelatedElement")
    public final IfcSolidOrShell getVolumeOnRelatedElement() {
        return this.volumeOnRelatedElement;
    }

    @MemberOrder(index = 3)
    @ExplicitAttribute
    @OriginalName(name = "setVolumeOnRelatedElement")
    public final void setVolumeOnRelatedElement(IfcSolidOrShell value) {
        this.volumeOnRelatedElement = value;
    }
}
