/*
 * Holds two links, a building element and an opening element, as plain fields on top of
 * IfcRelDecomposes. Getters return and setters replace the stored references with no checks, so
 * either side may be null until it is set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;

public class IfcRelVoidsElement extends IfcRelDecomposes {
    private IfcElement relatingBuildingElement;
    /**
     * Typed as IfcFeatureElementSubtraction, while the other side accepts any IfcElement.
     */
    private IfcFeatureElementSubtraction relatedOpeningElement;

    @Y(a = 0)
    @d
    @E(a = "getRelatingBuildingElement")
    public final IfcElement getRelatingBuildingElement() {
        return this.relatingBuildingElement;
    }

    @Y(a = 1)
    @d
    @E(a = "setRelatingBuildingElement")
    public final void setRelatingBuildingElement(IfcElement value) {
        this.relatingBuildingElement = value;
    }

    @Y(a = 2)
    @d
    @E(a = "getRelatedOpeningElement")
    public final IfcFeatureElementSubtraction getRelatedOpeningElement() {
        return this.relatedOpeningElement;
    }

    @Y(a = 3)
    @d
    @E(a = "setRelatedOpeningElement")
    public final void setRelatedOpeningElement(IfcFeatureElementSubtraction value) {
        this.relatedOpeningElement = value;
    }
}
