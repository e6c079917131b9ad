/*
 * Names a group of layers with a label and a description. Its layer collection is what
 * IfcMaterialLayer.getToMaterialLayerSet searches, so it is the one stored side of the
 * layer-to-set link. The accessors pass references through without copies or checks.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public class IfcMaterialLayerSet extends IfcMaterialDefinition {
    /**
     * Field a holds the layers, and b and c hold the set name and description. Here a maps to the
     * layers, not to a name as it does in IfcMaterialConstituentSet.
     */
    private IfcCollection<IfcMaterialLayer> a;
    private IfcLabel b;
    private IfcText c;

    @Y(a = 0)
    @d
    @b(a = IfcMaterialLayer.class)
    @E(a = "getMaterialLayers")
    public final IfcCollection<IfcMaterialLayer> getMaterialLayers() {
        return a;
    }

    @Y(a = 1)
    @d
    @b(a = IfcMaterialLayer.class)
    @E(a = "setMaterialLayers")
    public final void setMaterialLayers(IfcCollection<IfcMaterialLayer> value) {
        this.a = value;
    }

    @Y(a = 2)
    @d
    @E(a = "getLayerSetName")
    public final IfcLabel getLayerSetName() {
        return b;
    }

    @Y(a = 3)
    @d
    @E(a = "setLayerSetName")
    public final void setLayerSetName(IfcLabel value) {
        this.b = value;
    }

    @Y(a = 4)
    @d
    @E(a = "getDescription")
    public final IfcText getDescription() {
        return c;
    }

    @Y(a = 5)
    @d
    @E(a = "setDescription")
    public final void setDescription(IfcText value) {
        this.c = value;
    }
}
