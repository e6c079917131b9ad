/*
 * Draws a Bezier curve as a polyline. getPoints turns the control points into vectors, and
 * getDrawItems steps a parameter from 0 toward 1, calling evaluateBernstein at each step and
 * joining consecutive samples with a Line. evaluateBernstein works on copies, weighting each point
 * by its Bernstein basis value and summing the results, so drawing leaves the control point
 * vectors unchanged.
 */
package com.belvovio.comparison.internal.c.a.cd.internal.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.c.a.cd.internal.attributes.OrderAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.DrawItem;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Line;
import com.belvovio.comparison.internal.c.a.cd.internal.geometry.Vector3;
import com.belvovio.comparison.internal.c.a.cd.internal.ifcmodel.IfcEntity;
import com.belvovio.comparison.internal.c.a.cd.internal.lifecycle.Disposable;
import com.belvovio.comparison.internal.c.a.cd.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.cd.system.collections.Generic.List;

import java.util.Iterator;

public class IfcBezierCurve extends IfcBSplineCurve implements IfcEntity
{
    // Approximates the curve with line segments, three per control point.
    @OrderAttribute(0)
    @Override
    public List<DrawItem> getDrawItems()
    {
        List<DrawItem> items = new List<DrawItem>();
        List<Vector3> points = getPoints();
        double x = 0;
        // Needs at least one control point, and the first segment starts at the first point.
        Vector3 current = points.get_Item(0), prev;

        do
        {
            prev = current;
            current = evaluateBernstein(points, x);
            items.addItem(new Line(prev, current));
            // With 4 control points the step is 1/12, so samples fall at 0, 1/12, 2/12 and onward
            // while x stays below 1.
            x += 1 / (double) (3 * points.size());
            // Copies the sample so the next segment starts from a different object than the one
            // that ends this segment.
            current = new Vector3(current.getX(), current.getY(), current.getZ());
        } while (x < 1);

        // The loop exits once x reaches 1, so a final segment joins the last sample to the last
        // point, where a Bezier curve ends at u = 1.
        items.addItem(new Line(current, points.get_Item(points.size() - 1)));
        return items;
    }

    @OrderAttribute(1)
    private List<Vector3> getPoints()
    {
        List<Vector3> points = new List<Vector3>();
        Iterator<IfcCartesianPoint> iterator = getControlPointsList().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IfcCartesianPoint point = iterator.next();
                // A point with two coordinates gets z = 0, and a third coordinate is used when it
                // is present.
                points.addItem(new Vector3(point.getCoordinates().get_Item(0).getValue(),
                        point.getCoordinates().get_Item(1).getValue(),
                        point.getCoordinates().size() == 3 ? point.getCoordinates().get_Item(2).getValue() : 0));
            }
        }
        finally
        {
            // The iterator is disposed in finally when it supports Disposable, even if reading a
            // point throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        // A closed curve repeats the first control point at the end, which raises the degree by
        // one, so 4 points become 5 and n = 4.
        if (getClosedCurve() != null && getClosedCurve())
            points.addItem(new Vector3(getControlPointsList().get_Item(0).getCoordinates().get_Item(0).getValue(),
                    getControlPointsList().get_Item(0).getCoordinates().get_Item(1).getValue(),
                    getControlPointsList().get_Item(0).getCoordinates().size() == 3 ? getControlPointsList().get_Item(0)
                            .getCoordinates().get_Item(2).getValue() : 0));
        return points;
    }

    // Evaluates the curve at parameter u using Bernstein polynomials.
    @OrderAttribute(2)
    private Vector3 evaluateBernstein(List<Vector3> points, double u)
    {
        // Works on copies because the loops below scale the points in place.
        List<Vector3> tmpPoints = new List<Vector3>();
        Iterator<Vector3> iterator = points.iterator();
        try
        {
            while (iterator.hasNext())
            {
                Vector3 point = iterator.next();
                tmpPoints.addItem(new Vector3(point.getX(), point.getY(), point.getZ()));
            }
        }
        finally
        {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
        Vector3 returnPoint = new Vector3();
        int n = points.size() - 1;
        int c = 1;
        for (int i = 0; i <= n; i++)
        {
            tmpPoints.get_Item(i).setX(tmpPoints.get_Item(i).getX() * c);
            tmpPoints.get_Item(i).setY(tmpPoints.get_Item(i).getY() * c);
            tmpPoints.get_Item(i).setZ(tmpPoints.get_Item(i).getZ() * c);
            // Steps c through the binomial coefficients C(n, i), so for n = 3 it takes 1, 3, 3, 1.
            // The division is exact while (n - i) * c fits in an int.
            c = (n - i) * c / (i + 1);
        }
        double k = 1;
        for (int i = 0; i <= n; i++)
        {
            tmpPoints.get_Item(i).setX(tmpPoints.get_Item(i).getX() * k);
            tmpPoints.get_Item(i).setY(tmpPoints.get_Item(i).getY() * k);
            tmpPoints.get_Item(i).setZ(tmpPoints.get_Item(i).getZ() * k);
            // After this loop, point i is scaled by u^i.
            k *= u;
        }
        k = 1;
        for (int i = n; i >= 0; i--)
        {
            tmpPoints.get_Item(i).setX(tmpPoints.get_Item(i).getX() * k);
            tmpPoints.get_Item(i).setY(tmpPoints.get_Item(i).getY() * k);
            tmpPoints.get_Item(i).setZ(tmpPoints.get_Item(i).getZ() * k);
            // Point i now also carries (1 - u)^(n - i), which completes its Bernstein weight.
            k *= (1 - u);
        }
        // Sums the weighted points, so for n = 1 and u = 0.5 both weights are 0.5 and the result
        // is the midpoint.
        for (int i = 0; i <= n; i++)
        {
            returnPoint.setX(returnPoint.getX() + tmpPoints.get_Item(i).getX());
            returnPoint.setY(returnPoint.getY() + tmpPoints.get_Item(i).getY());
            returnPoint.setZ(returnPoint.getZ() + tmpPoints.get_Item(i).getZ());
        }
        return returnPoint;
    }
}
