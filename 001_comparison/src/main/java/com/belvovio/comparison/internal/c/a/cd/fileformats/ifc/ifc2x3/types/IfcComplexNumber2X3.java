/*
 * Holds a collection of Double values behind a getter and setter. Both carry a MethodClassTag that
 * names primitive double as the target type while the field stays boxed, and their ModelMethod
 * orders put the getter (0) before the setter (1).
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcComplexNumber2X3 implements IIfcType {
    /**
     * Null until setValue runs; the setter stores the caller's reference as is, without copying
     * it.
     */
    private IfcCollection<Double> values;
    @MethodClassTag(targetType = double.class)
    @ModelMethod(order = 0)
    public final IfcCollection<Double> getValue() {
        return values;
    }
    /**
     * Uses the same double tag as the getter, so both accessors report one element type.
     */
    @MethodClassTag(targetType = double.class)
    @ModelMethod(order = 1)
    public final void setValue(IfcCollection<Double> values) {
        this.values = values;
    }
}
