package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.vendor.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.metadata.Attribute;
import com.belvovio.comparison.internal.bundled.vendor.cad.core.reflection.ExposedName;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcNonNegativeLengthMeasure;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.bundled.vendor.cad.fileformats.ifc.ifc4.types.IfcPositiveLengthMeasure;

/**
 * An IfcAsymmetricIShapeProfileDef defines a profile description for an asymmetric I Shape-Profile that is constant along the axis.
 *
 * Unique attributes: Bottom flange width, Overall depth, Web thickness, Bottom flange thickness, Top Flange Width, Top flange thickness, Fillet radius, Edge radius, Bottom Flange Slope, Top Flange Slope.
 */
public class IfcAsymmetricIShapeProfileDef extends IfcParameterizedProfileDef {
    /**
     * Per the IFC measure types, widths, depth and thicknesses are positive lengths while fillet
     * and edge radii are non-negative. A radius may therefore be zero, but a width or thickness
     * may not.
     */
    private IfcPositiveLengthMeasure bottomFlangeWidth;

    private IfcPositiveLengthMeasure overallDepth;

    private IfcPositiveLengthMeasure webThickness;

    private IfcPositiveLengthMeasure bottomFlangeThickness;

    /**
     * Each flange has its own width, thickness, fillet radius, edge radius and slope, which is
     * what makes the shape asymmetric. Nothing copies one flange's values to the other.
     */
    private IfcNonNegativeLengthMeasure bottomFlangeFilletRadius;

    private IfcPositiveLengthMeasure topFlangeWidth;

    private IfcPositiveLengthMeasure topFlangeThickness;

    private IfcNonNegativeLengthMeasure topFlangeFilletRadius;

    /**
     * The last four fields alternate by flange: the bottom flange's edge radius and slope come
     * before the top flange's. Attribute orders 16 to 23 follow the same sequence.
     */
    private IfcNonNegativeLengthMeasure bottomFlangeEdgeRadius;

    /**
     * Slopes are plane angles rather than lengths, unlike every other dimension in this profile.
     */
    private IfcPlaneAngleMeasure bottomFlangeSlope;

    private IfcNonNegativeLengthMeasure topFlangeEdgeRadius;

    private IfcPlaneAngleMeasure topFlangeSlope;

    /**
     * The width of the bottom flange of the profile.
     */
    @AttributeOrder(order=0)
    @Attribute
    @ExposedName(name="getBottomFlangeWidth")
    public final IfcPositiveLengthMeasure getBottomFlangeWidth()
    {
        // Order numbers run in getter/setter pairs, even then odd, from 0 to 23 in field order.
        // Moving a method without renumbering would change the sequence these annotations define.
        return this.bottomFlangeWidth;
    }

    /**
     * The width of the bottom flange of the profile.
     */
    @AttributeOrder(order=1)
    @Attribute
    @ExposedName(name="setBottomFlangeWidth")
    public final void setBottomFlangeWidth(IfcPositiveLengthMeasure value) {
        this.bottomFlangeWidth = value;
    }

    /**
     * The overall depth of the profile.
     */
    @AttributeOrder(order=2)
    @Attribute
    @ExposedName(name="getOverallDepth")
    public final IfcPositiveLengthMeasure getOverallDepth()
    {
        return this.overallDepth;
    }

    /**
     * The overall depth of the profile.
     */
    @AttributeOrder(order=3)
    @Attribute
    @ExposedName(name="setOverallDepth")
    public final void setOverallDepth(IfcPositiveLengthMeasure value) {
        this.overallDepth = value;
    }

    /**
     * The web thickness of the profile.
     */
    @AttributeOrder(order=4)
    @Attribute
    @ExposedName(name="getWebThickness")
    public final IfcPositiveLengthMeasure getWebThickness()
    {
        return this.webThickness;
    }

    /**
     * The web thickness of the profile.
     */
    @AttributeOrder(order=5)
    @Attribute
    @ExposedName(name="setWebThickness")
    public final void setWebThickness(IfcPositiveLengthMeasure value) {
        this.webThickness = value;
    }

    /**
     * The bottom flange thickness of the profile.
     */
    @AttributeOrder(order=6)
    @Attribute
    @ExposedName(name="getBottomFlangeThickness")
    public final IfcPositiveLengthMeasure getBottomFlangeThickness()
    {
        return this.bottomFlangeThickness;
    }

    /**
     * The bottom flange thickness of the profile.
     */
    @AttributeOrder(order=7)
    @Attribute
    @ExposedName(name="setBottomFlangeThickness")
    public final void setBottomFlangeThickness(IfcPositiveLengthMeasure value) {
        this.bottomFlangeThickness = value;
    }

    /**
     * The radius of the fillets on the bottom flange.
     */
    @AttributeOrder(order=8)
    @Attribute
    @ExposedName(name="getBottomFlangeFilletRadius")
    public final IfcNonNegativeLengthMeasure getBottomFlangeFilletRadius()
    {
        return this.bottomFlangeFilletRadius;
    }

    /**
     * The radius of the fillets on the bottom flange.
     */
    @AttributeOrder(order=9)
    @Attribute
    @ExposedName(name="setBottomFlangeFilletRadius")
    public final void setBottomFlangeFilletRadius(IfcNonNegativeLengthMeasure value) {
        this.bottomFlangeFilletRadius = value;
    }

    /**
     * The width of the top flange of the profile.
     */
    @AttributeOrder(order=10)
    @Attribute
    @ExposedName(name="getTopFlangeWidth")
    public final IfcPositiveLengthMeasure getTopFlangeWidth()
    {
        return this.topFlangeWidth;
    }

    /**
     * The width of the top flange of the profile.
     */
    @AttributeOrder(order=11)
    @Attribute
    @ExposedName(name="setTopFlangeWidth")
    public final void setTopFlangeWidth(IfcPositiveLengthMeasure value) {
        this.topFlangeWidth = value;
    }

    /**
     * The top flange thickness of the profile.
     */
    @AttributeOrder(order=12)
    @Attribute
    @ExposedName(name="getTopFlangeThickness")
    public final IfcPositiveLengthMeasure getTopFlangeThickness()
    {
        return this.topFlangeThickness;
    }

    /**
     * The top flange thickness of the profile.
     */
    @AttributeOrder(order=13)
    @Attribute
    @ExposedName(name="setTopFlangeThickness")
    public final void setTopFlangeThickness(IfcPositiveLengthMeasure value) {
        this.topFlangeThickness = value;
    }

    /**
     * The radius of the fillets on the top flange.
     */
    @AttributeOrder(order=14)
    @Attribute
    @ExposedName(name="getTopFlangeFilletRadius")
    public final IfcNonNegativeLengthMeasure getTopFlangeFilletRadius()
    {
        return this.topFlangeFilletRadius;
    }

    /**
     * The radius of the fillets on the top flange.
     */
    @AttributeOrder(order=15)
    @Attribute
    @ExposedName(name="setTopFlangeFilletRadius")
    public final void setTopFlangeFilletRadius(IfcNonNegativeLengthMeasure value) {
        this.topFlangeFilletRadius = value;
    }

    /**
     * The edge radius at the outer flange edges of the bottom flange.
     */
    @AttributeOrder(order=16)
    @Attribute
    @ExposedName(name="getBottomFlangeEdgeRadius")
    public final IfcNonNegativeLengthMeasure getBottomFlangeEdgeRadius()
    {
        return this.bottomFlangeEdgeRadius;
    }

    /**
     * The edge radius at the outer flange edges of the bottom flange.
     */
    @AttributeOrder(order=17)
    @Attribute
    @ExposedName(name="setBottomFlangeEdgeRadius")
    public final void setBottomFlangeEdgeRadius(IfcNonNegativeLengthMeasure value) {
        this.bottomFlangeEdgeRadius = value;
    }

    /**
     * The slope angle of the inner flange of the bottom flange.
     */
    @AttributeOrder(order=18)
    @Attribute
    @ExposedName(name="getBottomFlangeSlope")
    public final IfcPlaneAngleMeasure getBottomFlangeSlope()
    {
        return this.bottomFlangeSlope;
    }

    /**
     * The slope angle of the inner flange of the bottom flange.
     */
    @AttributeOrder(order=19)
    @Attribute
    @ExposedName(name="setBottomFlangeSlope")
    public final void setBottomFlangeSlope(IfcPlaneAngleMeasure value) {
        this.bottomFlangeSlope = value;
    }

    /**
     * The edge radius at the outer flange edges of the top flange.
     */
    @AttributeOrder(order=20)
    @Attribute
    @ExposedName(name="getTopFlangeEdgeRadius")
    public final IfcNonNegativeLengthMeasure getTopFlangeEdgeRadius()
    {
        return this.topFlangeEdgeRadius;
    }

    /**
     * The edge radius at the outer flange edges of the top flange.
     */
    @AttributeOrder(order=21)
    @Attribute
    @ExposedName(name="setTopFlangeEdgeRadius")
    public final void setTopFlangeEdgeRadius(IfcNonNegativeLengthMeasure value) {
        this.topFlangeEdgeRadius = value;
    }

    /**
     * The slope angle of the inner flange of the top flange.
     */
    @AttributeOrder(order=22)
    @Attribute
    @ExposedName(name="getTopFlangeSlope")
    public final IfcPlaneAngleMeasure getTopFlangeSlope()
    {
        return this.topFlangeSlope;
    }

    /**
     * The slope angle of the inner flange of the top flange.
     */
    @AttributeOrder(order=23)
    @Attribute
    @ExposedName(name="setTopFlangeSlope")
    public final void setTopFlangeSlope(IfcPlaneAngleMeasure value) {
        // No setter in this class validates its input. Out-of-range measures or null are stored as
        // given.
        this.topFlangeSlope = value;
    }
}
