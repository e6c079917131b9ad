/*
 * Models a reinforcing mesh as nine independent values: overall length and width, then diameter,
 * cross-section area and spacing given separately for longitudinal and transverse bars, and a type
 * enum. Each value has a final getter and setter pair. AttributeOrder runs from 0 to 17 in field
 * declaration order with getters even and setters odd, and ExposedName repeats the method name.
 * The steel grade comes from IfcReinforcingElement under its own orders 0 and 1. No setter checks,
 * copies or derives anything, so fields may be set in any order and may stay null.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReinforcingMeshTypeEnum;

public class IfcReinforcingMesh extends IfcReinforcingElement {
    /**
     * The length and width are plain stored measures; no area or bar count is computed from them.
     */
    private IfcPositiveLengthMeasure meshLength;
    private IfcPositiveLengthMeasure meshWidth;
    /**
     * The longitudinal and transverse fields come in matching pairs for diameter, area and
     * spacing. Each pair is stored separately, and nothing keeps the two directions, or a diameter
     * and its area, in step.
     */
    private IfcPositiveLengthMeasure longitudinalBarNominalDiameter;
    private IfcPositiveLengthMeasure transverseBarNominalDiameter;
    private IfcAreaMeasure longitudinalBarCrossSectionArea;
    private IfcAreaMeasure transverseBarCrossSectionArea;
    /**
     * The spacings are stored apart from meshLength and meshWidth, and no bar count is computed
     * from them, so callers that need one must derive it themselves.
     */
    private IfcPositiveLengthMeasure longitudinalBarSpacing;
    private IfcPositiveLengthMeasure transverseBarSpacing;
    /**
     * Declared last and numbered 16 and 17. In IfcReinforcingBar, by contrast, the predefined type
     * sits at 6 and 7, between the length and the surface.
     */
    private IfcReinforcingMeshTypeEnum predefinedType;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getMeshLength")
    public final IfcPositiveLengthMeasure getMeshLength() {
        return this.meshLength;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setMeshLength")
    public final void setMeshLength(IfcPositiveLengthMeasure value) {
        this.meshLength = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getMeshWidth")
    public final IfcPositiveLengthMeasure getMeshWidth() {
        return this.meshWidth;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setMeshWidth")
    public final void setMeshWidth(IfcPositiveLengthMeasure value) {
        this.meshWidth = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getLongitudinalBarNominalDiameter")
    public final IfcPositiveLengthMeasure getLongitudinalBarNominalDiameter() {
        return this.longitudinalBarNominalDiameter;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setLongitudinalBarNominalDiameter")
    public final void setLongitudinalBarNominalDiameter(IfcPositiveLengthMeasure value) {
        this.longitudinalBarNominalDiameter = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getTransverseBarNominalDiameter")
    public final IfcPositiveLengthMeasure getTransverseBarNominalDiameter() {
        return this.transverseBarNominalDiameter;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setTransverseBarNominalDiameter")
    public final void setTransverseBarNominalDiameter(IfcPositiveLengthMeasure value) {
        this.transverseBarNominalDiameter = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getLongitudinalBarCrossSectionArea")
    public final IfcAreaMeasure getLongitudinalBarCrossSectionArea() {
        return this.longitudinalBarCrossSectionArea;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setLongitudinalBarCrossSectionArea")
    public final void setLongitudinalBarCrossSectionArea(IfcAreaMeasure value) {
        this.longitudinalBarCrossSectionArea = value;
    }

    /**
     * Longitudinal and transverse attributes alternate in blocks of four: 4 to 7 for diameters, 8
     * to 11 for areas and 12 to 15 for spacings. A new attribute placed in the middle therefore
     * means renumbering every later annotation to keep the sequence unbroken.
     */
    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getTransverseBarCrossSectionArea")
    public final IfcAreaMeasure getTransverseBarCrossSectionArea() {
        return this.transverseBarCrossSectionArea;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setTransverseBarCrossSectionArea")
    public final void setTransverseBarCrossSectionArea(IfcAreaMeasure value) {
        this.transverseBarCrossSectionArea = value;
    }

    @AttributeOrder(value = 12)
    @Attribute
    @ExposedName(value = "getLongitudinalBarSpacing")
    public final IfcPositiveLengthMeasure getLongitudinalBarSpacing() {
        return this.longitudinalBarSpacing;
    }

    @AttributeOrder(value = 13)
    @Attribute
    @ExposedName(value = "setLongitudinalBarSpacing")
    public final void setLongitudinalBarSpacing(IfcPositiveLengthMeasure value) {
        this.longitudinalBarSpacing = value;
    }

    @AttributeOrder(value = 14)
    @Attribute
    @ExposedName(value = "getTransverseBarSpacing")
    public final IfcPositiveLengthMeasure getTransverseBarSpacing() {
        return this.transverseBarSpacing;
    }

    @AttributeOrder(value = 15)
    @Attribute
    @ExposedName(value = "setTransverseBarSpacing")
    public final void setTransverseBarSpacing(IfcPositiveLengthMeasure value) {
        this.transverseBarSpacing = value;
    }

    @AttributeOrder(value = 16)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcReinforcingMeshTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    /**
     * Order 17 is the final setter, closing the 0 to 17 sequence begun by getMeshLength.
     */
    @AttributeOrder(value = 17)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcReinforcingMeshTypeEnum value) {
        this.predefinedType = value;
    }
}
