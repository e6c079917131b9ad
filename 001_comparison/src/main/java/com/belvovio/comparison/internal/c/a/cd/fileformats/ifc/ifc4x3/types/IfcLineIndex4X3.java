/*
 * Holds a collection of IfcPositiveInteger4X3 as one value, behind a getter and setter carrying
 * ModelMethod orders 0 and 1 plus a MethodClassTag naming the element type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcLineIndex4X3 implements IIfcType
{
    /**
     * Null until set; both accessors pass the same collection instance in and out, so it is
     * shared, not copied.
     */
    private IfcCollection<IfcPositiveInteger4X3> value;

    /**
     * targetType repeats the generic element type and must be changed along with it.
     */
    @MethodClassTag(targetType = IfcPositiveInteger4X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcPositiveInteger4X3> getValue()
    {
        return this.value;
    }

    @MethodClassTag(targetType = IfcPositiveInteger4X3.class)
    @ModelMethod(order = 1)
    public final void setValue(IfcCollection<IfcPositiveInteger4X3> value)
    {
        this.value = value;
    }
}
