/*
 * Draws bitmaps and metafiles through the renderer's Graphics2D, and can rewrite an image's pixels
 * with effects taken from frame 0 of its ImageData before drawing. applyEffects copies the locked
 * source pixels into a second bitmap. It then edits that 4-byte-per-pixel buffer in a fixed order:
 * recolor, gamma, threshold, CMYK channel extraction, stencil, color matrix. The result is left in
 * the caller's holder. Every drawN overload ends in drawWithTransform, which builds a clip, merges
 * the renderer's current transform into the caller's matrix, swaps the clip in, paints and
 * restores the clip. paintImage replays metafiles or draws bitmaps either directly or after
 * resampling, chosen by renderContext's mode.
 */
package com.belvovio.comparison.internal.core.platform.system.port.drawing.rendering;

import com.belvovio.comparison.internal.core.platform.system.port.drawing.AbstractGraphics;
import com.belvovio.comparison.internal.core.platform.system.port.drawing.ArgumentValueException;
import com.belvovio.comparison.internal.core.platform.system.port.drawing.InvalidPathException;
import com.belvovio.comparison.internal.core.platform.system.port.drawing.NullArgumentException;
import com.belvovio.comparison.internal.core.platform.system.port.drawing.io.FileSource;
import com.belvovio.comparison.internal.core.platform.system.port.drawing.io.InputOutputStream;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.BitmapData;
import com.belvovio.comparison.internal.core.platform.system.port.drawing.rendering.imaging.ColorMatrix;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageData;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.Metafile;
import com.belvovio.comparison.internal.core.platform.system.port.lang.Holder;
import com.belvovio.comparison.internal.core.platform.system.port.support.buffers.ByteArrays;
import com.belvovio.comparison.internal.core.platform.system.port.support.graphics.common.ColorConverter;
import com.belvovio.comparison.internal.core.platform.system.port.support.graphics.common.color.icc.ColorFactory;
import com.belvovio.comparison.internal.core.platform.system.port.support.graphics.common.color.icc.PixelColor;
import com.belvovio.comparison.internal.c.a.s.b.a.a.a.a.streams.ProfileLoader;
import com.belvovio.comparison.internal.core.platform.system.port.support.graphics.common.color.icc.transform.ColorTransform;
import com.belvovio.comparison.internal.core.platform.system.port.support.image.ops.ImageTransformer;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

class GraphicsRenderer extends BaseRenderer {
    
    /**
     * Only its mode is read here, in paintImage, to pick direct drawing or resampling; it must be
     * set before any non-metafile image is painted.
     */
    Bitmap renderContext;
    
    class TextLine {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0;

        @Override
        public String toString() {
            // Produces text such as "line: width=12.0 tabs widthes: 0-4.0 1-8.0 " for a line with
            // two tabs; the trailing space is kept and segments are not printed.
            String result = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++) {
                result += i + "-" + tabWidths.get(i) + " ";
            }
            return result;
        }
    }

    /**
     * Returns without touching the holder when any argument is null or frame 0 is missing. If any
     * effect is requested, the holder first gets the source's locked pixels. It is replaced with
     * the edited bytes only if a pass actually ran. Bytes 0 to 3 of each pixel are treated as
     * blue, green, red, alpha, as the color-matrix pass and the fromArgb call below read them.
     */
    private void applyEffects(Anchor image, Holder<AbstractGraphics> imageData, ImageData data) {

        byte[] pixels = null;
        BitmapData bmpDataEffect = null;
        // A single record reused for every pixel of the color-matrix pass, so no per-pixel color
        // object is built.
        final StrokeFactory strokeColor = StrokeFactory.defaultInstance.createRecord();

        if (image != null && imageData != null && data != null) {

            final ImageData.Frame grayscaleFrame = data.getFrame(0);
            if (grayscaleFrame == null) {
                return;
            }

            final ImageData.Frame stubFrame = data.getFrame(0);
            // Each effect picks grayscaleFrame when that frame carries its setting and falls back
            // to stubFrame otherwise; both are fetched from frame 0.
            final ImageData.Frame recolorFrame = grayscaleFrame.layers != null && grayscaleFrame.layers.length > 0 ? grayscaleFrame : stubFrame;
            final ImageData.Frame gammaFrame = grayscaleFrame.offset != 0 ? grayscaleFrame : stubFrame;
            final ImageData.Frame stencilFrame = !grayscaleFrame.bufferB.isSet() && !grayscaleFrame.bufferA.isSet() ? grayscaleFrame : stubFrame;
            final ImageData.Frame transformFrame = grayscaleFrame.paint != null ? grayscaleFrame : stubFrame;

            // The working copy is made only when some pass has work. The recolor, gamma,
            // threshold, CMYK and color-matrix conditions below each imply this flag, so
            // bmpDataEffect and pixels exist whenever those passes run.
            final boolean bitmapEffectsAvailable = recolorFrame.layers != null && recolorFrame.layers.length > 0 || gammaFrame.offset != 0 || grayscaleFrame.enabled || grayscaleFrame.visible || grayscaleFrame.bufferB.isSet() && grayscaleFrame.bufferA.isSet() || transformFrame.paint != null;
            if (bitmapEffectsAvailable) {
                // The whole image rectangle is locked; the same two numeric arguments are passed
                // to both lockBits calls so source and copy share a pixel format.
                final BitmapData imageDataEffect = image.lockBits(Outline.fromRect(image.getBounds(new int[1])), 3, 2498570);

                imageData.value = imageDataEffect.getPixels();

                // A separate bitmap with the source's data, depth and mode receives the edits,
                // leaving the source bitmap as it was.
                final Bitmap imageUnfolded = Bitmap.create(image.getBitmap().getData(), image.getDepth(), image.getMode());
                final Anchor imageEffect = new Anchor(imageUnfolded);

                bmpDataEffect = imageEffect.lockBits(Outline.fromRect(image.getBounds(new int[1])), 3, 2498570);
                // Both bitmaps are unlocked before any pass runs; the passes then work on the byte
                // array taken from the copy's raster.
                imageDataEffect.copyTo(bmpDataEffect);
                imageEffect.unlockBits(bmpDataEffect);
                image.unlockBits(imageDataEffect);
            }

            boolean preparedImage = false;

            if (bmpDataEffect != null) {
                pixels = (byte[]) bmpDataEffect.getPixels().getRaster().getBytes();
            } else {
                pixels = null;
            }

            // ************************************************//
            // Start pixel manipulate code //
            // ************************************************//
            // Recolor
            if (recolorFrame.layers != null && recolorFrame.layers.length > 0) {
                // Rows start at multiples of the stride, so any padding bytes at the end of a row
                // are never visited.
                int offset = 0;
                int[] buffer = new int[4];
                for (int y = 0; y < bmpDataEffect.getHeight(); y++) {
                    int x1 = offset;
                    for (int x = 0; x < bmpDataEffect.getWidth(); x++) {
                        // The pixel is snapshotted before the layer loop and every layer compares
                        // against this snapshot. So with layers A->B and B->C, an A pixel ends as
                        // B, not C.
                        buffer[0] = pixels[x1];
                        buffer[1] = pixels[x1 + 1];
                        buffer[2] = pixels[x1 + 2];
                        buffer[3] = pixels[x1 + 3];

                        for (int i = 0; i < recolorFrame.layers.length; i++) {
                            final StrokeFactory color = recolorFrame.layers[i].getFrom();
                            final StrokeFactory color2 = recolorFrame.layers[i].getTo();
                            if ((buffer[0] & 0xff) == (color.getByte0() & 0xff)
                                && (buffer[1] & 0xff) == (color.getByte1() & 0xff)
                                && (buffer[2] & 0xff) == (color.getByte2() & 0xff)
                                && (buffer[3] & 0xff) == (color.getByte3() & 0xff)) {
                                pixels[x1] = color2.getByte0();
                                pixels[x1 + 1] = color2.getByte1();
                                pixels[x1 + 2] = color2.getByte2();
                                pixels[x1 + 3] = color2.getByte3();
                                preparedImage = true;
                            }
                        }
                        x1 += 4;
                    }
                    offset += bmpDataEffect.getStride();
                }
            }

            // Gamma
            if (gammaFrame != null && gammaFrame.offset > 0 && gammaFrame.offset != 1.0f) {
                double gamma = gammaFrame.offset;
                preparedImage = true;

                int offset = 0;
                for (int y = 0; y < bmpDataEffect.getHeight(); y++) {
                    int index = offset;
                    for (int x = 0; x < bmpDataEffect.getWidth(); x++) {
                        pixels[index + 0] = (byte) ColorConverter.scaleChannel(pixels[index + 0], gamma);
                        pixels[index + 1] = (byte) ColorConverter.scaleChannel(pixels[index + 1], gamma);
                        pixels[index + 2] = (byte) ColorConverter.scaleChannel(pixels[index + 2], gamma);
                        pixels[index + 3] = (byte) ColorConverter.scaleChannel(pixels[index + 3], gamma);
                        index += 4;
                    }
                    offset += bmpDataEffect.getStride();
                }
            }

            // Threshold
            if (grayscaleFrame.enabled) {
                // The fractional part of weight sets the cut-off. Weight 2.3 gives about 0.3, so
                // about 76.5. Weight -0.25 wraps to 0.75, so 191.25. Weight 3.0 has no fraction
                // and is positive, so 255 and every channel becomes 0. Weight 0 gives 0, so any
                // non-zero channel becomes 255.
                float threshold = grayscaleFrame.weight - (int) grayscaleFrame.weight;
                float thresholdControl = threshold < 0 ? 1f + threshold : threshold;
                float value = thresholdControl * 255f;
                if (threshold == 0 && grayscaleFrame.weight > 0) {
                    value = 255f;
                }

                preparedImage = true;
                int offset = 0;
                for (int y = 0; y < bmpDataEffect.getHeight(); y++) {
                    int index = offset;
                    for (int x = 0; x < bmpDataEffect.getWidth(); x++) {
                        // Only bytes 0 to 2 are thresholded; alpha in byte 3 is left as is.
                        pixels[index + 0] = (byte) ((pixels[index + 0] & 0xff) > value ? 255 : 0);
                        pixels[index + 1] = (byte) ((pixels[index + 1] & 0xff) > value ? 255 : 0);
                        pixels[index + 2] = (byte) ((pixels[index + 2] & 0xff) > value ? 255 : 0);
                        index += 4;
                    }
                    offset += bmpDataEffect.getStride();
                }

            }

            // Cmyk
            if (grayscaleFrame.visible) {
                preparedImage = true;
                // Pixels are converted from sRGB to either the profile file named by the frame or
                // the built-in SWOP profile. A name that is not an existing absolute regular file
                // throws InvalidPathException, after earlier passes have already edited pixels.
                final InputOutputStream inputStream = ProfileLoader.loadSrgbProfile().asStream();
                InputOutputStream outputStreamCmyk = null;
                if (grayscaleFrame.name != null) {
                    File file = new File(grayscaleFrame.name);
                    if (file.isFile() && file.isAbsolute() && file.exists()) {
                        outputStreamCmyk = new FileSource(grayscaleFrame.name, 3);
                    } else {
                        throw new InvalidPathException("File path is not exist or is not absolute. Color-profile's filepath must be absolute.");
                    }
                } else {
                    outputStreamCmyk = ProfileLoader.loadSwopProfile().asStream();
                }
                final ColorTransform profile = new ColorTransform(
                        inputStream,
                        outputStreamCmyk
                );

                int offset = 0;
                for (int y = 0; y < bmpDataEffect.getHeight(); y++) {
                    int index = offset;
                    for (int x = 0; x < bmpDataEffect.getWidth(); x++) {
                        // Bytes are passed in alpha, red, green, blue order, i.e. indexes 3, 2, 1,
                        // 0.
                        PixelColor c1 = ColorFactory.fromArgb(pixels[index + 3] & 0xff, pixels[index + 2] & 0xff, pixels[index + 1] & 0xff, pixels[index + 0] & 0xff, profile);

                        float set = 0;
                        // kind 0 to 3 selects C, M, Y or K; any other kind leaves set at 0, which
                        // yields white.
                        if (grayscaleFrame.kind == 0) {
                            set = ((c1.getC() & 0xff) / 255f);
                        } else if (grayscaleFrame.kind == 1) {
                            set = ((c1.getM() & 0xff) / 255f);
                        } else if (grayscaleFrame.kind == 2) {
                            set = ((c1.getY() & 0xff) / 255f);
                        } else if (grayscaleFrame.kind == 3) {
                            set = ((c1.getK() & 0xff) / 255f);
                        }

                        // The byte cast makes r signed, but the low 8 bits survive the second
                        // cast. Set 0.25 gives 191.25, stored as -65, written as 0xBF; set 0 gives
                        // 255, stored as -1, written as 0xFF.
                        int r = (byte) ((1f - set) * 255f);

                        pixels[index + 0] = (byte) r;
                        pixels[index + 1] = (byte) r;
                        pixels[index + 2] = (byte) r;
                        index += 4;
                    }
                    offset += bmpDataEffect.getStride();
                }
            }

            // Stencil
            final int[] buffer = new int[4];
            if (stencilFrame.bufferA.isSet() && stencilFrame.bufferB.isSet()) {
                for (int y = 0; y < bmpDataEffect.getHeight(); y++) {
                    for (int x = 0; x < bmpDataEffect.getWidth(); x++) {
                        // Unlike the other passes, this index is built from width rather than
                        // stride, so it matches the byte layout only when rows are exactly width*4
                        // bytes.
                        int location = y * bmpDataEffect.getWidth() + x;
                        bmpDataEffect.readRow(x, y, buffer);
                        if ((buffer[0] & 0xff) >= (stencilFrame.bufferA.getByte0() & 0xff) && (buffer[0] & 0xff) <= (stencilFrame.bufferB.getByte0() & 0xff)) {
                            if ((buffer[1] & 0xff) >= (stencilFrame.bufferA.getByte1() & 0xff) && (buffer[1] & 0xff) <= (stencilFrame.bufferB.getByte1() & 0xff)) {
                                if ((buffer[2] & 0xff) >= (stencilFrame.bufferA.getByte2() & 0xff) && (buffer[2] & 0xff) <= (stencilFrame.bufferB.getByte2() & 0xff)) {
                                    pixels[location * 4 + 3] = 0;
                                }
                            }
                        }
                    }
                }
                preparedImage = true;
            }

            // Do color transform
            if (transformFrame.paint != null) {
                // Each output channel c is red*m0c + green*m1c + blue*m2c + alpha*m3c + 255*m4c;
                // column 3 yields alpha. grayMode 0 treats gray pixels like any other.
                int offset = 0;
                int grayMode = transformFrame.grayMode;
                for (int y = 0; y < bmpDataEffect.getHeight(); y++) {
                    int index = offset;
                    for (int x = 0; x < bmpDataEffect.getWidth(); x++) {
                        int blue = pixels[index] & 0xff;
                        int green = pixels[index + 1] & 0xff;
                        int red = pixels[index + 2] & 0xff;
                        int alpha = pixels[index + 3] & 0xff;
                        if (alpha < 0 || blue < 0 || red < 0 || green < 0) {
                            throw new ArgumentValueException("a=" + alpha + ", r=" + red + ", g=" + green + ", b=" + blue);
                        }
                        // Gray pixels are skipped or use the separate gray matrix, depending on the mode
                        ColorMatrix matrix;
                        if (grayMode != 0 && blue == green && blue == red) {
                            if (grayMode == 1) {
                                index += 4;
                                continue;
                            }
                            matrix = transformFrame.grayMatrix;
                        } else {
                            matrix = transformFrame.paint;
                        }
                        // Alpha is computed first. A result of exactly 0 clears all four bytes and
                        // skips the colour math; with an identity matrix, alpha 128 stays 128.
                        int newAlpha = (int) (red * matrix.getMatrix03() + green * matrix.getMatrix13() + blue * matrix.getMatrix23() + alpha * matrix.getMatrix33()
                                + 255.0F * matrix.getMatrix43());
                        if (newAlpha == 0) {
                            pixels[index] = 0;
                            pixels[index + 1] = 0;
                            pixels[index + 2] = 0;
                            pixels[index + 3] = 0;
                            index += 4;
                        } else {
                            int newRed = (int) (red * matrix.getMatrix00() + green * matrix.getMatrix10() + blue * matrix.getMatrix20() + alpha * matrix.getMatrix30()
                                    + 255.0F * matrix.getMatrix40());
                            int newGreen = (int) (red * matrix.getMatrix01() + green * matrix.getMatrix11() + blue * matrix.getMatrix21() + alpha * matrix.getMatrix31()
                                    + 255.0F * matrix.getMatrix41());
                            int newBlue = (int) (red * matrix.getMatrix02() + green * matrix.getMatrix12() + blue * matrix.getMatrix22() + alpha * matrix.getMatrix32()
                                    + 255.0F * matrix.getMatrix42());
                            // Each channel is clamped to 0..255 before packing, e.g. 300 becomes
                            // 255 and -4 becomes 0. The bytes are then read back from the shared
                            // record.
                            strokeColor.setArgb(StrokeFactory.fromArgb(newAlpha < 0 ? 0 : newAlpha > 255 ? 255 : newAlpha, newRed < 0 ? 0 : newRed > 255 ? 255 : newRed,
                                    newGreen < 0 ? 0 : newGreen > 255 ? 255 : newGreen, newBlue < 0 ? 0 : newBlue > 255 ? 255 : newBlue).toArgb());
                            pixels[index] = strokeColor.getByte0();
                            pixels[index + 1] = strokeColor.getByte1();
                            pixels[index + 2] = strokeColor.getByte2();
                            pixels[index + 3] = strokeColor.getByte3();
                            index += 4;
                        }
                    }
                    offset += bmpDataEffect.getStride();
                }
                preparedImage = true;
            }

            // ************************************************//
            // End pixel manipulate code //
            // ************************************************//
            if (preparedImage) {
                imageData.value = new AbstractGraphics(ByteArrays.wrap(pixels));
            }
        }
    }

    /**
     * Forwards with inclusive false; draw5 adds before true and draw4 adds scale true.
     */
    void draw3(final Bitmap bitmap, Matrix transform, final ClipArea clipScope, final boolean[] flipXY) {
        draw5(bitmap, transform, clipScope, false, flipXY);
    }

    void draw5(final Bitmap image, Matrix transform, final ClipArea clipScope, boolean inclusive, final boolean[] flipXY) {
        draw4(image, transform, clipScope, inclusive, flipXY, true);
    }

    void draw4(final Bitmap image, Matrix transform, final ClipArea clipScope, boolean inclusive, final boolean[] flipXY, boolean before) {
        drawWithTransform(image, transform, clipScope, inclusive, flipXY, before, true);
    }

    /**
     * Leaves inclusive false but lets the caller choose before and scale.
     */
    void draw2(final Bitmap image, Matrix transform, final ClipArea clipScope, final boolean[] flipXY, boolean before, boolean scale) {
        drawWithTransform(image, transform, clipScope, false, flipXY, before, scale);
    }

    /**
     * The caller's transform is changed in place by translate and concatenate. With no clip, the
     * image bounds become the clip, and a non-zero origin such as (5,7) shifts the transform by
     * (-5,-7) first.
     */
    void drawWithTransform(final Bitmap image, Matrix transform, final ClipArea clipScope, boolean inclusive, final boolean[] flipXY, boolean before, boolean scale) {
        if (image == null) {
            throw new NullArgumentException("Value of 'image' cannot be null");
        }

        ClipArea clipScopeRect = clipScope;
        if (clipScopeRect == null) {
            final Rect outlineBounds = image.getBounds(new int[1]);
            if (outlineBounds.getX() != 0 || outlineBounds.getY() != 0) {
                transform.translate3(-outlineBounds.getX(), -outlineBounds.getY());
            }
            clipScopeRect = new ClipArea(outlineBounds);
        }

        // With before true, preConcatenate applies the renderer transform after the image
        // transform; otherwise concatenate applies it first. An identity result is skipped.
        final AffineTransform inclusiveTransform = ColorConverter.combineTransform(getCurrentTransform().getTransform(), getFontSize(), getMiterLimit());
        if (!inclusiveTransform.isIdentity()) {
            if (before) {
                transform.getTransform().preConcatenate(inclusiveTransform);
            } else {
                transform.getTransform().concatenate(inclusiveTransform);
            }
        }
        // The clip is mapped after the merge, so it lands in the same space as the image.
        clipScopeRect.transformBy(transform);

        if (usesTransform() && scale) {
            // The clip is further mapped by a matrix that takes its rounded bounds rectangle onto
            // the corner points of those bounds.
            clipScopeRect.transformBy(fromBounds(clipScopeRect.getBounds(this)));
        }
        // The previous clip is saved and restored in finally, so a failure while painting does not
        // leave the narrowed clip in place.
        final Shape clip = getGraphics2().getClip();
        setClip(clipScopeRect);
        try {
            // fitToBounds is used only when the renderer uses a transform, scaling is on and the
            // draw is not inclusive.
            paintImage(image, usesTransform() && scale && !inclusive ? fitToBounds(image, transform, flipXY[0], flipXY[1]) : transform);
        } finally {
            getGraphics2().setClip(clip);
        }
    }

    private void paintImage(final Bitmap image, final Matrix transform) {
        // Metafiles replay their records with the raw AffineTransform and skip the determinant
        // check and renderContext.
        if (image instanceof Metafile) {
            ((Metafile) image).playRecordsTransformed(this, transform.getTransform());
        } else {
            Matrix useTransform = transform;
            // A transform with a NaN determinant cannot be applied, so a freshly constructed
            // Matrix replaces it.
            if (Double.isNaN(transform.getTransform().getDeterminant())) {
                useTransform = new Matrix();
            }
            // The choice depends on renderContext's mode, not the image's. The resampling path
            // casts to Anchor, so a non-direct mode needs an Anchor image.
            if (Bitmap.supportsDirect(renderContext.getMode())) {
                getGraphics2().drawImage(image.getImageSource().getBuffer().getData(), useTransform.getTransform(), null);
            } else {
                final ImageTransformer operation = new ImageTransformer(useTransform.getTransform(), 3);
                final BufferedImage buffer = operation.transform(((Anchor) image).toBufferedImage(), null);
                getGraphics2().drawImage(buffer, null, 0, 0);
            }
        }
    }

    /**
     * An identity transform is returned unchanged. A flip shifts the transform on that axis by
     * minus half of scale plus shear, e.g. scaleX -2 and shearX 0 shifts by 1. The image's three
     * corners are then mapped and nudged by half a pixel. For a 10x4 image scaled by 2 they become
     * (0.5,0.5), (20.5,0.5) and (0.5,8.5), and the returned matrix maps the image rectangle onto
     * them.
     */
    private static Matrix fitToBounds(final Bitmap image, final Matrix transform, final boolean flipX, final boolean flipY) {
        if (transform.isIdentity()) {
            return transform;
        }
        if (flipX || flipY) {
            transform.translate2(flipX ? -(float) (transform.getTransform().getScaleX() + transform.getTransform().getShearX()) / 2f : 0, flipY ? -(float) (transform.getTransform().getScaleY() + transform.getTransform().getShearY()) / 2f : 0, 1);
        }
        final FloatPoint[] points = new FloatPoint[] {
            new FloatPoint(0, 0),
            new FloatPoint(image.getWidth(), 0),
            new FloatPoint(0, image.getHeight()) };
        transform.transformPoints(points);
        for (int i = 0; i < points.length; i++) {
            points[i].setX(points[i].getX() + 0.5f);
            points[i].setY(points[i].getY() + 0.5f);
        }
        return new Matrix(Rect.fromOutline(new Outline(0, 0, image.getWidth(), image.getHeight())), points);
    }

    /**
     * Builds a matrix from the rounded rectangle of bounds to its top-left, top-right and
     * bottom-left corners.
     */
    private static Matrix fromBounds(final Rect bounds) {
        final FloatPoint[] destination = new FloatPoint[] { new FloatPoint(bounds.getX(), bounds.getY()), new FloatPoint(bounds.getX() + bounds.getWidth(), bounds.getY()), new FloatPoint(bounds.getX(), bounds.getY() + bounds.getHeight()) };
        return new Matrix(bounds.toRectangle(), destination);
    }

    @Override
    public void drawImage(final Bitmap image, final int x, final int y) {
        if (image == null) {
            throw new NullArgumentException("Value of 'image' cannot be null");
        }
        // Draws at the image's own width and height, so no scaling comes from the size.
        drawImageAtInts(image, x, y, image.getWidth(), image.getHeight());
    }

    public void drawLine(final Pen pen, final FloatPoint p1, final FloatPoint p2) {
        drawLine(pen, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    @Override
    public void drawLine(final Pen pen, final int x1, final int y1, final int x2, final int y2) {
        drawLine(pen, (float) x1, (float) y1, (float) x2, (float) y2);
    }

    /**
     * Math.round on a double yields a long, widened back to double here; halves round up, so 2.5
     * gives 3 and -2.5 gives -2.
     */
    private double roundValue(double v) {
        return Math.round(v);
    }

    private boolean drawSimpleRibbon(final Pen aPen, float anX1, float anY1, float anX2, float anY2) {
        // The final 0.0 is passed as-is to drawDecorated, whose result is returned.
        return drawDecorated(aPen, anX1, anY1, anX2, anY2, 0.0);
    }
}
