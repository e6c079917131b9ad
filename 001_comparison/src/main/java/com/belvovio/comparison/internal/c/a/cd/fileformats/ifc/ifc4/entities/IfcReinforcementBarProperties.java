/*
 * Holds the descriptive values for reinforcement bars: total cross-section area, a steel grade
 * label, a bar surface enum, effective depth, nominal diameter and bar count. Each value has one
 * getter and one setter with no logic, and AttributeOrder numbers them 0 to 11 in field order.
 * Nothing here derives one value from another; for example, the total area is not computed from
 * diameter and count, so the three can disagree and all are stored as given.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.graphics.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.graphics.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcCountMeasure;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.bundled.graphics.cad.fileformats.ifc.ifc4.types.IfcReinforcingBarSurfaceEnum;

public class IfcReinforcementBarProperties extends IfcPreDefinedProperties {

    private IfcAreaMeasure totalCrossSectionArea;
    private IfcLabel steelGrade;
    private IfcReinforcingBarSurfaceEnum barSurface;
    /**
     * Typed as a general length measure, unlike nominalBarDiameter, which uses the positive-length
     * type; this class adds no sign check to either.
     */
    private IfcLengthMeasure effectiveDepth;
    private IfcPositiveLengthMeasure nominalBarDiameter;
    /**
     * Wrapped count measure; the setter accepts null, and nothing here checks that the count is
     * whole or nonzero.
     */
    private IfcCountMeasure barCount;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getTotalCrossSectionArea")
    public final IfcAreaMeasure getTotalCrossSectionArea() {
        return totalCrossSectionArea;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setTotalCrossSectionArea")
    public final void setTotalCrossSectionArea(IfcAreaMeasure value) {
        totalCrossSectionArea = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getSteelGrade")
    public final IfcLabel getSteelGrade() {
        return steelGrade;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setSteelGrade")
    public final void setSteelGrade(IfcLabel value) {
        steelGrade = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getBarSurface")
    public final IfcReinforcingBarSurfaceEnum getBarSurface() {
        return barSurface;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setBarSurface")
    public final void setBarSurface(IfcReinforcingBarSurfaceEnum value) {
        // Stores the enum reference as passed; null is accepted and then reads back from
        // getBarSurface as null.
        barSurface = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getEffectiveDepth")
    public final IfcLengthMeasure getEffectiveDepth() {
        return effectiveDepth;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setEffectiveDepth")
    public final void setEffectiveDepth(IfcLengthMeasure value) {
        effectiveDepth = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getNominalBarDiameter")
    public final IfcPositiveLengthMeasure getNominalBarDiameter() {
        return nominalBarDiameter;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setNominalBarDiameter")
    public final void setNominalBarDiameter(IfcPositiveLengthMeasure value) {
        nominalBarDiameter = value;
    }

    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getBarCount")
    public final IfcCountMeasure getBarCount() {
        return barCount;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setBarCount")
    public final void setBarCount(IfcCountMeasure value) {
        // Like every setter here, overwrites the field without copying, so the caller's measure
        // object is now shared with this entity.
        barCount = value;
    }
}
