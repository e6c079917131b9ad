/*
 * Holds one ordered collection of IfcPositiveInteger4 values as a single IFC type, read through
 * getValue and replaced through setValue; the field stays null until setValue runs.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public class IfcLineIndex4 implements IIfcType
{
    private IfcCollection<IfcPositiveInteger4> indices;

    /**
     * Returns the stored collection itself, not a copy, so edits made through the result change
     * this object's state too.
     */
    @ModelMethod(order=0)
    @MethodClassTag(targetType=IfcPositiveInteger4.class)
    public final IfcCollection<IfcPositiveInteger4> getValue()
    {
        return indices;
    }
    @ModelMethod(order=1)
    @MethodClassTag(targetType=IfcPositiveInteger4.class)
    public final void setValue(IfcCollection<IfcPositiveInteger4> value)
    {
        indices = value;
    }
}
