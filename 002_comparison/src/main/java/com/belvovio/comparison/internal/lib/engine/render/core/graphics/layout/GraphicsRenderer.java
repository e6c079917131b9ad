/*
 * Draws point paths, rectangles, ovals and bitmaps for a BaseRenderer, turning each vector request
 * into a Path2 or java.awt.geom shape that goes to drawShape. Image calls funnel inward: point and
 * int overloads reach drawImageAtCoords, drawImageInRect reaches drawScaledImage or
 * drawImageWithTransforms, and drawImageBetween reaches drawImageTransformed. The matrix-based
 * image methods read the current clip, graphics state and fill-style matrix, install a temporary
 * transform and clip, call drawImageWithMatrix, then restore fill style, clip and state in that
 * order. The scale factors come from getAscent, getDescent and getFontSize compared against
 * ColorConverter base dimensions. TextLine and TextSegment are plain holders for text runs.
 */
package com.belvovio.comparison.internal.lib.engine.render.core.graphics.layout;

import com.belvovio.comparison.internal.lib.engine.render.core.graphics.NullArgumentException;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.lib.engine.render.core.util.units.conversion.ColorConverter;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

class GraphicsRenderer extends BaseRenderer {
    private int renderingHint = 0;
    private int textContrast = 4;
    private int pixelOffsetMode;
    private int interpolation = 1;
    static int sizeLimit = 999999;

    /**
     * Holds a line's segments, tab widths and accumulated width; lastSegment starts null and width
     * at zero. toString prints each tab width with its index, so widths 4 and 8 with width 12 give
     * "line: width=12.0 tabs widthes: 0-4.0 1-8.0 ".
     */
    class TextLine {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0f;

        @Override
        public String toString() {
            String state = "line: width=" + width + " tabs widthes: ";
            for (int idx = 0; idx < tabWidths.size(); idx++)
                state += idx + "-" + tabWidths.get(idx) + " ";
            return state;
        }

    }

    /**
     * A text run's box (x, y, width, height), its text and position, and flags for tabbing and
     * placement; all values start at zero, empty or false.
     */
    class TextSegment {
        float x = 0;
        float y = 0;
        float segmentWidth = 0;
        float segmentHeight = 0;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        /**
         * Setting positioned here lets a segment explicitly placed at (0, 0) be told apart from
         * one still at its default coordinates.
         */
        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), pos=" + position + ", text=["
                    + text + "], tabbed=" + tabbed;
        }
    }

    public void drawPoints(Pen pen, IntPoint[] pointArray, float stroke) {

        // The null check has to come before points.length is read on the next lines.
        if (pointArray == null)
            throw new NullArgumentException("Value 'points' cannot be null");

        IntPoint[] points = pointArray;

        // The whole array is passed as the range 0 to length - 1; an empty array gives the range 0
        // to -1, which is forwarded unchanged.
        drawPointRange(pen, points, 0, points.length - 1, stroke);
    }

    /**
     * Unlike drawPoints, pointArray is not checked for null before it reaches Path2.addPoints.
     */
    public void drawPointRange(Pen pen, IntPoint[] pointArray, int from, int to, float stroke) {

        Path2 path = new Path2();
        path.addPoints(pointArray, from, to, stroke);

        drawShape(pen, path);
    }

    /**
     * Float counterpart of drawPointRange, using the same Path2 and drawShape pipeline.
     */
    @Override
    public void drawSegmentRange(Pen pen, FloatPoint[] pointArray, int from, int to, float stroke) {
        FloatPoint[] points = pointArray;

        Path2 path = new Path2();
        path.addPoints(points, from, to, stroke);

        drawShape(pen, path);

    }

    @Override
    public void drawRectangle(Pen pen, Rect rectangle) {
        // Copies the Rect's x, y, width and height into a Rectangle2D.Float so the generic
        // drawShape path can stroke it.
        drawShape(pen, new Rectangle2D.Float(rectangle.getX(), rectangle.getY(), rectangle.getWidth(), rectangle.getHeight()));
    }

    /**
     * Draws an ellipse bounded by the given rectangle.
     *
     * @param pen    pen to draw with
     * @param x      ellipse coords X
     * @param y      ellipse coords Y
     * @param width  ellipse width
     * @param height ellipse height
     */
    public void drawOval(Pen pen, float x, float y, float width, float height) {

        // The Ellipse2D fallback runs only when drawCurvedStrokes returns false.
        if (!drawCurvedStrokes(pen, x, y, width, height)) {

            Ellipse2D ellipse = new Ellipse2D.Float(x, y, width, height);

            drawShape(pen, ellipse);
        }

    }


    @Override
    public void drawImageAtPoint(Bitmap bitmap, IntPoint point) {

        int x = point.getX();
        int y = point.getY();

        // Integer coordinates go through drawImageAtInts, which widens them to floats for
        // drawImageAtCoords.
        drawImageAtInts(bitmap, x, y);
    }

    @Override
    public void drawImageInTransform(Bitmap image, FloatPoint point) {
        float x = point.getX();
        float y = point.getY();

        drawImageAtCoords(image, x, y);
    }

    /**
     * Draw an image, applying three-point transformation.
     *
     * @param bitmap image
     * @param points three-point transformation
     */
    public void drawImageWithTransforms(Bitmap bitmap, FloatPoint[] points) {
        // Rejects a null bitmap before its width, height and resolution are read.
        if (bitmap == null)
            throw new NullArgumentException("Value of 'image' cannot be null");

        Rect sourceRectangle = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Maps the full-bitmap source rectangle onto the three destination points (top-left,
        // top-right and bottom-left, as built by drawImageInRect).
        Matrix matrix = new Matrix(sourceRectangle, points);

        float k = ColorConverter.scaleValue(1, getFontSize(), 1f);
        float xk = ColorConverter.scaleFactor(getFontSize(), 2, getAscent(), 1f);
        float yk = ColorConverter.scaleFactor(getFontSize(), 2, getDescent(), 1f);

        // Ratio of ascent to base width; for example, an ascent of 192 over a base of 96 gives
        // scaleX = 2.
        float scaleX = (float) (getAscent() / ColorConverter.getBaseWidth());
        float scaleY = (float) (getDescent() / ColorConverter.getBaseHeight());

        float xRatio = (float) (getAscent() / bitmap.getResolutionX());
        float yRatio = (float) (getDescent() / bitmap.getResolutionY());

        // Device-dependent scaling is used only when k, derived from getFontSize, differs from 1.
        int deviceDependent = (k != 1f) ? 1 : 0;

        // The current clip and state are captured before anything changes so the finally block can
        // put them back.
        ClipArea savedClip = getCurrentClip();
        GraphicsState savedState = saveState();

        // Works on a copy so transforming the clip leaves savedClip untouched for removeClip.
        ClipArea clip = savedClip.copy();

        Matrix saveTransform = getFillStyle();
        // The fill-style matrix is saved for restoration and flattened into six components,
        // indices 0 to 5.
        float[] flatTransform = saveTransform.toArray();

        float xt = ColorConverter.scaleFactor(2, getFontSize(), getAscent(), 1f);
        float yt = ColorConverter.scaleFactor(2, getFontSize(), getDescent(), 1f);

        if (deviceDependent != 0) {
            // Rescales the shear terms by the descent/ascent ratio and the translation by scaleX
            // and scaleY; with [1, 0, 0, 1, 10, 20] and both scales 2, the translation becomes
            // (20, 40).
            Matrix resetTransform = new Matrix(flatTransform[0], flatTransform[1] * getDescent() / getAscent(),
                    flatTransform[2] * getAscent() / getDescent(), flatTransform[3], flatTransform[4] * scaleX,
                    flatTransform[5] * scaleY);
            applyTransform(resetTransform);
        }

        if (deviceDependent != 0) {
            float[] flatMatrix = matrix.toArray();
            // Scales the image matrix's diagonal and translation by the same factors, so image
            // placement matches the adjusted fill style.
            matrix = new Matrix(flatMatrix[0] * scaleX, flatMatrix[1], flatMatrix[2], flatMatrix[3] * scaleY,
                    flatMatrix[4] * scaleX, flatMatrix[5] * scaleY);
        }

        ClipArea saveClip = savedClip.copy();

        try {

            // With a rectangular clip the first copy is installed, otherwise the second; either
            // copy is scaled by (scaleX, scaleY) first in device-dependent mode.
            if (saveClip.isRectangular(this)) {
                if (deviceDependent != 0)
                    clip.transform(new Matrix(scaleX, 0f, 0f, scaleY, 0f, 0f));

                setClipArea(clip);
            } else {
                if (deviceDependent != 0)
                    saveClip.transform(new Matrix(scaleX, 0f, 0f, scaleY, 0f, 0f));

                setClipArea(saveClip);
            }

            drawImageWithMatrix(bitmap, matrix);

        } finally {
            // Runs even if drawImageWithMatrix throws: fill style first, then the clip, then the
            // saved state.
            applyTransform(saveTransform);
            removeClip(savedClip);
            restoreState(savedState);
        }
    }

    /**
     * draw image to fit into rectangle
     *
     * @param bitmap image to draw
     * @param rect   destination rectangle
     */
    @Override
    public void drawImageInRect(Bitmap bitmap, Rect rect) {
        // Fast path: when the flag is set and ascent and descent equal the base dimensions, the
        // image is scaled straight into the rectangle with no matrix.
        if (ColorConverter.isFlagSet(getFontSize())) {
            if (ColorConverter.compareFloats(getAscent(), ColorConverter.getBaseWidth()) == 0
                    && ColorConverter.compareFloats(getDescent(), ColorConverter.getBaseHeight()) == 0) {
                drawScaledImage(bitmap, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
                return;
            }
        }

        // Builds top-left, top-right and bottom-left corners; rect (10, 20, 100, 50) gives (10,
        // 20), (110, 20) and (10, 70).
        FloatPoint[] points = new FloatPoint[] { rect.getOrigin(),
                new FloatPoint(rect.getX() + rect.getWidth(), rect.getY()),
                new FloatPoint(rect.getX(), rect.getY() + rect.getHeight()), };

        drawImageWithTransforms(bitmap, points);
    }

    /**
     * Draw an image at the given location.
     */
    @Override
    public void drawImageAtInts(Bitmap bitmap, int x, int y) {
        // The int coordinates are widened to float here.
        drawImageAtCoords(bitmap, x, y);
    }

    /**
     * Draw an image at the given location.
     */
    public void drawImageAtCoords(Bitmap bitmap, float x, float y) {
        if (bitmap == null)
            throw new NullArgumentException("Value of 'image' cannot be null");

        float imageResX = bitmap.getResolutionX();
        float imageResY = bitmap.getResolutionY();

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        // Only when ascent, descent and both image resolutions all equal the base dimensions is
        // the bitmap drawn at its pixel size; otherwise drawSegment gets the full-bitmap source
        // rectangle and mode 2.
        if (ColorConverter.compareFloats(getAscent(), ColorConverter.getBaseWidth()) == 0
                && ColorConverter.compareFloats(getDescent(), ColorConverter.getBaseHeight()) == 0 &&
                ColorConverter.compareFloats(imageResX, ColorConverter.getBaseWidth()) == 0
                && ColorConverter.compareFloats(imageResY, ColorConverter.getBaseHeight()) == 0) {
            drawImageWithTransform(bitmap, x, y, bitmap.getWidth(), bitmap.getHeight(), true);

        } else {
            Rect sourceRectangle = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawSegment(bitmap, x, y, sourceRectangle, 2);
        }
    }

    /**
     * Draw an input image
     *
     * @param bitmap      image to draw
     * @param source      rectangle area of image
     * @param destination rectangle area where to put image
     * @param resolution  unit used to scale the destination
     */
    @Override
    public void drawImageBetween(Bitmap bitmap, Outline source, Outline destination, int resolution) {
        // Converts both outlines to Rects and forwards the resolution unit unchanged.
        drawImageTransformed(bitmap, Rect.fromOutline(source), Rect.fromOutline(destination), resolution);
    }

    private void drawImageMapped(Bitmap bitmap, Rect source, Rect destination, int resolution) {

        if (bitmap == null)
            throw new NullArgumentException("Value of 'image' cannot be null");

        // The destination is converted through scaleValue with the given resolution unit and 2
        // before the matrix is built.
        Rect scaledDestination = new Rect(ColorConverter.scaleValue(resolution, 2, destination.getX()),
                ColorConverter.scaleValue(resolution, 2, destination.getY()),
                ColorConverter.scaleValue(resolution, 2, destination.getWidth()),
                ColorConverter.scaleValue(resolution, 2, destination.getHeight()));

        // The source corners are listed with maxY first and minY last, the reverse of the vertical
        // order used for drawImageInRect's points.
        Matrix m = new Matrix(
                scaledDestination, new FloatPoint[] { new FloatPoint(source.getMinX(), source.getMaxY()),
                new FloatPoint(source.getMaxX(), source.getMaxY()), new FloatPoint(source.getMinX(), source.getMinY()), });

        AffineTransform transform = m.getTransform();

        float k = ColorConverter.scaleValue(1, resolution, 1f);
        // Rounds the resolution to one decimal place: 96.04 becomes 960.4, rounds to 960, then
        // 96.0.
        float imageResX = (float) (Math.round(bitmap.getResolutionX() * 10f) / 10f);
        float imageResY = (float) (Math.round(bitmap.getResolutionY() * 10f) / 10f);
        // Base over image resolution; a base of 96 and an image at 192 gives 0.5, halving the
        // image.
        float scaleX = (float) (ColorConverter.getBaseWidth() / imageResX);
        float scaleY = (float) (ColorConverter.getBaseHeight() / imageResY);

        if (k != 1f) {
            transform.scale(scaleX, scaleY); // maps the image resolution onto the base resolution
        }

        ClipArea oldClip = getCurrentClip();
        GraphicsState state = saveState();

        ClipArea newClip = new ClipArea(source);

        float scaleFactor = ColorConverter.scaleValue(1, getFontSize(), 1f);
        float x2 = (float) (getAscent() / ColorConverter.getBaseWidth());
        float y2 = (float) (getDescent() / ColorConverter.getBaseHeight());

        Matrix oldFillStyle = getFillStyle();
        boolean deviceDependent = scaleFactor != 1f;

        try {

            // A rectangular current clip is replaced by the source rectangle; otherwise
            // clipToRegion is given the source region.
            if (oldClip.isRectangular(this)) {
                setClipArea(newClip);
            } else {
                clipToRegion(newClip);
            }

            if (deviceDependent) {

                float zoomX = getAscent();
                float zoomY = getDescent();

                // Multiplying one shear term by lZoom and dividing the other by it keeps the
                // diagonal while adjusting for unequal ascent and descent.
                float lZoom = zoomY / zoomX;

                float[] lfadden = getFillStyle().toArray();
                applyTransform(new Matrix(lfadden[0], lfadden[1] * lZoom, lfadden[2] / lZoom, lfadden[3],
                        lfadden[4], lfadden[5]));
            }

            Matrix matrix = Matrix.wrap(transform);

            drawImageWithMatrix(bitmap, matrix);

        } finally {
            // Restores fill style, clip and state even when drawing fails.
            applyTransform(oldFillStyle);
            setClipArea(oldClip);
            restoreState(state);
        }

    }

    /**
     * Draw an input image
     *
     * @param bitmap      image to draw
     * @param source      source rectangle
     * @param destination destination rectangle
     * @param resolution  unit used to scale the destination
     */
    @Override
    public void drawImageTransformed(Bitmap bitmap, Rect source, Rect destination, int resolution) {
        if (bitmap == null)
            throw new NullArgumentException("Value of 'image' cannot be null");

        // Source corners top-left, top-right and bottom-left; they are used only by buildTransform
        // in the complex clip branch.
        FloatPoint[] points = { new FloatPoint(source.getX(), source.getY()),
                new FloatPoint(source.getX() + source.getWidth(), source.getY()),
                new FloatPoint(source.getX(), source.getY() + source.getHeight()) };

        Rect scaledDestination = new Rect(ColorConverter.scaleValue(resolution, 2, destination.getX()),
                ColorConverter.scaleValue(resolution, 2, destination.getY()),
                ColorConverter.scaleValue(resolution, 2, destination.getWidth()),
                ColorConverter.scaleValue(resolution, 2, destination.getHeight()));

        Matrix map = new Matrix(scaledDestination, new FloatPoint[] {
                new FloatPoint(source.getMinX(), source.getMaxY()),
                new FloatPoint(source.getMaxX(), source.getMaxY()), new FloatPoint(source.getMinX(), source.getMinY()), });

        AffineTransform transform = map.getTransform();

        float k = ColorConverter.scaleValue(1, resolution, 1f);
        // Resolutions are rounded to one decimal place, as in drawImageMapped.
        float imageResX = (float) (Math.round(bitmap.getResolutionX() * 10f) / 10f);
        float imageResY = (float) (Math.round(bitmap.getResolutionY() * 10f) / 10f);
        float scaleX = (float) (ColorConverter.getBaseWidth() / imageResX);
        float scaleY = (float) (ColorConverter.getBaseHeight() / imageResY);

        ClipArea oldClip = getCurrentClip();
        GraphicsState savedState = saveState();
        ClipArea newRegion = new ClipArea(source);

        final float deviceScaleX = ColorConverter.scaleValue(1, getFontSize(), 1f);
        final float fontDeviceXKoefh = ColorConverter.scaleFactor(getFontSize(), 2, getAscent(), 1f);
        final float fontDeviceYKoefh = ColorConverter.scaleFactor(getFontSize(), 2, getDescent(), 1f);
        // Ratios tying the resolution unit to the font-size unit for ascent and descent; they
        // scale the destination clip in the complex branch.
        final float deviceDpiKoefh = ColorConverter.scaleFactor(resolution, getFontSize(), getAscent(), 1f);
        final float mappedDpiKoefh = ColorConverter.scaleFactor(resolution, getFontSize(), getDescent(), 1f);
        final float ascenderKoefh = (float) (getAscent() / ColorConverter.getBaseWidth());
        final float descenderKoefh = (float) (getDescent() / ColorConverter.getBaseHeight());
        final float ascenderDpiKoefh = (float) (getAscent() / imageResX);
        final float descenderDpiKoefh = (float) (getDescent() / imageResY);

        final float baseDpiKoefhW = imageResX / ColorConverter.getBaseWidth();
        final float baseDpiKoefhH = imageResY / ColorConverter.getBaseHeight();

        // resolutionSupport requires deviceScaleX == 1, so it and deviceDependent are never both
        // true.
        boolean deviceDependent = deviceScaleX != 1f;
        boolean resolutionSupport = k != 1f && deviceScaleX == 1f;

        // True only for a non-rectangular current clip, an unset font-size flag and a set
        // resolution flag; it forces the complex clip branch below.
        boolean horizontalReverse = !oldClip.isRectangular(this) && !ColorConverter.isFlagSet(getFontSize())
                && ColorConverter.isFlagSet(resolution);

        // With the resolution flag set, the two scalings multiply to ascent/base: (ascent /
        // imageResX) times (imageResX / base).
        if (deviceDependent) {
            transform.scale(ascenderDpiKoefh, descenderDpiKoefh); // maps the image resolution onto the device

            if (ColorConverter.isFlagSet(resolution)) {
                transform.scale(baseDpiKoefhW, baseDpiKoefhH);
            }
        }

        if (resolutionSupport) {
            transform.scale(scaleX, scaleY); // maps the image resolution onto the base resolution
        }

        Matrix matrix = Matrix.wrap(transform);
        float[] flatTransform = matrix.toArray();

        // Only the translation is scaled by the font-device factors; the linear part is kept as
        // is.
        if (deviceDependent)
            matrix = new Matrix(flatTransform[0], flatTransform[1], flatTransform[2], flatTransform[3],
                    flatTransform[4] * fontDeviceXKoefh * deviceScaleX,
                    flatTransform[5] * fontDeviceYKoefh * deviceScaleX);

        // transform is reassigned so the final draw uses the adjusted translation.
        transform = matrix.getTransform();

        Matrix oldFillStyle = getFillStyle();
        Matrix tempFillStyle = getFillStyle();
        float[] tempFadden = tempFillStyle.toArray();

        float zoomX = 1f;
        // zoomY is descent over ascent and jZoom its reciprocal; ascent 96 and descent 192 give 2
        // and 0.5.
        float zoomY = getDescent() / getAscent();

        float jZoom = 1 / zoomY;
        float kZoom = 1f;

        if (deviceDependent)
            tempFillStyle = new Matrix(tempFadden[0] * zoomX, tempFadden[1] * zoomY, tempFadden[2] * jZoom,
                    tempFadden[3] * kZoom, tempFadden[4] * ascenderKoefh, tempFadden[5] * descenderKoefh);

        // Applied in both modes; without device dependence it re-applies the fill style just read.
        applyTransform(tempFillStyle);

        ClipArea saveClip = oldClip.copy();

        // Every listed condition must hold, including a non-rectangular clip and all four ratios
        // differing from 1.
        boolean complexMap = deviceScaleX != 1f && !ColorConverter.isFlagSet(getFontSize())
                && !ColorConverter.isFlagSet(resolution)
                && ColorConverter.compareToDouble(ascenderKoefh, 1d) != 0
                && ColorConverter.compareToDouble(descenderKoefh, 1d) != 0
                && ColorConverter.compareToDouble(ascenderDpiKoefh, 1d) != 0
                && ColorConverter.compareToDouble(descenderDpiKoefh, 1d) != 0 && !saveClip.isRectangular(this);

        // The simple branch runs when horizontalReverse is false and either the clip is
        // rectangular or, in device-dependent mode, complexMap is false.
        if (!horizontalReverse && ((!complexMap && deviceDependent && !resolutionSupport)
                || saveClip.isRectangular(this))) {
            // A rectangular clip is replaced by the source region; otherwise that region is
            // intersected with a copy of the current clip.
            if (saveClip.isRectangular(this)) {

                if (deviceDependent)
                    newRegion.transform(new Matrix(ascenderKoefh, 0f, 0f, descenderKoefh, 0f, 0f));

                setClipArea(newRegion);
            } else {
                if (deviceDependent)
                    newRegion.transform(new Matrix(ascenderKoefh, 0f, 0f, descenderKoefh, 0f, 0f));

                saveClip.intersect(newRegion);

                if (deviceDependent)
                    saveClip.transform(new Matrix(ascenderKoefh, 0f, 0f, descenderKoefh, 0f, 0f));

                setClipArea(saveClip);
            }
        } else {

            // the clip is built from the destination rectangle mapped through the source points
            {
                // Complex branch: the destination rectangle, not the source, defines the clip.
                Matrix complexTransform = buildTransform(points, destination, resolution);

                ClipArea newAddedDestRegion = new ClipArea(destination);
                newAddedDestRegion.transform(new Matrix(deviceDpiKoefh, 0f, 0f, mappedDpiKoefh, 0f,
                        0f));
                ClipArea clipMain = getCurrentClip();

                // For a rectangular clip, the scaled destination is mapped through map and
                // installed directly.
                if (clipMain.isRectangular(this)) {
                    newAddedDestRegion.transform(map);
                    newRegion = newAddedDestRegion;

                    setClipArea(newRegion);
                } else {
                    ClipArea pdfClip = oldClip.copy();
                    ClipArea invertedPdfClip = pdfClip.copy();
                    ClipArea scaledDestClip = new ClipArea(destination);

                    scaledDestClip.transform(complexTransform);

                    scaledDestClip.transform(
                            new Matrix(deviceDpiKoefh, 0f, 0f, mappedDpiKoefh, 0f, 0f));

                    // Bounds are read before translating, so the region is first moved to the
                    // origin and then to the scaled source origin.
                    float bounds1X = (float) scaledDestClip.getBounds2D().getX();
                    float bounds1Y = (float) scaledDestClip.getBounds2D().getY();

                    if (deviceDependent)
                        scaledDestClip.transform(new Matrix(1f, 0f, 0f, 1f, -bounds1X, -bounds1Y));

                    ClipArea scaledDestRegion = scaledDestClip;

                    if (deviceDependent)
                        scaledDestRegion.transform(new Matrix(1f, 0f, 0f, 1f, source.getX() * ascenderKoefh,
                                source.getY() * descenderKoefh));

                    if (deviceDependent)
                        pdfClip.transform(new Matrix(ascenderKoefh, 0f, 0f, descenderKoefh, 0f, 0f));

                    // Limits the mapped destination to the scaled copy of the previous clip.
                    scaledDestRegion.intersect(pdfClip);
                    newRegion = scaledDestRegion;
                    setClipArea(newRegion);
                }
            }
        }

        drawImageWithMatrix(bitmap, Matrix.wrap(transform));

        // Restores fill style, clip and state in the same order as the other image methods.
        applyTransform(oldFillStyle);
        setClipArea(oldClip);
        restoreState(savedState);
    }

    /**
     * Scales the destination with the same scaleValue calls as its callers, then maps it to the
     * given points.
     */
    private Matrix buildTransform(FloatPoint[] points, Rect destination, int resolution) {
        Rect scaledDestination = new Rect(ColorConverter.scaleValue(resolution, 2, destination.getX()),
                ColorConverter.scaleValue(resolution, 2, destination.getY()),
                ColorConverter.scaleValue(resolution, 2, destination.getWidth()),
                ColorConverter.scaleValue(resolution, 2, destination.getHeight()));

        return new Matrix(scaledDestination, points);
    }

}
