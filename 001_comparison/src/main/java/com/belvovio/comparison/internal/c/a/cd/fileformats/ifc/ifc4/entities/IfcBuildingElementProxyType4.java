package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBuildingElementProxyTypeEnum4;

/**
 * An occurrence type for those building elements represented in a virtual building model, which for any reason
 * (like missing definitions, lack of information or lack of proper display representation) could not or are not defined
 * more precisely. In that case they are represented by a proxy occurrence of type IfcBuildingElementProxy.
 */
public class IfcBuildingElementProxyType4 extends IfcBuildingElementType4 {

    /**
     * Identifies the type of the building element represented by this proxy occurrence type definition.
     */
    private IfcBuildingElementProxyTypeEnum4 privatePredefinedType;

    /**
     * Identifies the type of the building element represented by this proxy occurrence type definition.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcBuildingElementProxyTypeEnum4 getPredefinedType() {
        // Returns null until set. This is the type-level value, kept apart from the one on each
        // IfcBuildingElementProxy4 occurrence.
        return privatePredefinedType;
    }

    /**
     * Identifies the type of the building element represented by this proxy occurrence type definition.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcBuildingElementProxyTypeEnum4 value) {
        // Overwrites any earlier value, and null is stored as is. Order 1 follows the getter's
        // order 0.
        privatePredefinedType = value;
    }
}
