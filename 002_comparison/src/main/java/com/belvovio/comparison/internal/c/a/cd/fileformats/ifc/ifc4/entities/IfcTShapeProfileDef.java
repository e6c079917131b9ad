/*
 * Represents a T-shaped parameterized profile as nine wrapped measure attributes, and also
 * implements TShapeProfileParameters, which reads them as plain doubles. The attribute getters and
 * setters at Order 10 to 27 only store and return the wrapped objects. The interface methods at
 * Order 0 to 8 unwrap those same fields through the getters, so a set attribute is seen at once
 * through both views. The four required lengths are unwrapped without a null check, while the
 * three radii and two slopes report 0.0 when unset.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shared.core.cad.framework.model.TShapeProfileParameters;
import com.belvovio.comparison.internal.shared.core.cad.framework.model.Order;
import com.belvovio.comparison.internal.shared.core.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.shared.core.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.shared.core.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcTShapeProfileDef extends IfcParameterizedProfileDef implements TShapeProfileParameters {
    /**
     * These four positive-length fields are read by the interface getters without a null check, so
     * each must be set before its ...Value method is called.
     */
    private IfcPositiveLengthMeasure depth;
    private IfcPositiveLengthMeasure flangeWidth;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure flangeThickness;
    /**
     * Radii use the non-negative measure type, so zero is a legal stored value as well as the 0.0
     * reported when a radius is null.
     */
    private IfcNonNegativeLengthMeasure filletRadius;
    private IfcNonNegativeLengthMeasure flangeEdgeRadius;
    private IfcNonNegativeLengthMeasure webEdgeRadius;
    /**
     * Slopes are plane angle measures, and their interface getters unwrap one level of getValue()
     * rather than the two used for lengths.
     */
    private IfcPlaneAngleMeasure webSlope;
    private IfcPlaneAngleMeasure flangeSlope;

    /**
     * The Accessor names on these interface methods differ from the method names, unlike the
     * attribute accessors, whose Accessor value repeats the method name.
     */
    @Order(value = 0)
    @Accessor(value = "getDepthFromInterface_internalized")
    @Override
    public final double getDepthValue() {
        // Unwraps twice: the length measure's getValue() yields an inner object whose own
        // getValue() gives the double. A null depth throws NullPointerException here.
        return getDepth().getValue().getValue();
    }

    @Order(value = 1)
    @Accessor(value = "getFlangeWidthFromInterface_internalized")
    @Override
    public final double getFlangeWidthValue() {
        return getFlangeWidth().getValue().getValue();
    }

    @Order(value = 2)
    @Accessor(value = "getWebThicknessFromInterface_internalized")
    @Override
    public final double getWebThicknessValue() {
        return getWebThickness().getValue().getValue();
    }

    @Order(value = 3)
    @Accessor(value = "getFlangeThicknessFromInterface_internalized")
    @Override
    public final double getFlangeThicknessValue() {
        return getFlangeThickness().getValue().getValue();
    }

    // Optional attributes below fall back to 0.0 when unset.
    @Order(value = 4)
    @Accessor(value = "getFilletRadiusFromInterface_internalized")
    @Override
    public final double getFilletRadiusValue() {
        // Calls getFilletRadius() twice, once for the null test and once to unwrap. For example,
        // an unset radius returns 0.0, and one whose inner value is 5.0 returns 5.0.
        return getFilletRadius() == null ? 0.0 : getFilletRadius().getValue().getValue();
    }

    @Order(value = 5)
    @Accessor(value = "getFlangeEdgeRadiusFromInterface_internalized")
    @Override
    public final double getFlangeEdgeRadiusValue() {
        return getFlangeEdgeRadius() == null ? 0.0 : getFlangeEdgeRadius().getValue().getValue();
    }

    @Order(value = 6)
    @Accessor(value = "getWebEdgeRadiusFromInterface_internalized")
    @Override
    public final double getWebEdgeRadiusValue() {
        return getWebEdgeRadius() == null ? 0.0 : getWebEdgeRadius().getValue().getValue();
    }

    /**
     * The interface order puts flange slope (7) ahead of web slope (8), the reverse of the field
     * and attribute order, where web slope comes first at 24.
     */
    @Order(value = 7)
    @Accessor(value = "getFlangeSlopeFromInterface_internalized")
    @Override
    public final double getFlangeSlopeValue() {
        // A plane angle measure needs only one getValue() to reach the double. An unset slope
        // gives 0.0, and a set one passes its value through unchanged, with no unit conversion
        // here.
        return getFlangeSlope() == null ? 0.0 : getFlangeSlope().getValue();
    }

    @Order(value = 8)
    @Accessor(value = "getWebSlopeFromInterface_internalized")
    @Override
    public final double getWebSlopeValue() {
        return getWebSlope() == null ? 0.0 : getWebSlope().getValue();
    }

    /** 
     IfcTShapeProfileDef.Depth attribute.
    */
    @Order(value = 10)
    @Property
    @Accessor(value = "getDepth")
    public final IfcPositiveLengthMeasure getDepth() {
        // Returns the stored wrapper itself, the same object getDepthValue() unwraps.
        return depth;
    }

    /** 
     IfcTShapeProfileDef.Depth attribute.
    */
    @Order(value = 11)
    @Property
    @Accessor(value = "setDepth")
    public final void setDepth(IfcPositiveLengthMeasure value) {
        // No positivity check happens here; the value is stored as given, including null.
        depth = value;
    }

    /** 
     IfcTShapeProfileDef.FlangeWidth attribute.
    */
    @Order(value = 12)
    @Property
    @Accessor(value = "getFlangeWidth")
    public final IfcPositiveLengthMeasure getFlangeWidth() {
        return flangeWidth;
    }

    /** 
     IfcTShapeProfileDef.FlangeWidth attribute.
    */
    @Order(value = 13)
    @Property
    @Accessor(value = "setFlangeWidth")
    public final void setFlangeWidth(IfcPositiveLengthMeasure value) {
        flangeWidth = value;
    }

    /** 
     IfcTShapeProfileDef.WebThickness attribute.
    */
    @Order(value = 14)
    @Property
    @Accessor(value = "getWebThickness")
    public final IfcPositiveLengthMeasure getWebThickness() {
        return webThickness;
    }

    /** 
     IfcTShapeProfileDef.WebThickness attribute.
    */
    @Order(value = 15)
    @Property
    @Accessor(value = "setWebThickness")
    public final void setWebThickness(IfcPositiveLengthMeasure value) {
        webThickness = value;
    }

    /** 
     IfcTShapeProfileDef.FlangeThickness attribute.
    */
    @Order(value = 16)
    @Property
    @Accessor(value = "getFlangeThickness")
    public final IfcPositiveLengthMeasure getFlangeThickness() {
        return flangeThickness;
    }

    /** 
     IfcTShapeProfileDef.FlangeThickness attribute.
    */
    @Order(value = 17)
    @Property
    @Accessor(value = "setFlangeThickness")
    public final void setFlangeThickness(IfcPositiveLengthMeasure value) {
        flangeThickness = value;
    }

    /** 
     IfcTShapeProfileDef.FilletRadius attribute.
    */
    @Order(value = 18)
    @Property
    @Accessor(value = "getFilletRadius")
    public final IfcNonNegativeLengthMeasure getFilletRadius() {
        return filletRadius;
    }

    /** 
     IfcTShapeProfileDef.FilletRadius attribute.
    */
    @Order(value = 19)
    @Property
    @Accessor(value = "setFilletRadius")
    public final void setFilletRadius(IfcNonNegativeLengthMeasure value) {
        // Setting null makes getFilletRadiusValue() fall back to 0.0 instead of failing, unlike
        // clearing one of the four required lengths.
        filletRadius = value;
    }

    /** 
     IfcTShapeProfileDef.FlangeEdgeRadius attribute.
    */
    @Order(value = 20)
    @Property
    @Accessor(value = "getFlangeEdgeRadius")
    public final IfcNonNegativeLengthMeasure getFlangeEdgeRadius() {
        return flangeEdgeRadius;
    }

    /** 
     IfcTShapeProfileDef.FlangeEdgeRadius attribute.
    */
    @Order(value = 21)
    @Property
    @Accessor(value = "setFlangeEdgeRadius")
    public final void setFlangeEdgeRadius(IfcNonNegativeLengthMeasure value) {
        flangeEdgeRadius = value;
    }

    /** 
     IfcTShapeProfileDef.WebEdgeRadius attribute.
    */
    @Order(value = 22)
    @Property
    @Accessor(value = "getWebEdgeRadius")
    public final IfcNonNegativeLengthMeasure getWebEdgeRadius() {
        return webEdgeRadius;
    }

    /** 
     IfcTShapeProfileDef.WebEdgeRadius attribute.
    */
    @Order(value = 23)
    @Property
    @Accessor(value = "setWebEdgeRadius")
    public final void setWebEdgeRadius(IfcNonNegativeLengthMeasure value) {
        webEdgeRadius = value;
    }

    /** 
     IfcTShapeProfileDef.WebSlope attribute.
    */
    @Order(value = 24)
    @Property
    @Accessor(value = "getWebSlope")
    public final IfcPlaneAngleMeasure getWebSlope() {
        return webSlope;
    }

    /** 
     IfcTShapeProfileDef.WebSlope attribute.
    */
    @Order(value = 25)
    @Property
    @Accessor(value = "setWebSlope")
    public final void setWebSlope(IfcPlaneAngleMeasure value) {
        // Stored as given; a null web slope reads back as 0.0 through getWebSlopeValue().
        webSlope = value;
    }

    /** 
     IfcTShapeProfileDef.FlangeSlope attribute.
    */
    @Order(value = 26)
    @Property
    @Accessor(value = "getFlangeSlope")
    public final IfcPlaneAngleMeasure getFlangeSlope() {
        return flangeSlope;
    }

    /** 
     IfcTShapeProfileDef.FlangeSlope attribute.
    */
    @Order(value = 27)
    @Property
    @Accessor(value = "setFlangeSlope")
    public final void setFlangeSlope(IfcPlaneAngleMeasure value) {
        flangeSlope = value;
    }

}
