/*
 * Stores the tendon-specific properties of a reinforcing element on top of IfcReinforcingElement4:
 * a predefined type enum plus seven measure values for diameter, cross-section area, tension
 * force, prestress, friction coefficient, anchorage slip and minimum curvature radius. Each
 * property is a private field with a final getter and setter that store and return the reference
 * unchanged, with no unit conversion, range check or null handling. The ModelMethod order numbers
 * run from 0 to 15, getter before setter, in the same sequence as the fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAreaMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcForceMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNormalisedRatioMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPressureMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTendonTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcTendon4
    extends IfcReinforcingElement4
{
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcTendonTypeEnum4 getPredefinedType()
    {
        return this.predefinedType;
    }

    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcTendonTypeEnum4 value)
    {
        this.predefinedType = value;
    }

    /**
     * Null until setPredefinedType is called, because a new tendon carries no default type.
     */
    private IfcTendonTypeEnum4 predefinedType;

    /**
     * The nominal diameter, anchorage slip and minimum curvature radius all use
     * IfcPositiveLengthMeasure4. The setters store the wrapper without looking at its value, so
     * nothing in this class enforces that a length is positive.
     */
    @MethodMark
    @ModelMethod(order = 2)
    public final IfcPositiveLengthMeasure4 getNominalDiameter()
    {
        return this.nominalDiameter;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setNominalDiameter(IfcPositiveLengthMeasure4 value)
    {
        this.nominalDiameter = value;
    }

    private IfcPositiveLengthMeasure4 nominalDiameter;

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcAreaMeasure4 getCrossSectionArea()
    {
        return this.crossSectionArea;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setCrossSectionArea(IfcAreaMeasure4 value)
    {
        this.crossSectionArea = value;
    }

    private IfcAreaMeasure4 crossSectionArea;

    @MethodMark
    @ModelMethod(order = 6)
    public final IfcForceMeasure4 getTensionForce()
    {
        return this.tensionForce;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setTensionForce(IfcForceMeasure4 value)
    {
        this.tensionForce = value;
    }

    private IfcForceMeasure4 tensionForce;

    @MethodMark
    @ModelMethod(order = 8)
    public final IfcPressureMeasure4 getPreStress()
    {
        return this.preStress;
    }

    @MethodMark
    @ModelMethod(order = 9)
    public final void setPreStress(IfcPressureMeasure4 value)
    {
        this.preStress = value;
    }

    private IfcPressureMeasure4 preStress;

    /**
     * The friction coefficient is a normalised ratio, the prestress a pressure measure and the
     * tension force a force measure. These setters store whichever wrapper they are given and
     * never compare or convert one value against another.
     */
    @MethodMark
    @ModelMethod(order = 10)
    public final IfcNormalisedRatioMeasure4 getFrictionCoefficient()
    {
        return this.frictionCoefficient;
    }

    @MethodMark
    @ModelMethod(order = 11)
    public final void setFrictionCoefficient(IfcNormalisedRatioMeasure4 value)
    {
        this.frictionCoefficient = value;
    }

    private IfcNormalisedRatioMeasure4 frictionCoefficient;

    @MethodMark
    @ModelMethod(order = 12)
    public final IfcPositiveLengthMeasure4 getAnchorageSlip()
    {
        return this.anchorageSlip;
    }

    @MethodMark
    @ModelMethod(order = 13)
    public final void setAnchorageSlip(IfcPositiveLengthMeasure4 value)
    {
        this.anchorageSlip = value;
    }

    private IfcPositiveLengthMeasure4 anchorageSlip;

    @MethodMark
    @ModelMethod(order = 14)
    public final IfcPositiveLengthMeasure4 getMinCurvatureRadius()
    {
        return this.minCurvatureRadius;
    }

    @MethodMark
    @ModelMethod(order = 15)
    public final void setMinCurvatureRadius(IfcPositiveLengthMeasure4 value)
    {
        this.minCurvatureRadius = value;
    }

    private IfcPositiveLengthMeasure4 minCurvatureRadius;
}
