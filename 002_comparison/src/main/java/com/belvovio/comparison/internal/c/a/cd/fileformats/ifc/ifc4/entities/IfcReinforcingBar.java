/*
 * Adds five attributes to IfcReinforcingElement, which already holds a steel grade: nominal
 * diameter, cross-section area, bar length, a predefined-type enum and a surface enum. Each is a
 * private field with a final getter and setter, and the @Order indices run 0 to 9 in field order.
 * Nothing here relates the area to the diameter or checks the enums.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.imaging.cad.core.ordering.Order;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.lib.imaging.cad.core.mapping.Accessor;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcReinforcingBarSurfaceEnum;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcReinforcingBarTypeEnum;

/// <summary>
/// Class definition representing IfcReinforcingBar
/// </summary>
public class IfcReinforcingBar extends IfcReinforcingElement {

    /**
     * IfcReinforcingBarType uses the same field names and value classes, but the two classes keep
     * separate storage and order the fields differently; here the diameter comes first.
     */
    private IfcPositiveLengthMeasure nominalDiameter;

    private IfcAreaMeasure crossSectionArea;

    private IfcPositiveLengthMeasure barLength;

    private IfcReinforcingBarTypeEnum predefinedType;

    private IfcReinforcingBarSurfaceEnum barSurface;

    @Order(index = 0)
    @Property
    @Accessor(name = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return nominalDiameter;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure value) {
        nominalDiameter = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getCrossSectionArea")
    public final IfcAreaMeasure getCrossSectionArea() {
        return crossSectionArea;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setCrossSectionArea")
    public final void setCrossSectionArea(IfcAreaMeasure value) {
        crossSectionArea = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getBarLength")
    public final IfcPositiveLengthMeasure getBarLength() {
        return barLength;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setBarLength")
    public final void setBarLength(IfcPositiveLengthMeasure value) {
        barLength = value;
    }

    /**
     * predefinedType is field k = 3 here, giving indices 6 and 7, whereas IfcReinforcingBarType
     * puts it first at 0 and 1.
     */
    @Order(index = 6)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcReinforcingBarTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcReinforcingBarTypeEnum value) {
        // Takes any IfcReinforcingBarTypeEnum value or null; the other bar attributes stay as they
        // were whatever type is set.
        predefinedType = value;
    }

    @Order(index = 8)
    @Property
    @Accessor(name = "getBarSurface")
    public final IfcReinforcingBarSurfaceEnum getBarSurface() {
        return barSurface;
    }

    @Order(index = 9)
    @Property
    @Accessor(name = "setBarSurface")
    public final void setBarSurface(IfcReinforcingBarSurfaceEnum value) {
        barSurface = value;
    }
}
