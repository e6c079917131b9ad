package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveLengthMeasure4X3;

/**
 * Representation class for ifc schema
 *
 */
public class IfcCenterLineProfileDef4X3 extends IfcArbitraryOpenProfileDef4X3 {
    /**
     * Getter for the property <b>Thickness</b>.
     *
     * @return IfcPositiveLengthMeasure4X3
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPositiveLengthMeasure4X3 getThickness() {
        return this.thickness;
    }

    /**
     * Setter for the property <b>Thickness</b>.
     *
     * @param value IfcPositiveLengthMeasure4X3
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setThickness(IfcPositiveLengthMeasure4X3 value) {
        // Assigns the measure directly. Any range the measure type imposes is left to that type,
        // not checked here.
        this.thickness = value;
    }

    /**
     * Holds the profile thickness. It is null until set, and the setter accepts null without
     * checking.
     */
    private IfcPositiveLengthMeasure4X3 thickness;

}
