/*
 * Holds the attributes of a positional light source: a point location, a radius and three
 * attenuation factors, each in a private field behind a final getter and setter. Accessors are
 * numbered by @Order from 0 to 9 in getter and setter pairs. IfcLightSourceSpot extends this class
 * to add a direction and angle data. Setters store references unchanged and getters return them,
 * giving null for anything never set.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcLightSourcePositional
        extends IfcLightSource {
    /**
     * A bare Cartesian point rather than an axis placement, so no orientation is stored at this
     * level.
     */
    private IfcCartesianPoint position;
    /**
     * Typed as a positive length, but setRadius performs no sign or zero check of its own.
     */
    private IfcPositiveLengthMeasure radius;
    /**
     * The three attenuation reals are independent fields; nothing here combines them or requires
     * all three to be set.
     */
    private IfcReal constantAttenuation;
    private IfcReal distanceAttenuation;
    private IfcReal quadricAttenuation;

    @Order(value=0)
    @Property
    @Accessor(value="getPosition")
    public final IfcCartesianPoint getPosition() {
        return this.position;
    }

    @Order(value=1)
    @Property
    @Accessor(value="setPosition")
    public final void setPosition(IfcCartesianPoint ifcCartesianPoint) {
        this.position = ifcCartesianPoint;
    }

    @Order(value=2)
    @Property
    @Accessor(value="getRadius")
    public final IfcPositiveLengthMeasure getRadius() {
        return this.radius;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setRadius")
    public final void setRadius(IfcPositiveLengthMeasure ifcPositiveLengthMeasure) {
        this.radius = ifcPositiveLengthMeasure;
    }

    @Order(value=4)
    @Property
    @Accessor(value="getConstantAttenuation")
    public final IfcReal getConstantAttenuation() {
        return this.constantAttenuation;
    }

    @Order(value=5)
    @Property
    @Accessor(value="setConstantAttenuation")
    public final void setConstantAttenuation(IfcReal ifcReal) {
        this.constantAttenuation = ifcReal;
    }

    @Order(value=6)
    @Property
    @Accessor(value="getDistanceAttenuation")
    public final IfcReal getDistanceAttenuation() {
        return this.distanceAttenuation;
    }

    @Order(value=7)
    @Property
    @Accessor(value="setDistanceAttenuation")
    public final void setDistanceAttenuation(IfcReal value) {
        this.distanceAttenuation = value;
    }

    @Order(value=8)
    @Property
    @Accessor(value="getQuadricAttenuation")
    public final IfcReal getQuadricAttenuation() {
        return this.quadricAttenuation;
    }

    @Order(value=9)
    @Property
    @Accessor(value="setQuadricAttenuation")
    public final void setQuadricAttenuation(IfcReal ifcReal) {
        this.quadricAttenuation = ifcReal;
    }
}
