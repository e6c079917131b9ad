/*
 * Holds an IfcCollection of IfcPropertySetDefinition4 entities as its single value, exposed
 * through a getter and setter pair that both carry a class tag for the element type.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcPropertySetDefinition4;

public class IfcPropertySetDefinitionSet4 implements IIfcType {
    /**
     * null until setValue is called; the setter keeps the caller's collection object itself, not a
     * copy.
     */
    private IfcCollection<IfcPropertySetDefinition4> value;

    /**
     * Both accessors tag IfcPropertySetDefinition4 as the target type, matching the collection's
     * element type.
     */
    @MethodClassTag(targetType = IfcPropertySetDefinition4.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcPropertySetDefinition4> getValue() {
        return value;
    }

    @MethodClassTag(targetType = IfcPropertySetDefinition4.class)
    @ModelMethod(order = 1)
    public final void setValue(IfcCollection<IfcPropertySetDefinition4> value) {
        this.value = value;
    }
}
