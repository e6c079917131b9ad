package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcAreaMeasure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcForceMeasure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcNormalisedRatioMeasure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcPressureMeasure2X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.types.IfcTendonTypeEnum2X3;

/// <summary>
/// The IfcTendon defines a reinforcing tensioned member typically made of steel reinforcement.<br/>
/// Applications:<br/>
/// - representation of tendons in prestressed concrete<br/>
/// </summary>
public class IfcTendon2X3 extends IfcReinforcingElement2X3
{
    /// <summary>
    /// Identifies the predefined types of a reinforcing bar element from which the type required may be set by selection.<br/>
    /// </summary>
    private IfcTendonTypeEnum2X3 predefinedType;

    /// <summary>
    /// Nominal diameter (or width) of the tendon; size measure as used in the trade.<br/>
    /// </summary>
    private IfcPositiveLengthMeasure2X3 nominalDiameter;

    /// <summary>
    /// Cross-section area of the tendon as used in the trade.<br/>
    /// </summary>
    private IfcAreaMeasure2X3 crossSectionArea;

    /// <summary>
    /// Applied Tension Force as used in the trade.<br/>
    /// </summary>
    private IfcForceMeasure2X3 tensionForce;

    /// <summary>
    /// Stress in concrete due to pre-stress.<br/>
    /// </summary>
    private IfcPressureMeasure2X3 preStress;

    /// <summary>
    /// Coefficient of friction between the tendon and duct in concrete.<br/>
    /// </summary>
    private IfcNormalisedRatioMeasure2X3 frictionCoefficient;

    /// <summary>
    /// Anchorage slip as used in the trade.<br/>
    /// </summary>
    private IfcPositiveLengthMeasure2X3 anchorageSlip;

    /// <summary>
    /// Minimum curvature radius as used in the trade.<br/>
    /// </summary>
    private IfcPositiveLengthMeasure2X3 minCurvatureRadius;

    /// <summary>
    /// Identifies the predefined types of a reinforcing bar element from which the type required may be set by selection.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 0)
    public final IfcTendonTypeEnum2X3 getPredefinedType()
    {
        // Getter and setter pairs carry ModelMethod order 0 to 15, in the declaration order of the
        // fields. The predefined type is null until set.
        return this.predefinedType;
    }
    /// <summary>
    /// Identifies the predefined types of a reinforcing bar element from which the type required may be set by selection.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 1)
    public final void setPredefinedType(IfcTendonTypeEnum2X3 value)
    {
        // Nothing ties the type to the other measures. Any enum value, or null, is accepted.
        this.predefinedType = value;
    }
    /// <summary>
    /// Nominal diameter (or width) of the tendon; size measure as used in the trade.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 2)
    public final IfcPositiveLengthMeasure2X3 getNominalDiameter()
    {
        return this.nominalDiameter;
    }
    /// <summary>
    /// Nominal diameter (or width) of the tendon; size measure as used in the trade.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 3)
    public final void setNominalDiameter(IfcPositiveLengthMeasure2X3 value)
    {
        // The positive length type is only the declared type. The setter does not reject null, and
        // it does no check of its own on the value.
        this.nominalDiameter = value;
    }
    /// <summary>
    /// Cross-section area of the tendon as used in the trade.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 4)
    public final IfcAreaMeasure2X3 getCrossSectionArea()
    {
        return this.crossSectionArea;
    }
    /// <summary>
    /// Cross-section area of the tendon as used in the trade.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 5)
    public final void setCrossSectionArea(IfcAreaMeasure2X3 value)
    {
        // Area and diameter are stored independently. Neither is derived from the other, so they
        // can disagree.
        this.crossSectionArea = value;
    }
    /// <summary>
    /// Applied Tension Force as used in the trade.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 6)
    public final IfcForceMeasure2X3 getTensionForce()
    {
        return this.tensionForce;
    }
    /// <summary>
    /// Applied Tension Force as used in the trade.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 7)
    public final void setTensionForce(IfcForceMeasure2X3 value)
    {
        // Force and pre-stress use different measure types, so swapping them at a call site fails
        // to compile. The same does not hold for the three length attributes.
        this.tensionForce = value;
    }
    /// <summary>
    /// Stress in concrete due to pre-stress.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 8)
    public final IfcPressureMeasure2X3 getPreStress()
    {
        return this.preStress;
    }
    /// <summary>
    /// Stress in concrete due to pre-stress.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 9)
    public final void setPreStress(IfcPressureMeasure2X3 value)
    {
        this.preStress = value;
    }
    /// <summary>
    /// Coefficient of friction between the tendon and duct in concrete.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 10)
    public final IfcNormalisedRatioMeasure2X3 getFrictionCoefficient()
    {
        return this.frictionCoefficient;
    }
    /// <summary>
    /// Coefficient of friction between the tendon and duct in concrete.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 11)
    public final void setFrictionCoefficient(IfcNormalisedRatioMeasure2X3 value)
    {
        // A normalised ratio is declared, but the setter passes the value through without bounding
        // it.
        this.frictionCoefficient = value;
    }
    /// <summary>
    /// Anchorage slip as used in the trade.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 12)
    public final IfcPositiveLengthMeasure2X3 getAnchorageSlip()
    {
        return this.anchorageSlip;
    }
    /// <summary>
    /// Anchorage slip as used in the trade.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 13)
    public final void setAnchorageSlip(IfcPositiveLengthMeasure2X3 value)
    {
        // Shares the positive length measure type with the nominal diameter and the curvature
        // radius, so mixing up these three setters still compiles.
        this.anchorageSlip = value;
    }
    /// <summary>
    /// Minimum curvature radius as used in the trade.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 14)
    public final IfcPositiveLengthMeasure2X3 getMinCurvatureRadius()
    {
        return this.minCurvatureRadius;
    }
    /// <summary>
    /// Minimum curvature radius as used in the trade.<br/>
    /// </summary>
    @MethodMark
    @ModelMethod( order = 15)
    public final void setMinCurvatureRadius(IfcPositiveLengthMeasure2X3 value)
    {
        // This is the last pair. A new attribute would take order 16 and 17.
        this.minCurvatureRadius = value;
    }
}
