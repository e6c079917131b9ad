/*
 * Holds the five attributes of a space boundary as plain mutable fields on top of IfcRelConnects,
 * each reached through one final getter and setter pair. No method checks, converts or copies
 * anything: setters store the given reference as is, null included, and getters hand back that
 * same reference. IfcRelSpaceBoundary1stLevel extends this class with a parent link, and
 * IfcRelSpaceBoundary2ndLevel extends that with a corresponding link.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInternalOrExternalEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPhysicalOrVirtualEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSpaceBoundarySelect;

public class IfcRelSpaceBoundary extends IfcRelConnects {
    /**
     * Declared with the IfcSpaceBoundarySelect type rather than a concrete entity class, so any
     * value of that type can be stored here.
     */
    private IfcSpaceBoundarySelect relatingSpace;
    private IfcElement relatedBuildingElement;
    private IfcConnectionGeometry connectionGeometry;
    /**
     * Both enum fields start as null, like every field here, and stay null until their setters are
     * called; no default constant is chosen.
     */
    private IfcPhysicalOrVirtualEnum physicalOrVirtualBoundary;
    private IfcInternalOrExternalEnum internalOrExternalBoundary;

    @Y(a = 0)
    @d
    @E(a = "getRelatingSpace")
    public final IfcSpaceBoundarySelect getRelatingSpace() {
        return this.relatingSpace;
    }

    @Y(a = 1)
    @d
    @E(a = "setRelatingSpace")
    public final void setRelatingSpace(IfcSpaceBoundarySelect value) {
        // Overwrites without comparing against the old value, so the previous reference is simply
        // dropped.
        this.relatingSpace = value;
    }

    @Y(a = 2)
    @d
    @E(a = "getRelatedBuildingElement")
    public final IfcElement getRelatedBuildingElement() {
        return this.relatedBuildingElement;
    }

    @Y(a = 3)
    @d
    @E(a = "setRelatedBuildingElement")
    public final void setRelatedBuildingElement(IfcElement value) {
        this.relatedBuildingElement = value;
    }

    @Y(a = 4)
    @d
    @E(a = "getConnectionGeometry")
    public final IfcConnectionGeometry getConnectionGeometry() {
        return this.connectionGeometry;
    }

    @Y(a = 5)
    @d
    @E(a = "setConnectionGeometry")
    public final void setConnectionGeometry(IfcConnectionGeometry value) {
        this.connectionGeometry = value;
    }

    @Y(a = 6)
    @d
    @E(a = "getPhysicalOrVirtualBoundary")
    public final IfcPhysicalOrVirtualEnum getPhysicalOrVirtualBoundary() {
        return this.physicalOrVirtualBoundary;
    }

    @Y(a = 7)
    @d
    @E(a = "setPhysicalOrVirtualBoundary")
    public final void setPhysicalOrVirtualBoundary(IfcPhysicalOrVirtualEnum value) {
        this.physicalOrVirtualBoundary = value;
    }

    @Y(a = 8)
    @d
    @E(a = "getInternalOrExternalBoundary")
    public final IfcInternalOrExternalEnum getInternalOrExternalBoundary() {
        return this.internalOrExternalBoundary;
    }

    @Y(a = 9)
    @d
    @E(a = "setInternalOrExternalBoundary")
    public final void setInternalOrExternalBoundary(IfcInternalOrExternalEnum value) {
        this.internalOrExternalBoundary = value;
    }
}
