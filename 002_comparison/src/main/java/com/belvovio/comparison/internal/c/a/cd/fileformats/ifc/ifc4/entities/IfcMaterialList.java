/*
 * Holds a plain collection of IfcMaterial objects behind one getter and one setter. It extends
 * IfcEntityBase directly, not IfcMaterialDefinition, so it lacks the association, reference and
 * property lookups that IfcMaterialDefinition adds.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcEntityBase;

public class IfcMaterialList extends IfcEntityBase {
    private IfcCollection<IfcMaterial> a;

    @Y(a = 0)
    @d
    @b(a = IfcMaterial.class)
    @E(a = "getMaterials")
    public final IfcCollection<IfcMaterial> getMaterials() {
        return a;
    }

    @Y(a = 1)
    @d
    @b(a = IfcMaterial.class)
    @E(a = "setMaterials")
    public final void setMaterials(IfcCollection<IfcMaterial> value) {
        this.a = value;
    }
}
