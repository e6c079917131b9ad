package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcColumnTypeEnum4;

/**
 * An IfcColumn defines a column. Columns may vary in profile and length.
 */
public class IfcColumn4 extends IfcBuildingElement4 {
    /**
     * Null until set; no default column type is assigned.
     */
    private IfcColumnTypeEnum4 predefinedType;

    /**
     * Identifies the particular type of the column.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcColumnTypeEnum4 getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Identifies the particular type of the column.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcColumnTypeEnum4 value) {
        // Stored without any check, and null clears the value.
        predefinedType = value;
    }

}
