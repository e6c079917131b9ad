/*
 * Describes a T-shaped profile by nine dimension attributes and exposes them in two ways: as
 * wrapped measure objects through plain getters and setters, and as raw doubles through the
 * TShapeAccess methods. The double accessors read through the getters on every call, with no
 * cache. The four required dimensions are unwrapped directly, while the three radii and two slopes
 * fall back to 0 when unset. Setters store references without checks, so the double accessors
 * depend on the required dimensions having been set first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.b.iy.TShapeAccess;
import com.belvovio.comparison.internal.c.a.cd.b.iz.Attribute;
import com.belvovio.comparison.internal.c.a.cd.b.q.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcTShapeProfileDef extends IfcParameterizedProfileDef implements TShapeAccess {
    /**
     * These first four fields are the required dimensions; their double accessors dereference them
     * without a null check.
     */
    private IfcPositiveLengthMeasure depth;
    private IfcPositiveLengthMeasure flangeWidth;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure flangeThickness;
    /**
     * The three radii and the two slopes are optional for the double accessors: each one reads as
     * 0 when its field is null.
     */
    private IfcNonNegativeLengthMeasure filletRadius;
    private IfcNonNegativeLengthMeasure flangeEdgeRadius;
    private IfcNonNegativeLengthMeasure webEdgeRadius;
    private IfcPlaneAngleMeasure webSlope;
    private IfcPlaneAngleMeasure flangeSlope;

    /**
     * Unwraps two levels, first the measure and then its inner value, to reach the double. For
     * example, a depth wrapping 200.0 returns 200.0. If depth is unset, the chained getValue calls
     * throw NullPointerException.
     */
    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getDepthFromInterface_internalized")
    public final double getDepthValue() {
        return this.getDepth().getValue().getValue();
    }

    /**
     * Like getDepthValue, this accessor and the web and flange thickness accessors below require
     * their field to be set.
     */
    @Override
    @AttributeOrder(value = 1)
    @ExposedName(value = "getFlangeWidthFromInterface_internalized")
    public final double getFlangeWidthValue() {
        return this.getFlangeWidth().getValue().getValue();
    }

    @Override
    @AttributeOrder(value = 2)
    @ExposedName(value = "getWebThicknessFromInterface_internalized")
    public final double getWebThicknessValue() {
        return this.getWebThickness().getValue().getValue();
    }

    @Override
    @AttributeOrder(value = 3)
    @ExposedName(value = "getFlangeThicknessFromInterface_internalized")
    public final double getFlangeThicknessValue() {
        return this.getFlangeThickness().getValue().getValue();
    }

    /**
     * Calls getFilletRadius twice, once for the null test and once to unwrap. With no fillet
     * radius set, the method returns 0.0 instead of throwing; a radius wrapping 12.5 yields 12.5.
     */
    @Override
    @AttributeOrder(value = 4)
    @ExposedName(value = "getFilletRadiusFromInterface_internalized")
    public final double getFilletRadiusValue() {
        return this.getFilletRadius() == null ? 0 : this.getFilletRadius().getValue().getValue();
    }

    /**
     * Uses the same null-to-0 rule as the fillet radius, and so does the web edge radius accessor
     * below.
     */
    @Override
    @AttributeOrder(value = 5)
    @ExposedName(value = "getFlangeEdgeRadiusFromInterface_internalized")
    public final double getFlangeEdgeRadiusValue() {
        return this.getFlangeEdgeRadius() == null ? 0 : this.getFlangeEdgeRadius().getValue().getValue();
    }

    @Override
    @AttributeOrder(value = 6)
    @ExposedName(value = "getWebEdgeRadiusFromInterface_internalized")
    public final double getWebEdgeRadiusValue() {
        return this.getWebEdgeRadius() == null ? 0 : this.getWebEdgeRadius().getValue().getValue();
    }

    /**
     * A plane angle measure needs only one getValue call to reach the double, unlike the length
     * measures above; an unset flange slope reads as 0.
     */
    @Override
    @AttributeOrder(value = 7)
    @ExposedName(value = "getFlangeSlopeFromInterface_internalized")
    public final double getFlangeSlopeValue() {
        return this.getFlangeSlope() == null ? 0 : this.getFlangeSlope().getValue();
    }

    /**
     * In attribute order the flange slope comes first (7) and the web slope second (8), while the
     * stored-field accessors list the web slope first (24) and the flange slope later (26).
     */
    @Override
    @AttributeOrder(value = 8)
    @ExposedName(value = "getWebSlopeFromInterface_internalized")
    public final double getWebSlopeValue() {
        return this.getWebSlope() == null ? 0 : this.getWebSlope().getValue();
    }

    /**
     * Accessors for the stored measures start at attribute order 10. Each getter returns the field
     * as stored, and each setter replaces it without converting to or from the double views above.
     */
    @AttributeOrder(value = 10)
    @Attribute()
    @ExposedName(value = "getDepth")
    public final IfcPositiveLengthMeasure getDepth() {
        return this.depth;
    }

    @AttributeOrder(value = 11)
    @Attribute
    @ExposedName(value = "setDepth")
    public final void setDepth(IfcPositiveLengthMeasure value) {
        // A new depth shows up in the next getDepthValue call, because that method reads this
        // field each time.
        this.depth = value;
    }

    @AttributeOrder(value = 12)
    @Attribute()
    @ExposedName(value = "getFlangeWidth")
    public final IfcPositiveLengthMeasure getFlangeWidth() {
        return this.flangeWidth;
    }

    @AttributeOrder(value = 13)
    @Attribute
    @ExposedName(value = "setFlangeWidth")
    public final void setFlangeWidth(IfcPositiveLengthMeasure value) {
        this.flangeWidth = value;
    }

    @AttributeOrder(value = 14)
    @Attribute()
    @ExposedName(value = "getWebThickness")
    public final IfcPositiveLengthMeasure getWebThickness() {
        return this.webThickness;
    }

    @AttributeOrder(value = 15)
    @Attribute
    @ExposedName(value = "setWebThickness")
    public final void setWebThickness(IfcPositiveLengthMeasure value) {
        this.webThickness = value;
    }

    @AttributeOrder(value = 16)
    @Attribute()
    @ExposedName(value = "getFlangeThickness")
    public final IfcPositiveLengthMeasure getFlangeThickness() {
        return this.flangeThickness;
    }

    @AttributeOrder(value = 17)
    @Attribute
    @ExposedName(value = "setFlangeThickness")
    public final void setFlangeThickness(IfcPositiveLengthMeasure value) {
        this.flangeThickness = value;
    }

    @AttributeOrder(value = 18)
    @Attribute()
    @ExposedName(value = "getFilletRadius")
    public final IfcNonNegativeLengthMeasure getFilletRadius() {
        return this.filletRadius;
    }

    @AttributeOrder(value = 19)
    @Attribute
    @ExposedName(value = "setFilletRadius")
    public final void setFilletRadius(IfcNonNegativeLengthMeasure value) {
        // This method accepts null, and a null fillet radius makes getFilletRadiusValue report 0.
        this.filletRadius = value;
    }

    @AttributeOrder(value = 20)
    @Attribute()
    @ExposedName(value = "getFlangeEdgeRadius")
    public final IfcNonNegativeLengthMeasure getFlangeEdgeRadius() {
        return this.flangeEdgeRadius;
    }

    @AttributeOrder(value = 21)
    @Attribute
    @ExposedName(value = "setFlangeEdgeRadius")
    public final void setFlangeEdgeRadius(IfcNonNegativeLengthMeasure value) {
        this.flangeEdgeRadius = value;
    }

    @AttributeOrder(value = 22)
    @Attribute()
    @ExposedName(value = "getWebEdgeRadius")
    public final IfcNonNegativeLengthMeasure getWebEdgeRadius() {
        return this.webEdgeRadius;
    }

    @AttributeOrder(value = 23)
    @Attribute
    @ExposedName(value = "setWebEdgeRadius")
    public final void setWebEdgeRadius(IfcNonNegativeLengthMeasure value) {
        this.webEdgeRadius = value;
    }

    @AttributeOrder(value = 24)
    @Attribute()
    @ExposedName(value = "getWebSlope")
    public final IfcPlaneAngleMeasure getWebSlope() {
        return this.webSlope;
    }

    @AttributeOrder(value = 25)
    @Attribute
    @ExposedName(value = "setWebSlope")
    public final void setWebSlope(IfcPlaneAngleMeasure value) {
        this.webSlope = value;
    }

    @AttributeOrder(value = 26)
    @Attribute()
    @ExposedName(value = "getFlangeSlope")
    public final IfcPlaneAngleMeasure getFlangeSlope() {
        return this.flangeSlope;
    }

    @AttributeOrder(value = 27)
    @Attribute
    @ExposedName(value = "setFlangeSlope")
    public final void setFlangeSlope(IfcPlaneAngleMeasure value) {
        this.flangeSlope = value;
    }

}
