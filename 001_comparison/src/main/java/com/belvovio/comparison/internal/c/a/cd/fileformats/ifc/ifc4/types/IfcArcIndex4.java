/*
 * Holds a collection of IfcPositiveInteger4 indices as one IIfcType value, and tags both accessors
 * with that element class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcArcIndex4 implements IIfcType {
    /**
     * Null until setValue runs; the getter returns the stored reference itself, so changes made to
     * that collection show through this object.
     */
    private IfcCollection<IfcPositiveInteger4> value;

    /**
     * Generic arguments are erased at run time, so this tag is what records the
     * IfcPositiveInteger4 element class on the accessor.
     */
    @MethodClassTag(targetType = IfcPositiveInteger4.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcPositiveInteger4> getValue() {
        return value;
    }

    @MethodClassTag(targetType = IfcPositiveInteger4.class)
    @ModelMethod(order = 1)
    public final void setValue(IfcCollection<IfcPositiveInteger4> value) {
        this.value = value;
    }
}
