/*
 * Models a single reinforcing bar on top of the steel grade it inherits. It stores diameter,
 * cross-section area, length, a type enum and a surface enum in private fields with no logic
 * between them. AttributeOrder numbers run from 0 to 9 in field declaration order, with getters
 * even and setters odd, and each ExposedName repeats its method name exactly. Nothing is validated
 * or derived, so the setters may be called in any order and any field may stay null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReinforcingBarSurfaceEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReinforcingBarTypeEnum;

public class IfcReinforcingBar extends IfcReinforcingElement {
    /**
     * The setter performs no range or null check of its own, so whatever measure object is passed
     * in is stored as given.
     */
    private IfcPositiveLengthMeasure nominalDiameter;
    /**
     * Independent of nominalDiameter: setting one leaves the other untouched, so a caller that
     * changes the diameter must also set the area for the two to stay consistent.
     */
    private IfcAreaMeasure crossSectionArea;
    private IfcPositiveLengthMeasure barLength;
    private IfcReinforcingBarTypeEnum predefinedType;
    private IfcReinforcingBarSurfaceEnum barSurface;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return this.nominalDiameter;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure value) {
        this.nominalDiameter = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getCrossSectionArea")
    public final IfcAreaMeasure getCrossSectionArea() {
        return this.crossSectionArea;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setCrossSectionArea")
    public final void setCrossSectionArea(IfcAreaMeasure value) {
        this.crossSectionArea = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getBarLength")
    public final IfcPositiveLengthMeasure getBarLength() {
        return this.barLength;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setBarLength")
    public final void setBarLength(IfcPositiveLengthMeasure value) {
        this.barLength = value;
    }

    /**
     * The predefined type sits at orders 6 and 7, between the length and the surface. In
     * IfcReinforcingBarType it is numbered first.
     */
    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcReinforcingBarTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcReinforcingBarTypeEnum value) {
        this.predefinedType = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getBarSurface")
    public final IfcReinforcingBarSurfaceEnum getBarSurface() {
        return this.barSurface;
    }

    /**
     * Order 9 closes the sequence that getNominalDiameter opens at 0.
     */
    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setBarSurface")
    public final void setBarSurface(IfcReinforcingBarSurfaceEnum value) {
        this.barSurface = value;
    }
}
