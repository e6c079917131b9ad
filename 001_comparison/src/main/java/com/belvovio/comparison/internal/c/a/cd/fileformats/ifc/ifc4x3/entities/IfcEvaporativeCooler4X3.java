package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcEvaporativeCoolerTypeEnum4X3;

/**
 * IfcEvaporativeCooler is a system component used to absorb heat from isolated spaces by evaporating water, for use as a heat sink, also known as a cooling tower or spray pond. The primary input is power, chilled water or refrigerant as proper, which is consumed and converted to provide cooling power to the cooled space with associated equipments (heat exchangers). The terminals of an evaporative cooler are the distribution port connecting thge cooled medium flow (chilled water or refrigerant). The evaporative cooler type may specified by the PredefinedType attribute, and the specific type definition is further defined in the inherited EvaporativeCoolerTypeEnum attribute.
 */
public class IfcEvaporativeCooler4X3 extends IfcEnergyConversionDevice4X3 {
    /**
     * Occurrence-level predefined type. It shares its enum with IfcEvaporativeCoolerType4X3 but is
     * stored separately, and null is accepted because the setter has no check.
     */
    private IfcEvaporativeCoolerTypeEnum4X3 privatePredefinedType;

    @MethodMark()
    @ModelMethod(order = 0)
    public final IfcEvaporativeCoolerTypeEnum4X3 getPredefinedType() {
        return privatePredefinedType;
    }

    @MethodMark()
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcEvaporativeCoolerTypeEnum4X3 value) {
        privatePredefinedType = value;
    }
}
