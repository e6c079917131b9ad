/*
 * Describes one layer of a layered material through seven attributes, each held in a lettered
 * field behind a plain getter and setter. The layer does not store the set it belongs to.
 * getToMaterialLayerSet derives that set on demand from IfcMaterialLayerSet.getMaterialLayers, so
 * membership changes only through that collection. IfcMaterialLayerWithOffsets extends this class
 * and inherits all of it, including the lookup.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.ih.f;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLogical;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public class IfcMaterialLayer extends IfcMaterialDefinition {
    /**
     * Fields a to g back, in order, material, thickness, ventilation, name, description, category
     * and priority. The letters do not follow the attribute names, so check the accessor before
     * you edit a field.
     */
    private IfcMaterial a;
    private IfcNonNegativeLengthMeasure b;
    private IfcLogical c;
    private IfcLabel d;
    private IfcText e;
    private IfcLabel f;
    private IfcInteger g;

    @Y(a = 0)
    @d
    @E(a = "getMaterial")
    public final IfcMaterial getMaterial() {
        return a;
    }

    @Y(a = 1)
    @d
    @E(a = "setMaterial")
    public final void setMaterial(IfcMaterial value) {
        this.a = value;
    }

    @Y(a = 2)
    @d
    @E(a = "getLayerThickness")
    public final IfcNonNegativeLengthMeasure getLayerThickness() {
        return b;
    }

    @Y(a = 3)
    @d
    @E(a = "setLayerThickness")
    public final void setLayerThickness(IfcNonNegativeLengthMeasure value) {
        this.b = value;
    }

    /**
     * Returns an IfcLogical, not a Java boolean. The value is null until setVentilated stores one,
     * and that setter stores whatever it is given.
     */
    @Y(a = 4)
    @d
    @E(a = "isVentilated")
    public final IfcLogical isVentilated() {
        return c;
    }

    @Y(a = 5)
    @d
    @E(a = "setVentilated")
    public final void setVentilated(IfcLogical value) {
        this.c = value;
    }

    @Y(a = 6)
    @d
    @E(a = "getName")
    public final IfcLabel getName() {
        return d;
    }

    @Y(a = 7)
    @d
    @E(a = "setName")
    public final void setName(IfcLabel value) {
        this.d = value;
    }

    @Y(a = 8)
    @d
    @E(a = "getDescription")
    public final IfcText getDescription() {
        return e;
    }

    @Y(a = 9)
    @d
    @E(a = "setDescription")
    public final void setDescription(IfcText value) {
        this.e = value;
    }

    @Y(a = 10)
    @d
    @E(a = "getCategory")
    public final IfcLabel getCategory() {
        return f;
    }

    @Y(a = 11)
    @d
    @E(a = "setCategory")
    public final void setCategory(IfcLabel value) {
        this.f = value;
    }

    @Y(a = 12)
    @d
    @E(a = "getPriority")
    public final IfcInteger getPriority() {
        return g;
    }

    @Y(a = 13)
    @d
    @E(a = "setPriority")
    public final void setPriority(IfcInteger value) {
        this.g = value;
    }

    // Inverse lookup: the layer set whose layers include this one.
    @Y(a = 14)
    @f
    @E(a = "getToMaterialLayerSet")
    public final IfcMaterialLayerSet getToMaterialLayerSet() {
        // Uses the single-result lookup with a predicate over IfcMaterialLayerSet. No field
        // records the set, so the answer follows the set's current layer collection.
        return b().b(
                IfcMaterialLayerSet.class,
                new IfcPredicate() {
                    @E(a = "invoke")
                    public boolean a(final IfcMaterialLayerSet entity) {
                        // contains is called directly on the set's layer collection.
                        // IfcMaterialLayer.this is the layer, while plain this would be the
                        // anonymous predicate.
                        return entity.getMaterialLayers().contains(IfcMaterialLayer.this);
                    }

                    @Override
                    @E(a = "invoke")
                    public boolean invoke(Object o) {
                        return a((IfcMaterialLayerSet) o);
                    }
                });
    }
}
