/*
 * Exposes an IfcCollection of IfcPositiveInteger4X3 as this type's value through one field shared
 * by the getter and setter; the field stays null until setValue is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcArcIndex4X3 implements IIfcType {

    private IfcCollection<IfcPositiveInteger4X3> items;

    /**
     * Keep targetType matching the collection's element type on both getter and setter.
     */
    @MethodClassTag(targetType = IfcPositiveInteger4X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcPositiveInteger4X3> getValue() {
        return items;
    }

    @MethodClassTag(targetType = IfcPositiveInteger4X3.class)
    @ModelMethod(order = 1)
    public final void setValue(IfcCollection<IfcPositiveInteger4X3> items) {
        // The caller's collection is kept by reference, not copied, so later changes to it show
        // through getValue.
        this.items = items;
    }
}
