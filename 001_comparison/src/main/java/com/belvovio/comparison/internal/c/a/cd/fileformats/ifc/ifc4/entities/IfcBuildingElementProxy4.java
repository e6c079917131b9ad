package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBuildingElementProxyTypeEnum4;

/**
 * IfcBuildingElementProxy provides the spatial representation of an element that is yet undefined.
 * IfcBuildingElementProxy is assigned an IfcBuildingElementProxyType if only the type is known.
 */
public class IfcBuildingElementProxy4 extends IfcBuildingElement4 {

    /**
     * The type of the building element.
     */
    private IfcBuildingElementProxyTypeEnum4 privatePredefinedType;

    /**
     * The type of the building element.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcBuildingElementProxyTypeEnum4 getPredefinedType() {
        // Null here means no predefined type has been assigned to this proxy occurrence.
        return privatePredefinedType;
    }

    /**
     * The type of the building element.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcBuildingElementProxyTypeEnum4 value) {
        // Uses IfcBuildingElementProxyTypeEnum4, the same enum as IfcBuildingElementProxyType4, so
        // occurrence and type draw from the same values.
        privatePredefinedType = value;
    }
}
