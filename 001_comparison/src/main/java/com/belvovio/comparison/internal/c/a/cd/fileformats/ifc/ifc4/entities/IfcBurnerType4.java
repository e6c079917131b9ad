package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBurnerTypeEnum4;

/**
 * An IfcBurner describes the performance of a burner, e.g. a gas burner. In general, the performance values of an IfcBurner refer only
 * to the device itself, i.e. some connection loss is not reflected.
 */
public class IfcBurnerType4 extends IfcEnergyConversionDeviceType4 {

    /**
     * Identifies the predefined type of a burner from which the type required may be set.
     */
    private IfcBurnerTypeEnum4 privatePredefinedType;

    /**
     * Identifies the predefined type of a burner from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcBurnerTypeEnum4 getPredefinedType() {
        // Type-level counterpart of IfcBurner4's PredefinedType; both use IfcBurnerTypeEnum4. Null
        // until set.
        return privatePredefinedType;
    }

    /**
     * Identifies the predefined type of a burner from which the type required may be set.
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcBurnerTypeEnum4 value) {
        // Stores the reference unchanged, and null is allowed.
        privatePredefinedType = value;
    }
}
