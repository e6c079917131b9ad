/*
 * Describes a tendon at the type level on top of IfcReinforcingElementType4, holding a predefined
 * type, nominal diameter, cross-section area and sheath diameter. It shares the first three
 * properties and their ModelMethod orders 0 to 5 with IfcTendon4, but has none of that class's
 * force, stress, friction, slip or curvature values. It adds a sheath diameter at orders 6 and 7.
 * All accessors are final and pass references straight through, so any property that was never set
 * reads null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAreaMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTendonTypeEnum4;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;

public class IfcTendonType4
    extends IfcReinforcingElementType4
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

    private IfcTendonTypeEnum4 predefinedType;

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

    /**
     * The sheath diameter uses the same positive length wrapper as the nominal diameter, and the
     * setter does not compare the two values.
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcPositiveLengthMeasure4 getSheathDiameter()
    {
        return this.sheathDiameter;
    }

    @MethodMark
    @ModelMethod(order = 7)
    public final void setSheathDiameter(IfcPositiveLengthMeasure4 value)
    {
        this.sheathDiameter = value;
    }

    private IfcPositiveLengthMeasure4 sheathDiameter;
}
