/*
 * Holds a collection of IfcPropertySetDefinition4X3 entities as a single type value. Both
 * accessors carry a MethodClassTag naming that element class next to their ModelMethod order, so
 * the element class is stated in the tag as well as in the generic signature.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities.IfcPropertySetDefinition4X3;

/**
 IfcPropertySetDefinitionSet4X3
 Collection of IfcPropertySetDefinition4X3 entries.
 */
public class IfcPropertySetDefinitionSet4X3  implements IIfcType {

    /**
     * Null until setValue runs, and the collection is stored by reference, so the caller and this
     * object share the same instance.
     */
    private IfcCollection<IfcPropertySetDefinition4X3> value;

    @MethodClassTag(targetType = IfcPropertySetDefinition4X3.class)
    @ModelMethod(order = 0)
    public final IfcCollection<IfcPropertySetDefinition4X3> getValue() {
        return this.value;
    }

    @MethodClassTag(targetType = IfcPropertySetDefinition4X3.class)
    @ModelMethod(order = 1)
    public final void setValue(IfcCollection<IfcPropertySetDefinition4X3> value) {
        this.value = value;
    }
}
