/*
 * Holds four attributes for a subclass of IfcReinforcingElementType4X3: the enum predefinedType
 * and the three measures nominalDiameter, crossSectionArea and sheathDiameter. The first three
 * fields have the same names and types as in IfcTendon4X3 and use the same ModelMethod orders, 0
 * to 5. sheathDiameter appears only here and takes orders 6 and 7. Every accessor is a plain final
 * read or write of one field with no validation, and all fields start null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcAreaMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcPositiveLengthMeasure4X3;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcTendonTypeEnum4X3;

/**
 * <summary>
 * Entity class IfcTendonType(IfcReinforcingElementType).
 * </summary>
 */
public class IfcTendonType4X3 extends IfcReinforcingElementType4X3
{
    private IfcTendonTypeEnum4X3 predefinedType;
    /**
     * nominalDiameter and sheathDiameter are both IfcPositiveLengthMeasure4X3, so swapping their
     * setters compiles without error; nothing in this class relates the two values.
     */
    private IfcPositiveLengthMeasure4X3 nominalDiameter;
    private IfcAreaMeasure4X3 crossSectionArea;
    private IfcPositiveLengthMeasure4X3 sheathDiameter;

    /**
     * <returns><see cref="IfcTendonTypeEnum4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 0)
    public final IfcTendonTypeEnum4X3 getPredefinedType()
    {
        return this.predefinedType;
    }

    /**
     * <param name="value"><see cref="IfcTendonTypeEnum4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 1)
    public final void setPredefinedType(IfcTendonTypeEnum4X3 value)
    {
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
        // Returns the area measure object itself; no value is derived from nominalDiameter.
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
     * <returns><see cref="IfcPositiveLengthMeasure4X3"/></returns>
     */
    @MethodMark
    @ModelMethod(order = 6)
    public final IfcPositiveLengthMeasure4X3 getSheathDiameter()
    {
        return this.sheathDiameter;
    }

    /**
     * <param name="value"><see cref="IfcPositiveLengthMeasure4X3"/></param>
     */
    @MethodMark
    @ModelMethod(order = 7)
    public final void setSheathDiameter(IfcPositiveLengthMeasure4X3 value)
    {
        // Stores value as given; null clears it.
        this.sheathDiameter = value;
    }
}
