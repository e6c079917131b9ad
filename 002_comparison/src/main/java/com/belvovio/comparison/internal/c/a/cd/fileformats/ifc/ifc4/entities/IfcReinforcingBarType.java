/*
 * Adds seven attributes to IfcReinforcingElementType: a predefined-type enum, nominal diameter,
 * cross-section area, bar length, surface enum, a bending shape label and a collection of bending
 * parameters. Every attribute is a private field that starts null, with a final getter that
 * returns it and a final setter that replaces it. The @Order indices 0 to 13 follow field order,
 * with the getter even and the setter odd. The direct parent declares no members of its own.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.lib.imaging.cad.core.ordering.Order;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.ItemType;
import com.belvovio.comparison.internal.lib.imaging.cad.core.attributes.Property;
import com.belvovio.comparison.internal.lib.imaging.cad.core.mapping.Accessor;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcBendingParameterSelect;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcReinforcingBarSurfaceEnum;
import com.belvovio.comparison.internal.lib.imaging.cad.fileformats.ifc.ifc4.types.IfcReinforcingBarTypeEnum;

/// <summary>
/// Class definition representing IfcReinforcingBarType
/// </summary>
public class IfcReinforcingBarType extends IfcReinforcingElementType {

    private IfcReinforcingBarTypeEnum predefinedType;

    private IfcPositiveLengthMeasure nominalDiameter;

    private IfcAreaMeasure crossSectionArea;

    private IfcPositiveLengthMeasure barLength;

    private IfcReinforcingBarSurfaceEnum barSurface;

    /**
     * Stored only as a label; this class does not read it when storing or returning
     * bendingParameters.
     */
    private IfcLabel bendingShapeCode;

    private IfcCollection<IfcBendingParameterSelect> bendingParameters;

    @Order(index = 0)
    @Property
    @Accessor(name = "getPredefinedType")
    public final IfcReinforcingBarTypeEnum getPredefinedType() {
        return predefinedType;
    }

    @Order(index = 1)
    @Property
    @Accessor(name = "setPredefinedType")
    public final void setPredefinedType(IfcReinforcingBarTypeEnum value) {
        predefinedType = value;
    }

    @Order(index = 2)
    @Property
    @Accessor(name = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return nominalDiameter;
    }

    @Order(index = 3)
    @Property
    @Accessor(name = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure value) {
        nominalDiameter = value;
    }

    @Order(index = 4)
    @Property
    @Accessor(name = "getCrossSectionArea")
    public final IfcAreaMeasure getCrossSectionArea() {
        return crossSectionArea;
    }

    @Order(index = 5)
    @Property
    @Accessor(name = "setCrossSectionArea")
    public final void setCrossSectionArea(IfcAreaMeasure value) {
        crossSectionArea = value;
    }

    @Order(index = 6)
    @Property
    @Accessor(name = "getBarLength")
    public final IfcPositiveLengthMeasure getBarLength() {
        return barLength;
    }

    @Order(index = 7)
    @Property
    @Accessor(name = "setBarLength")
    public final void setBarLength(IfcPositiveLengthMeasure value) {
        barLength = value;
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

    @Order(index = 10)
    @Property
    @Accessor(name = "getBendingShapeCode")
    public final IfcLabel getBendingShapeCode() {
        return bendingShapeCode;
    }

    @Order(index = 11)
    @Property
    @Accessor(name = "setBendingShapeCode")
    public final void setBendingShapeCode(IfcLabel value) {
        bendingShapeCode = value;
    }

    @Order(index = 12)
    @Property
    @ItemType(type = IfcBendingParameterSelect.class)
    @Accessor(name = "getBendingParameters")
    public final IfcCollection<IfcBendingParameterSelect> getBendingParameters() {
        return bendingParameters;
    }

    @Order(index = 13)
    @Property
    @ItemType(type = IfcBendingParameterSelect.class)
    @Accessor(name = "setBendingParameters")
    public final void setBendingParameters(IfcCollection<IfcBendingParameterSelect> value) {
        // Keeps the caller's collection object itself, so the caller and this entity share it
        // after the call; null clears it.
        bendingParameters = value;
    }
}
