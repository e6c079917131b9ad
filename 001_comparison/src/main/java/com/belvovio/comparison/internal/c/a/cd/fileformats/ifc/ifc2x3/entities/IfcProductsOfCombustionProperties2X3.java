/*
 * Extends the material property set with four optional measures: a specific heat capacity and
 * three positive ratio contents. Each is a plain field with a getter and setter and no checks, so
 * any value, null included, is stored and returned unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcPositiveRatioMeasure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcSpecificHeatCapacityMeasure2X3;

public class IfcProductsOfCombustionProperties2X3 extends IfcMaterialProperties2X3 {
    /**
     * The order numbers run from 0 to 7 in getter-then-setter pairs, following the order in which
     * the fields are declared.
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcSpecificHeatCapacityMeasure2X3 getSpecificHeatCapacity() {
        return this.specificHeatCapacity;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setSpecificHeatCapacity(IfcSpecificHeatCapacityMeasure2X3 value) {
        this.specificHeatCapacity = value;
    }

    private IfcSpecificHeatCapacityMeasure2X3 specificHeatCapacity;

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPositiveRatioMeasure2X3 getN20Content() {
        return this.n20Content;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setN20Content(IfcPositiveRatioMeasure2X3 value) {
        this.n20Content = value;
    }

    private IfcPositiveRatioMeasure2X3 n20Content;

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcPositiveRatioMeasure2X3 getCOContent() {
        return this.coContent;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setCOContent(IfcPositiveRatioMeasure2X3 value) {
        this.coContent = value;
    }

    private IfcPositiveRatioMeasure2X3 coContent;

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcPositiveRatioMeasure2X3 getCO2Content() {
        return this.co2Content;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setCO2Content(IfcPositiveRatioMeasure2X3 value) {
        this.co2Content = value;
    }

    /**
     * IfcPositiveRatioMeasure2X3 is a reference type, not a primitive, so an unset content reads
     * back as null rather than zero.
     */
    private IfcPositiveRatioMeasure2X3 co2Content;
}
