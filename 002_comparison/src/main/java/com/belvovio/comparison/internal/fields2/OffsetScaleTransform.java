/*
 * Image fill that positions a raster image inside the input bounds. apply selects the wrap mode
 * from kind, scales from pixels to points and by scaleX and scaleY, moves the image to one of nine
 * anchor positions chosen by alignment, then adds offsetX and offsetY. The fields are set through
 * the accessors beforehand, and copy duplicates all six of them.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.common.DoubleUtil;
import com.belvovio.comparison.internal.common.ImageBrush;
import com.belvovio.comparison.internal.datetime.LongUtil;
import com.belvovio.comparison.internal.common.Matrix;
import com.belvovio.comparison.internal.common.RasterImage;
import com.belvovio.comparison.internal.common.RectangleF;

class OffsetScaleTransform implements ImageFillMode
{
    private int alignment;
    /**
     * Scales default to 1, so an unset fill keeps the image's natural size in points.
     */
    private double scaleX = 1.0f;
    private double scaleY = 1.0f;
    private double offsetX;
    private double offsetY;
    private int kind;

    final int getAlignment()
    {
        return this.alignment;
    }

    final void setAlignment(int value)
    {
        alignment = value;
    }

    final int getKind()
    {
        return kind;
    }

    final void setKind(int value)
    {
        kind = value;
    }

    final double getScaleX()
    {
        return scaleX;
    }

    final void setScaleX(double value)
    {
        scaleX = value;
    }

    final double getScaleY()
    {
        return scaleY;
    }

    final void setScaleY(double value)
    {
        scaleY = value;
    }

    final double getOffsetX()
    {
        return offsetX;
    }

    final void setOffsetX(double value)
    {
        offsetX = value;
    }

    final double getOffsetY()
    {
        return offsetY;
    }

    final void setOffsetY(double value)
    {
        offsetY = value;
    }

    @Override
    public int hashCode()
    {
        // The six fields are combined with XOR, so fills with equal fields always hash alike.
        int result = 0;
        result ^= (int) this.alignment;
        result ^= DoubleUtil.hash(offsetX);
        result ^= DoubleUtil.hash(scaleX);
        result ^= DoubleUtil.hash(offsetY);
        result ^= DoubleUtil.hash(scaleY);
        result ^= this.kind;
        return result;
    }

    @Override
    public final ImageFillMode copy()
    {
        OffsetScaleTransform result = new OffsetScaleTransform();
        (result).alignment = this.alignment;
        (result).offsetX = this.offsetX;
        (result).scaleX = this.scaleX;
        (result).offsetY = this.offsetY;
        (result).scaleY = this.scaleY;
        (result).kind = this.kind;
        return result;
    }

    @Override
    public final void apply(ImageBrush graphics, LayoutInput input, RasterImage options)
    {
        // Kinds 0 to 3 map straight onto the same wrap mode; any other value throws
        // IllegalArgumentException before the transform is touched.
        switch (kind)
        {
            case 0:
                graphics.setWrapMode(0);
                break;
            case 1:
                graphics.setWrapMode(1);
                break;
            case 2:
                graphics.setWrapMode(2);
                break;
            case 3:
                graphics.setWrapMode(3);
                break;
            default:
                throw new IllegalArgumentException();
        }

        Matrix scale = new Matrix();
        // Dividing 72 by the resolution turns pixels into points: at 96 dpi each pixel becomes
        // 0.75 points.
        scale.scale((float)(1.0 / options.getHorizontalResolution() * 72.0), (float)(1.0 / options.getVerticalResolution() * 72.0));
        scale.scale((float) scaleX, (float) scaleY);
        graphics.getTransform().multiply(scale, 1);

        RectangleF bounds = new RectangleF(0.0F, 0.0F, options.getPixelWidth(), options.getPixelHeight());
        Matrix scale2 = new Matrix();
        scale2.scale((float) scaleX, (float) scaleY);
        // The image's scaled extent is computed from its pixel size and the user scales only, with
        // the origin kept at zero.
        RectangleF gdi = scale2.transformRect(bounds);
        long center = CharUtil.getCenter(gdi);
        RectangleF inputBounds = input.getBounds();
        // The input rectangle is rebuilt at the origin, so getRight and getBottom below equal its
        // width and height.
        RectangleF gdi2 = new RectangleF(0.0F, 0.0F, inputBounds.getWidth(), inputBounds.getHeight());
        long center2 = CharUtil.getCenter(gdi2);
        float cx = 0;
        float cy = 0;
        // the packed center point keeps its x coordinate in the low 32 bits
        switch (alignment)
        {
            case 0:
                break;
            case 1:
                // Centering shifts by the difference of the two centers: input width 200 and
                // scaled image width 100 give 100 - 50 = 50.
                cx = Float.intBitsToFloat((int) center2) - Float.intBitsToFloat((int) center);
                break;
            case 2:
                // Right alignment shifts by the difference of the right edges: 200 - 100 = 100 for
                // the same sizes.
                cx = gdi2.getRight() - gdi.getRight();
                break;
            case 3:
                cy = LongUtil.getY(center2) - LongUtil.getY(center);
                break;
            case 4:
                cx = Float.intBitsToFloat((int) center2) - Float.intBitsToFloat((int) center);
                cy = LongUtil.getY(center2) - LongUtil.getY(center);
                break;
            case 5:
                cy = LongUtil.getY(center2) - LongUtil.getY(center);
                cx = gdi2.getRight() - gdi.getRight();
                break;
            case 6:
                cy = gdi2.getBottom() - gdi.getBottom();
                break;
            case 7:
                cy = gdi2.getBottom() - gdi.getBottom();
                cx = Float.intBitsToFloat((int) center2) - Float.intBitsToFloat((int) center);
                break;
            case 8:
                cy = gdi2.getBottom() - gdi.getBottom();
                cx = gdi2.getRight() - gdi.getRight();
                break;
            default:
                throw new IllegalArgumentException();
        }

        // The anchor shift is applied first, then the user offset, both through the graphics
        // transform.
        graphics.getTransform().translate(cx, cy, 1);
        Matrix translate = new Matrix();
        translate.translate((float) this.offsetX, (float) this.offsetY, 1);
        graphics.getTransform().multiply(translate, 1);
    }
}
