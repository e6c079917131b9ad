/*
 * Extends the positional light with an orientation, a concentration exponent and two angles, so a
 * spot light carries its parent's position, radius and attenuation fields as well as these four.
 * Its @ModelMethod orders restart at 0 and run to 7, the same numbers the parent uses for its own
 * accessors.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositivePlaneAngleMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcReal4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcLightSourceSpot4X3 extends IfcLightSourcePositional4X3 {
    /**
     * This orientation field is separate from the one in IfcLightSourceDirectional4X3; the two
     * classes share no code for it.
     */
    private IfcDirection4X3 private_orientation;
    private IfcReal4X3 private_concentrationExponent;
    /**
     * Spread and beam width are both IfcPositivePlaneAngleMeasure4X3, and neither setter checks
     * one against the other.
     */
    private IfcPositivePlaneAngleMeasure4X3 private_spreadAngle;
    private IfcPositivePlaneAngleMeasure4X3 private_beamWidthAngle;

    @MethodMark
    @ModelMethod(order=0)
    public final IfcDirection4X3 getOrientation() {
        return private_orientation;
    }

    @MethodMark
    @ModelMethod(order=1)
    public final void setOrientation(IfcDirection4X3 value) {
        private_orientation = value;
    }

    @MethodMark
    @ModelMethod(order=2)
    public final IfcReal4X3 getConcentrationExponent() {
        return private_concentrationExponent;
    }

    @MethodMark
    @ModelMethod(order=3)
    public final void setConcentrationExponent(IfcReal4X3 value) {
        private_concentrationExponent = value;
    }

    @MethodMark
    @ModelMethod(order=4)
    public final IfcPositivePlaneAngleMeasure4X3 getSpreadAngle() {
        return private_spreadAngle;
    }

    @MethodMark
    @ModelMethod(order=5)
    public final void setSpreadAngle(IfcPositivePlaneAngleMeasure4X3 value) {
        private_spreadAngle = value;
    }

    @MethodMark
    @ModelMethod(order=6)
    public final IfcPositivePlaneAngleMeasure4X3 getBeamWidthAngle() {
        return private_beamWidthAngle;
    }

    @MethodMark
    @ModelMethod(order=7)
    public final void setBeamWidthAngle(IfcPositivePlaneAngleMeasure4X3 value) {
        private_beamWidthAngle = value;
    }

}
