/*
 * Extends IfcMaterialLayer with an offset direction and a collection of offset lengths. It
 * inherits the layer's attributes and its layer-set lookup, so a set's layer collection can find
 * it like any other layer.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Y;
import com.belvovio.comparison.internal.c.a.cd.f.ih.b;
import com.belvovio.comparison.internal.c.a.cd.f.ih.d;
import com.belvovio.comparison.internal.c.a.cd.f.p.E;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLayerSetDirectionEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcMaterialLayerWithOffsets extends IfcMaterialLayer {
    /**
     * These private fields a and b are separate from IfcMaterialLayer's own private a and b, so
     * getMaterial and getLayerThickness still read the parent's fields.
     */
    private IfcLayerSetDirectionEnum a;
    private IfcCollection<IfcLengthMeasure> b;

    @Y(a = 0)
    @d
    @E(a = "getOffsetDirection")
    public final IfcLayerSetDirectionEnum getOffsetDirection() {
        return a;
    }

    @Y(a = 1)
    @d
    @E(a = "setOffsetDirection")
    public final void setOffsetDirection(IfcLayerSetDirectionEnum value) {
        this.a = value;
    }

    @Y(a = 2)
    @d
    @b(a = IfcLengthMeasure.class)
    @E(a = "getOffsetValues")
    public final IfcCollection<IfcLengthMeasure> getOffsetValues() {
        // Returns the stored collection itself, so changes made through the returned object are
        // seen by this layer.
        return b;
    }

    @Y(a = 3)
    @d
    @b(a = IfcLengthMeasure.class)
    @E(a = "setOffsetValues")
    public final void setOffsetValues(IfcCollection<IfcLengthMeasure> value) {
        this.b = value;
    }
}
