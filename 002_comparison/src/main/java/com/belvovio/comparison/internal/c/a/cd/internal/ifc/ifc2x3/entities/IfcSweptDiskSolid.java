package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.annotations.OrderAttribute;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.Arc;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.DrawItem;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.Line;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.drawing.Vector3;
import com.belvovio.comparison.internal.shaded.vendor.cad.internal.ifcmodel.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.types.IfcPositiveLengthMeasure;
import com.belvovio.comparison.internal.shaded.vendor.cad.system.collections.Generic.List;

/**
 * Turns a swept disk solid into wireframe draw items: each straight segment of the directrix curve
 * becomes a tube outline made of two full circles and lines joining them, drawn once for the outer
 * radius and again for the inner radius when one is set. getDrawItems walks the directrix,
 * sweepCircles builds one tube per segment and radius, and directionBetween computes a unit
 * direction for a segment.
 */
public class IfcSweptDiskSolid extends IfcSolidModel implements IfcEntity
{
    private IfcCurve directrix;
    private IfcPositiveLengthMeasure radius;
    private IfcPositiveLengthMeasure innerRadius;

    public IfcSweptDiskSolid()
    {

    }

    @OrderAttribute(value = 0)
    public IfcCurve getDirectrix()
    {
        return directrix;
    }

    @OrderAttribute(value = 2)
    public IfcPositiveLengthMeasure getRadius()
    {
        return radius;
    }

    @OrderAttribute(value = 4)
    public IfcPositiveLengthMeasure getInnerRadius()
    {
        return innerRadius;
    }

    /**
     * Requires directrix and radius to be set, since both are dereferenced without a null check;
     * items are appended in directrix order, outer tube before inner tube for each segment.
     */
    @Override
    @OrderAttribute(value = 10)
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> drawItems = new List<DrawItem>();
        double radius = getRadius().getValue().getValue();
        // A missing inner radius becomes 0, which the check below treats as a solid disk with no
        // inner tube.
        double innerRadius = getInnerRadius() != null ? getInnerRadius().getValue().getValue() : 0;
        for (DrawItem curveDrawItem : getDirectrix().getDrawItems())
        {
            // Only Line items take part; arcs or any other draw item type from the directrix come
            // back null from the cast and are skipped.
            Line directrixSegment = TypeChecks.as(curveDrawItem, Line.class);
            if (directrixSegment != null)
            {
                drawItems.addRange(sweepCircles(directrixSegment.getStart(),
                        directrixSegment.getEnd(),
                        radius));

                if (innerRadius != 0)
                {
                    drawItems.addRange(sweepCircles(directrixSegment.getStart(),
                            directrixSegment.getEnd(),
                            innerRadius));
                }
            }
        }


        return drawItems;
    }

    /**
     * Builds full 0 to 360 degree circles from X, Y and radius alone, so their orientation does
     * not depend on the segment direction; each end's Z goes to the outer Arc constructor.
     */
    @OrderAttribute(value = 11)
    private List<DrawItem> sweepCircles(Vector3 start, Vector3 end, double radius)
    {
        directionBetween(start, end);

        List<DrawItem> drawItems = new List<DrawItem>();

        Arc startArc = new Arc(new Arc(start.getX(),
                start.getY(),
                radius,
                0.0,
                360.0), start.getZ(), start.getZ());
        Arc endArc = new Arc(new Arc(end.getX(), end.getY(), radius, 0.0, 360.0), end.getZ(), end.getZ());

        drawItems.add(startArc);
        drawItems.add(endArc);

        List<Line> startLines = startArc.getLines();
        List<Line> endLines = endArc.getLines();

        // Connect matching segment endpoints of both circles
        int size = startLines.size();
        // Index i of the start circle is paired with index i of the end circle, which relies on
        // both circles splitting into the same number of lines; with n lines the method returns 2
        // circles plus 2n connecting lines.
        for (int i = 0; i < size; i++)
        {
            Line startLine = startLines.get(i);
            Line endLine = endLines.get(i);

            drawItems.add(new Line(startLine.getStart(), endLine.getStart()));
            drawItems.add(new Line(startLine.getEnd(), endLine.getEnd()));
        }

        return drawItems;
    }

    /**
     * Divides the difference vector by its length, e.g. start (0,0,0) and end (3,4,0) give length
     * 5 and (0.6,0.8,0); coincident points give 0/0, so every component is NaN.
     */
    @OrderAttribute(value = 12)
    private static Vector3 directionBetween(Vector3 start, Vector3 end)
    {
        double diffX = end.getX() - start.getX();
        double diffY = end.getY() - start.getY();
        double diffZ = end.getZ() - start.getZ();

        double lengthHypo = Math.sqrt(diffX * diffX + diffY * diffY + diffZ * diffZ);
        return new Vector3(diffX / lengthHypo, diffY / lengthHypo, diffZ / lengthHypo);
    }


}
