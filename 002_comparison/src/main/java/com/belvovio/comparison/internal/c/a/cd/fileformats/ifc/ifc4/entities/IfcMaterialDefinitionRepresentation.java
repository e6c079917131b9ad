/*
 * Ties a product representation to the IfcMaterial it depicts, held in field a behind a getter and
 * a setter that store the reference unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;

public class IfcMaterialDefinitionRepresentation extends IfcProductRepresentation {
    private IfcMaterial a;

    @Y(a = 0)
    @d
    @E(a = "getRepresentedMaterial")
    public final IfcMaterial getRepresentedMaterial() {
        return a;
    }

    @Y(a = 1)
    @d
    @E(a = "setRepresentedMaterial")
    public final void setRepresentedMaterial(IfcMaterial value) {
        this.a = value;
    }
}
