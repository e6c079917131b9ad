/*
 * Draws bitmaps and metafiles through the graphics state inherited from BaseRenderer.
 * drawImageQuad checks its arguments, replays metafiles record by record through renderLine and
 * sends other images to layoutLine. drawImageRect and drawScaledImage lead to
 * drawImageWithTransform, which builds a matrix from position and size, may pre-shrink the bitmap
 * with scaleImage, draws, and then restores the fill transform and clip it saved on entry.
 * adjustLineMatrix rewrites a held matrix and a clip by comparing getAscent/getDescent with the
 * image's scaled size and the converter resolution.
 */
package com.belvovio.comparison.internal.imaging.core.system.base.drawing.layout;

import com.belvovio.comparison.internal.imaging.core.system.base.collections.Holder;
import com.belvovio.comparison.internal.imaging.core.system.base.drawing.ArgumentValueException;
import com.belvovio.comparison.internal.imaging.core.system.base.drawing.InvalidPathException;
import com.belvovio.comparison.internal.imaging.core.system.base.drawing.NullArgumentException;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageData;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.Metafile;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.PaintContext;
import com.belvovio.comparison.internal.imaging.core.system.base.util.support.common.ColorConverter;
import com.belvovio.comparison.internal.metafile.MetafileRecord;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.List;

class GraphicsRenderer extends BaseRenderer {



    /**
     * drawImageWithTransform compares this with 1 when choosing the native alpha path, so with its
     * initial value of 3 that path is not taken.
     */
    private Integer endTabs = 3;
    /**
     * Holds one laid-out line: its segments, a width per tab stop, the most recent segment and the
     * total width.
     */
    class TextLine {

        List<TextSegment> segments = new ArrayList<>();
        List<Float> tabWidths = new ArrayList<>();
        TextSegment lastSegment = null;
        float width = 0;

        @Override
        public String toString() {
            // Builds the debug text by concatenation, e.g. width 10 with tab widths 5 and 7 gives
            // "line: width=10.0 tabs widthes: 0-5.0 1-7.0 ".
            String s = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++)
                s += i + "-" + tabWidths.get(i) + " ";
            return s;
        }
    }


    /**
     * Holds one run of text with its box (x, y, width, height), its index, and flags for tab
     * alignment and placement.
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
         * Only this setter sets positioned; assigning x and y directly leaves the flag false.
         */
        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString() {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }

    private int marginLeft = 4;
    private int currentIndex;
    private int clipMode = 1;

    /**
     * Scales amount by a factor that grows with the relative distance from reference on either
     * side. With reference 10 and amount 2: value 15 gives ratio 0.5, factor 1.5, result 3; value
     * 5 gives ratio 0.5, factor 1 - 0.5/(-0.5) = 2, result 4. Value 0 makes ratio 1, so the float
     * division yields an infinite factor.
     */
    private float computeEasedValue(float value, float reference, float amount) {
        float ratio = Math.abs(value - reference) / reference;
        float f1 = 1.0F;
        if (value >= reference - 0.0001) {
            f1 += ratio;
        } else {
            f1 -= ratio / (ratio - 1.0F);
        }
        f1 *= amount;
        return f1;
    }

    /**
     * Reads ten values from side_ScaleX (indices 0 to 9), so a shorter array throws
     * ArrayIndexOutOfBoundsException. The final matrix is written back into the holder and
     * resetClip is then applied to the clip.
     */
    private void adjustLineMatrix(Bitmap image, Holder<Matrix> transform, float[] side_ScaleX, ClipArea clip) {
        float secondShiftY;
        int count = 0;
        Matrix scratch = new Matrix();
        float[] scaleFactors = {1.0F, 1.0F};
        // fx1 and fy1 fall below 1 when ascent or descent exceeds the matching resolution; the
        // test after the scaling step uses this.
        float fx1 = ColorConverter.getResolutionX() / getAscent();
        float fy1 = ColorConverter.getResolutionY() / getDescent();
        float f0 = side_ScaleX[0];
        float f1 = side_ScaleX[1];
        float f2 = side_ScaleX[2];
        float f3 = side_ScaleX[3];
        float f4 = side_ScaleX[4];
        float f5 = side_ScaleX[5];
        float f6 = side_ScaleX[6];
        float f7 = side_ScaleX[7];
        float f8 = side_ScaleX[8];
        float f9 = side_ScaleX[9];
        // Until a branch builds a new Matrix from its six elements, this is the holder's own
        // object.
        Matrix matrix = transform.value;
        // Ascent within 0.1 of the scaled width matches neither branch, so the horizontal part
        // stays as it is.
        if (getAscent() < image.getScaledWidth() - 0.100000000000000000d) {
            if (getAscent() < ColorConverter.getResolutionX()) {
                matrix = new Matrix(matrix.toArray()[0], matrix.toArray()[1], matrix.toArray()[2], matrix.toArray()[3],
                        matrix.toArray()[4], matrix.toArray()[5]);
            } else if (getAscent() > ColorConverter.getResolutionX()) {
                // Replaces the x offset with the fill offset scaled by (f2*f1 - 1) over the fill's
                // first element, e.g. offsetX 10, f2 2, f1 1, element 2 gives 10*(2-1)/2 = 5; f4
                // then becomes the x scale.
                matrix = new Matrix(matrix.toArray()[0], matrix.toArray()[1], matrix.toArray()[2], matrix.toArray()[3],
                        getFillStyle().getOffsetX() * (f2 * f1 - 1.0F) / getFillStyle().toArray()[0], matrix.toArray()[5]);
                scaleFactors[0] = f4;
            }
        } else if (getAscent() > image.getScaledWidth() + 0.100000000000000000d) {
            if (getAscent() < ColorConverter.getResolutionX()) {
            } else if (getAscent() > ColorConverter.getResolutionX()) {
                matrix = new Matrix(matrix.toArray()[0], matrix.toArray()[1], matrix.toArray()[2], matrix.toArray()[3],
                        matrix.toArray()[4], matrix.toArray()[5]);
            }
        }
        // Mirrors the horizontal logic for height, using f3, f5 and the fill's fourth element for
        // the y offset.
        if (getDescent() < image.getScaledHeight() - 0.100000000000000000d) {
            if (getDescent() < ColorConverter.getResolutionY()) {
                matrix = new Matrix(matrix.toArray()[0], matrix.toArray()[1], matrix.toArray()[2], matrix.toArray()[3],
                        matrix.toArray()[4], matrix.toArray()[5]);
            } else if (getDescent() > ColorConverter.getResolutionY()) {
                matrix = new Matrix(matrix.toArray()[0], matrix.toArray()[1], matrix.toArray()[2], matrix.toArray()[3],
                        matrix.toArray()[4], getFillStyle().getOffsetY() * ((f3 * f1) - 1.0F) / getFillStyle().toArray()[3]);
                scaleFactors[1] = f5;
            }
        } else if (getDescent() > image.getScaledHeight() + 0.100000000000000000d) {
            if (getDescent() < ColorConverter.getResolutionY()) {
            } else if (getDescent() > ColorConverter.getResolutionY()) {
            }
        }
        // Both factors start at 1, so only an axis that took the f4 or f5 branch is scaled.
        matrix.scale(scaleFactors[0], scaleFactors[1]);
        // Taken when ascent exceeds resolution X or descent exceeds resolution Y.
        if ( !(fx1 >= 1.0F && (fy1 >= 1.0F))) {
            float shiftY = 0.0F;
            if (!clip.isOwnedBy(this)) {
            }
            // Combines the new matrix with the fill transform on one side and its inverse on the
            // other, so the offset read below is taken relative to the fill space.
            Matrix relative = matrix.copy();
            relative.getTransform().concatenate(getFillStyle().getTransform());
            Matrix inverseFill = getFillStyle().copy();
            inverseFill.invert();
            relative.getTransform().preConcatenate(inverseFill.getTransform());
            if (getDescent() < image.getScaledHeight() - 0.100000000000000000d) {
                secondShiftY = 0.0F;
            } else {
                secondShiftY = 0.0F;
            }
            // Both vertical shifts here are 0, so the clip moves only horizontally: back by the
            // relative x offset, then forward by the same fill-offset term used for the matrix.
            if (getAscent() < image.getScaledWidth() - 0.100000000000000000d) {
                clip.translate(-relative.getOffsetX(), -shiftY);
                clip.translate(getFillStyle().getOffsetX() * (f2 * f1 - 1.0F) / 1.0F, secondShiftY);
            } else if (getAscent() > image.getScaledWidth() + 0.100000000000000000d) {
            }
        } else {
            // When neither ratio is below 1, the clip gets a default-constructed matrix instead of
            // being translated.
            Matrix identity = new Matrix();
            getFillStyle().copy().invert();
            clip.setMatrix(identity);
        }
        transform.value = matrix;
        resetClip(clip);
    }

    /**
     * Null checks run before any type test, and destinationPoints is checked before image.
     */
    @Override
    public void drawImageQuad(Bitmap image, FloatPoint[] destinationPoints, Rect sourceRect, int motionBlurType, ImageData linePoint) {
        if (destinationPoints == null)
            throw new NullArgumentException("Value of 'destPoints' cannot be null");
        if (image == null)
            throw new NullArgumentException("Value of 'image' cannot be null");
        if (image instanceof Metafile) {
            renderLine((Metafile) image, destinationPoints, sourceRect, motionBlurType, new DrawFilter() {
                @Override
                public boolean filter(Metafile metafile, MetafileRecord record, BaseRenderer output, PaintContext ctx) {
                    metafile.playRecord(record.getRecordType(), record, output);
                    return true;
                }
            });
        } else {
            // Only non-metafile images reach here: lengths other than 3 or 4 raise
            // ArgumentValueException, length 4 raises InvalidPathException, so only three-point
            // input reaches layoutLine.
            int length = destinationPoints.length;
            if (length != 3 && length != 4)
                throw new ArgumentValueException("Value of 'destPoints' is invalid");
            if ((destinationPoints != null) && (destinationPoints.length == 4))
                throw new InvalidPathException();
            layoutLine(image, destinationPoints, sourceRect, motionBlurType, linePoint);
        }
    }

    @Override
    public void drawImageRect(Bitmap image, int x, int y, int w, int h) {
        drawScaledImage(image, (float) x, (float) y, (float) w, (float) h);
    }

    /**
     * Passes exactScale false, so position and size are multiplied by the stretch factors m22 and
     * m11.
     */
    public void drawScaledImage(Bitmap image, float x, float y, float scaleX, float scaleY) {
        drawImageWithTransform(image, x, y, scaleX, scaleY, false);
    }

    private void drawImageWithTransform(Bitmap bitmap, float x, float y, float scaleX, float scaleY, boolean exactScale) {
        if (bitmap == null)
            throw new NullArgumentException("Value of 'image' cannot be null");
        // Requested size over pixel size, e.g. 200 over 100 gives 2.0.
        int imageWidth = bitmap.getSource().getImage().getWidth(null);
        int imageHeight = bitmap.getSource().getImage().getHeight(null);
        double scaleX2 = (double) scaleX / imageWidth;
        double scaleY2 = (double) scaleY / imageHeight;
        // The code below treats 0 as equal to 1.0 and -1 as below it, the shrink case.
        int i = ColorConverter.compare(scaleX2, 1.0);
        int i2 = ColorConverter.compare(scaleY2, 1.0);
        // baseScaleX is 1 at font size 1; otherwise the font size indexes the scale table, so it
        // must lie within that table.
        double baseScaleX = getFontSize() != 1 ? getMiterLimit() * ColorConverter.getScaleTable()[getFontSize()] : 1.0d;
        double minScaleX = 1.000000000000000000d;
        double minScaleY = 1.000000000000000000d;
        // An exact 1.0 ratio is replaced by the reciprocal of baseScaleX instead of being kept.
        if (i != 0) {
            minScaleX = scaleX2;
        } else {
            minScaleX = 1.0 / baseScaleX;
        }
        if (i2 != 0) {
            minScaleY = scaleY2;
        } else {
            minScaleY = 1.0 / baseScaleX;
        }
        int interpolationMode = 2;
        float stretchFactor = ColorConverter.scaleFactor(1, getFontSize(), 1.0F);
        float m22 = ColorConverter.stretchFactor(interpolationMode, getFontSize(), getAscent(), 1.0F);
        float m11 = ColorConverter.stretchFactor(interpolationMode, getFontSize(), getDescent(), 1.0F);
        // These fractions of the resolution become the clip matrix when stretchFactor is not 1.
        float ascent = getAscent() / ColorConverter.getResolutionX();
        float descent = getDescent() / ColorConverter.getResolutionY();
        // Saved here and restored in the finally block, so the fill transform and clip return to
        // their entry state even if drawing throws.
        Matrix fillStyle = getFillStyle();
        ClipArea clip = getClip();
        try {
            Matrix compositeMatrix = new Matrix();
            // With exactScale the origin is x, y unscaled and the scales are corrected by ascent
            // and descent over the scaled size; otherwise the fill translation, origin and scales
            // are multiplied by m22 and m11.
            if (exactScale) {
                compositeMatrix.translate3(x, y);
                if (ColorConverter.differs(getAscent(), bitmap.getScaledWidth()) != 0)
                    minScaleX *= (double) (getAscent() / bitmap.getScaledWidth());
                if (ColorConverter.differs(getDescent(), bitmap.getScaledHeight()) != 0)
                    minScaleY *= (double) (getDescent() / bitmap.getScaledHeight());
            } else {
                float[] fillElements = fillStyle.toArray();
                Matrix baseMatrix = new Matrix(fillElements[0], fillElements[1], fillElements[2], fillElements[3],
                        fillElements[4] * m22, fillElements[5] * m11);
                applyTransform(baseMatrix);
                compositeMatrix.translate3(x * m22, y * m11);
                minScaleX *= (double) m22;
                minScaleY *= (double) m11;
            }
            // Absolute values make mirrored, negative scales compare with 1 by size.
            double[] scales = new double[]{
                    Math.abs(minScaleX),
                    Math.abs(minScaleY)
            };
            RenderingHints hints = getGraphics2().getRenderingHints();
            hints.containsKey(RenderingHints.KEY_INTERPOLATION);
            // A missing interpolation hint returns null, which also counts as high quality here.
            boolean useHighQualityScaling = hints.get(RenderingHints.KEY_INTERPOLATION) !=
                    RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
            boolean useNativeAlphaPath = (endTabs.intValue() == 1 && getAlpha() == 3 && getAlphaInterpolation() == 0);

            // Pre-scale a shrunk bitmap when the current hints would sample it poorly
            if (!(useNativeAlphaPath || !(bitmap instanceof Anchor) || i != -1 && i2 != -1
                    || (!useHighQualityScaling || getAlpha() == 3 || getAlpha() == -1 || getAlphaInterpolation() == -1)
                    && (!useHighQualityScaling || getAlphaInterpolation() == 0 || getAlphaInterpolation() == -1)
                    && (getInterpolation() != 3 || getAlpha() != 3 || getAlphaInterpolation() != 0))
                    || (i == -1 || i2 == -1) && scales.length == 2 && bitmap instanceof Anchor
                    && (scales[0] < 1.0 || scales[1] < 1.0) && getInterpolation() != 5
                    && (getInterpolation() == 2 || getInterpolation() == 7 || getInterpolation() == 6)) {
                // Example: a 400x200 image with scales 0.25 and 1.0 is resized to 100x200, and
                // only minScaleX becomes 1 because the resize already covers that axis.
                float width = bitmap.getSource().getImage().getWidth(null);
                float height = bitmap.getSource().getImage().getHeight(null);
                int scaledWidth = (int) (width * scales[0]);
                int scaledHeight = (int) (height * scales[1]);
                // If truncation makes either side 0, the bitmap and both scales stay as they were.
                if (scaledWidth > 0 && scaledHeight > 0)
                    bitmap = scaleImage(bitmap, scales[0] < 1.0 ? scaledWidth : (int) width, scales[1] < 1.0 ? scaledHeight : (int) height);
                if (scales[0] < 1.0 && scaledWidth > 0 && scaledHeight > 0)
                    minScaleX = 1.0;
                if (scales[1] < 1.0 && scaledWidth > 0 && scaledHeight > 0)
                    minScaleY = 1.0;
                compositeMatrix.scale((float) minScaleX, (float) minScaleY);
                // Ratios below 0.02 after baseScaleX, e.g. 1000 pixels drawn at 10, go through
                // draw2 instead of drawImageInTransform.
                if (scaleX2 * baseScaleX < 0.020000000000000000d || scaleY2 * baseScaleX < 0.020000000000000000d) {
                    draw2(bitmap, compositeMatrix, null, new boolean[]{true, true}, true, false);
                } else {
                    drawImageInTransform(bitmap, compositeMatrix);
                }
            } else {
                compositeMatrix.scale((float) minScaleX, (float) minScaleY);
                // A stretch factor other than 1 adjusts the fill's shear terms by descent over
                // ascent and installs a duplicated clip scaled by those resolution fractions.
                if (stretchFactor != 1.0F) {
                    float aspectRatio = getDescent() / getAscent();
                    float[] nm = getFillStyle().toArray();
                    Matrix nmx = new Matrix(nm[0], nm[1] * aspectRatio, nm[2] / aspectRatio, nm[3], nm[4], nm[5]);
                    applyTransform(nmx);
                    ClipArea newClip = clip.duplicate();
                    Matrix clipMatrix = new Matrix(ascent, 0.0F, 0.0F, descent, 0.0F, 0.0F);
                    newClip.setMatrix(clipMatrix);
                    restoreClip(newClip);
                }
                drawImageInTransform(bitmap, compositeMatrix);
            }
        } finally {
            applyTransform(fillStyle);
            restoreClip(clip);
        }
    }

    /**
     * Resizes with AWT smooth scaling into a new Anchor of the requested size and releases its
     * Graphics2D after drawing.
     */
    private Anchor scaleImage(Bitmap image, int width, int height) {
        Image scaledImage = image.getSource().getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH);
        Anchor buffer = new Anchor(width, height, 2498570);
        Graphics2D g2d = buffer.getBuffer().createGraphics();
        g2d.drawImage(scaledImage, 0, 0, null);
        g2d.dispose();
        double scaleX = (double) width / image.getPixelWidth();
        double scaleY = (double) height / image.getPixelHeight();
        // The buffer is converted with toCompatible only when the render flags allow scaling and
        // the new size is smaller than the pixel size on at least one axis.
        if (Bitmap.supportsScaling(image.getRenderFlags()) && (scaleX < 1.0 || scaleY < 1.0)) {
            buffer = ColorConverter.toCompatible(buffer);
        }
        return buffer;
    }

}
