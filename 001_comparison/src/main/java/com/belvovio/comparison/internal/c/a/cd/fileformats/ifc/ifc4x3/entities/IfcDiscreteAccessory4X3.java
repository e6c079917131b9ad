/*
 * Discrete accessory element whose only added state is a predefined-type enum. The enum is read
 * and written through one getter and setter pair without checks. The matching type class holds the
 * same enum.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcDiscreteAccessoryTypeEnum4X3;

public class IfcDiscreteAccessory4X3 extends IfcElementComponent4X3 {

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcDiscreteAccessoryTypeEnum4X3 getPredefinedType() {
        return this.predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcDiscreteAccessoryTypeEnum4X3 value) {
        this.predefinedType = value;
    }

    private IfcDiscreteAccessoryTypeEnum4X3 predefinedType;
}
