/*
 * Holds one constituent of a material build-up: five attributes with getters and setters, plus a
 * derived link back to the IfcMaterialConstituentSet that lists it. The setters only store the
 * reference they are given, with no check or copy. The back link is not kept in a field. Each call
 * recomputes it with a predicate that tests a set's getMaterialConstituents collection for this
 * constituent, so a constituent joins a set only through that set's collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.ih.f;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.f.p.F;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcText;

public class IfcMaterialConstituent extends IfcMaterialDefinition {
    /**
     * Field a backs getName and setName, and b, c, d and e back description, material, fraction
     * and category in that order.
     */
    private IfcLabel a;
    private IfcText b;
    private IfcMaterial c;
    private IfcNormalisedRatioMeasure d;
    private IfcLabel e;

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
    @E(a = "getMaterial")
    public final IfcMaterial getMaterial() {
        return c;
    }

    @Y(a = 5)
    @d
    @E(a = "setMaterial")
    public final void setMaterial(IfcMaterial value) {
        this.c = value;
    }

    @Y(a = 6)
    @d
    @E(a = "getFraction")
    public final IfcNormalisedRatioMeasure getFraction() {
        return d;
    }

    @Y(a = 7)
    @d
    @E(a = "setFraction")
    public final void setFraction(IfcNormalisedRatioMeasure value) {
        this.d = value;
    }

    @Y(a = 8)
    @d
    @E(a = "getCategory")
    public final IfcLabel getCategory() {
        return e;
    }

    @Y(a = 9)
    @d
    @E(a = "setCategory")
    public final void setCategory(IfcLabel value) {
        this.e = value;
    }

    // Inverse lookup: the constituent set whose constituents include this one.
    @Y(a = 10)
    @f
    @E(a = "getToMaterialConstituentSet")
    public final IfcMaterialConstituentSet getToMaterialConstituentSet() {
        // The set comes from the predicate below, not from a stored field, so editing a set's
        // constituent collection changes what the next call returns. The return type is a single
        // IfcMaterialConstituentSet, unlike the collection results of the lookups in
        // IfcMaterialDefinition.
        return b().b(
                IfcMaterialConstituentSet.class,
                new IfcPredicate() {
                    @E(a = "invoke")
                    public boolean a(final IfcMaterialConstituentSet entity) {
                        // The F.b test on the collection and null comes first, and &&
                        // short-circuits, so contains runs only when that test is false.
                        // IfcMaterialConstituent.this names the constituent, because plain this
                        // here is the predicate.
                        return !F.b(entity.getMaterialConstituents(), null) && entity.getMaterialConstituents().contains(IfcMaterialConstituent.this);
                    }

                    @Override
                    @E(a = "invoke")
                    public boolean invoke(Object o) {
                        // The untyped invoke casts and delegates to a, so a candidate of another
                        // type throws ClassCastException instead of giving false.
                        return a((IfcMaterialConstituentSet) o);
                    }
                });
    }
}
