/*
 * Holds six reinforcement bar attributes as plain fields, each read and written through a final
 * getter and setter pair tagged with Order, Property and Accessor. Unlike IfcReinforcingBar, it
 * extends IfcEntityBase directly and declares its own steelGrade rather than inheriting one. Order
 * runs from 0 to 11 down the file, getter before setter for each field, so inserting a pair while
 * keeping that sequence means renumbering the pairs after it. Every field is null until its setter
 * runs, and then holds whatever reference was last passed, null included.
 */
package com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.core.ordering.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.core.metadata.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.core.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcEntityBase;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcCountMeasure;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc2x3.types.IfcReinforcingBarSurfaceEnum;

/**
*
* Ifc Reinforcement Bar Properties
* 
*/
public class IfcReinforcementBarProperties extends IfcEntityBase
{
    /**
     * Nothing in the class derives this area from nominalBarDiameter or barCount, so setting
     * either of those leaves this value unchanged.
     */
    private IfcAreaMeasure totalCrossSectionArea;
    private IfcLabel steelGrade;
    private IfcReinforcingBarSurfaceEnum barSurface;
    private IfcLengthMeasure effectiveDepth;
    /**
     * This field is typed IfcPositiveLengthMeasure, while effectiveDepth uses IfcLengthMeasure,
     * and the setter adds no range check of its own.
     */
    private IfcPositiveLengthMeasure nominalBarDiameter;
    /**
     * The count is held as an IfcCountMeasure object rather than a primitive, so an unset count
     * reads as null, not 0.
     */
    private IfcCountMeasure barCount;

    
    @Order(value = 0)
    @Property
    @Accessor(name = "getTotalCrossSectionArea")
    public final IfcAreaMeasure getTotalCrossSectionArea()
    {
        return totalCrossSectionArea;
    }
    @Order(value = 1)
    @Property
    @Accessor(name = "setTotalCrossSectionArea")
    public final void setTotalCrossSectionArea(IfcAreaMeasure totalCrossSectionArea)
    {
        this.totalCrossSectionArea = totalCrossSectionArea;
    }
    
    @Order(value = 2)
    @Property
    @Accessor(name = "getSteelGrade")
    public final IfcLabel getSteelGrade()
    {
        return steelGrade;
    }
    @Order(value = 3)
    @Property
    @Accessor(name = "setSteelGrade")
    public final void setSteelGrade(IfcLabel steelGrade)
    {
        this.steelGrade = steelGrade;
    }
    
    @Order(value = 4)
    @Property
    @Accessor(name = "getBarSurface")
    public final IfcReinforcingBarSurfaceEnum getBarSurface()
    {
        return barSurface;
    }
    @Order(value = 5)
    @Property
    @Accessor(name = "setBarSurface")
    public final void setBarSurface(IfcReinforcingBarSurfaceEnum barSurface)
    {
        this.barSurface = barSurface;
    }
    
    @Order(value = 6)
    @Property
    @Accessor(name = "getEffectiveDepth")
    public final IfcLengthMeasure getEffectiveDepth()
    {
        return effectiveDepth;
    }
    @Order(value = 7)
    @Property
    @Accessor(name = "setEffectiveDepth")
    public final void setEffectiveDepth(IfcLengthMeasure effectiveDepth)
    {
        this.effectiveDepth = effectiveDepth;
    }
    
    @Order(value = 8)
    @Property
    @Accessor(name = "getNominalBarDiameter")
    public final IfcPositiveLengthMeasure getNominalBarDiameter()
    {
        return nominalBarDiameter;
    }
    @Order(value = 9)
    @Property
    @Accessor(name = "setNominalBarDiameter")
    public final void setNominalBarDiameter(IfcPositiveLengthMeasure nominalBarDiameter)
    {
        this.nominalBarDiameter = nominalBarDiameter;
    }
    
    @Order(value = 10)
    @Property
    @Accessor(name = "getBarCount")
    public final IfcCountMeasure getBarCount()
    {
        return barCount;
    }
    @Order(value = 11)
    @Property
    @Accessor(name = "setBarCount")
    public final void setBarCount(IfcCountMeasure barCount)
    {
        this.barCount = barCount;
    }
}
