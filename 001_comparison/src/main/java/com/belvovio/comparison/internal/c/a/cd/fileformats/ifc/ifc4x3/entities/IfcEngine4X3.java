package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcEngineTypeEnum4X3;

/**
 * IfcEngine is the generic energy-consuming device that acts as one of the major components in a mechanical driving system or an engine consisting of multiple components. As a primary driver, it drives auxilary equipment, such as pumps, fans, gears, transmission and other energy-conversion devices, consuming refrigerant or any proper form of energy and converting the primary output into a secondary output such as rotating shaft power or mechanical work force delivered by the engine output shaft, which is required to provide as driving source to some auxilary equipment in the driving system.
 */
public class IfcEngine4X3 extends IfcEnergyConversionDevice4X3 {
    /**
     * Stored independently of the predefined type on IfcEngineType4X3. Nothing here copies or
     * compares the two values, and the setter accepts null.
     */
    private IfcEngineTypeEnum4X3 privatePredefinedType;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcEngineTypeEnum4X3 getPredefinedType() {
        return privatePredefinedType;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcEngineTypeEnum4X3 value) {
        privatePredefinedType = value;
    }
}
