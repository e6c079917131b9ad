/*
 * Holds eight attribute values for a subclass of IfcReinforcingElement4X3, each in a private field
 * reached only through a final getter and setter pair. No method reads a second field or checks a
 * value, so the class keeps no rule between attributes; a nominalDiameter and a crossSectionArea
 * that disagree are stored exactly as given. Each accessor carries a ModelMethod order, climbing
 * by one from 0 for getPredefinedType to 15 for setMinCurvatureRadius, getter before setter, in
 * field declaration order. Every field is null until its setter is called.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcAreaMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcForceMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcNormalisedRatioMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveLengthMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPressureMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcTendonTypeEnum4X3;

/**
 * <summary>
 * Entity class IfcTendon(IfcReinforcingElement).
 * </summary>
 */
public class IfcTendon4X3 extends IfcReinforcingElement4X3
{
    private IfcTendonTypeEnum4X3 predefinedType;
    /**
     * nominalDiameter, anchorageSlip and minCurvatureRadius all share the
     * IfcPositiveLengthMeasure4X3 type, so passing a value to the wrong one of their setters still
     * compiles.
     */
    private IfcPositiveLengthMeasure4X3 nominalDiameter;
    private IfcAreaMeasure4X3 crossSectionArea;
    /**
     * tensionForce and preStress are separate typed measures; nothing here derives one from the
     * other or from crossSectionArea, so a caller that changes one must update the others itself.
     */
    private IfcForceMeasure4X3 tensionForce;
    private IfcPressureMeasure4X3 preStress;
    /**
     * Typed as a normalised ratio, but this class adds no range check; the wrapped value is stored
     * as received.
     */
    private IfcNormalisedRatioMeasure4X3 frictionCoefficient;
    private IfcPositiveLengthMeasure4X3 anchorageSlip;
    private IfcPositiveLengthMeasure4X3 minCurvatureRadius;

    /**
     * <returns><see cref="IfcTendonTypeEnum4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcTendonTypeEnum4X3 getPredefinedType()
    {
        // Returns the stored reference itself, not a new object; null means the attribute was
        // never set or was set to null.
        return this.predefinedType;
    }

    /**
     * <param name="value"><see cref="IfcTendonTypeEnum4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcTendonTypeEnum4X3 value)
    {
        // Stores value without validation; passing null clears the attribute.
        this.predefinedType = value;
    }

    /**
     * <returns><see cref="IfcPositiveLengthMeasure4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPositiveLengthMeasure4X3 getNominalDiameter()
    {
        return this.nominalDiameter;
    }

    /**
     * <param name="value"><see cref="IfcPositiveLengthMeasure4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 3)
    public final void setNominalDiameter(IfcPositiveLengthMeasure4X3 value)
    {
        this.nominalDiameter = value;
    }

    /**
     * <returns><see cref="IfcAreaMeasure4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 4)
    public final IfcAreaMeasure4X3 getCrossSectionArea()
    {
        return this.crossSectionArea;
    }

    /**
     * <param name="value"><see cref="IfcAreaMeasure4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 5)
    public final void setCrossSectionArea(IfcAreaMeasure4X3 value)
    {
        this.crossSectionArea = value;
    }

    /**
     * <returns><see cref="IfcForceMeasure4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcForceMeasure4X3 getTensionForce()
    {
        return this.tensionForce;
    }

    /**
     * <param name="value"><see cref="IfcForceMeasure4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 7)
    public final void setTensionForce(IfcForceMeasure4X3 value)
    {
        // Overwrites any earlier force and leaves preStress untouched.
        this.tensionForce = value;
    }

    /**
     * <returns><see cref="IfcPressureMeasure4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 8)
    public final IfcPressureMeasure4X3 getPreStress()
    {
        return this.preStress;
    }

    /**
     * <param name="value"><see cref="IfcPressureMeasure4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 9)
    public final void setPreStress(IfcPressureMeasure4X3 value)
    {
        this.preStress = value;
    }

    /**
     * <returns><see cref="IfcNormalisedRatioMeasure4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 10)
    public final IfcNormalisedRatioMeasure4X3 getFrictionCoefficient()
    {
        return this.frictionCoefficient;
    }

    /**
     * <param name="value"><see cref="IfcNormalisedRatioMeasure4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 11)
    public final void setFrictionCoefficient(IfcNormalisedRatioMeasure4X3 value)
    {
        this.frictionCoefficient = value;
    }

    /**
     * <returns><see cref="IfcPositiveLengthMeasure4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 12)
    public final IfcPositiveLengthMeasure4X3 getAnchorageSlip()
    {
        return this.anchorageSlip;
    }

    /**
     * <param name="value"><see cref="IfcPositiveLengthMeasure4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 13)
    public final void setAnchorageSlip(IfcPositiveLengthMeasure4X3 value)
    {
        this.anchorageSlip = value;
    }

    /**
     * <returns><see cref="IfcPositiveLengthMeasure4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 14)
    public final IfcPositiveLengthMeasure4X3 getMinCurvatureRadius()
    {
        return this.minCurvatureRadius;
    }

    /**
     * <param name="value"><see cref="IfcPositiveLengthMeasure4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 15)
    public final void setMinCurvatureRadius(IfcPositiveLengthMeasure4X3 value)
    {
        // Holds the highest ModelMethod order in this class, 15, completing the run that starts at
        // 0 with getPredefinedType.
        this.minCurvatureRadius = value;
    }
}
