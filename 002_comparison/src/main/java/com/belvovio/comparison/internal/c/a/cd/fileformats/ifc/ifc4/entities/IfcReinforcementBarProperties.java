/*
 * Adds six reinforcement-bar attributes to IfcPreDefinedProperties: an area, a steel grade label,
 * a surface enum, two lengths and a count. Each sits in a private field that starts null and is
 * reached through a final getter and setter. The @Order indices 0 to 11 follow field order, with
 * the getter even and the setter odd. No value is checked, converted or related to another here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.imaging.cad.core.ordering.Order;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.lib.imaging.cad.core.mapping.Accessor;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcCountMeasure;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcReinforcingBarSurfaceEnum;

/// <summary>
/// Class definition representing IfcReinforcementBarProperties
/// </summary>
public class IfcReinforcementBarProperties extends IfcPreDefinedProperties {

    /**
     * Stored exactly as supplied; nothing in this class computes it from nominalBarDiameter or
     * barCount or keeps it in step with them.
     */
    private IfcAreaMeasure totalCrossSectionArea;

    private IfcLabel steelGrade;

    private IfcReinforcingBarSurfaceEnum barSurface;

    /**
     * Uses IfcLengthMeasure, whereas nominalBarDiameter uses IfcPositiveLengthMeasure, so the two
     * setters take different wrapper classes.
     */
    private IfcLengthMeasure effectiveDepth;

    private IfcPositiveLengthMeasure nominalBarDiameter;

    private IfcCountMeasure barCount;

    @Order(index = 0)
    @Property
    @Accessor(name = "getTotalCrossSectionArea")
    public final IfcAreaMeasure getTotalCrossSectionArea() {
        return totalCrossSectionArea;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setTotalCrossSectionArea")
    public final void setTotalCrossSectionArea(IfcAreaMeasure value) {
        totalCrossSectionArea = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getSteelGrade")
    public final IfcLabel getSteelGrade() {
        return steelGrade;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setSteelGrade")
    public final void setSteelGrade(IfcLabel value) {
        steelGrade = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getBarSurface")
    public final IfcReinforcingBarSurfaceEnum getBarSurface() {
        return barSurface;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setBarSurface")
    public final void setBarSurface(IfcReinforcingBarSurfaceEnum value) {
        barSurface = value;
    }

    @Order(index = 6)
    @Property
    @Accessor(name = "getEffectiveDepth")
    public final IfcLengthMeasure getEffectiveDepth() {
        return effectiveDepth;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setEffectiveDepth")
    public final void setEffectiveDepth(IfcLengthMeasure value) {
        effectiveDepth = value;
    }

    /**
     * nominalBarDiameter is field k = 4, so its getter is index 8 and its setter is 9.
     */
    @Order(index = 8)
    @Property
    @Accessor(name = "getNominalBarDiameter")
    public final IfcPositiveLengthMeasure getNominalBarDiameter() {
        return nominalBarDiameter;
    }

    @Order(index = 9)
    @Property
    @Accessor(name = "setNominalBarDiameter")
    public final void setNominalBarDiameter(IfcPositiveLengthMeasure value) {
        nominalBarDiameter = value;
    }

    @Order(index = 10)
    @Property
    @Accessor(name = "getBarCount")
    public final IfcCountMeasure getBarCount() {
        return barCount;
    }

    /**
     * Last pair, at indices 10 and 11. As with every setter here, null is stored as is and later
     * reads return null.
     */
    @Order(index = 11)
    @Property
    @Accessor(name = "setBarCount")
    public final void setBarCount(IfcCountMeasure value) {
        barCount = value;
    }
}
