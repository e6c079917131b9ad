/*
 * Converts picture rectangles between stored coordinates and output units using the ratio of the
 * picture's twips size to its image size. computeBounds and scaleRectangle multiply stored values
 * by twips/(image*100). setCropRegion goes the other way: it divides by twips/image, multiplies by
 * 100, and writes both the shape bounds and the crop back into the TextRecordData. getScaleFactor
 * returns the factor of that conversion, image*100/twips.
 */
package com.belvovio.comparison.internal.imaging2.internal.picture;

import com.belvovio.comparison.internal.imaging2.Rectangle;
import com.belvovio.comparison.internal.imaging2.RectangleF;
import com.belvovio.comparison.internal.imaging2.Size;
import com.belvovio.comparison.internal.imaging2.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.imaging2.internal.numerics.MathUtils;
import com.belvovio.comparison.internal.imaging2.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.imaging2.formats.document.binary.structures.TextRecordData;

/**
 * Utility class for rectangle and bounds conversions of picture data.
 */
public final class RectangleUtils {

    // Private constructor to prevent instantiation of utility class
    private RectangleUtils() {
    }

    /**
     * Calculate the object bounds from the picture bounds, image size in twips and
     * image size in pixels.
     *
     * @return The calculated object bounds
     */
    public static RectangleF computeBounds(TextRecordData data) {
        Rectangle coords = data.getSourceBounds();
        Size twipsSize = data.getTwipsSize();
        Size imageSize = data.getImageSize();

        // Each value is scaled by twips/(image*100) and rounded. With a twips width of 1440 and an
        // image width of 96 the factor is 0.15, so a source left of 200 becomes 30.
        int left = scaleCoordinate(coords.getLeft(), twipsSize.getWidth(), imageSize.getWidth());
        int top = scaleCoordinate(coords.getTop(), twipsSize.getHeight(), imageSize.getHeight());
        // Width and height are treated as inclusive, so one is added before scaling: a source
        // width of 999 becomes 1000 * 0.15 = 150. setCropRegion subtracts the one again when
        // converting back.
        int width = scaleCoordinate(coords.getWidth() + 1.0F, twipsSize.getWidth(), imageSize.getWidth());
        int height = scaleCoordinate(coords.getHeight() + 1.0F, twipsSize.getHeight(), imageSize.getHeight());

        return new RectangleF(left, top, width, height);
    }

    /**
     * Sets the shape bounds and the crop region from the specified rectangle, which is relative to the
     * current bounds.
     *
     * @param rectangle         The rectangle that specifies the cropping region to be set.
     * @param enableStrictMode  If true, an exception is thrown when the rectangle is outside the image bounds.
     */
    public static void setCropRegion(TextRecordData data, Rectangle rectangle, boolean enableStrictMode) {

        // crop rectangle should be inside the bounding box
        final RectangleF boundingBox = computeBounds(data);
        // The box is moved to the origin because the incoming rectangle is relative to the current
        // bounds, not absolute; only the box's size matters for the containment check.
        boundingBox.setX(0);
        boundingBox.setY(0);
        // Without strict mode, a rectangle that extends past the box is accepted and applied as
        // given.
        if (enableStrictMode && !boundingBox.contains(RectangleF.fromRectangle(rectangle))) {
            throw new ArgumentOutOfRangeException("rectangle", "The rectangle must be within the image bounds.");
        }

        final Rectangle oldBounds = data.getBounds();
        // The new shape bounds take the old origin shifted by the rectangle's offset, and take the
        // rectangle's width and height directly.
        final Rectangle shBounds = new Rectangle(oldBounds.getX() + rectangle.getX(), oldBounds
                .getY() + rectangle.getY(), rectangle.getWidth(), rectangle.getHeight());

        final Size twipsSize = data.getTwipsSize();
        final Size imageSize = data.getImageSize();
        final double scaleWidth = twipsSize.getWidth() / (double) imageSize.getWidth();
        final double scaleHeight = twipsSize.getHeight() / (double) imageSize.getHeight();

        // Inverts computeBounds. With scale 1440/96 = 15, an x of 30 gives 30*100/15 = 200, and a
        // width of 151 gives ceiling(150*100/15) = 1000. Sizes are rounded up with ceiling before
        // conversion; positions are not.
        final Rectangle crop = new Rectangle(
                TypeCaster.toInt((shBounds.getX() * 100) / scaleWidth),
                TypeCaster.toInt((shBounds.getY() * 100) / scaleHeight),
                TypeCaster.toInt(MathUtils.ceiling(((shBounds.getWidth() - 1) * 100.0) / scaleWidth)),
                TypeCaster.toInt(MathUtils.ceiling(((shBounds.getHeight() - 1) * 100.0) / scaleHeight)));

        // Both values are written only after the strict check has passed, so a rejected rectangle
        // leaves the data unchanged.
        data.setShapeBounds(shBounds);
        data.setCropBounds(crop);
    }

    /**
     * Scale rectangle within the container based on image size to twips size scale.
     *
     * @param rectangle         The rectangle in percentage of original image size.
     * @param originalTwipsSize The size of the image in twips.
     * @param originalImageSize The size of the image in pixels.
     *
     * @return The scaled rectangle
     */
    public static Rectangle scaleRectangle(Rectangle rectangle, Size originalTwipsSize,
            Size originalImageSize) {

        // Same twips-per-image ratio as setCropRegion; a zero image dimension makes it non-finite.
        double w = originalTwipsSize.getWidth() / (double) originalImageSize.getWidth();
        double h = originalTwipsSize.getHeight() / (double) originalImageSize.getHeight();

        // Divides the stored values by 100 and multiplies by the ratio. With ratio 15, an x of 200
        // becomes 30, and a width of 1001 becomes ceiling(10 * 15) = 150, since the width is taken
        // as one less before scaling.
        return new Rectangle(
                TypeCaster.toInt((rectangle.getX() / 100d) * w),
                TypeCaster.toInt((rectangle.getY() / 100d) * h),
                TypeCaster.toInt(MathUtils.ceiling(((rectangle.getWidth() - 1.0) / 100d) * w)),
                TypeCaster.toInt(MathUtils.ceiling(((rectangle.getHeight() - 1.0) / 100d) * h)));
    }

    /**
     * Shared by computeBounds. For example, dimension 1000 with twips 1440 and image 96 gives
     * round(1440000 / 9600) = 150.
     */
    private static int scaleCoordinate(float dimension, int twipsSize, int imageSize) {
        return TypeCaster.toInt(MathUtils.round((dimension * twipsSize) / (imageSize * 100D)));
    }

    /**
     * The scale factor of the image width in pixels (times 100) to the image width in twips.
     *
     * @return The scale factor.
     */
    public static float getScaleFactor(TextRecordData data) {
        // For twips width 1440 and image width 96, xscale is 1440/9600 = 0.15 and the result is
        // about 6.67. Only the width axis is used, so a vertical ratio that differs from the
        // horizontal one is not reflected.
        final float xscale = (data.getTwipsSize().getWidth()) / (data.getImageSize().getWidth() * 100f);
        return 1F / xscale;
    }
}
