/*
 * Records how a layer set is applied: which IfcMaterialLayerSet, in which direction and sense, the
 * offset from a reference line, and a reference extent. It holds a forward reference to the set,
 * and none of the classes shown derive usages from the set. All five getter and setter pairs store
 * and return references unchanged, with no range checks on the length measures.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcDirectionSenseEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLayerSetDirectionEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcMaterialLayerSetUsage extends IfcMaterialUsageDefinition {
    /**
     * Field a is the layer set, b and c hold the direction and sense enum values, d holds the
     * offset and e holds the extent.
     */
    private IfcMaterialLayerSet a;
    private IfcLayerSetDirectionEnum b;
    private IfcDirectionSenseEnum c;
    private IfcLengthMeasure d;
    private IfcPositiveLengthMeasure e;

    @Y(a = 0)
    @d
    @E(a = "getForLayerSet")
    public final IfcMaterialLayerSet getForLayerSet() {
        return a;
    }

    @Y(a = 1)
    @d
    @E(a = "setForLayerSet")
    public final void setForLayerSet(IfcMaterialLayerSet value) {
        this.a = value;
    }

    @Y(a = 2)
    @d
    @E(a = "getLayerSetDirection")
    public final IfcLayerSetDirectionEnum getLayerSetDirection() {
        return b;
    }

    @Y(a = 3)
    @d
    @E(a = "setLayerSetDirection")
    public final void setLayerSetDirection(IfcLayerSetDirectionEnum value) {
        this.b = value;
    }

    @Y(a = 4)
    @d
    @E(a = "getDirectionSense")
    public final IfcDirectionSenseEnum getDirectionSense() {
        return c;
    }

    @Y(a = 5)
    @d
    @E(a = "setDirectionSense")
    public final void setDirectionSense(IfcDirectionSenseEnum value) {
        this.c = value;
    }

    @Y(a = 6)
    @d
    @E(a = "getOffsetFromReferenceLine")
    public final IfcLengthMeasure getOffsetFromReferenceLine() {
        return d;
    }

    /**
     * Takes an IfcLengthMeasure, while setReferenceExtent takes an IfcPositiveLengthMeasure. The
     * two differ only in type, since neither setter checks its value.
     */
    @Y(a = 7)
    @d
    @E(a = "setOffsetFromReferenceLine")
    public final void setOffsetFromReferenceLine(IfcLengthMeasure value) {
        this.d = value;
    }

    @Y(a = 8)
    @d
    @E(a = "getReferenceExtent")
    public final IfcPositiveLengthMeasure getReferenceExtent() {
        return e;
    }

    @Y(a = 9)
    @d
    @E(a = "setReferenceExtent")
    public final void setReferenceExtent(IfcPositiveLengthMeasure value) {
        this.e = value;
    }
}
