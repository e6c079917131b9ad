/*
 * Holds an element quantity set on top of IfcQuantitySet4X3 as two mutable references: an
 * IfcLabel4X3 naming the measurement method and a collection of IfcPhysicalQuantity4X3 values.
 * Each getter returns exactly the reference its paired setter last stored, with no copy,
 * validation or null check, and the ModelMethod order values number the four accessors 0 to 3.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcLabel4X3;

public class IfcElementQuantity4X3 extends IfcQuantitySet4X3 {
    private IfcLabel4X3 privateMethodOfMeasurement;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcLabel4X3 getMethodOfMeasurement() {
        return privateMethodOfMeasurement;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setMethodOfMeasurement(IfcLabel4X3 value) {
        privateMethodOfMeasurement = value;
    }

    private IfcCollection<IfcPhysicalQuantity4X3> privateQuantities;

    /**
     * The collection's generic element type is erased at runtime, so this annotation is the place
     * where IfcPhysicalQuantity4X3 appears as a class value.
     */
    @MethodClassTag(targetType = IfcPhysicalQuantity4X3.class)
    @MethodMark()
    @ModelMethod(order = 2)
    public final IfcCollection<IfcPhysicalQuantity4X3> getQuantities() {
        return privateQuantities;
    }

    @MethodClassTag(targetType = IfcPhysicalQuantity4X3.class)
    @MethodMark()
    @ModelMethod(order = 3)
    public final void setQuantities(IfcCollection<IfcPhysicalQuantity4X3> value) {
        privateQuantities = value;
    }
}
