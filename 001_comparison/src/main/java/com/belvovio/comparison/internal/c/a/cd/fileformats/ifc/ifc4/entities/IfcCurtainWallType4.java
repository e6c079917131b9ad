/*
 * Adds a predefined curtain wall type to a building element type, kept in one field with a getter
 * and setter numbered 0 and 1 by ModelMethod.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcCurtainWallTypeEnum4;

public class IfcCurtainWallType4 extends IfcBuildingElementType4
{
    /**
     * Same enum type as IfcCurtainWall4 uses, and null until set.
     */
    private IfcCurtainWallTypeEnum4 predefinedType;
    
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcCurtainWallTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }
    
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(final IfcCurtainWallTypeEnum4 predefinedType) {
        // Replaces the value as given; null is accepted.
        this.predefinedType = predefinedType;
    }
}
