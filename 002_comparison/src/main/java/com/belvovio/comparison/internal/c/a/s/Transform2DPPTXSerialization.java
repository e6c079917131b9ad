/*
 * Copies 2D placement between presentation XML transform elements and a shape's Transform2D. The
 * apply methods read offset, extents, rotation and flip flags from an element. They pass these to
 * setTransform on a target that a GetTransform2D delegate fetches only after the element proves
 * non-null. The write methods skip shapes whose transform is entirely unset, unless forced. They
 * fill a Transform2DElement from the shape's raw frame, replacing NaN with zero and turning a
 * negative or zero width into a positive width with a horizontal flip.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.ooxml.FrameTransformElement;
import com.belvovio.comparison.internal.c.a.s.internal.ooxml.Point2DElement;
import com.belvovio.comparison.internal.c.a.s.internal.ooxml.Size2DElement;
import com.belvovio.comparison.internal.c.a.s.internal.ooxml.Transform2DElement;
import com.belvovio.comparison.internal.c.a.s.ms.System.Delegate;
import com.belvovio.comparison.internal.c.a.s.ms.System.DoubleUtils;
import com.belvovio.comparison.internal.c.a.s.ms.System.FloatUtil;
import com.belvovio.comparison.internal.c.a.s.ms.System.MathF;

class Transform2DPPTXSerialization
{
    public static void applyTransform(GetTransform2D source, FrameTransformElement transform)
    {
        if (transform == null)
        {
            return;
        }

        // The delegate is invoked only once the element is known to exist, so a null element never
        // touches the target.
        Transform2D target = source.invoke();
        double x = 0;
        double y = 0;
        // A missing offset or extents element leaves those values at 0 rather than failing.
        if (transform.getOffset() != null)
        {
            x = transform.getOffset().getX();
            y = transform.getOffset().getY();
        }

        double cx = 0;
        double cy = 0;
        if (transform.getExtents() != null)
        {
            cx = transform.getExtents().getCx();
            cy = transform.getExtents().getCy();
        }

        // Boolean flips become byte 1 or 0, so a transform read from an element never carries the
        // -1 that hasTransform treats as unset.
        target.setTransform(x, y, cx, cy, transform.getRotation(), transform.getFlipH() ? (byte) 1 : (byte) 0, transform.getFlipV() ? (byte) 1 : (byte) 0);
    }

    public static void applyTransformTo(final Transform2D transform, Transform2DElement value)
    {
        // Wraps the fixed transform in a delegate that always returns it, so it shares the reading
        // path of applyShapeTransform.
        applyShapeTransform(new GetTransform2D()
        {
            @Override
            public Transform2D invoke()
            {
                return transform;
            }
        }, value);
    }

    public static void applyShapeTransform(GetTransform2D source, Transform2DElement value)
    {
        if (value == null)
        {
            return;
        }

        Transform2D target = source.invoke();
        double x = 0;
        double y = 0;
        if (value.getOffset() != null)
        {
            x = value.getOffset().getX();
            y = value.getOffset().getY();
        }

        double cx = 0;
        double cy = 0;
        if (value.getExtents() != null)
        {
            cx = value.getExtents().getCx();
            cy = value.getExtents().getCy();
        }

        target.setTransform(x, y, cx, cy, value.getRotation(), value.getFlipH() ? (byte) 1 : (byte) 0, value.getFlipV() ? (byte) 1 : (byte) 0);
    }

    public static boolean hasTransform(Transform2D transform)
    {
        // NaN coordinates and -1 flips mark unset parts; any one set part makes the whole
        // transform count as present.
        return !DoubleUtils.isNaN(transform.getX()) || !DoubleUtils.isNaN(transform.getY())
                || !DoubleUtils.isNaN(transform.getWidth()) || !DoubleUtils.isNaN(transform.getHeight())
                || !DoubleUtils.isNaN(transform.getRotation()) || transform.getFlipH() != -1 || transform.getFlipV() != -1;
    }

    public static void writeTransform(Shape shape, Transform2DElement.Accessor frameOp, boolean force)
    {
        Transform2D transform = shape.getTransform2D();
        if (!force && !hasTransform(transform))
        {
            return;
        }
        // The accessor creates the element only after the check passes, so an unset transform adds
        // nothing unless force is true.
        writeShapeTransform(shape, frameOp.getOrCreate(), force);
    }

    public static void writeShapeTransform(Shape shape, Transform2DElement value, boolean force)
    {
        Transform2D transform = shape.getTransform2D();
        if (!force && !hasTransform(transform))
        {
            return;
        }
        // Repeats the unset check so direct callers get the same skip. The values written come
        // from the raw frame, not from the Transform2D tested.
        writeFrame(shape.getRawFrame(), value);
    }

    public static void writeFrame(IShapeFrame frame, Transform2DElement value)
    {
        //box position
        Point2DElement offset = value.getOffsetAccessor().getOrCreate();
        // NaN position, size and rotation are all written as 0.
        offset.setX(DoubleUtils.isNaN(frame.getX()) ? 0 : frame.getX());
        offset.setY(DoubleUtils.isNaN(frame.getY()) ? 0 : frame.getY());

        //box size
        Size2DElement extents = value.getExtentsAccessor().getOrCreate();
        extents.setCx(DoubleUtils.isNaN(frame.getWidth()) ? 0 : frame.getWidth());
        extents.setCy(DoubleUtils.isNaN(frame.getHeight()) ? 0 : frame.getHeight());

        //rotation
        value.setRotation(FloatUtil.isNaN(frame.getRotation()) ? 0f : frame.getRotation());

        //flipping
        value.setFlipH(frame.getFlipH() == 1);
        // Only a flip of exactly 1 is written as true; 0 and the unset -1 both become false.
        value.setFlipV(frame.getFlipV() == 1);

        // Runs after flipH is written, so a flip set here replaces the frame's value.
        normalizeExtent(value, offset, extents);
    }

    private static void normalizeExtent(Transform2DElement value, Point2DElement offset, Size2DElement extents)
    {
        // Positive widths stay as they are; zero and negative widths fall through.
        if (extents.getCx() > 0.0)
        {
            return;
        }

        // Moves the left edge by the negative width and makes the width positive: x 100 with cx
        // -40 becomes x 60 and cx 40, flipped horizontally. A zero width keeps x and only sets the
        // flip.
        offset.setX(offset.getX() + extents.getCx());
        extents.setCx(MathF.abs(extents.getCx()));
        value.setFlipH(true);
    }

    /**
     * Delegate that yields the Transform2D to update, so the apply methods fetch the target only
     * when an element is present.
     */
    public abstract static class GetTransform2D extends Delegate
    {
        public abstract Transform2D invoke();
    }
}
