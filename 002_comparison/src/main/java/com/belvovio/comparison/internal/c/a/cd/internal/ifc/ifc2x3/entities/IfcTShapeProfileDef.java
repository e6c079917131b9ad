package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.math.MathFunctions;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPlaneAngleMeasure;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

/**
 * Draws the outline of a T-shaped section as 2D lines and arcs centred on the origin, with the
 * flange along the top and the web hanging down to the bottom. getDrawItems reads the stored
 * measures through the getters, turns the optional slopes into offsets, and traces the left half
 * of the outline from the flange tip, round the fillet, down the web face to its toe, handing each
 * piece to the X-mirror helpers. The web bottom and flange top are added as single full-width
 * lines.
 */
public class IfcTShapeProfileDef extends IfcParameterizedProfileDef implements IfcEntity
{
    private IfcPositiveLengthMeasure depth;
    private IfcPositiveLengthMeasure flangeWidth;
    private IfcPositiveLengthMeasure webThickness;
    private IfcPositiveLengthMeasure flangeThickness;
    private IfcPositiveLengthMeasure filletRadius;
    private IfcPositiveLengthMeasure flangeEdgeRadius;
    private IfcPositiveLengthMeasure webEdgeRadius;
    private IfcPlaneAngleMeasure webSlope;
    private IfcPlaneAngleMeasure flangeSlope;

    public IfcTShapeProfileDef()
    {
    }

    /**
     * Depth, flange width, web thickness and flange thickness are read without null checks and
     * must be set; the three optional radii and both slopes fall back to 0.
     */
    @Override
    @OrderAttribute(value = 0)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> drawItems = new List<DrawItem>();
        double depth = getDepth().getValue().getValue();
        double flangeWidth = getFlangeWidth().getValue().getValue();
        double webThickness = getWebThickness().getValue().getValue();
        double flangeThickness = getFlangeThickness().getValue().getValue();
        double filletRadius = getFilletRadius() != null ? getFilletRadius().getValue().getValue() : 0;
        double flangeEdgeRadius = getFlangeEdgeRadius() != null ? getFlangeEdgeRadius().getValue().getValue() : 0;
        double webEdgeRadius = getWebEdgeRadius() != null ? getWebEdgeRadius().getValue().getValue() : 0;
        double flangeSlope = getFlangeSlope() != null ? getFlangeSlope().getValue() : 0;
        double webSlope = getWebSlope() != null ? getWebSlope().getValue() : 0;

        // Offsets caused by the sloped flange and web (slopes are given in degrees)
        double flangeAngle = ((flangeWidth - webThickness) / 2 - filletRadius - flangeEdgeRadius) * MathFunctions.tan(flangeSlope * Math.PI / 180);
        double webAngle = (depth - flangeThickness - filletRadius - webEdgeRadius) * MathFunctions.tan(webSlope * Math.PI / 180);


        // Centring puts the flange top at depth/2 and the web bottom at -depth/2, e.g. depth 200
        // and flangeWidth 100 give left -50, bottom -100, top 100.
        double left = -flangeWidth / 2;
        double bottom = -depth / 2;

        // Flange tip edge at x = left, running down from the top by flangeThickness less the edge
        // radius, raised by flangeAngle; with thickness 10 and no radius or slope, from y 100 to
        // 90.
        drawItems.addRange(getXMirrorLines(left, bottom + depth, left, bottom + depth - (flangeThickness - flangeEdgeRadius) + flangeAngle, 0));
        // Rounds the lower flange tip; a 0 edge radius makes this arc collapse to a point.
        drawItems.addRange(getXMirrorArcs(left + flangeEdgeRadius, bottom + depth - (flangeThickness - flangeEdgeRadius) + flangeAngle, flangeEdgeRadius, 180, 270, 0));
        // Flange underside, whose outer end sits flangeAngle higher than its inner end; in the
        // example, (-50, 90) to (-10, 90) with web 10 and fillet 5.
        drawItems.addRange(getXMirrorLines(left + flangeEdgeRadius, bottom + depth - flangeThickness + flangeAngle, -webThickness / 2 - filletRadius, bottom + depth - flangeThickness, 0));
        // The fillet centre (-10, 85) in the example puts its 0 degree point (-5, 85) on the web
        // face and its 90 degree point (-10, 90) on the flange underside.
        drawItems.addRange(getXMirrorArcs(-webThickness / 2 - filletRadius, bottom + depth - flangeThickness - filletRadius, filletRadius, 0, 90, 0));
        // Web face at x = -webThickness/2, ending webAngle further in at the toe; in the example,
        // (-5, 85) down to (-5, -100).
        drawItems.addRange(getXMirrorLines(-webThickness / 2, bottom + depth - flangeThickness - filletRadius, -webThickness / 2 + webAngle, bottom + webEdgeRadius, 0));
        drawItems.addRange(getXMirrorArcs(-webThickness / 2 + webEdgeRadius + webAngle, bottom + webEdgeRadius, webEdgeRadius, 180, 270, 0));

        // The web bottom is symmetric about x = 0, so it is added as one line, shortened at both
        // ends by the toe radius and webAngle, e.g. (-5, -100) to (5, -100).
        drawItems.addItem(getLine(-webThickness / 2 + webEdgeRadius + webAngle, bottom, webThickness / 2 - webEdgeRadius - webAngle, bottom));
        // Flange top spans the full width in one line, e.g. (-50, 100) to (50, 100).
        drawItems.addItem(getLine(left, bottom + depth, left + flangeWidth, bottom + depth));
        return drawItems;
    }

    /**
     * The getters return the stored measures unchanged; a null from any of the first four makes
     * getDrawItems throw.
     */
    @OrderAttribute(value = 1)
    public final IfcPositiveLengthMeasure getDepth()
    {
        return depth;
    }

    @OrderAttribute(value = 3)
    public final IfcPositiveLengthMeasure getFlangeWidth()
    {
        return flangeWidth;
    }

    @OrderAttribute(value = 5)
    public final IfcPositiveLengthMeasure getWebThickness()
    {
        return webThickness;
    }

    @OrderAttribute(value = 7)
    public final IfcPositiveLengthMeasure getFlangeThickness()
    {
        return flangeThickness;
    }

    @OrderAttribute(value = 9)
    public final IfcPositiveLengthMeasure getFilletRadius()
    {
        return filletRadius;
    }

    @OrderAttribute(value = 11)
    public final IfcPositiveLengthMeasure getFlangeEdgeRadius()
    {
        return flangeEdgeRadius;
    }

    @OrderAttribute(value = 13)
    public final IfcPositiveLengthMeasure getWebEdgeRadius()
    {
        return webEdgeRadius;
    }

    @OrderAttribute(value = 15)
    public final IfcPlaneAngleMeasure getWebSlope()
    {
        return webSlope;
    }

    @OrderAttribute(value = 17)
    public final IfcPlaneAngleMeasure getFlangeSlope()
    {
        return flangeSlope;
    }
}
