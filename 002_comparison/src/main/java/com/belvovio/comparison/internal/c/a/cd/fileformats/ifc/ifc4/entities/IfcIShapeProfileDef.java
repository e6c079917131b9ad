/*
 * Models a parameterised I-shaped profile with seven measures: overall width and depth, web and
 * flange thickness, fillet and flange edge radii, and flange slope. Each is a plain reference
 * behind a getter and setter. Five of them are also served as raw doubles through the
 * IShapeProfile interface, whose methods unwrap each measure two levels with
 * getValue().getValue(). Those five interface methods take @Order 0 to 4, and the stored
 * properties follow from 6. The flange edge radius and flange slope have no interface method in
 * this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.shared.cad.framework.schema.Order;
import com.belvovio.comparison.internal.core.shared.cad.framework.schema.IShapeProfile;
import com.belvovio.comparison.internal.core.shared.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.core.shared.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.core.shared.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

public class IfcIShapeProfileDef extends IfcParameterizedProfileDef implements IShapeProfile {
    /**
     * Width, depth and both thicknesses must be set before their interface methods run: the
     * unwrapping has no null check, so a missing measure throws NullPointerException.
     */
    private IfcPositiveLengthMeasure overallWidth;
    private IfcPositiveLengthMeasure overallDepth;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure flangeThickness;
    /**
     * Fillet and flange edge radius are non-negative measures, while the other lengths are
     * positive measures; only the fillet radius gets a default here.
     */
    private IfcNonNegativeLengthMeasure filletRadius;
    private IfcNonNegativeLengthMeasure flangeEdgeRadius;
    private IfcPlaneAngleMeasure flangeSlope;

    /**
     * The Accessor strings of these five interface methods end in _internalized, so unlike the
     * property accessors below they do not match their method names.
     */
    @Override
    @Order(value = 0)
    @Accessor(value = "getOverallWidthFromInterface_internalized")
    public final double getOverallWidthFromInterface() {
        // Example: an overall width whose inner value is 200.0 returns 200.0; the number is passed
        // on with no unit conversion or range check.
        return getOverallWidth().getValue().getValue();
    }

    @Override
    @Order(value = 1)
    @Accessor(value = "getOverallDepthFromInterface_internalized")
    public final double getOverallDepthFromInterface() {
        return getOverallDepth().getValue().getValue();
    }

    @Override
    @Order(value = 2)
    @Accessor(value = "getFlangeThicknessFromInterface_internalized")
    public final double getFlangeThicknessFromInterface() {
        // Order 2 goes to flange thickness and 3 to web thickness, the reverse of the field and
        // property order.
        return getFlangeThickness().getValue().getValue();
    }

    @Override
    @Order(value = 3)
    @Accessor(value = "getWebThicknessFromInterface_internalized")
    public final double getWebThicknessFromInterface() {
        return getWebThickness().getValue().getValue();
    }

    // The fillet radius is optional; an absent value counts as zero
    @Override
    @Order(value = 4)
    @Accessor(value = "getFilletRadiusFromInterface_internalized")
    public final double getFilletRadiusFromInterface() {
        // Worked case: with no fillet radius set this returns 0.0; with one whose inner value is
        // 12.5 it returns 12.5.
        return getFilletRadius() == null ? 0.0 : getFilletRadius().getValue().getValue();
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "getOverallWidth")
    public final IfcPositiveLengthMeasure getOverallWidth() {
        return this.overallWidth;
    }

    @Order(value = 7)
    @Property
    @Accessor(value = "setOverallWidth")
    public final void setOverallWidth(IfcPositiveLengthMeasure value) {
        this.overallWidth = value;
    }

    @Order(value = 8)
    @Property
    @Accessor(value = "getOverallDepth")
    public final IfcPositiveLengthMeasure getOverallDepth() {
        return this.overallDepth;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setOverallDepth")
    public final void setOverallDepth(IfcPositiveLengthMeasure value) {
        this.overallDepth = value;
    }

    @Order(value = 10)
    @Property
    @Accessor(value = "getWebThickness")
    public final IfcPositiveLengthMeasure getWebThickness() {
        return this.webThickness;
    }

    @Order(value = 11)
    @Property
    @Accessor(value = "setWebThickness")
    public final void setWebThickness(IfcPositiveLengthMeasure value) {
        this.webThickness = value;
    }

    @Order(value = 12)
    @Property
    @Accessor(value = "getFlangeThickness")
    public final IfcPositiveLengthMeasure getFlangeThickness() {
        return this.flangeThickness;
    }

    @Order(value = 13)
    @Property
    @Accessor(value = "setFlangeThickness")
    public final void setFlangeThickness(IfcPositiveLengthMeasure value) {
        this.flangeThickness = value;
    }

    @Order(value = 14)
    @Property
    @Accessor(value = "getFilletRadius")
    public final IfcNonNegativeLengthMeasure getFilletRadius() {
        return this.filletRadius;
    }

    @Order(value = 15)
    @Property
    @Accessor(value = "setFilletRadius")
    public final void setFilletRadius(IfcNonNegativeLengthMeasure value) {
        this.filletRadius = value;
    }

    @Order(value = 16)
    @Property
    @Accessor(value = "getFlangeEdgeRadius")
    public final IfcNonNegativeLengthMeasure getFlangeEdgeRadius() {
        return this.flangeEdgeRadius;
    }

    @Order(value = 17)
    @Property
    @Accessor(value = "setFlangeEdgeRadius")
    public final void setFlangeEdgeRadius(IfcNonNegativeLengthMeasure value) {
        this.flangeEdgeRadius = value;
    }

    @Order(value = 18)
    @Property
    @Accessor(value = "getFlangeSlope")
    public final IfcPlaneAngleMeasure getFlangeSlope() {
        return this.flangeSlope;
    }

    @Order(value = 19)
    @Property
    @Accessor(value = "setFlangeSlope")
    public final void setFlangeSlope(IfcPlaneAngleMeasure value) {
        this.flangeSlope = value;
    }
}
