/*
 * An abstract shape defined by four corner points that it owns and changes in place. Bounds,
 * width, height and the segment test are all derived from the corners through BoundsCalc, and
 * transform rewrites the corners through a Matrix2. Subclasses decide how the corners become path
 * segments.
 */
package com.belvovio.comparison.internal.c.a.i.shapes;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.imaging2.Segment;
import com.belvovio.comparison.internal.vendor.libs.imaging.common.DataContract;
import com.belvovio.comparison.internal.vendor.libs.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.effects.BoundsCalc;

@DataContract
public abstract class Quadrilateral
    extends Segment
{

    /**
     * The corners are final and the getters return them directly, so a caller that changes a
     * returned Curve2 changes this shape.
     */
    private final Curve2 topLeft = new Curve2();
    private final Curve2 topRight = new Curve2();
    private final Curve2 bottomLeft = new Curve2();
    private final Curve2 bottomRight = new Curve2();

    protected Quadrilateral()
    {
    }

    /**
     * Each corner is read from the matching Bounds accessors. The no-argument constructor instead
     * leaves every corner as a new Curve2.
     */
    protected Quadrilateral(Bounds bounds)
    {
        topLeft.setX(bounds.getX());
        topLeft.setY(bounds.getY());

        topRight.setX(bounds.getRight());
        topRight.setY(bounds.getTop());

        bottomRight.setX(bounds.getRight());
        bottomRight.setY(bounds.getBottom());

        bottomLeft.setX(bounds.getLeft());
        bottomLeft.setY(bounds.getBottom());
    }

    public Curve2 getTopLeft()
    {
        return topLeft;
    }

    public Curve2 getTopRight()
    {
        return topRight;
    }

    public Curve2 getBottomLeft()
    {
        return bottomLeft;
    }

    public Curve2 getBottomRight()
    {
        return bottomRight;
    }

    @Override
    public Bounds getBounds()
    {
        return BoundsCalc.fromPoints(new Curve2[]{topLeft, topRight, bottomLeft, bottomRight});
    }

    /**
     * Width and height are measured along the top and left edges. After a rotating transform they
     * are therefore edge lengths, not the extent of getBounds.
     */
    public double getWidth()
    {
        return BoundsCalc.distance(topLeft, topRight);
    }

    public double getHeight()
    {
        return BoundsCalc.distance(topLeft, bottomLeft);
    }


    @Override
    public boolean hasSegments()
    {
        // Both the top edge and the left edge must measure above zero. Otherwise subclasses such
        // as QuadrilateralSegments treat the shape as empty.
        return BoundsCalc.distance(topLeft, topRight) > 0 && BoundsCalc.distance(topLeft, bottomLeft) > 0;
    }


    @Override
    public void transform(Matrix2 transform)
    {
        if (transform == null)
        {
            throw new ArgumentNullException("transform");
        }

        // The array order topLeft, topRight, bottomLeft, bottomRight must match the indices copied
        // back below. Copying back keeps the final fields as the same instances, whatever
        // transformPoints leaves in the array.
        Curve2[] points = new Curve2[]
        {
            topLeft, topRight, bottomLeft, bottomRight
        };

        transform.transformPoints(points);

        points[0].copyTo(topLeft);
        points[1].copyTo(topRight);
        points[2].copyTo(bottomLeft);
        points[3].copyTo(bottomRight);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof Quadrilateral))
        {
            return false;
        }

        Quadrilateral q = (Quadrilateral) obj;

        return Curve2.areEqual(this.bottomLeft, q.bottomLeft)
            && Curve2.areEqual(this.bottomRight, q.bottomRight)
            && Curve2.areEqual(this.topLeft, q.topLeft)
            && Curve2.areEqual(this.topRight, q.topRight);
    }

    @Override
    public int hashCode()
    {
        return ((topLeft.hashCode() * 397 ^ topRight.hashCode()) * 397 ^ bottomLeft.hashCode()) * 397 ^ bottomRight.hashCode();
    }
}
