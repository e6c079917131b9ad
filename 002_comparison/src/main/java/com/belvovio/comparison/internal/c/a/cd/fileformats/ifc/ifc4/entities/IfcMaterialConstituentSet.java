/*
 * Groups constituents under a name and a description. The collection in c is the only stored side
 * of the set-to-constituent link, because IfcMaterialConstituent.getToMaterialConstituentSet finds
 * its set by searching this collection. The getters and setters pass references straight through.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public class IfcMaterialConstituentSet extends IfcMaterialDefinition {
    private IfcLabel a;
    private IfcText b;
    /**
     * Replacing or editing this collection changes which set each constituent reports. The
     * constituent-side lookup runs its F.b test on this value before it calls contains.
     */
    private IfcCollection<IfcMaterialConstituent> c;

    @Y(a = 0)
    @d
    @E(a = "getName")
    public final IfcLabel getName() {
        return a;
    }

    @Y(a = 1)
    @d
    @E(a = "setName")
    public final void setName(IfcLabel value) {
        this.a = value;
    }

    @Y(a = 2)
    @d
    @E(a = "getDescription")
    public final IfcText getDescription() {
        return b;
    }

    @Y(a = 3)
    @d
    @E(a = "setDescription")
    public final void setDescription(IfcText value) {
        this.b = value;
    }

    @Y(a = 4)
    @d
    @b(a = IfcMaterialConstituent.class)
    @E(a = "getMaterialConstituents")
    public final IfcCollection<IfcMaterialConstituent> getMaterialConstituents() {
        return c;
    }

    @Y(a = 5)
    @d
    @b(a = IfcMaterialConstituent.class)
    @E(a = "setMaterialConstituents")
    public final void setMaterialConstituents(IfcCollection<IfcMaterialConstituent> value) {
        this.c = value;
    }
}
