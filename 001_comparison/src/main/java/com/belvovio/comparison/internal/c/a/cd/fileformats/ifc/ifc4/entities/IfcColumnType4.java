package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcColumnTypeEnum4;

/**
 * The IfcColumnType defines commonly shared information for occurrences of columns of a specific type (with the same Name and PredefinedType). It may either capture the essential properties which are common to all occurrences of this type, or where the type 
 * is used for an assembly, it may capture the spatial arrangement of its repartitioning element occurrences. Each occurrence shall comply with the information provided by the 
 * type as it is defined, and all occurrence informationof the same type should be compatible. If construction type for which an explicit IFC class does not yet exist is being defined, then the type class shall be IfcElementType and the construction type may be assigned by use of the ObjectType attribute.
 */
public class IfcColumnType4 extends IfcBuildingElementType4 {
    /**
     * This value is separate from the predefined type on column occurrences. Nothing here keeps
     * the type and its occurrences consistent.
     */
    private IfcColumnTypeEnum4 predefinedType;

    /**
     * Identifies the predefined type of the column type.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcColumnTypeEnum4 getPredefinedType() {
        // Returns null if no predefined type has been set on this type object.
        return this.predefinedType;
    }

    /**
     * Identifies the predefined type of the column type.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcColumnTypeEnum4 value) {
        // Stored without any check, and null clears the value. Occurrences typed by this object
        // are not updated.
        predefinedType = value;
    }

}
