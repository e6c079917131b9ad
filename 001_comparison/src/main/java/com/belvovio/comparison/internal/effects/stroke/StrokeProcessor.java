package com.belvovio.comparison.internal.effects.stroke;

import com.belvovio.comparison.internal.imaging2.PixelProcessor;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.vendor.graphics.imaging.ShapeMerger;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.common.MathUtils;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.errors.ImagingException;
import com.belvovio.comparison.internal.vendor.graphics.imaging.internal.util.TypeCaster;

import java.lang.ref.WeakReference;

/**
 * A processor to create stroke of objects that are drawn on a layer.
 */
public class StrokeProcessor implements PixelProcessor {
    private WeakReference<PixelPredicate> pixelTest;
    private PixelPredicate strongPixelTest;
    private final double radius;
    private final double offset;

    private int[][] kernel;
    private byte[] alphaMask;

    private Rectangle2 bounds;
    private Rectangle2 outputBounds;

    /**
     * Instantiate stroke processor.
     *
     * @param strokeWidth The stroke's radius.
     * @param strokeStyle The place where to draw stroke.
     */
    public StrokeProcessor(double strokeWidth, short strokeStyle) {
        bounds = new Rectangle2();
        outputBounds = new Rectangle2();

        radius = strokeWidth;
        offset = 0;

        // Style 0 strokes where pixels are not fully opaque, style 2 where they have any alpha,
        // and style 1 is refused.
        switch (strokeStyle) {
            case 0:
                pixelTest = new WeakReference<PixelPredicate>(strongPixelTest = new PixelPredicate() {
                    public boolean test(final int[] argb, final int index) {
                        return isTransparentPixel(argb, index);
                    }
                });
                break;
            case 2:
                pixelTest = new WeakReference<PixelPredicate>(strongPixelTest = new PixelPredicate() {
                    public boolean test(final int[] argb, final int index) {
                        return isOpaquePixel(argb, index);
                    }
                });
                break;
            case 1:
                throw new ImagingException("Use combination of Inside and Outside stroke instead of Center Stroke");
            default:
                break;
        }
        buildKernel();
    }

    /**
     * Gets the alpha mask of stroke.
     *
     * @return The alpha mask of stroke.
     */
    public final byte[] getAlphaMask() {
        return alphaMask;
    }

    /**
     * Gets the bounds of processed shape.
     *
     * @return The bounds of shape.
     */
    public final Rectangle2 getBounds() {
        return bounds.copyRect();
    }

    /**
     * Sets bounds of shape where stroke will be found.
     *
     * @param value bounds of shape.
     */
    public final void setBounds(Rectangle2 value) {
        bounds = value.copyRect();
    }

    /**
     * Gets bounds of shape where stroke are already found.
     *
     * @return The result bounds of shape where stroke are already found.
     */
    public final Rectangle2 getOutputBounds() {
        return outputBounds.copyRect();
    }

    private void setOutputBounds(Rectangle2 value) {
        outputBounds = value.copyRect();
    }

    /**
     * Selects a pixels and prepare alpha mask to create mask for stroke.
     *
     * @param shapeBounds The bounds of shape where to find stroke.
     * @param argb        The pixels data of shape.
     * @param mask        The mask corresponding shape.
     * @param tmpMerger   The temporary merger.
     */
    @Override
    public final void process(Rectangle2 shapeBounds, int[] argb, ShapeMerger mask, ShapeMerger tmpMerger) {
        // The predicate is also held strongly, so the weak reference is not cleared while this
        // processor lives.
        PixelPredicate pixelPredicate = pixelTest.get();
        if (pixelPredicate == null) {
            return;
        }

        // The scan skips the first and last rows, so a shape narrower or shorter than 3 has
        // nothing left to scan.
        if (shapeBounds.getWidth() < 3 || shapeBounds.getHeight() < 3) {
            throw new ImagingException("Can not process bounds where width or height is less than 3");
        }
        bounds = shapeBounds.copyRect();

        // A new mask on every call, with the same length as the pixel array, so mask and pixel
        // indices match one to one.
        alphaMask = new byte[argb.length];

        // For a 5x5 shape, i runs from 6 to 18. The top and bottom rows are skipped, but the side
        // border columns of the middle rows are still visited.
        int i = shapeBounds.getWidth() + 1;
        int l = (shapeBounds.getHeight() - 1) * shapeBounds.getWidth() - 1;
        // If no pixel passes the test, these sentinels are left in place and the output bounds
        // are set empty.
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (; i < l; i++) {
            // test also stamps the kernel into alphaMask, even for pixels that then fail it.
            if (!pixelPredicate.test(argb, i)) {
                continue;
            }

            // Row-major layout: with width 10, index 23 is x=3, y=2.
            final int y = i / shapeBounds.getWidth();
            final int x = i - y * shapeBounds.getWidth();
            minX = Math.min(x, minX);
            maxX = Math.max(x, maxX);
            minY = Math.min(y, minY);
            maxY = Math.max(y, maxY);
        }

        if (maxX < minX) {
            setOutputBounds(new Rectangle2());
            return;
        }

        final Rectangle2 rect = new Rectangle2(minX, minY, maxX - minX + 1, maxY - minY + 1);

        // correct outputBounds due to radius
        final int edge = TypeCaster.castToInt(MathUtils.ceiling(radius + 0.01));
        final int edge2 = edge * 2;
        outputBounds = new Rectangle2(rect.getX() - edge, rect.getY() - edge, rect.getWidth() + edge2, rect.getHeight() + edge2).copyRect();
    }

    private void buildKernel() {
        // construct kernel
        final int edge = TypeCaster.castToInt(MathUtils.ceiling(radius + 0.01));
        // size is 2*edge+1, always odd, so the kernel has a center cell. Radius 2 gives 7x7.
        final int size = TypeCaster.castToInt(MathUtils.ceiling(edge * 2D + 1D));
        kernel = new int[size][];
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] = new int[size];
        }

        // The limit is (radius+1)^2, so cells up to one pixel past the radius get a fading weight.
        // With radius 2, distance 2.5 gives about 127, and the center gives 765, which stampKernel
        // later clamps.
        final double radiusSq = (radius + 1D) * (radius + 1D);
        for (int y = -edge; y <= edge; y++) {
            for (int x = -edge; x <= edge; x++) {
                if (x * x + y * y <= radiusSq) {
                    kernel[y + edge][x + edge] = TypeCaster.castToInt(255 * (radius + 1D - Math.sqrt(x * x + y * y + offset)));
                }
            }
        }
    }

    private void stampKernel(int argbIndex, byte alpha) {
        final int edge = TypeCaster.castToInt(MathUtils.ceiling(radius + 0.01));
        // The shape width is the row stride, so bounds must match the argb layout. Horizontal
        // offsets past a row end are dropped.
        final int lineSize = bounds.copyRect().getWidth();
        byte[] mask = alphaMask;
        final int column = argbIndex % lineSize;

        for (int y = -edge; y <= edge; y++) {
            for (int x = -edge; x <= edge; x++) {
                final int index = argbIndex + y * lineSize + x;
                // Offsets that fall outside the pixel's row or the whole array are dropped.
                if (index < 0 || index >= mask.length || column + x < 0 || column + x >= lineSize) {
                    continue;
                }

                final int pt = kernel[y + edge][x + edge];
                if (pt != 0) {
                    final int ex = mask[index] & 0xff;
                    // Cells already at 255 are never changed.
                    if (ex < 255) {
                        // The weight is reduced by the pixel's missing alpha: weight 200 with
                        // alpha 128 gives 200-127=73.
                        int res = pt - (255 - (alpha & 0xff));
                        if (res < 0) {
                            res = 0;
                        } else if (res > 255) {
                            res = 255;
                        }

                        // Overlapping stamps keep the larger value and never add up.
                        if (ex != 0) {
                            res = Math.max(ex, res);
                        }
                        mask[index] = (byte) res;
                    }
                }
            }
        }
    }

    /**
     * This method fill alpha mask with opaque stroke.
     */
    private boolean isOpaquePixel(int[] argb, int index) {
        int alpha = (argb[index] >> 24) & 0xff;

        if (alpha != 0) {
            stampKernel(index, (byte) alpha);
        }

        // The result decides whether this pixel widens the output bounds.
        return alpha > 0;
    }

    /**
     * This method fill alpha mask with transparent stroke.
     */
    private boolean isTransparentPixel(int[] argb, int index) {
        int alpha = (argb[index] >> 24) & 0xff;

        if (alpha < 255) {
            // Transparency is the stamp strength here: alpha 0 stamps at full 255.
            stampKernel(index, (byte) (255 - alpha));
        }
        // Any non-opaque pixel stamps, but only pixels with some alpha widen the bounds.
        return alpha > 0;
    }

    private interface PixelPredicate {
        boolean test(int[] argb, int index);
    }
}
