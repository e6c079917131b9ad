/*
 * Carries the attributes of a positional light, added to the inherited light-source fields: a
 * point position, a radius and three attenuation factors. IfcLightSourceSpot4X3 builds on this
 * class, but every accessor here is final, so subclasses cannot change how these fields are read
 * or written. Getter and setter pairs take @ModelMethod orders 0 through 9, in field order.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveLengthMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcReal4X3;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcLightSourcePositional4X3 extends IfcLightSource4X3 {
    private IfcCartesianPoint4X3 private_position;
    /**
     * Typed as a positive length measure, but setRadius adds no check of its own on the value it
     * stores.
     */
    private IfcPositiveLengthMeasure4X3 private_radius;
    /**
     * The three attenuation factors share the IfcReal4X3 type, so nothing in the signatures stops
     * a value meant for one from being passed to another's setter.
     */
    private IfcReal4X3 private_constantAttenuation;
    private IfcReal4X3 private_distanceAttenuation;
    private IfcReal4X3 private_quadricAttenuation;

    @MethodMark
    @ModelMethod(order=0)
    public final IfcCartesianPoint4X3 getPosition() {
        return private_position;
    }

    @MethodMark
    @ModelMethod(order=1)
    public final void setPosition(IfcCartesianPoint4X3 value) {
        private_position = value;
    }

    @MethodMark
    @ModelMethod(order=2)
    public final IfcPositiveLengthMeasure4X3 getRadius() {
        return private_radius;
    }

    @MethodMark
    @ModelMethod(order=3)
    public final void setRadius(IfcPositiveLengthMeasure4X3 value) {
        private_radius = value;
    }

    @MethodMark
    @ModelMethod(order=4)
    public final IfcReal4X3 getConstantAttenuation() {
        return private_constantAttenuation;
    }

    @MethodMark
    @ModelMethod(order=5)
    public final void setConstantAttenuation(IfcReal4X3 value) {
        private_constantAttenuation = value;
    }

    @MethodMark
    @ModelMethod(order=6)
    public final IfcReal4X3 getDistanceAttenuation() {
        return private_distanceAttenuation;
    }

    @MethodMark
    @ModelMethod(order=7)
    public final void setDistanceAttenuation(IfcReal4X3 value) {
        private_distanceAttenuation = value;
    }

    @MethodMark
    @ModelMethod(order=8)
    public final IfcReal4X3 getQuadricAttenuation() {
        return private_quadricAttenuation;
    }

    @MethodMark
    @ModelMethod(order=9)
    public final void setQuadricAttenuation(IfcReal4X3 value) {
        private_quadricAttenuation = value;
    }

}
