/*
 * Describes an L-shaped section profile. It stores depth, width, thickness, two radii and a leg
 * slope as IFC measure objects, and turns five of them into plain doubles for the LShapeProfile
 * interface. Each interface getter reads through the matching public getter and unwraps the
 * measure with two nested getValue calls. Width and the radii fall back to other numbers when
 * unset, while depth and thickness are unwrapped with no null test.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.model.LShapeProfile;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.attributes.Attribute;
import com.belvovio.comparison.internal.thirdparty.engine.cad.core.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.thirdparty.engine.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * IFC4 entity IfcLShapeProfileDef.
 * <p>
 * The interface values are plain doubles; a missing fillet or edge radius yields 0.
 */
public class IfcLShapeProfileDef extends IfcParameterizedProfileDef implements LShapeProfile {
    @Override
    @ExposedName("getDepthFromInterface_internalized")
    @AttributeOrder(value = 0)

    public final double getDepthFromInterface() {
        // The two getValue calls unwrap the positive length measure to a double: a depth stored as
        // 120.0 returns 120.0. With depth unset, the first call throws NullPointerException.
        return (getDepth().getValue()).getValue();
    }

    @Override
    @ExposedName("getEdgeRadiusFromInterface_internalized")
    @AttributeOrder(value = 1)

    public final double getEdgeRadiusFromInterface() {
        // A result of 0 is the same whether the radius is unset or stored as 0, so callers of the
        // interface can't tell those two cases apart.
        if ((getEdgeRadius() == null)) {
            return 0;
        } else {
            return (getEdgeRadius().getValue()).getValue();
        }
    }

    @Override
    @ExposedName("getFilletRadiusFromInterface_internalized")
    @AttributeOrder(value = 2)

    public final double getFilletRadiusFromInterface() {
        // Same test as for the edge radius; getFilletRadius is called twice, once for the test and
        // once to unwrap, and both calls read the same field.
        if ((getFilletRadius() == null)) {
            return 0;
        } else {
            return (getFilletRadius().getValue()).getValue();
        }
    }

    @Override
    @ExposedName("getThicknessFromInterface_internalized")
    @AttributeOrder(value = 3)

    public final double getThicknessFromInterface() {
        // Unlike the radii there is no null test here, so an unset thickness throws
        // NullPointerException at the first getValue call.
        return (getThickness().getValue()).getValue();
    }

    @Override
    @ExposedName("getWidthFromInterface_internalized")
    @AttributeOrder(value = 4)

    public final double getWidthFromInterface() {
        // An unset width gives equal legs, so the depth is used.
        if ((getWidth() == null)) {
            // With depth 150 and width unset the result is 150, while a width of 100 gives 100
            // whatever the depth. If both are unset, this branch throws NullPointerException.
            return (getDepth().getValue()).getValue();
        } else {
            return (getWidth().getValue()).getValue();
        }
    }

    /**
     * The stored attributes start here, after the five interface getters at 0 to 4. Getters take
     * even order values from 6 and each setter takes the next odd value.
     */
    @AttributeOrder(value = 6)
    @Attribute

    @ExposedName("getDepth")
    public final IfcPositiveLengthMeasure getDepth() {
        return depth;
    }

    @ExposedName("setDepth")
    @AttributeOrder(value = 7)
    @Attribute
    public final void setDepth(IfcPositiveLengthMeasure value) {
        depth = value;
    }

    @AttributeOrder(value = 8)
    @Attribute

    @ExposedName("getWidth")
    public final IfcPositiveLengthMeasure getWidth() {
        return width;
    }

    @ExposedName("setWidth")
    @AttributeOrder(value = 9)
    @Attribute
    public final void setWidth(IfcPositiveLengthMeasure value) {
        width = value;
    }

    @AttributeOrder(value = 10)
    @Attribute

    @ExposedName("getThickness")
    public final IfcPositiveLengthMeasure getThickness() {
        return thickness;
    }

    @ExposedName("setThickness")
    @AttributeOrder(value = 11)
    @Attribute
    public final void setThickness(IfcPositiveLengthMeasure value) {
        thickness = value;
    }

    @AttributeOrder(value = 12)
    @Attribute

    @ExposedName("getFilletRadius")
    public final IfcNonNegativeLengthMeasure getFilletRadius() {
        return filletRadius;
    }

    @ExposedName("setFilletRadius")
    @AttributeOrder(value = 13)
    @Attribute
    public final void setFilletRadius(IfcNonNegativeLengthMeasure value) {
        filletRadius = value;
    }

    @AttributeOrder(value = 14)
    @Attribute

    @ExposedName("getEdgeRadius")
    public final IfcNonNegativeLengthMeasure getEdgeRadius() {
        return edgeRadius;
    }

    @ExposedName("setEdgeRadius")
    @AttributeOrder(value = 15)
    @Attribute
    public final void setEdgeRadius(IfcNonNegativeLengthMeasure value) {
        edgeRadius = value;
    }

    /**
     * The leg slope is held as a plane angle measure and, unlike the other five values, has no
     * interface getter in this class, so it reaches callers only through getLegSlope.
     */
    @AttributeOrder(value = 16)
    @Attribute

    @ExposedName("getLegSlope")
    public final IfcPlaneAngleMeasure getLegSlope() {
        return legSlope;
    }

    @ExposedName("setLegSlope")
    @AttributeOrder(value = 17)
    @Attribute
    public final void setLegSlope(IfcPlaneAngleMeasure value) {
        legSlope = value;
    }

    /**
     * Depth and thickness must be set before the interface getters are called. Width, the radii
     * and slope may stay null.
     */
    private IfcPositiveLengthMeasure depth;
    private IfcPositiveLengthMeasure width;
    private IfcPositiveLengthMeasure thickness;
    private IfcNonNegativeLengthMeasure filletRadius;
    private IfcNonNegativeLengthMeasure edgeRadius;
    private IfcPlaneAngleMeasure legSlope;
}
