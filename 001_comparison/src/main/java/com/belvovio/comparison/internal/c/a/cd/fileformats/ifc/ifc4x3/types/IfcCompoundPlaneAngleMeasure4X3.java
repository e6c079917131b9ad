/*
 * Wraps one collection of Long values as an IIfcType, with a getter tagged order 0 and a setter
 * tagged order 1; MethodClassTag on both records long as the element type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcCompoundPlaneAngleMeasure4X3 implements IIfcType {

    /**
     * Null until setValue runs; the getter returns this same reference, not a copy, so changes
     * made through it show up here.
     */
    private IfcCollection<Long> value;

    @MethodClassTag(targetType = long.class)
    @ModelMethod(order = 0)
    public final IfcCollection<Long> getValue() {
        return this.value;
    }

    @MethodClassTag(targetType = long.class)
    @ModelMethod(order = 1)
    public final void setValue(IfcCollection<Long> value) {
        this.value = value;
    }
}
