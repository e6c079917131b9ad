/*
 * Holds the tendon-specific attributes of a reinforcing element in eight plain fields, each read
 * and written through a final getter and setter pair. The setters store the given value as is,
 * null included. No method checks ranges or links one field to another, so for example
 * crossSectionArea is never derived from nominalDiameter. The order annotations number the
 * accessors one after another in declaration order, getter before setter, so the pair for the n-th
 * field, counting from zero, takes orders 2n and 2n+1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.graphics.cad.support.model.MemberOrder;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.attributes.ExplicitAttribute;
import com.belvovio.comparison.internal.vendor.graphics.cad.support.reflection.MemberName;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcForceMeasure;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcPressureMeasure;
import com.belvovio.comparison.internal.vendor.graphics.cad.fileformats.ifc.ifc4.types.IfcTendonTypeEnum;

public class IfcTendon extends IfcReinforcingElement {
    /**
     * Uses the same enum type as the predefinedType field of IfcTendonType.
     */
    private IfcTendonTypeEnum predefinedType;
    /**
     * Typed as a positive length measure, but setNominalDiameter rejects nothing, so any check on
     * the content has to happen in the measure type or in the caller.
     */
    private IfcPositiveLengthMeasure nominalDiameter;
    /**
     * Stored apart from nominalDiameter, so changing one leaves the other as it was.
     */
    private IfcAreaMeasure crossSectionArea;
    /**
     * Force and pressure are held as separate fields, so setting tensionForce leaves preStress
     * unchanged, and the other way round.
     */
    private IfcForceMeasure tensionForce;
    private IfcPressureMeasure preStress;
    /**
     * A normalised ratio measure; as with every other field here, no range is enforced on write.
     */
    private IfcNormalisedRatioMeasure frictionCoefficient;
    /**
     * anchorageSlip, minCurvatureRadius and nominalDiameter share one measure type, so the
     * compiler will not catch a value passed to the wrong one of those three setters.
     */
    private IfcPositiveLengthMeasure anchorageSlip;
    private IfcPositiveLengthMeasure minCurvatureRadius;

    /**
     * Worked numbering: predefinedType's pair takes orders 0 and 1, nominalDiameter's takes 2 and
     * 3, and so on, up to minCurvatureRadius at 14 and 15.
     */
    @MemberOrder(order = 0)
    @ExplicitAttribute
    @MemberName(name = "getPredefinedType")
    public final IfcTendonTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @MemberOrder(order = 1)
    @ExplicitAttribute
    @MemberName(name = "setPredefinedType")
    public final void setPredefinedType(IfcTendonTypeEnum value) {
        this.predefinedType = value;
    }

    @MemberOrder(order = 2)
    @ExplicitAttribute
    @MemberName(name = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return this.nominalDiameter;
    }

    @MemberOrder(order = 3)
    @ExplicitAttribute
    @MemberName(name = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure value) {
        this.nominalDiameter = value;
    }

    @MemberOrder(order = 4)
    @ExplicitAttribute
    @MemberName(name = "getCrossSectionArea")
    public final IfcAreaMeasure getCrossSectionArea() {
        return this.crossSectionArea;
    }

    @MemberOrder(order = 5)
    @ExplicitAttribute
    @MemberName(name = "setCrossSectionArea")
    public final void setCrossSectionArea(IfcAreaMeasure value) {
        this.crossSectionArea = value;
    }

    @MemberOrder(order = 6)
    @ExplicitAttribute
    @MemberName(name = "getTensionForce")
    public final IfcForceMeasure getTensionForce() {
        return this.tensionForce;
    }

    @MemberOrder(order = 7)
    @ExplicitAttribute
    @MemberName(name = "setTensionForce")
    public final void setTensionForce(IfcForceMeasure value) {
        this.tensionForce = value;
    }

    @MemberOrder(order = 8)
    @ExplicitAttribute
    @MemberName(name = "getPreStress")
    public final IfcPressureMeasure getPreStress() {
        return this.preStress;
    }

    @MemberOrder(order = 9)
    @ExplicitAttribute
    @MemberName(name = "setPreStress")
    public final void setPreStress(IfcPressureMeasure value) {
        this.preStress = value;
    }

    @MemberOrder(order = 10)
    @ExplicitAttribute
    @MemberName(name = "getFrictionCoefficient")
    public final IfcNormalisedRatioMeasure getFrictionCoefficient() {
        return this.frictionCoefficient;
    }

    @MemberOrder(order = 11)
    @ExplicitAttribute
    @MemberName(name = "setFrictionCoefficient")
    public final void setFrictionCoefficient(IfcNormalisedRatioMeasure value) {
        this.frictionCoefficient = value;
    }

    @MemberOrder(order = 12)
    @ExplicitAttribute
    @MemberName(name = "getAnchorageSlip")
    public final IfcPositiveLengthMeasure getAnchorageSlip() {
        return this.anchorageSlip;
    }

    @MemberOrder(order = 13)
    @ExplicitAttribute
    @MemberName(name = "setAnchorageSlip")
    public final void setAnchorageSlip(IfcPositiveLengthMeasure value) {
        this.anchorageSlip = value;
    }

    @MemberOrder(order = 14)
    @ExplicitAttribute
    @MemberName(name = "getMinCurvatureRadius")
    public final IfcPositiveLengthMeasure getMinCurvatureRadius() {
        return this.minCurvatureRadius;
    }

    @MemberOrder(order = 15)
    @ExplicitAttribute
    @MemberName(name = "setMinCurvatureRadius")
    public final void setMinCurvatureRadius(IfcPositiveLengthMeasure value) {
        // Ends the numbering at 15, so a field appended after this one keeps the pattern only if
        // its getter takes 16 and its setter 17.
        this.minCurvatureRadius = value;
    }
}
