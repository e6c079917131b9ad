/*
 * Draws an image into a parallelogram given by three destination points, taking a source rectangle
 * and a source unit. drawImage13 sends metafile sources through a draw handler. Other images get a
 * transform built from unit, DPI and resolution scales, are clipped to the transformed source
 * rectangle, and are drawn. drawTransformed builds its own matrix from the parallelogram's side
 * lengths and angles through computeBounds, computeScale and applyScale. It then copies the image
 * into a buffer cut to the source rectangle, corrects the matrix and clip for page and source unit
 * differences, and draws. Both drawing paths save the effective clip first and reinstall it
 * through applyPaint when done.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.engine.port.lib.lang.Ref;
import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.Int64Value;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.engine.port.lib.runtime.geometry.imaging.DrawContext;
import com.belvovio.comparison.internal.engine.port.lib.runtime.geometry.imaging.ImageSource;
import com.belvovio.comparison.internal.engine.port.lib.runtime.geometry.imaging.RenderOptions;
import com.belvovio.comparison.internal.engine.port.lib.runtime.geometry.imaging.RenderSession;
import com.belvovio.comparison.internal.drawing.arrows.Matrix;
import com.belvovio.comparison.internal.engine.port.lib.support.graphics.common.UnitConverter;
import com.belvovio.comparison.internal.engine.port.lib.support.graphics.common.math.MatrixUtil;
import com.belvovio.comparison.internal.engine.port.lib.support.graphics.common.math.PointMath;
import com.belvovio.comparison.internal.drawing.records.MetafileElement;
import java.awt.geom.AffineTransform;

/**
 * Reads and changes the inherited canvas state: page unit, DPI, interpolation mode, current and
 * page transforms, and the effective clip.
 */
class GraphicsContext extends Canvas2 {

    /**
     * Requires a non-null image and non-null points. The length check admits three or four points,
     * but four are rejected right after it, so only a three-point parallelogram is ever drawn.
     * Point 0 is the origin, point 1 ends the width edge and point 2 ends the height edge.
     */
    public void drawImage13(Image image, FloatPoint[] destPoints, FloatRectangle clip, int sourceUnit) {
        // Validate arguments
        if (image == null) {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }
        if (destPoints == null) {
            throw new ArgumentNullException2("Value of 'destPoints' cannot be null");
        }
        final int destCount = destPoints.length;
        if (destCount != 3 && destCount != 4) {
            throw new ArgumentException2("Value of 'destPoints' is invalid");
        }
        if (destCount > 3) {
            throw new UnsupportedLineEndException();
        }
        // Metafile sources skip all the matrix work below: the handler replays each record through
        // drawMetafile with the record's own id and reports it handled.
        if (image instanceof ImageSource) {
            drawImageWithHandler((ImageSource) image, destPoints, clip, sourceUnit, new Canvas2.DrawHandler() {
                @Override
                public boolean handle(ImageSource image, MetafileElement entry, Canvas2 canvas, DrawContext context) {
                    image.drawMetafile(entry.getId(), entry, canvas);
                    return true;
                }
            });
            return;
        }

        // The matrix from the points, clip and unit is used twice: to move the source rectangle
        // into destination space as a clip, and as the last step of the image transform.
        Matrix tm = buildMatrix(destPoints, clip, sourceUnit);

        // Saved so that the final applyPaint can put the caller's clip back after the temporary
        // clip below.
        Region oldClip = getEffectiveClipPath();
        float clientX = UnitConverter.convert(getPageUnit(), 2, getDpiX(), 1);
        float clientY = UnitConverter.convert(getPageUnit(), 2, getDpiY(), 1);
        // Device DPI over image resolution, divided by the page unit's scale factor; the page unit
        // must be a valid index into scaleFactors(). For example, a 192 DPI device, a 96 DPI image
        // and a factor of 1 give 2.
        double scaleX = getDpiX() / image.getHorizontalResolution() / UnitConverter.scaleFactors()[getPageUnit()];
        double scaleY = getDpiY() / image.getVerticalResolution() / UnitConverter.scaleFactors()[getPageUnit()];

        // Default DPI over device DPI: a default of 96 on a 192 DPI device gives 0.5, which
        // cancels part of the resolution scale above.
        float dpiUpscaleFactorX = UnitConverter.defaultDpiX() / getDpiX();
        float dpiUpscaleFactorY = UnitConverter.defaultDpiY() / getDpiY();

        // The three scales multiply per axis, and preConcatenate makes tm act after all of them,
        // so pixels are scaled first and then placed by the point matrix.
        AffineTransform scaling = AffineTransform.getScaleInstance(scaleX, scaleY);
        scaling.scale(dpiUpscaleFactorX, dpiUpscaleFactorY);
        scaling.scale(clientX, clientY);
        scaling.preConcatenate(tm.getAffine());

        Region clippingPath = new Region(clip);
        clippingPath.transform2(tm);

        // The transformed source rectangle becomes the clip only when the current clip is
        // unbounded for this canvas; an existing finite clip is left in force.
        if (getEffectiveClipPath().isInfiniteFor(this))
            applyPaint(clippingPath);
        FloatRectangle bounds = computeBounds(destPoints);

        // The image is downscaled with smoothing first when computeScale reports shrinking on both
        // axes, then drawn with the combined scaling.
        drawImageWithMatrix(applyScale(image, computeScale(destPoints, bounds.getWidth(), bounds.getHeight(), clip)),
                Matrix.fromAffine(scaling));
        applyPaint(oldClip);
    }

    /**
     * Not an axis-aligned bounding box: the origin is point 0 and the sizes are the lengths of the
     * edges 0–1 and 0–2. For example, points (0,0), (3,4) and (0,5) give width 5 and height 5.
     */
    private FloatRectangle computeBounds(FloatPoint[] destPoints) {
        FloatRectangle bounds = new FloatRectangle();
        bounds.setX(destPoints[0].getX());
        bounds.setY(destPoints[0].getY());
        bounds.setWidth(PointMath.distance(destPoints[1], destPoints[0]));
        bounds.setHeight(PointMath.distance(destPoints[2], destPoints[0]));
        return bounds;
    }

    /**
     * Smoothing happens only when both factors are below 1, the image is a ButtonRecordData and
     * the interpolation mode is 2, 6 or 7. In every other case the same image comes back
     * unchanged.
     */
    private Image applyScale(Image image, float[] scale) {
        if (scale[0] < 1 && scale[1] < 1 && image instanceof ButtonRecordData && (getInterpolationMode() == 2
                || getInterpolationMode() == 7
                || getInterpolationMode() == 6)) {
            image = smoothImage((ButtonRecordData) image, scale[0], scale[1]);
        }
        return image;
    }

    /**
     * The X factor is the edge 0–1 length over the clip width. The Y factor uses the
     * parallelogram's height perpendicular to that edge: twice the triangle area over c. For
     * example, points (0,0), (4,0) and (0,3) give c=4, a=3, b=5, p=6, area 6 and height 3, so a
     * clip of 8×6 yields {0.5, 0.5}. If points 0 and 1 coincide, c is 0 and the height is NaN.
     */
    private float[] computeScale(FloatPoint[] destPoints, float width, float height, FloatRectangle clip) {
        float[] scale = new float[]{1, 1};
        // determine scaling.
        // the height of the parallelogram follows from Heron's formula, b being the side opposite point 0
        float b = PointMath.distance(destPoints[1], destPoints[2]);
        float c = width;
        float a = height;
        float p = (c + a + b) / 2;
        float B = (float) Math.pow(p * (p - c) * (p - a) * (p - b), 0.5f) * 2 / c;

        scale[0] = width / clip.getWidth();
        scale[1] = B / clip.getHeight();
        return scale;
    }

    /**
     * With no options the buffer is returned as is. A mode other than 4 renders a filtered copy at
     * the clip size, with fractions truncated, which replaces the buffer. Mode 4 with a brush
     * fills the part of the clip inside the image bounds on this canvas, not in the buffer. Mode 4
     * without a brush changes nothing.
     */
    private ButtonRecordData applyFilter(ButtonRecordData buttonData, FloatRectangle clip, RenderOptions options) {
        if (options != null) {
            if (options.mode != 4) {
                ImageFilter filter = new ImageFilter(buttonData, options.mode);
                ButtonRecordData image = new ButtonRecordData((int) clip.getWidth(), (int) clip.getHeight());
                Canvas2 ctx = Canvas2.create(image);
                ctx.drawFilteredImage(filter, new FloatRectangle(0, 0, clip.getWidth(), clip.getHeight()));
                buttonData = image;
            } else if (options.brush != null) {
                Region clipped = new Region(clip);
                clipped.intersectWith(new FloatRectangle(0, 0, buttonData.getWidth(), buttonData.getHeight()));
                drawRegion(new SolidColorBrush2(options.brush), clipped);
            }
        }
        return buttonData;
    }

    /**
     * Returns false for fewer than three points or an empty source rectangle, and throws for more
     * than three. It returns true once the image has been drawn.
     */
    private boolean drawTransformed(Image image, FloatPoint[] destPoints, FloatRectangle clip, int sourceUnit, RenderOptions options) {
        int destCount = destPoints.length;

        if (destCount < 3) {
            return false;
        }

        if (destCount > 3) {
            throw new UnsupportedLineEndException();
        }

        boolean enableImageCombining = needsComplexRendering(options);

        // Unit conversion factors, computed once. Slots 0 and 1 take the source and page unit to
        // unit 1 without DPI. Slots 2–5 convert between page and source unit in the argument order
        // shown, with even slots at horizontal DPI and odd slots at vertical DPI.
        float[] scaleFactors = new float[10];
        scaleFactors[0] = UnitConverter.convertUnit(1, sourceUnit, 1);
        scaleFactors[1] = UnitConverter.convertUnit(1, getPageUnit(), 1);
        scaleFactors[2] = UnitConverter.convert(getPageUnit(), sourceUnit, getDpiX(), 1);
        scaleFactors[3] = UnitConverter.convert(getPageUnit(), sourceUnit, getDpiY(), 1);
        scaleFactors[4] = UnitConverter.convert(sourceUnit, getPageUnit(), getDpiX(), 1);
        scaleFactors[5] = UnitConverter.convert(sourceUnit, getPageUnit(), getDpiY(), 1);
        scaleFactors[6] = UnitConverter.convert(getPageUnit(), 2, getDpiX(), 1);
        scaleFactors[7] = UnitConverter.convert(getPageUnit(), 2, getDpiY(), 1);
        scaleFactors[8] = UnitConverter.convert(sourceUnit, 2, getDpiX(), 1);
        scaleFactors[9] = UnitConverter.convert(sourceUnit, 2, getDpiY(), 1);

        float resolutionX = image.getHorizontalResolution();
        float resolutionY = image.getVerticalResolution();

        AffineTransform smoothScale = null;

        // Only compared against zero below; a nonzero shift on either axis turns on the unit and
        // DPI corrections.
        int scaleShiftX = UnitConverter.dpiShift(getDpiX(), resolutionX);
        int scaleShiftY = UnitConverter.dpiShift(getDpiY(), resolutionY);

        // Device DPI relative to the default, so 1 means the default DPI; the translation
        // correction uses its reciprocal when it exceeds 1.
        float currDpiX = getDpiX() / UnitConverter.defaultDpiX();
        float currDpiY = getDpiY() / UnitConverter.defaultDpiY();

        float[] scale = new float[]{1, 1};

        FloatRectangle bounds = computeBounds(destPoints);
        float width = bounds.getWidth();
        float height = bounds.getHeight();

        // Starts as identity. An empty source rectangle turns it into a zero scale, and the block
        // guarded by the same size test is then skipped, so the method returns false.
        Matrix tm = new Matrix();
        // a degenerate source rectangle collapses the image to nothing
        if (clip.getWidth() <= 0 || clip.getHeight() <= 0) {
            tm = Matrix.fromAffine(AffineTransform.getScaleInstance(0, 0));
        } else {
            scale = computeScale(destPoints, width, height, clip);
            image = applyScale(image, scale);
            // angle between the edges (0, 1) and (0, 2)
            double u = PointMath.angle(destPoints[0], destPoints[1]);
            double v = PointMath.angle(destPoints[0], destPoints[2]);
            double angle1 = v - u;
            if (angle1 < 0) angle1 *= -1;
            if (angle1 > Math.PI) angle1 = 2 * Math.PI - angle1;

            double halfFactor = 0.5;
            float negShx = 0;
            float negShy = 0;
            float shx = 0f;
            width = bounds.getWidth();

            float p3p0 = PointMath.distance(destPoints[0], destPoints[2]);
            // For an acute angle, shx is the projection of edge 0–2 onto edge 0–1: an edge of
            // length 4 at 60° gives 2. Right and obtuse angles, within 1e-6, give no shear.
            if (Math.PI / 2f - angle1 > 1e-6) {
                shx = p3p0 * (float) Math.cos(angle1);
            }
            // The steps run in a fixed order: scale, then shear, then rotation or mirroring, then
            // translation to point 0.
            tm.scale(scale[0], scale[1], 1);

            // shear, corrected by the aspect ratio of the source rectangle
            tm.applyOffset(shx / width * (clip.getWidth() / clip.getHeight()), 0);

            double rotationAngle = PointMath.angle(destPoints[0], destPoints[1]);
            // When edge 0–1 points exactly at π, x is mirrored instead of rotated by 180°, so y
            // keeps its direction.
            if (UnitConverter.compare(Math.PI, rotationAngle) == 0) {
                tm.multiply(new Matrix(-1, 0, 0, 1, 0, 0), 1);
            } else {
                tm.rotate((float) Math.toDegrees(rotationAngle), 1);
            }
            tm.translate(destPoints[0].getX(), destPoints[0].getY(), 1);
        }

        if (tm != null && clip.getWidth() > 0 && clip.getHeight() > 0) {
            // A matrix that cannot be inverted is replaced by one built directly from the bounds
            // and the three points.
            if (MatrixUtil.isDegenerate(tm)) {
                tm = new Matrix(bounds, destPoints);
            }

            if (!(image instanceof ButtonRecordData)) {
                image = new ButtonRecordData(image);
            }

            Image candidateImg = applyFilter((ButtonRecordData) image, clip, options);
            // Starts at zero; applyImageEffects may set it. A nonzero value selects the paint path
            // below when complex rendering is needed.
            Ref<Int64Value> brush = new Ref<Int64Value>(new Int64Value(0L));

            if (options != null) {
                applyImageEffects((ButtonRecordData) candidateImg, brush, options);
            }

            IntRectangle clp = IntRectangle.fromRectangle(clip);

            // A negative clip origin shrinks the needed extent. For example, x of −10 with width
            // 100 gives 90, and the buffer width is the larger of 90 and the image width.
            int internalX = clp.getX() < 0 ? clp.getX() : 0;
            int internalY = clp.getY() < 0 ? clp.getY() : 0;

            int imageWidth2 = Math.max(candidateImg.getWidth(), clp.getWidth() + internalX);
            int imageHeight2 = Math.max(candidateImg.getHeight(), clp.getHeight() + internalY);

            ButtonRecordData scaledImage = new ButtonRecordData(imageWidth2, imageHeight2);
            ButtonRecordData candidateImg2 = candidateImg instanceof ButtonRecordData ? (ButtonRecordData) candidateImg : new ButtonRecordData(candidateImg);
            scaledImage.setResolution(candidateImg2.getHorizontalResolution(), candidateImg2.getVerticalResolution());

            // In this branch the buffer receives only the brush paint over the area it shares with
            // the candidate image; the candidate's pixels are not drawn into it.
            if (enableImageCombining && brush.value != null && !brush.value.isZero()) {
                ButtonRecordData img2 = scaledImage;
                // a buffer larger than the source image is cut down to the source size
                if (candidateImg.getWidth() < img2.getWidth() || candidateImg.getHeight() < img2.getHeight()) {
                    img2 = new ButtonRecordData(Math.min(candidateImg.getWidth(), img2.getWidth()), Math.min(candidateImg.getHeight(), img2.getHeight()));
                    img2.setResolution(candidateImg2.getHorizontalResolution(), candidateImg2.getVerticalResolution());
                }

                RenderSession session = img2.beginSession(new IntRectangle(0, 0,
                                Math.min(candidateImg.getWidth(), img2.getWidth()),
                                Math.min(candidateImg.getHeight(), img2.getHeight())), 3,
                        2498570, true);
                session.setPaint(brush.value);
                img2.endSession(session);
                scaledImage = img2;
            } else {
                // Otherwise the candidate is copied in at the origin, scaled uniformly by the
                // source-unit factor in slot 0.
                Canvas2 ctx = Canvas2.create(scaledImage);
                ctx.transform(new Matrix(scaleFactors[0], 0, 0, scaleFactors[0], 0, 0));
                ctx.drawImage(candidateImg, 0, 0);
            }

            ButtonRecordData img = scaledImage;

            // cut the buffer down to the destination rectangle
            ButtonRecordData trimmedImage = new ButtonRecordData(clp.getWidth(), clp.getHeight());
            if (UnitConverter.isPixelUnit(sourceUnit)) {
                trimmedImage.setResolution(img.getHorizontalResolution(), img.getVerticalResolution());
            }

            Canvas2 g2 = Canvas2.create(trimmedImage);
            g2.drawImage(img, -clp.getX(), -clp.getY());
            img = trimmedImage;

            // draw image

            Region oldClip = getEffectiveClipPath();
            Region clippingPath = oldClip.copy();

            // The correction applies only when DPI and image resolution differ on some axis and
            // the page unit is not a pixel unit.
            if ((scaleShiftX != 0 || scaleShiftY != 0) && !UnitConverter.isPixelUnit(getPageUnit())) {
                double unitInchScale = UnitConverter.convertUnit(getPageUnit(), sourceUnit, 1);
                double scaledDefaultDpiX = scaleFactors[2] / unitInchScale;
                double scaledDefaultDpiY = scaleFactors[3] / unitInchScale;

                // This is multiplied into tm after tm's own mapping. Its being non-null also
                // changes the fifth argument passed to drawImage2.
                smoothScale = AffineTransform.getScaleInstance(scaleFactors[4], scaleFactors[5]);

                float translationX = tm.getTranslateX() * scaleFactors[2];
                float translationY = tm.getTranslateY() * scaleFactors[3];
                Matrix ctm = currentTransform();

                float[] ctmScales = MatrixUtil.decompose(ctm);

                if ((Math.abs(scale[0] - 1f) > 0.0001f ||
                        Math.abs(scale[1] - 1f) > 0.0001f) &&
                        !ctm.isIdentity()) {

                    ctm.getElements();
                    double dpiScaleX = getDpiX() / resolutionX;
                    double dpiScaleY = getDpiY() / resolutionY;

                    double invDpiScaleX = (dpiScaleX > 1) ? 1 / dpiScaleX : dpiScaleX;
                    double invDpiScaleY = (dpiScaleY > 1) ? 1 / dpiScaleY : dpiScaleY;

                    double invCurrDpiX = (currDpiX > 1f) ? (double) (1f / currDpiX) : currDpiX;
                    double invCurrDpiY = (currDpiY > 1f) ? (double) (1f / currDpiY) : currDpiY;

                    double invUnitScaleX = (scaleFactors[4] <= 1f) ? (double) scaleFactors[4] : 1f / scaleFactors[4];
                    double invUnitScaleY = (scaleFactors[5] <= 1f) ? (double) scaleFactors[5] : 1f / scaleFactors[5];

                    double invPageScaleX = (scaleFactors[2] <= 1f) ? (double) scaleFactors[2] : 1f / scaleFactors[2];
                    double invPageScaleY = (scaleFactors[3] <= 1f) ? (double) scaleFactors[3] : 1f / scaleFactors[3];

                    double unitScaleX = scaleFactors[4];
                    double unitScaleY = scaleFactors[5];
                    double pageUnitScaleX = scaleFactors[2];
                    double pageUnitScaleY = scaleFactors[3];

                    double dxOffset = ctm.getTranslateX() * unitScaleX * invCurrDpiX;
                    double dyOffset = ctm.getTranslateY() * unitScaleY * invCurrDpiY;

                    // The new translation is the old one scaled by the current transform, plus the
                    // transform's offset scaled by unit and inverse DPI. That offset is weighted
                    // by computeSmoothing with k of 0.405 for X and 0.4 for Y.
                    translationX = (float) (translationX * ctmScales[0] + dxOffset * computeSmoothing(getDpiX(), UnitConverter.defaultDpiX(), 0.405f));
                    translationY = (float) (translationY * ctmScales[1] + dyOffset * computeSmoothing(getDpiY(), UnitConverter.defaultDpiY(), 0.4f));

                    float xDpiTreshold = Math.abs((getDpiX() - UnitConverter.defaultDpiX()) / UnitConverter.defaultDpiX());
                    float yDpiTreshold = Math.abs((getDpiY() - UnitConverter.defaultDpiY()) / UnitConverter.defaultDpiY());

                    double offsetX = Math.signum(ctmScales[0]) * (translationX - ctm.getTranslateX()) * scaleFactors[4] * scale[0] * scaleFactors[2] * xDpiTreshold;
                    double offsetY = Math.signum(ctmScales[1]) * (translationY - ctm.getTranslateY()) * scaleFactors[5] * scale[1] * scaleFactors[3] * yDpiTreshold;
                }

                tm.getAffine().preConcatenate(smoothScale);

                // For a non-pixel source unit that differs from the page unit, tm is rebuilt from
                // its elements, the slot 4/5 scale is divided back out, and two translations
                // follow. Otherwise only the translation is replaced: by the negated transform
                // offset when the clip is unbounded, the scale is 1 and the destination coordinate
                // is 0, and by the adjusted translation in every other case.
                if (!UnitConverter.isPixelUnit(sourceUnit) && sourceUnit != getPageUnit()) {
                    float[] elements = tm.getElements();
                    tm = new Matrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
                    tm.getAffine().preConcatenate(AffineTransform.getScaleInstance(1 / scaleFactors[4], 1 / scaleFactors[5]));

                    float xOffset = -ctm.getTranslateX() * scaleFactors[1] / scale[0];
                    float yOffset = -ctm.getTranslateY() * scaleFactors[1] / scale[1];

                    float originalX = ctm.getTranslateX() / scale[0];
                    float originalY = ctm.getTranslateY() / scale[1];

                    tm.translate(-ctm.getTranslateX() / scaleFactors[1], -ctm.getTranslateY() / scaleFactors[1]);
                    tm.translate(ctm.getTranslateX(), ctm.getTranslateY());
                } else {
                    float xOffset = -ctm.getTranslateX() * scaleFactors[1] / scale[0];
                    float yOffset = -ctm.getTranslateY() * scaleFactors[1] / scale[1];
                    boolean isClip = getEffectiveClipPath().isInfiniteFor(this);

                    float[] elements = tm.getElements();

                    tm = new Matrix(elements[0], elements[1], elements[2], elements[3],
                            (isClip && ctmScales[0] == 1 && destPoints[0].getX() == 0)
                                    ? xOffset : translationX,
                            (isClip && ctmScales[1] == 1 && destPoints[0].getY() == 0)
                                    ? yOffset : translationY
                    );
                }
            }

            float pageScaleX = 1f / currDpiX;
            float pageScaleY = 1f / currDpiY;

            try {
                // The && binds first, so this branch covers no DPI shift or a pixel page unit.
                // Inside it, the DPI transform runs only for a pixel page unit with a shift and a
                // non-pixel source unit.
                if (scaleShiftX == 0 && scaleShiftY == 0 || UnitConverter.isPixelUnit(getPageUnit())) {
                    if ((scaleShiftX != 0 || scaleShiftY != 0) && !UnitConverter.isPixelUnit(sourceUnit)) {
                        Ref<Matrix> matrixRef = new Ref<Matrix>(tm);
                        applyDpiTransform(candidateImg, matrixRef, scaleFactors, clippingPath);
                        tm = matrixRef.value;
                    }
                } else {
                    Matrix clipMtx = new Matrix(scaleFactors[4],
                            0,
                            0,
                            scaleFactors[5],
                            0,
                            0);

                    // scale the clip within the page transform
                    Matrix inv = Matrix.fromAffine(getPageTransform());
                    // The clip is moved into page-transform space, scaled by slots 4 and 5, moved
                    // back with the inverse, and installed.
                    clippingPath.transform2(inv);
                    clippingPath.transform2(clipMtx);

                    inv.invert();
                    clippingPath.transform2(inv);
                    applyPaint(clippingPath);
                }

                boolean isScaleX = UnitConverter.compare(scale[0], 1) == -1;
                boolean isScaleY = UnitConverter.compare(scale[1], 1) == -1;

                // Any axis scaled below 1 turns off the sixth drawImage2 argument in the first
                // call.
                boolean hideAlpha = isScaleX || isScaleY;

                boolean isPixelScale = UnitConverter.compare(scale[0], 1) != 0 || UnitConverter.compare(scale[1], 1) != 0;

                // Without translation, with options, and with a source size that differs from the
                // image, each axis flag records whether that size still matches.
                if (tm.getTranslateX() == 0 && tm.getTranslateY() == 0 && options != null &&
                        (clip.getWidth() != candidateImg.getWidth() || clip.getHeight() != candidateImg.getHeight())) {

                    boolean isWidth = UnitConverter.compare(clip.getWidth(), candidateImg.getWidth()) == 0;
                    boolean isHeight = UnitConverter.compare(clip.getHeight(), candidateImg.getHeight()) == 0;

                    drawImage2(img, tm, null, new boolean[]{isWidth, isHeight}, smoothScale == null, !hideAlpha);
                } else {
                    // The last flag is true when there is no translation, when there is rotation
                    // or shear, or when both axes shrink.
                    drawImage2(img, tm, null, new boolean[]{true, true}, smoothScale == null,
                            tm.getTranslateX() == 0 && tm.getTranslateY() == 0 || tm.getElements()[1] != 0
                                    || tm.getElements()[2] != 0 || scale[0] < 1 && scale[1] < 1);
                }

            } finally {
                // Runs in finally, so the caller's clip is put back even when drawing throws.
                applyPaint(oldClip);
            }
            return true;
        }

        return false;
    }

    /**
     * t is the relative deviation from the default. At or above the default the result is k(1+t):
     * 144 against 96 gives k × 1.5. Below it, 48 against 96 gives t = 0.5, then 1 + 1 = 2, so k ×
     * 2.
     */
    private float computeSmoothing(float valueToSmooth, float defaultValue, float k) {
        float t = Math.abs(valueToSmooth - defaultValue) / defaultValue;
        float unit = 1f;

        // The negated comparison sends NaN to the below-default branch; the 0.0001 tolerance
        // treats values just under the default as equal to it.
        if (!(valueToSmooth >= defaultValue - 0.0001)) {
            // below the default value: 1 - t / (t - 1), which starts at 1 and grows without bound as t goes to 1
            t = -t / (t - 1f) + 1f;
        } else {
            t += 1;
        }

        return k * t;
    }
}
