/*
 * Applies a rotate or flip type code to one point held as a Curve2 and stores the outcome for
 * getResult. Callers set a center in the constructor, store a point with setSource, then call
 * rotateFlip or crop; each transform reads the source and overwrites result, so only the last call
 * counts. Paired codes such as 1 and 15 map to the same transform, and getRotateFlipOffset gives
 * the matching image offset for a type as a static helper.
 */
package com.belvovio.comparison.internal.c.a.i.internal.rotateflip;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.libs.imaging.exceptions.ImageSizeException;
import com.belvovio.comparison.internal.core.libs.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.effects.ImageCache;

// Transforms a single point around a fixed center.
public class RotateFlipPoint implements ImageCache
{
    /**
     * Both transforms and flips are computed relative to this center, fixed at construction.
     */
    private final float centerX;
    private final float centerY;
    private Curve2 source;

    public final Curve2 getSource()
    {
        return this.source.deepClone();
    }

    public final void setSource(Curve2 value)
    {
        this.source = value.deepClone();
    }

    public final Curve2 getResult()
    {
        return this.result.deepClone();
    }

    private Curve2 result;

    public RotateFlipPoint(float centerX, float centerY)
    {
        this.source = new Curve2();
        this.result = new Curve2();
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * Gives the offset for a type code from the image size; types that swap axes use height as x,
     * so type 1 with width 4 and height 3 gives (3, 0). Unknown codes throw ArgumentException, but
     * 0 and 14 return (0, 0) here while rotateFlip throws for them.
     */
    public static Point2 getRotateFlipOffset(int width, int height, int type)
    {
        switch(type)
        {
            case 0:
            case 5:
            case 11:
            case 14:
                return new Point2(0, 0);
            case 1:
            case 15:
                return new Point2(height, 0);
            case 2:
            case 12:
                return new Point2(width, height);
            case 3:
            case 13:
                return new Point2(0, width);
            case 4:
            case 10:
                return new Point2(width, 0);
            case 6:
            case 8:
                return new Point2(0, height);
            case 7:
            case 9:
                return new Point2(height, width);
            default:
                throw new ArgumentException("Unknown RotateFlip Type");
        }
    }

    /**
     * Each case reads the source through getSource and sets result; codes outside the listed
     * pairs, including 0 and 14, throw ImageSizeException.
     */
    @Override
    public final void rotateFlip(int imagePropertyFeature)
    {
        switch(imagePropertyFeature)
        {
            case 1:
            case 15:
                rotateCounterClockwise(getSource());
                break;
            case 2:
            case 12:
                rotate180(getSource());
                break;
            case 3:
            case 13:
                flipDiagonal(getSource());
                break;
            case 4:
            case 10:
                flipHorizontal(getSource());
                break;
            case 5:
            case 11:
                rotateClockwise(getSource());
                break;
            case 6:
            case 8:
                flipVertical(getSource());
                break;
            case 7:
            case 9:
                flipAntiDiagonal(getSource());
                break;
            default:
                throw new ImageSizeException("Unsupported rotate flip operation.");
        }
    }

    @Override
    public final void resize(int x, int y, int resizeType)
    {
    }

    @Override
    public final void scale(double x, double y, int resizeType)
    {
    }

    @Override
    public final void rotate(float radius, boolean defaultEdgeMode, ArgbColor backgroundColor)
    {
    }

    /**
     * Shifts the point by the crop rectangle's left and top so it is relative to the cropped area;
     * a point at (30, 40) cropped at (10, 5) becomes (20, 35).
     */
    @Override
    public final void crop(Rectangle2 rect)
    {
        this.result = new Curve2(getSource().getX() - rect.getLeft(), getSource().getY() - rect.getTop());
    }

    /**
     * Maps (x, y) to (cx + (y - cy), cy + (x - cx)); with center (5, 5), point (7, 6) becomes (6,
     * 7).
     */
    private void rotateClockwise(Curve2 point)
    {
        this.result = new Curve2(this.centerX + (point.getY() - this.centerY), this.centerY + (point.getX() -
                this.centerX));
    }

    /**
     * Maps (x, y) to (cx - (y - cy), cy + (x - cx)); with center (5, 5), point (7, 6) becomes (4,
     * 7).
     */
    private void rotateCounterClockwise(Curve2 point)
    {
        this.result = new Curve2(this.centerX - (point.getY() - this.centerY), this.centerY + (point.getX() -
                this.centerX));
    }

    /**
     * Maps (x, y) to (cx - (y - cy), cy - (x - cx)); with center (5, 5), point (7, 6) becomes (4,
     * 3).
     */
    private void flipAntiDiagonal(Curve2 point)
    {
        this.result = new Curve2(this.centerX - (point.getY() - this.centerY), this.centerY - (point.getX() -
                this.centerX));
    }

    /**
     * Maps (x, y) to (cx + (y - cy), cy - (x - cx)); with center (5, 5), point (7, 6) becomes (6,
     * 3).
     */
    private void flipDiagonal(Curve2 point)
    {
        this.result = new Curve2(this.centerX + (point.getY() - this.centerY), this.centerY - (point.getX() -
                this.centerX));
    }

    /**
     * Mirrors x about the center and keeps y; with cx = 5, x = 7 becomes 3.
     */
    private void flipHorizontal(Curve2 point)
    {
        this.result = new Curve2(this.centerX + (this.centerX - point.getX()), point.getY());
    }

    private void flipVertical(Curve2 point)
    {
        this.result = new Curve2(point.getX(), this.centerY + (this.centerY - point.getY()));
    }

    /**
     * Mirrors both axes about the center; with center (5, 5), point (7, 6) becomes (3, 4).
     */
    private void rotate180(Curve2 point)
    {
        this.result = new Curve2(this.centerX + (this.centerX - point.getX()), this.centerY + (this.centerY -
                point.getY()));
    }
}
