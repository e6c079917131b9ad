package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBuildingElementPartTypeEnum4;

/**
 * IfcBuildingElementPartType indicates a specific predefined type for IfcBuildingElementPart occurrences.
 */
public class IfcBuildingElementPartType4 extends IfcElementComponentType4 {

    /**
     * The predefined enumeration type subsets the match to building element parts with
     this specific type or a user-defined type.
     */
    private IfcBuildingElementPartTypeEnum4 privatePredefinedType;

    /**
     * The predefined enumeration type subsets the match to building element parts with
     this specific type or a user-defined type.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcBuildingElementPartTypeEnum4 getPredefinedType() {
        // Returns null until a value has been set, since the field has no initializer and nothing
        // else in this class assigns it.
        return privatePredefinedType;
    }

    /**
     * The predefined enumeration type subsets the match to building element parts with
     this specific type or a user-defined type.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcBuildingElementPartTypeEnum4 value) {
        // Stores the enum as given. Null is accepted and clears the type.
        privatePredefinedType = value;
    }
}
