/*
 * Records the physical description of a tendon on top of IfcReinforcingElement: a predefined-type
 * enum plus seven measures of size, force, stress, friction, slip and curvature. Each value is a
 * separate private field with a final getter and setter that only read and write it, ordered 0 to
 * 15 by @Order in field order. No measure is computed from another and no unit or range is checked
 * here, so the instance holds exactly what the setters were given.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.metadata.ordering.Order;
import com.belvovio.comparison.internal.c.a.cd.metadata.properties.Property;
import com.belvovio.comparison.internal.c.a.cd.metadata.naming.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcForceMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPressureMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTendonTypeEnum;

public class IfcTendon extends IfcReinforcingElement {
    private IfcTendonTypeEnum predefinedType;
    /**
     * Three fields (nominal diameter, anchorage slip and minimum curvature radius) share the
     * IfcPositiveLengthMeasure type; these setters do not check any constraint of that type.
     */
    private IfcPositiveLengthMeasure nominalDiameter;
    /**
     * The area is stored on its own: setting nominalDiameter does not update crossSectionArea, nor
     * the reverse, so the two can disagree unless the caller keeps them in step.
     */
    private IfcAreaMeasure crossSectionArea;
    private IfcForceMeasure tensionForce;
    private IfcPressureMeasure preStress;
    /**
     * frictionCoefficient uses IfcNormalisedRatioMeasure rather than the IfcPositiveRatioMeasure
     * seen in IfcTaskTime; setFrictionCoefficient stores it without a range check.
     */
    private IfcNormalisedRatioMeasure frictionCoefficient;
    private IfcPositiveLengthMeasure anchorageSlip;
    private IfcPositiveLengthMeasure minCurvatureRadius;

    @Order(0)
    @Property

    @Accessor(name = "getPredefinedType")
    public final IfcTendonTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(1)
    @Property

    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcTendonTypeEnum predefinedType) {
        this.predefinedType = predefinedType;
    }

    @Order(2)
    @Property

    @Accessor(name = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return nominalDiameter;
    }

    @Order(3)
    @Property

    @Accessor(name = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure nominalDiameter) {
        // Direct assignment; passing null clears the diameter, and the getter then returns null.
        this.nominalDiameter = nominalDiameter;
    }

    @Order(4)
    @Property

    @Accessor(name = "getCrossSectionArea")
    public final IfcAreaMeasure getCrossSectionArea() {
        return crossSectionArea;
    }

    @Order(5)
    @Property

    @Accessor(name = "setCrossSectionArea")
    public final void setCrossSectionArea(IfcAreaMeasure crossSectionArea) {
        this.crossSectionArea = crossSectionArea;
    }

    @Order(6)
    @Property

    @Accessor(name = "getTensionForce")
    public final IfcForceMeasure getTensionForce() {
        return tensionForce;
    }

    @Order(7)
    @Property

    @Accessor(name = "setTensionForce")
    public final void setTensionForce(IfcForceMeasure tensionForce) {
        // tensionForce and preStress are separate measure types, and no conversion links them.
        this.tensionForce = tensionForce;
    }

    @Order(8)
    @Property

    @Accessor(name = "getPreStress")
    public final IfcPressureMeasure getPreStress() {
        return preStress;
    }

    @Order(9)
    @Property

    @Accessor(name = "setPreStress")
    public final void setPreStress(IfcPressureMeasure preStress) {
        this.preStress = preStress;
    }

    @Order(10)
    @Property

    @Accessor(name = "getFrictionCoefficient")
    public final IfcNormalisedRatioMeasure getFrictionCoefficient() {
        return frictionCoefficient;
    }

    @Order(11)
    @Property

    @Accessor(name = "setFrictionCoefficient")
    public final void setFrictionCoefficient(IfcNormalisedRatioMeasure frictionCoefficient) {
        this.frictionCoefficient = frictionCoefficient;
    }

    @Order(12)
    @Property

    @Accessor(name = "getAnchorageSlip")
    public final IfcPositiveLengthMeasure getAnchorageSlip() {
        return anchorageSlip;
    }

    @Order(13)
    @Property

    @Accessor(name = "setAnchorageSlip")
    public final void setAnchorageSlip(IfcPositiveLengthMeasure anchorageSlip) {
        this.anchorageSlip = anchorageSlip;
    }

    @Order(14)
    @Property

    @Accessor(name = "getMinCurvatureRadius")
    public final IfcPositiveLengthMeasure getMinCurvatureRadius() {
        return minCurvatureRadius;
    }

    @Order(15)
    @Property

    @Accessor(name = "setMinCurvatureRadius")
    public final void setMinCurvatureRadius(IfcPositiveLengthMeasure minCurvatureRadius) {
        this.minCurvatureRadius = minCurvatureRadius;
    }
}
