/*
 * Applies rotate, flip, resize, scale and crop steps to one rectangle and stores the outcome for
 * getResult. The source rectangle is final and set up by callers through the instance getSource
 * returns. Rotate and flip codes read a deep clone of it and rebuild result from its edges around
 * the origin. Resize and scale both end in scaleSource, and crop clips against a frame twice the
 * origin's size. Each call overwrites result, so only the last one counts.
 */
package com.belvovio.comparison.internal.c.a.i.internal.rotateflip;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.libs.imaging.exceptions.ImageSizeException;
import com.belvovio.comparison.internal.core.libs.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.libs.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.imaging.effects.ImageCache;
import com.belvovio.comparison.internal.core.libs.imaging.internal.math.MarkerA;
import com.belvovio.comparison.internal.core.libs.imaging.internal.math.MathUtils;

// Transforms a rectangle around a fixed origin.
public class RotateFlipRectangle implements ImageCache
{
    private final int originX;
    private final int originY;
    private final Rectangle2 source;

    /**
     * Returns the stored result itself, not a clone.
     */
    public final Rectangle2 getResult()
    {
        return this.result;
    }

    private Rectangle2 result;

    public RotateFlipRectangle(int centerX, int centerY)
    {
        this.source = new Rectangle2();
        this.result = new Rectangle2();
        this.originX = centerX;
        this.originY = centerY;
    }

    /**
     * Returns the live source instance, and it is the only way to fill the source.
     */
    public final Rectangle2 getSource()
    {
        return this.source;
    }

    public final void copySourceTo(Rectangle2 dst)
    {
        dst.copyFrom(this.source);
    }

    /**
     * Paired codes share a transform; transforms that rotate by a quarter turn or flip across a
     * diagonal swap width and height, and any other code throws ImageSizeException.
     */
    @Override
    public final void rotateFlip(int imagePropertyFeature)
    {
        switch(imagePropertyFeature)
        {
            case 1:
            case 15:
                rotateCounterClockwise(this.source.deepClone());
                break;
            case 2:
            case 12:
                rotate180(this.source.deepClone());
                break;
            case 3:
            case 13:
                flipDiagonal(this.source.deepClone());
                break;
            case 4:
            case 10:
                flipHorizontal(this.source.deepClone());
                break;
            case 5:
            case 11:
                rotateClockwise(this.source.deepClone());
                break;
            case 6:
            case 8:
                flipVertical(this.source.deepClone());
                break;
            case 7:
            case 9:
                flipAntiDiagonal(this.source.deepClone());
                break;
            default:
                throw new ImageSizeException("Unsupported rotate flip operation.");
        }
    }

    /**
     * The scale is the old size over the new size; a source 200 wide with left 50 resized to x =
     * 100 gives scaleX 2, so the result has left 25 and width 100. A target of 0 makes the scale
     * infinite, and scaleSource then throws.
     */
    @Override
    public final void resize(int x, int y, int resizeType)
    {
        double scaleX = this.source.getWidth() / (double) x;
        double scaleY = this.source.getHeight() / (double) y;
        scaleSource(x, y, scaleX, scaleY);
    }

    /**
     * x and y are divisors of the size; width 200 with x = 2 gives width 100, and left 50 becomes
     * 25 in scaleSource. A zero factor gives an infinite quotient here and throws later.
     */
    @Override
    public final void scale(double x, double y, int resizeType)
    {
        int sourceWidth = TypeCaster.toInt(MathUtils.round(this.source.getWidth() / x));
        int sourceHeight = TypeCaster.toInt(MathUtils.round(this.source.getHeight() / y));
        scaleSource(sourceWidth, sourceHeight, x, y);
    }

    @Override
    public final void rotate(float radius, boolean defaultEdgeMode, ArgbColor backgroundColor)
    {
        throw new NotImplementedException();
    }

    /**
     * The origin is treated as the frame's center, so the frame spans twice its coordinates;
     * origin (50, 30) gives a 100 x 60 frame intersected with rect.
     */
    @Override
    public final void crop(Rectangle2 rect)
    {
        this.result = Rectangle2.intersect(new Rectangle2(0, 0, MathUtils.abs(this.originX * 2), MathUtils.abs(this.originY *
                2)), rect);
    }

    /**
     * Rejects infinite or NaN factors before dividing, so a zero size or factor ends in
     * ArithmeticException instead of a rectangle with invalid edges. Only the top-left corner is
     * divided by the scale; the size is taken as given.
     */
    private void scaleSource(int sourceWidth, int sourceHeight, double scaleX, double scaleY)
    {
        if(MarkerA.isInfinity(scaleX) || Double.isNaN(scaleX))
        {
            throw new ArithmeticException("ScaleX is not a valid number");
        }
        if(MarkerA.isInfinity(scaleY) || Double.isNaN(scaleY))
        {
            throw new ArithmeticException("ScaleY is not a valid number");
        }

        int left = this.source.getLeft();
        int top = this.source.getTop();
        int newLeft = TypeCaster.toInt(MathUtils.round(left / scaleX));
        int newTop = TypeCaster.toInt(MathUtils.round(top / scaleY));
        this.result = new Rectangle2(newLeft, newTop, sourceWidth, sourceHeight);
    }

    /**
     * The x term reduces to originX + top - originY; with origin (50, 50), rect at left 10, top
     * 20, size 30 x 40 becomes left 20, top 10, size 40 x 30.
     */
    private void rotateClockwise(Rectangle2 rect)
    {
        this.result = new Rectangle2(
                this.originX + (this.originX - (this.originX - (rect.getTop() - this.originY))),
                this.originY + (rect.getLeft() - this.originX), rect.getHeight(), rect.getWidth());
    }

    /**
     * Uses the bottom edge so the rotated rectangle keeps its extent; with origin (50, 50), rect
     * left 10, top 20, size 30 x 40 has bottom 60 and becomes left 40, top 10, size 40 x 30.
     */
    private void rotateCounterClockwise(Rectangle2 rect)
    {
        this.result = new Rectangle2(this.originX - (rect.getBottom() - this.originY),
                this.originY + (rect.getLeft() - this.originX), rect.getHeight(), rect.getWidth());
    }

    /**
     * Both corners come from the far edges, bottom and right, with width and height swapped.
     */
    private void flipAntiDiagonal(Rectangle2 rect)
    {
        this.result = new Rectangle2(this.originX - (rect.getBottom() - this.originY),
                this.originY + -(rect.getRight() - this.originX), rect.getHeight(), rect.getWidth());
    }

    private void flipDiagonal(Rectangle2 rect)
    {
        this.result = new Rectangle2(
                this.originX + (this.originX - (this.originX - (rect.getTop() - this.originY))),
                this.originY + -(rect.getRight() - this.originX), rect.getHeight(), rect.getWidth());
    }

    /**
     * The new left is the mirror of the old right edge; with originX 50 and right 40, left becomes
     * 60.
     */
    private void flipHorizontal(Rectangle2 rect)
    {
        this.result = new Rectangle2(this.originX + (this.originX - rect.getRight()), rect.getTop(), rect.getWidth(),
                rect.getHeight());
    }

    private void flipVertical(Rectangle2 rect)
    {
        this.result = new Rectangle2(rect.getLeft(), this.originY + (this.originY - rect.getBottom()), rect.getWidth(),
                rect.getHeight());
    }

    /**
     * Mirrors right and bottom about the origin to get the new top-left; the size is kept.
     */
    private void rotate180(Rectangle2 rect)
    {
        this.result = new Rectangle2(this.originX + (this.originX - rect.getRight()),
                this.originY + (this.originY - rect.getBottom()), rect.getWidth(), rect.getHeight());
    }
}
