/*
 * Carries the same bar dimensions and enums as IfcReinforcingBar, plus a bending shape label and a
 * collection of bending parameters. Here the predefined type moves to the first position. Values
 * are read and written only through final getter and setter pairs, and AttributeOrder runs from 0
 * to 13 with getters even and setters odd. As a result, an attribute's position differs from the
 * same-named one in IfcReinforcingBar: predefinedType is 0 here and 6 there. No setter validates
 * or copies its argument, and no value is computed from another.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.iz.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBendingParameterSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReinforcingBarSurfaceEnum;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReinforcingBarTypeEnum;

public class IfcReinforcingBarType extends IfcReinforcingElementType {
    /**
     * Declared and numbered first here, whereas IfcReinforcingBar declares it fourth. Pairing the
     * two classes by AttributeOrder number therefore matches different values: order 0 is
     * getPredefinedType here but getNominalDiameter there.
     */
    private IfcReinforcingBarTypeEnum predefinedType;
    private IfcPositiveLengthMeasure nominalDiameter;
    /**
     * Stored apart from nominalDiameter with nothing keeping the two in step; neither is computed
     * from the other.
     */
    private IfcAreaMeasure crossSectionArea;
    private IfcPositiveLengthMeasure barLength;
    private IfcReinforcingBarSurfaceEnum barSurface;
    /**
     * Stored as a free label, and no code ties it to the entries in bendingParameters, so the two
     * may disagree.
     */
    private IfcLabel bendingShapeCode;
    /**
     * Null until set. The setter keeps the caller's collection reference and the getter returns it
     * unchanged, so edits made through either side are shared.
     */
    private IfcCollection<IfcBendingParameterSelect> bendingParameters;

    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcReinforcingBarTypeEnum getPredefinedType() {
        return this.predefinedType;
    }

    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcReinforcingBarTypeEnum value) {
        this.predefinedType = value;
    }

    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getNominalDiameter")
    public final IfcPositiveLengthMeasure getNominalDiameter() {
        return this.nominalDiameter;
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setNominalDiameter")
    public final void setNominalDiameter(IfcPositiveLengthMeasure value) {
        this.nominalDiameter = value;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getCrossSectionArea")
    public final IfcAreaMeasure getCrossSectionArea() {
        return this.crossSectionArea;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setCrossSectionArea")
    public final void setCrossSectionArea(IfcAreaMeasure value) {
        this.crossSectionArea = value;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getBarLength")
    public final IfcPositiveLengthMeasure getBarLength() {
        return this.barLength;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setBarLength")
    public final void setBarLength(IfcPositiveLengthMeasure value) {
        this.barLength = value;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getBarSurface")
    public final IfcReinforcingBarSurfaceEnum getBarSurface() {
        return this.barSurface;
    }

    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setBarSurface")
    public final void setBarSurface(IfcReinforcingBarSurfaceEnum value) {
        this.barSurface = value;
    }

    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getBendingShapeCode")
    public final IfcLabel getBendingShapeCode() {
        return this.bendingShapeCode;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setBendingShapeCode")
    public final void setBendingShapeCode(IfcLabel value) {
        this.bendingShapeCode = value;
    }

    /**
     * ElementType names IfcBendingParameterSelect, the same class as the generic argument of the
     * return type. The annotation and the generic type must be changed together or they will
     * describe different elements.
     */
    @AttributeOrder(value = 12)
    @Attribute
    @ElementType(value = IfcBendingParameterSelect.class)
    @ExposedName(value = "getBendingParameters")
    public final IfcCollection<IfcBendingParameterSelect> getBendingParameters() {
        return this.bendingParameters;
    }

    /**
     * The setter repeats the same ElementType as the getter, so both halves of the pair report one
     * element class.
     */
    @AttributeOrder(value = 13)
    @Attribute
    @ElementType(value = IfcBendingParameterSelect.class)
    @ExposedName(value = "setBendingParameters")
    public final void setBendingParameters(IfcCollection<IfcBendingParameterSelect> value) {
        this.bendingParameters = value;
    }
}
