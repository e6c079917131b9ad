/*
 * Stores the dimensions of a U-shaped profile as measure wrappers and exposes them as plain
 * doubles through seven interface-facing methods. Each of those methods reads its field through
 * the getter and unwraps it. The length measures need two getValue calls and the plane angle needs
 * only one. Depth, flange width, web thickness and flange thickness are read without a null check,
 * so they must be set before their double accessors run. Fillet radius, edge radius and flange
 * slope fall back to 0.0 when unset.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ig.UShapeProfile;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcUShapeProfileDef extends IfcParameterizedProfileDef implements UShapeProfile {
    /**
     * These four are required dimensions: their double accessors dereference them without checking
     * for null.
     */
    private IfcPositiveLengthMeasure depth;
    private IfcPositiveLengthMeasure flangeWidth;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure flangeThickness;
    /**
     * These three are optional: their double accessors substitute 0.0 when they are null.
     */
    private IfcNonNegativeLengthMeasure filletRadius;
    private IfcNonNegativeLengthMeasure edgeRadius;
    private IfcPlaneAngleMeasure flangeSlope;
    @Override
    @Order(a = 0)
    @Accessor (a = "getDepthFromInterface_internalized" )
    public final double depthValue() {
        // The first getValue unwraps the IfcPositiveLengthMeasure and the second turns that inner
        // value into the double; an unset depth throws NullPointerException here.
        return getDepth().getValue().getValue();
    }

    @Override
    @Order(a = 1)
    @Accessor (a = "getFlangeWidthFromInterface_internalized" )
    public final double flangeWidthValue() {
        return getFlangeWidth().getValue().getValue();
    }

    @Override
    @Order(a = 2)
    @Accessor (a = "getWebThicknessFromInterface_internalized" )
    public final double webThicknessValue() {
        return getWebThickness().getValue().getValue();
    }

    @Override
    @Order(a = 3)
    @Accessor (a = "getFlangeThicknessFromInterface_internalized" )
    public final double flangeThicknessValue() {
        return getFlangeThickness().getValue().getValue();
    }

    @Override
    @Order(a = 4)
    @Accessor (a = "getFilletRadiusFromInterface_internalized" )
    public final double filletRadiusValue() {
        // An absent fillet radius yields 0.0, the same as an explicit zero, so callers cannot tell
        // the two apart; a measure wrapping 5.0 yields 5.0.
        return getFilletRadius() == null ? 0d : getFilletRadius().getValue().getValue();
    }

    @Override
    @Order(a = 5)
    @Accessor (a = "getFlangeSlopeFromInterface_internalized" )
    public final double flangeSlopeValue() {
        // The angle measure needs one getValue instead of two. This method holds Order 5, ahead of
        // edgeRadiusValue at 6, although the fields declare edgeRadius before flangeSlope.
        return getFlangeSlope() == null ? 0d : getFlangeSlope().getValue();
    }

    @Override
    @Order(a = 6)
    @Accessor (a = "getEdgeRadiusFromInterface_internalized" )
    public final double edgeRadiusValue() {
        return getEdgeRadius() == null ? 0d : getEdgeRadius().getValue().getValue();
    }

    /**
     * Property accessors use Order values 8 to 21 in getter and setter pairs, following the
     * interface methods at 0 to 6.
     */
    @Order (a = 8)
    @Property
    @Accessor (a = "getDepth" )
    public final IfcPositiveLengthMeasure getDepth() {
        return this.depth;
    }

    @Order (a = 9)
    @Property
    @Accessor (a = "setDepth" )
    public final void setDepth(IfcPositiveLengthMeasure value) {
        this.depth = value;
    }

    @Order (a = 10)
    @Property
    @Accessor (a = "getFlangeWidth" )
    public final IfcPositiveLengthMeasure getFlangeWidth() {
        return this.flangeWidth;
    }

    @Order (a = 11)
    @Property
    @Accessor (a = "setFlangeWidth" )
    public final void setFlangeWidth(IfcPositiveLengthMeasure value) {
        this.flangeWidth = value;
    }

    @Order (a = 12)
    @Property
    @Accessor (a = "getWebThickness" )
    public final IfcPositiveLengthMeasure getWebThickness() {
        return this.webThickness;
    }

    @Order (a = 13)
    @Property
    @Accessor (a = "setWebThickness" )
    public final void setWebThickness(IfcPositiveLengthMeasure value) {
        this.webThickness = value;
    }

    @Order (a = 14)
    @Property
    @Accessor (a = "getFlangeThickness" )
    public final IfcPositiveLengthMeasure getFlangeThickness() {
        return this.flangeThickness;
    }

    @Order (a = 15)
    @Property
    @Accessor (a = "setFlangeThickness" )
    public final void setFlangeThickness(IfcPositiveLengthMeasure value) {
        this.flangeThickness = value;
    }

    @Order (a = 16)
    @Property
    @Accessor (a = "getFilletRadius" )
    public final IfcNonNegativeLengthMeasure getFilletRadius() {
        return this.filletRadius;
    }

    @Order (a = 17)
    @Property
    @Accessor (a = "setFilletRadius" )
    public final void setFilletRadius(IfcNonNegativeLengthMeasure value) {
        this.filletRadius = value;
    }

    @Order (a = 18)
    @Property
    @Accessor (a = "getEdgeRadius" )
    public final IfcNonNegativeLengthMeasure getEdgeRadius() {
        return this.edgeRadius;
    }

    @Order (a = 19)
    @Property
    @Accessor (a = "setEdgeRadius" )
    public final void setEdgeRadius(IfcNonNegativeLengthMeasure value) {
        this.edgeRadius = value;
    }

    @Order (a = 20)
    @Property
    @Accessor (a = "getFlangeSlope" )
    public final IfcPlaneAngleMeasure getFlangeSlope() {
        return this.flangeSlope;
    }

    @Order (a = 21)
    @Property
    @Accessor (a = "setFlangeSlope" )
    public final void setFlangeSlope(IfcPlaneAngleMeasure value) {
        this.flangeSlope = value;
    }
}
