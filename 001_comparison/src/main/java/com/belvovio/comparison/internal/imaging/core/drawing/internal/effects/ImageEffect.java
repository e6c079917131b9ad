/*
 * Base for raster image effects. It holds five integer settings (two offsets, two scales and a
 * downsample factor), hands them to a stroke built over a canvas, and lets subclasses draw in
 * applyRasterWith. The usual path is apply: it checks that the image is a RasterImage, opens a
 * canvas, runs applyRaster, then reads the canvas pixels back and saves them over the image
 * bounds. Static helpers turn bounds or curves into an axis-aligned pixel rectangle. To do this
 * they fold a unit-conversion scale into the stroke's transform, transform corner or curve points,
 * take the min/max box, snap it to integers and add a margin. Equality and hashing use only the
 * five settings.
 */
package com.belvovio.comparison.internal.imaging.core.drawing.internal.effects;

import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging.core.drawing.annotations.InternalApi;
import com.belvovio.comparison.internal.imaging.core.drawing.errors.ImageSizeException;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.common.BaseRecord;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.common.Copyable;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.common.KeyKind;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.convert.CurvePoints;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.geometry.TransformMatrix;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.lang.TypeCaster;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.pixels.PixelReader;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.AbstractStroke;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.Canvas;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.FloatPair;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.ParagraphFormat;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.render.PathWidener;
import com.belvovio.comparison.internal.imaging.core.drawing.internal.util.MathUtils;

/**
 * Base class for image effects.
 */
@InternalApi
public abstract class ImageEffect implements KeyKind {
    /**
     * Offsets and scales start at 0 and are only stored here; applyRaster copies them onto the
     * stroke, so their effect is decided by AbstractStroke.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int scaleX = 0;
    private int scaleY = 0;
    /**
     * Starts at 1, and setDownsampleFactor turns 0 into 1, so this field is never 0; negative
     * values are kept as given.
     */
    private int downsampleFactor = 1;

    /**
     * Transform the bounds.
     *
     * @param rect The transform.
     * @param r The bounds.
     * @return The transformed bounds.
     */
    public static Bounds transformBounds(TransformMatrix rect, Bounds r) {
        // A null or identity transform returns the same Bounds object that was passed in, not a
        // new one.
        if (rect == null || rect.isIdentity()) {
            return r;
        }
        // All four corners are mapped, not just two, because a rotation or skew can move any
        // corner to an extreme. For example, bounds (0,0,10,5) scaled by 2 give corners (0,0),
        // (20,0), (20,10), (0,10) and the result (0,0,20,10).
        FloatPair[] tempVar = new FloatPair[4];
        tempVar[0] = new FloatPair(r.getLeft(), r.getTop());
        tempVar[1] = new FloatPair(r.getRight(), r.getTop());
        tempVar[2] = new FloatPair(r.getRight(), r.getBottom());
        tempVar[3] = new FloatPair(r.getLeft(), r.getBottom());
        rect.transformPoints(tempVar);
        // The min/max values are seeded with the first transformed corner, so no sentinel values
        // are needed and the loop starts at index 1.
        float left = tempVar[0].getX();
        float right = left;
        float top = tempVar[0].getY();
        float bottom = top;
        for (int i2 = 1; i2 < tempVar.length; i2++) {
            float x = tempVar[i2].getX();
            float y = tempVar[i2].getY();
            left = MathUtils.min(left, x);
            right = MathUtils.max(right, x);
            top = MathUtils.min(top, y);
            bottom = MathUtils.max(bottom, y);
        }
        // Bounds takes left, top, width and height, so the extents are turned back into sizes.
        return new Bounds(left, top, right - left, bottom - top);
    }

    /**
     * Transform the bounds.
     *
     * @param matrix The transform.
     * @param curves The curves.
     * @return The transformed bounds.
     */
    public static Bounds transformBounds(TransformMatrix matrix, Curve2... curves) {
        // Null or zero curves give Bounds.getEmpty() before any point is read.
        if (curves == null || curves.length == 0) {
            return Bounds.getEmpty();
        }
        // The box encloses every point that CurvePoints.toPoints yields for the curves; the
        // transform step is skipped when the matrix is null or identity.
        FloatPair[] points = CurvePoints.toPoints(curves);
        if (matrix != null && !matrix.isIdentity()) {
            matrix.transformPoints(points);
        }
        // The scan needs at least one point from toPoints, because points[0] is read directly.
        float x = points[0].getX();
        float left = x;
        float y = points[0].getY();
        float top = y;
        float right = x;
        float bottom = y;
        for (int i2 = 1; i2 < points.length; i2++) {
            x = points[i2].getX();
            y = points[i2].getY();
            left = MathUtils.min(left, x);
            right = MathUtils.max(right, x);
            top = MathUtils.min(top, y);
            bottom = MathUtils.max(bottom, y);
        }
        return new Bounds(left, top, right - left, bottom - top);
    }

    /**
     * Converts from one unit of measurement into another.
     *
     * @param fromUnit Unit to convert from.
     * @param toUnit Unit to convert to.
     * @param value Value to convert.
     * @param dpiX Horizontal resolution, in dots per inch, of the display device.
     * @param dpiY Vertical resolution, in dots per inch, of the display device.
     * @return The converted value.
     * @exception ArgumentException
     * fromUnit or toUnit is not a supported unit.
     */
    public static double convertUnits(int fromUnit, int toUnit, double value, float dpiX, float dpiY) {
        // Two pixel-class codes (0, 1, 2) return the value unchanged only when both resolutions
        // match. When dpiX != dpiY the value is divided by dpiX and multiplied by dpiY; for
        // example, 100 at dpiX 96 and dpiY 120 gives 125.
        if (isPixelUnit(fromUnit) && isPixelUnit(toUnit)) {
            if (dpiX == dpiY) {
                return value;
            }
        }

        // The first switch scales the value into the intermediate that code 4 uses directly, and
        // the second scales it out. For example, fromUnit 3, toUnit 2, value 144 and dpiY 96 give
        // 144 / 72 = 2, then 2 * 96 = 192.
        double dpiValue;
        switch (fromUnit) {
            case 6:
                dpiValue = value / 25.4f;
                break;

            case 3:
                dpiValue = value / 72.0;
                break;

            case 5:
                dpiValue = value / 300.0;
                break;

            case 0:
            case 2:
            // Codes 0, 1 and 2 all divide by the horizontal resolution when converting in.
            case 1:
                dpiValue = value / dpiX;
                break;

            case 4:
                dpiValue = value;
                break;
            default:
                throw new ArgumentException("Invalid GraphicsUnit", "fromUnit");
        }
        // Code 1 is accepted as fromUnit but not as toUnit here, so toUnit 1 throws unless the
        // early pixel return above was taken.
        switch (toUnit) {
            case 6:
                return dpiValue * 25.4f;
            case 0:
            case 2:
                return dpiValue * dpiY;

            case 3:
                return dpiValue * 72.0;

            case 5:
                return dpiValue * 300;

            case 4:
                return dpiValue;
            default:
                throw new ArgumentException("Invalid GraphicsUnit", "toUnit");
        }
    }

    /**
     * Builds the pixel rectangle for float bounds. The stroke's transform, with any unit scale
     * folded in by getTransform, is applied only when present and not identity.
     */
    protected static Rectangle2 toPixelRectangle(AbstractStroke stroke, int unit, Bounds bounds) {
        TransformMatrix transform = getTransform(stroke, unit);
        if (transform != null && !transform.isIdentity()) {
            bounds = transformBounds(transform, bounds);
        }

        // Position is floored and size is ceiled separately; for example, x 2.7 and width 3.2 give
        // x 2 and width 4.
        Rectangle2 rect = new Rectangle2(
                TypeCaster.castToInt(Math.floor(bounds.getX())),
                TypeCaster.castToInt(Math.floor(bounds.getY())),
                TypeCaster.castToInt(MathUtils.ceiling(bounds.getWidth())),
                TypeCaster.castToInt(MathUtils.ceiling(bounds.getHeight())));

        // Only non-empty rectangles get the 20 margin through inflate, so an empty input stays
        // empty.
        if (!rect.isEmpty()) {
            rect.inflate(20, 20);
        }

        return rect;
    }

    /**
     * Same steps as the Bounds overload, but it starts from curve points; transformBounds itself
     * skips a null or identity transform.
     */
    protected static Rectangle2 toPixelRectangle(AbstractStroke stroke, int unit, Curve2... curves) {
        TransformMatrix transform = getTransform(stroke, unit);

        Bounds bounds = transformBounds(transform, curves);

        Rectangle2 rect = new Rectangle2(
                TypeCaster.castToInt(Math.floor(bounds.getX())),
                TypeCaster.castToInt(Math.floor(bounds.getY())),
                TypeCaster.castToInt(MathUtils.ceiling(bounds.getWidth())),
                TypeCaster.castToInt(MathUtils.ceiling(bounds.getHeight())));

        if (!rect.isEmpty()) {
            rect.inflate(20, 20);
        }

        return rect;
    }

    /**
     * Returns the stroke's transform combined with the factor that converts one of unit into code
     * 2 at 96 dpi on both axes; for example, unit 3 gives 96 / 72 ≈ 1.333. For unit 2, or a factor
     * equal to 1, the stroke's transform is returned as is, which may be null.
     */
    private static TransformMatrix getTransform(AbstractStroke stroke, int unit) {
        TransformMatrix transform = stroke.getTransform();
        if (unit != 2) {
            double scale = convertUnits(unit, 2, 1.0, 96.0f, 96.0f);
            if (MathUtils.abs(scale - 1) > Float.MIN_VALUE) {
                // Without a usable transform the result is a pure scale. Otherwise a fresh scale
                // matrix is multiplied with the stroke's matrix, so scale is never called on the
                // stroke's own matrix object.
                if (transform == null || transform.isIdentity()) {
                    transform = new TransformMatrix();
                    transform.scale((float) scale, (float) scale);
                } else {
                    TransformMatrix s = transform;
                    transform = new TransformMatrix();
                    transform.scale((float) scale, (float) scale);
                    transform.multiply(s);
                }
            }
        }
        return transform;
    }

    /**
     * Codes 0, 1 and 2 count as pixel units for the early return in convertUnits.
     */
    private static boolean isPixelUnit(int unit) {
        return unit == 1 || unit == 2 || unit == 0;
    }

    @Override
    public final int getOffsetX() {
        return offsetX;
    }

    @Override
    public final void setOffsetX(int value) {
        offsetX = value;
    }

    @Override
    public final int getOffsetY() {
        return offsetY;
    }

    @Override
    public final void setOffsetY(int value) {
        offsetY = value;
    }

    @Override
    public final int getScaleX() {
        return scaleX;
    }

    @Override
    public final void setScaleX(int value) {
        scaleX = value;
    }

    @Override
    public final int getScaleY() {
        return scaleY;
    }

    @Override
    public final void setScaleY(int value) {
        scaleY = value;
    }

    /**
     * The factor of down sampling of the effect. Value of 0 is equal to 1.
     */
    @Override
    public final int getDownsampleFactor() {
        return downsampleFactor;
    }

    @Override
    public final void setDownsampleFactor(int value) {
        // 0 is stored as 1, matching the javadoc; any other value, including a negative one, is
        // kept.
        if (value != 0) {
            downsampleFactor = value;
        } else {
            downsampleFactor = 1;
        }
    }

    /**
     * Applies the effect to the image.
     */
    @Override
    public void apply(Image img) {
        if (img == null) {
            throw new ArgumentNullException("image");
        }
        // tryCast gives null for a non-raster image, which is reported as an ImageSizeException.
        RasterImage image = TypeCaster.tryCast(img, RasterImage.class);
        if (image == null) {
            throw new ImageSizeException("Cannot apply effect to non raster images.");
        }

        // The canvas is disposed in finally, even when applyRaster or the pixel copy throws.
        Canvas graphics = image.createCanvas();
        try {
            applyRaster(image, graphics);

            // The buffer is sized from the canvas but saved over image.getBounds(), so the canvas
            // size and the image size must agree.
            int[] pix = new int[graphics.getWidth() * graphics.getHeight()];

            PixelReader.readPixels(graphics, pix);
            image.saveArgb32Pixels(image.getBounds(), pix);
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }
    }

    /**
     * Applies the effect using the given canvas and path.
     *
     * @param image The image.
     * @param g The canvas.
     * @param path The path.
     */
    @Override
    public final void applyWith(Image image, Canvas g, AbstractStroke path) {
        // Unlike apply, this creates no canvas and reads no pixels back: drawing happens straight
        // on the caller's canvas g with the caller's stroke, and nothing is saved here.
        RasterImage rasterImage = TypeCaster.tryCast(image, RasterImage.class);
        if (rasterImage == null) {
            throw new ImageSizeException("Cannot apply effect to non raster images.");
        }
        applyRasterWith(rasterImage, g, path);
    }

    @Override
    public final Copyable copy() {
        return BaseRecord.shallowCopy(this);
    }

    /**
     * Gets the rectangle that describes the size of the effect
     * including the path in the returned rectangle and returns its value.
     *
     * @param path The path.
     * @return The rectangle.
     */
    @Override
    public Rectangle2 getEffectBounds(AbstractStroke path) {
        // The path's own widener is used when it is set; otherwise a freshly reset default widener
        // widens the path. Either way, the widened outline's bounds are written into pathBounds.
        PathWidener widener = path.getWidener();
        ParagraphFormat pathBounds = new ParagraphFormat();

        if (widener != null) {
            path.getWidener().widen(path).computeBounds(pathBounds);
        } else {
            PathWidener defaultWidener = new PathWidener();
            defaultWidener.reset();
            defaultWidener.widen(path).computeBounds(pathBounds);
        }

        // The float bounds are snapped to integers here (floor for position, ceiling for size) and
        // snapped again in toPixelRectangle after the stroke transform. Unit code 2 means
        // getTransform adds no unit scale.
        Rectangle2 bounds = new Rectangle2(
                TypeCaster.castToInt(Math.floor(pathBounds.getLeft())),
                TypeCaster.castToInt(Math.floor(pathBounds.getTop())),
                TypeCaster.castToInt(MathUtils.ceiling(pathBounds.getWidth())),
                TypeCaster.castToInt(MathUtils.ceiling(pathBounds.getHeight())));

        return toPixelRectangle(path, 2, Bounds.fromRectangle(bounds));
    }

    /**
     * Determines whether the current instance is equal to another object.
     *
     * @param obj The object.
     * @return true if the current instance is equal to the other object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        // Instances of different ImageEffect subclasses compare equal here when the five settings
        // match; subclasses such as StrokeEffect add their own field checks on top.
        if (obj instanceof ImageEffect) {
            return sameState((ImageEffect) obj);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Applies multiply-by-397 then XOR over the same five fields that sameState compares, so
        // equal effects hash equally; int overflow simply wraps.
        int hashCode = offsetX;
        hashCode = (hashCode * 397) ^ offsetY;
        hashCode = (hashCode * 397) ^ scaleX;
        hashCode = (hashCode * 397) ^ scaleY;
        hashCode = (hashCode * 397) ^ downsampleFactor;
        return hashCode;
    }

    /**
     * Applies the effect on raster images.
     *
     * @param image The image.
     * @param g The canvas.
     */
    protected void applyRaster(RasterImage image, Canvas g) {
        // A stroke is created over the canvas, given this effect's five settings and passed to
        // applyRasterWith; it is disposed in finally whatever happens.
        AbstractStroke float2 = AbstractStroke.create(g);
        try {
            float2.setScaleX(scaleX);
            float2.setScaleY(scaleY);

            float2.setOffsetX(offsetX);
            float2.setOffsetY(offsetY);

            float2.setDownsampleFactor(downsampleFactor);
            applyRasterWith(image, g, float2);
        } finally {
            float2.dispose();
        }
    }

    /**
     * Does nothing here; subclasses override it to draw. With no override, apply still reads back
     * and saves the untouched canvas pixels.
     */
    protected void applyRasterWith(RasterImage image, Canvas g, AbstractStroke path) {
    }

    private boolean sameState(ImageEffect other) {
        return offsetX == other.offsetX && offsetY == other.offsetY && scaleX == other.scaleX
                && scaleY == other.scaleY && downsampleFactor == other.downsampleFactor;
    }
}
