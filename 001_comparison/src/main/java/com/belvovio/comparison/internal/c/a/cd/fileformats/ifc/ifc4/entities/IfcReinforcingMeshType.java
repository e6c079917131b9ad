/*
 * Holds the eleven attribute values of a reinforcing mesh type as private fields, on top of
 * whatever IfcReinforcingElementType carries, and reaches each one through a final getter and
 * setter pair. No method reads another field or checks a value, so the object is a passive record:
 * every field starts null, a setter overwrites it with the reference given, and the matching
 * getter returns that same reference. The annotations number the accessors from 0 in declaration
 * order, getters on even and setters on odd numbers, give each an exposed name equal to its method
 * name, and mark both bending-parameter accessors with the element type of their collection.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.ordering.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.b.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcAreaMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBendingParameterSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReinforcingMeshTypeEnum;

/** 
 <summary> Represents <b>IfcReinforcingMeshType</b> entity. </summary> 
*/
public class IfcReinforcingMeshType extends IfcReinforcingElementType {
    /**
     * Stays null until setPredefinedType is called; nothing here supplies a default enum value.
     */
    private IfcReinforcingMeshTypeEnum predefinedType;
    /**
     * Typed as IfcPositiveLengthMeasure, but neither the setter nor any other code here checks
     * that the value given is positive or non-null.
     */
    private IfcPositiveLengthMeasure meshLength;
    private IfcPositiveLengthMeasure meshWidth;
    /**
     * Diameters, cross-section areas and spacings come in longitudinal and transverse pairs that
     * are stored independently, and no code here keeps a diameter consistent with the area of the
     * same direction.
     */
    private IfcPositiveLengthMeasure longitudinalBarNominalDiameter;
    private IfcPositiveLengthMeasure transverseBarNominalDiameter;
    /**
     * Uses IfcAreaMeasure rather than a length type, so both cross-section accessors take and
     * return that type.
     */
    private IfcAreaMeasure longitudinalBarCrossSectionArea;
    private IfcAreaMeasure transverseBarCrossSectionArea;
    private IfcPositiveLengthMeasure longitudinalBarSpacing;
    private IfcPositiveLengthMeasure transverseBarSpacing;
    /**
     * Held apart from bendingParameters; setting one leaves the other unchanged.
     */
    private IfcLabel bendingShapeCode;
    /**
     * The collection reference itself is stored and later returned, with no copy made in this
     * class.
     */
    private IfcCollection<IfcBendingParameterSelect> bendingParameters;

    /** 
     Gets Predefined Type
    */
    @AttributeOrder(value = 0)
    @Attribute
    @ExposedName(value = "getPredefinedType")
    public final IfcReinforcingMeshTypeEnum getPredefinedType() {
        // Returns null if setPredefinedType has never been called.
        return predefinedType;
    }

    /** 
     Sets Predefined Type
    */
    @AttributeOrder(value = 1)
    @Attribute
    @ExposedName(value = "setPredefinedType")
    public final void setPredefinedType(IfcReinforcingMeshTypeEnum value) {
        // Overwrites any earlier value; passing null returns the attribute to its unset state.
        predefinedType = value;
    }

    /** 
     Gets Mesh Length
    */
    @AttributeOrder(value = 2)
    @Attribute
    @ExposedName(value = "getMeshLength")
    public final IfcPositiveLengthMeasure getMeshLength() {
        // Returns the stored reference, null before the first setMeshLength call.
        return meshLength;
    }

    /** 
     Sets Mesh Length
    */
    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "setMeshLength")
    public final void setMeshLength(IfcPositiveLengthMeasure value) {
        // Stores the value with no range check, so a later getMeshLength returns exactly this
        // reference.
        meshLength = value;
    }

    /** 
     Gets Mesh Width
    */
    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "getMeshWidth")
    public final IfcPositiveLengthMeasure getMeshWidth() {
        return meshWidth;
    }

    /** 
     Sets Mesh Width
    */
    @AttributeOrder(value = 5)
    @Attribute
    @ExposedName(value = "setMeshWidth")
    public final void setMeshWidth(IfcPositiveLengthMeasure value) {
        meshWidth = value;
    }

    /** 
     Gets Longitudinal Bar Nominal Diameter
    */
    @AttributeOrder(value = 6)
    @Attribute
    @ExposedName(value = "getLongitudinalBarNominalDiameter")
    public final IfcPositiveLengthMeasure getLongitudinalBarNominalDiameter() {
        // Independent of transverseBarNominalDiameter; reading one says nothing about the other.
        return longitudinalBarNominalDiameter;
    }

    /** 
     Sets Longitudinal Bar Nominal Diameter
    */
    @AttributeOrder(value = 7)
    @Attribute
    @ExposedName(value = "setLongitudinalBarNominalDiameter")
    public final void setLongitudinalBarNominalDiameter(IfcPositiveLengthMeasure value) {
        longitudinalBarNominalDiameter = value;
    }

    /** 
     Gets Transverse Bar Nominal Diameter
    */
    @AttributeOrder(value = 8)
    @Attribute
    @ExposedName(value = "getTransverseBarNominalDiameter")
    public final IfcPositiveLengthMeasure getTransverseBarNominalDiameter() {
        return transverseBarNominalDiameter;
    }

    /** 
     Sets Transverse Bar Nominal Diameter
    */
    @AttributeOrder(value = 9)
    @Attribute
    @ExposedName(value = "setTransverseBarNominalDiameter")
    public final void setTransverseBarNominalDiameter(IfcPositiveLengthMeasure value) {
        transverseBarNominalDiameter = value;
    }

    /** 
     Gets Longitudinal Bar Cross Section Area
    */
    @AttributeOrder(value = 10)
    @Attribute
    @ExposedName(value = "getLongitudinalBarCrossSectionArea")
    public final IfcAreaMeasure getLongitudinalBarCrossSectionArea() {
        return longitudinalBarCrossSectionArea;
    }

    /** 
     Sets Longitudinal Bar Cross Section Area
    */
    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setLongitudinalBarCrossSectionArea")
    public final void setLongitudinalBarCrossSectionArea(IfcAreaMeasure value) {
        // Replaces only the longitudinal area; the transverse area keeps its own value.
        longitudinalBarCrossSectionArea = value;
    }

    /** 
     Gets Transverse Bar Cross Section Area
    */
    @AttributeOrder(value = 12)
    @Attribute
    @ExposedName(value = "getTransverseBarCrossSectionArea")
    public final IfcAreaMeasure getTransverseBarCrossSectionArea() {
        return transverseBarCrossSectionArea;
    }

    /** 
     Sets Transverse Bar Cross Section Area
    */
    @AttributeOrder(value = 13)
    @Attribute
    @ExposedName(value = "setTransverseBarCrossSectionArea")
    public final void setTransverseBarCrossSectionArea(IfcAreaMeasure value) {
        transverseBarCrossSectionArea = value;
    }

    /** 
     Gets Longitudinal Bar Spacing
    */
    @AttributeOrder(value = 14)
    @Attribute
    @ExposedName(value = "getLongitudinalBarSpacing")
    public final IfcPositiveLengthMeasure getLongitudinalBarSpacing() {
        return longitudinalBarSpacing;
    }

    /** 
     Sets Longitudinal Bar Spacing
    */
    @AttributeOrder(value = 15)
    @Attribute
    @ExposedName(value = "setLongitudinalBarSpacing")
    public final void setLongitudinalBarSpacing(IfcPositiveLengthMeasure value) {
        // Replaces only the longitudinal spacing; the transverse spacing is left as it was.
        longitudinalBarSpacing = value;
    }

    /** 
     Gets Transverse Bar Spacing
    */
    @AttributeOrder(value = 16)
    @Attribute
    @ExposedName(value = "getTransverseBarSpacing")
    public final IfcPositiveLengthMeasure getTransverseBarSpacing() {
        return transverseBarSpacing;
    }

    /** 
     Sets Transverse Bar Spacing
    */
    @AttributeOrder(value = 17)
    @Attribute
    @ExposedName(value = "setTransverseBarSpacing")
    public final void setTransverseBarSpacing(IfcPositiveLengthMeasure value) {
        transverseBarSpacing = value;
    }

    /** 
     Gets Bending Shape Code
    */
    @AttributeOrder(value = 18)
    @Attribute
    @ExposedName(value = "getBendingShapeCode")
    public final IfcLabel getBendingShapeCode() {
        return bendingShapeCode;
    }

    /** 
     Sets Bending Shape Code
    */
    @AttributeOrder(value = 19)
    @Attribute
    @ExposedName(value = "setBendingShapeCode")
    public final void setBendingShapeCode(IfcLabel value) {
        // The label is stored as given; it is not checked against the bending parameters.
        bendingShapeCode = value;
    }

    /** 
     Gets Bending Parameters
    */
    @AttributeOrder(value = 20)
    @Attribute
    @ElementType(value = IfcBendingParameterSelect.class)
    @ExposedName(value = "getBendingParameters")
    public final IfcCollection<IfcBendingParameterSelect> getBendingParameters() {
        // Returns the stored collection itself, so elements added through it change this entity; a
        // caller holding it keeps the old collection after setBendingParameters swaps in a new
        // one.
        return bendingParameters;
    }

    /** 
     Sets Bending Parameters
    */
    @AttributeOrder(value = 21)
    @Attribute
    @ElementType(value = IfcBendingParameterSelect.class)
    @ExposedName(value = "setBendingParameters")
    public final void setBendingParameters(IfcCollection<IfcBendingParameterSelect> value) {
        // Replaces the whole collection reference; passing null leaves no collection at all rather
        // than an empty one.
        bendingParameters = value;
    }
}
