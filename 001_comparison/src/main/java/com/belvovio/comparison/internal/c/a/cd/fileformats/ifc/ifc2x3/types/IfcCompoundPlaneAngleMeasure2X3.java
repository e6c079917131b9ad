/*
 * Holds a collection of Long values behind a getter and setter. Both carry a MethodClassTag that
 * names primitive long as the target type while the field stays boxed, and the ModelMethod orders
 * put the getter (0) before the setter (1).
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcCompoundPlaneAngleMeasure2X3 implements IIfcType {
    /**
     * Null until setValue runs; the setter keeps the caller's reference itself, with no copy.
     */
    private IfcCollection<Long> values;
    @MethodClassTag(targetType = long.class)
    @ModelMethod(order = 0)
    public final IfcCollection<Long> getValue() {
        return values;
    }
    /**
     * Uses the same long tag as the getter, so both accessors report one element type.
     */
    @MethodClassTag(targetType = long.class)
    @ModelMethod(order = 1)
    public final void setValue(IfcCollection<Long> values) {
        this.values = values;
    }
}
