/*
 * Extends the I-shape profile with separate top-flange dimensions and a centre-of-gravity offset,
 * each a positive length measure in its own field. The class only holds these values: every
 * accessor is a final getter or setter with no checks, and nothing here derives a value from the
 * superclass's data.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure2X3;

public class IfcAsymmetricIShapeProfileDef2X3 extends IfcIShapeProfileDef2X3 {
    /**
     * Top-flange width, thickness and fillet radius are stored independently; nothing here
     * compares them with any dimension from the superclass.
     */
    private IfcPositiveLengthMeasure2X3 topFlangeWidth;
    private IfcPositiveLengthMeasure2X3 topFlangeThickness;
    private IfcPositiveLengthMeasure2X3 topFlangeFilletRadius;
    /**
     * Typed as a positive length measure like the flange values; no sign or range check happens
     * here.
     */
    private IfcPositiveLengthMeasure2X3 centreOfGravityInY;

    @MethodMark
    @ModelMethod(order = 0)
    public final IfcPositiveLengthMeasure2X3 getTopFlangeWidth() {
        return this.topFlangeWidth;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setTopFlangeWidth(IfcPositiveLengthMeasure2X3 value) {
        this.topFlangeWidth = value;
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPositiveLengthMeasure2X3 getTopFlangeThickness() {
        return this.topFlangeThickness;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setTopFlangeThickness(IfcPositiveLengthMeasure2X3 value) {
        this.topFlangeThickness = value;
    }

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcPositiveLengthMeasure2X3 getTopFlangeFilletRadius() {
        return this.topFlangeFilletRadius;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setTopFlangeFilletRadius(IfcPositiveLengthMeasure2X3 value) {
        this.topFlangeFilletRadius = value;
    }

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcPositiveLengthMeasure2X3 getCentreOfGravityInY() {
        return this.centreOfGravityInY;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setCentreOfGravityInY(IfcPositiveLengthMeasure2X3 value) {
        this.centreOfGravityInY = value;
    }
}
