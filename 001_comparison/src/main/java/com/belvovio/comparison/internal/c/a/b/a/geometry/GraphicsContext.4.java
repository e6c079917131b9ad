/*
 * Draws images onto a Canvas2 by turning each call's arguments into a Matrix, a set of destination
 * points or a clip region, and then handing off to shared routines: drawTransformed,
 * drawImageCore, drawImageCoreRaw, drawImageCoreScaled or drawQuadWithHandler. Integer overloads
 * convert their points and rectangles to float types and delegate to the float versions.
 * drawImageScaled works out per-axis scale from the requested size, the page unit zoom and the DPI
 * ratio, and may pre-shrink the image into a ScaledImage first. drawImageInRect swaps in its own
 * clip through applyPaint, draws, and then re-applies the clip it saved, so the restore must stay
 * after the draw.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.core.lib.shared.data.Ref;
import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.Int64Value;
import com.belvovio.comparison.internal.runtime.UnsupportedLineEndException;
import com.belvovio.comparison.internal.core.lib.shared.drawing.geometry.render.RasterImage;
import com.belvovio.comparison.internal.core.lib.shared.drawing.geometry.render.RenderInfo;
import com.belvovio.comparison.internal.core.lib.shared.drawing.geometry.render.RenderOptions;
import com.belvovio.comparison.internal.drawing.arrows.Matrix;
import com.belvovio.comparison.internal.core.lib.shared.platform.system.util.ButtonRecordData;
import com.belvovio.comparison.internal.drawing.records.MetafileElement;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

class GraphicsContext extends Canvas2
{
    /**
     * Text line record holding its segments, tab widths, the last segment and the accumulated
     * width; only toString reads them here.
     */
    class Line
    {

        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0;

        @Override
        public String toString()
        {
            // Lists each tab as index-width followed by a space. For example, width 12.5 with tabs
            // [3.0, 4.5] gives "line: width=12.5 tabs widthes: 0-3.0 1-4.5 " with a trailing
            // space.
            String s = "line: width=" + width + " tabs widthes: ";

            for (int i = 0; i < tabWidths.size(); i++)
                s += i + "-" + tabWidths.get(i) + " ";

            return s;
        }
    }

    /// <summary>
    /// DPI transformation for raster image
    /// </summary>
    private void applyDpiTransform(Image img, Ref<Matrix> transform,
                                   float[] initMatrixValues,
                                   Region clip
    )
    {
        // Default DPI divided by canvas DPI. A canvas at twice the default DPI gives 0.5, and both
        // ratios are at least 1 only when the canvas DPI is at or below the default on each axis,
        // which selects the branch at the clip step below.
        float ratioX = ButtonRecordData.getDefaultDpiX() / getDpiX();
        float ratioY = ButtonRecordData.getDefaultDpiY() / getDpiY();
        //
        float lmv0 = initMatrixValues[0];
        // The array must hold at least ten values or these reads throw
        // ArrayIndexOutOfBoundsException; the offset and multiplier calculations below read
        // entries 1 through 5.
        float lmv1 = initMatrixValues[1];
        float lmv2 = initMatrixValues[2];
        float lmv3 = initMatrixValues[3];
        float lmv4 = initMatrixValues[4];
        float lmv5 = initMatrixValues[5];
        float lmv6 = initMatrixValues[6];
        float lmv7 = initMatrixValues[7];
        float lmv8 = initMatrixValues[8];
        float lmv9 = initMatrixValues[9];
        //
        Matrix mx = transform.value;
        Matrix rmt = new Matrix();

        //
        float multX = 1;
        float multY = 1;
        // The 0.1 margin means the canvas counts as lower-resolution than the image only when it
        // is more than 0.1 DPI below it, so near-equal resolutions fall through both branches.
        if (getDpiX() < img.getHorizontalResolution() - 0.1)
        {
            if (getDpiX() < ButtonRecordData.getDefaultDpiX())
            {

                // Rebuilds mx from its own six elements, so the scale at the end acts on a new
                // object rather than on the caller's matrix.
                mx = new Matrix(mx.getElements()[0], mx.getElements()[1], mx.getElements()[2], mx.getElements()[3], mx.getElements()[4], mx.getElements()[5]);
            }
            else if (getDpiX() > ButtonRecordData.getDefaultDpiX())
            {
                // When the canvas DPI lies between the default and the image resolution, the X
                // offset is recomputed as currentTransform offsetX × (lmv2 × lmv1 − 1) ÷
                // currentTransform element 0. For example, offset 10, lmv2 2, lmv1 1 and element 0
                // of 2 give 10 × 1 ÷ 2 = 5. The horizontal multiplier then becomes lmv4.
                mx = new Matrix(mx.getElements()[0], mx.getElements()[1], mx.getElements()[2], mx.getElements()[3],
                        currentTransform().getOffsetX() * (lmv2 * lmv1 - 1) / currentTransform().getElements()[0],
                        mx.getElements()[5]);
                multX = lmv4;
            }
        }
        else if (getDpiX() > img.getHorizontalResolution() + 0.1)
        {
            if (!(getDpiX() < ButtonRecordData.getDefaultDpiX()))
            {
                if (getDpiX() > ButtonRecordData.getDefaultDpiX())
                {
                    mx = new Matrix(mx.getElements()[0], mx.getElements()[1], mx.getElements()[2], mx.getElements()[3], mx.getElements()[4], mx.getElements()[5]);
                }
            }
        }
        if (getDpiY() < img.getVerticalResolution() - 0.1)
        {
            if (getDpiY() < ButtonRecordData.getDefaultDpiY())
            {
                mx = new Matrix(mx.getElements()[0], mx.getElements()[1], mx.getElements()[2], mx.getElements()[3], mx.getElements()[4], mx.getElements()[5]);
            }
            else if (getDpiY() > ButtonRecordData.getDefaultDpiY())
            {
                // Same as the X case on the vertical axis, using lmv3, element 3 of the current
                // transform for the division and lmv5 as the multiplier.
                mx = new Matrix(mx.getElements()[0], mx.getElements()[1], mx.getElements()[2], mx.getElements()[3], mx.getElements()[4], currentTransform().getOffsetY() * (lmv3 * lmv1 - 1) / currentTransform().getElements()[3]);
                multY = lmv5;
            }
        }
        else if (getDpiY() > img.getVerticalResolution() + 0.1)
        {
            if (!(getDpiY() < ButtonRecordData.getDefaultDpiY()))
            {
                if (getDpiY() > ButtonRecordData.getDefaultDpiY())
                {
                }
            }
        }
        // multX and multY stay 1 unless an offset branch above set them. If no branch replaced mx,
        // this scales the matrix object the caller passed in through transform.
        mx.scale(multX, multY);

        // A canvas at or below the default DPI on both axes only transforms the clip by an
        // identity matrix; otherwise the clip is shifted horizontally below.
        if (ratioX >= 1 && ratioY >= 1)
        {
            Matrix ident = new Matrix();
            currentTransform().copy().invert();
            clip.transform(ident);
        }
        else
        {
            if (clip.isInfiniteFor(this))
            {
            }

            Matrix curr = mx.copy();

            curr.getAffineTransform().concatenate(currentTransform().getAffineTransform());
            Matrix rMx = currentTransform().copy();
            rMx.invert();
            curr.getAffineTransform().preConcatenate(rMx.getAffineTransform());

            if (getDpiY() < img.getVerticalResolution() - 0.1)
            {
            }
            if (getDpiX() < img.getHorizontalResolution() - 0.1)
            {
                // Shifts the clip left by the combined matrix's X offset, then right by the same
                // offset expression used for mx above, but without dividing by element 0.
                clip.translate(-curr.getOffsetX(), 0);

                clip.translate(currentTransform().getOffsetX() * (lmv2 * lmv1 - 1) / 1, 0);
            }
            else if (getDpiX() > img.getHorizontalResolution() + 0.1)
            {
            }
        }

        // update clipping path
        transform.value = mx;
        // The adjusted matrix is handed back to the caller through the Ref before the clip is
        // applied.
        applyPaint(clip);
    }

    /**
     * Converts the integer points and source rectangle to float types and delegates, so both
     * overloads share one validation path.
     */
    public void drawImageToPoints(Image image, IntPoint[] destPoints, IntRectangle srcRect, int srcUnit, RenderOptions renderOptions)
    {
        drawImageToQuad(image, FloatPoint.fromIntPoints(destPoints), FloatRectangle.fromIntRectangle(srcRect), srcUnit, renderOptions);
    }

    public void drawImageToQuad(Image image, FloatPoint[] destPoints, FloatRectangle srcRect, int srcUnit, RenderOptions renderOptions)
    {
        // destPoints is checked before image, so when both are null the message names destPoints.
        if (destPoints == null)
        {
            throw new ArgumentNullException2("Value of 'destPoints' cannot be null");
        }
        else if (image == null)
        {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }
        else
        {
            // Raster images go through drawQuadWithHandler with a handler that draws each element
            // by its id onto the canvas and returns true.
            if (image instanceof RasterImage)
            {
                drawQuadWithHandler((RasterImage) image, destPoints, srcRect, srcUnit, new Canvas2.DrawHandler()
                {
                    @Override
                    public boolean handle(RasterImage rasterImage, MetafileElement element, Canvas2 canvas, RenderInfo info)
                    {
                        rasterImage.drawElement(element.getId(), element, canvas);
                        return true;
                    }
                });
            }
            else
            {
                // Non-raster images accept only 3 or 4 points; any other count throws
                // ArgumentException2. A 4-point array then throws UnsupportedLineEndException, so
                // only 3-point input reaches drawTransformed.
                int length = destPoints.length;
                if (length == 3 || length == 4)
                {
                    if (destPoints == null || destPoints.length != 4)
                    {
                    }
                    else
                    {
                        throw new UnsupportedLineEndException();
                    }

                    drawTransformed(image, destPoints, srcRect, srcUnit, renderOptions);
                }
                else
                {
                    throw new ArgumentException2("Value of 'destPoints' is invalid");
                }
            }
        }
    }

    /**
     * Integer overload that widens its coordinates to float.
     */
    public void drawImageAt(Image img, int X, int Y, int Width, int Height)
    {
        drawImageSized(img, X, Y, Width, Height);
    }

    public void drawImageSized(Image img, float X, float Y, float Width, float Height)
    {
        // forceScale is false here, so the DPI correction in drawImageScaled applies only when the
        // page unit is not 1.
        drawImageScaled(img, X, Y, Width, Height, false);
    }

    /**
     * Builds a translate-then-scale matrix for drawing img into the X, Y, Width, Height box.
     * Shrinking below the pixel size may replace the image with a pre-shrunk ScaledImage, and very
     * small scales use drawImageCoreScaled.
     */
    private void drawImageScaled(Image img, float X, float Y, float Width, float Height, boolean forceScale)
    {
        if (img == null)
        {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }

        Matrix mx = new Matrix();

        // Translate...
        mx.translate(X, Y);

        // Pixel size comes from the AWT image. For example, Width 200 over a 100-pixel image gives
        // scaleX 2.
        int imageWidth = img.getImageData().getAwtImage().getWidth(null);
        int imageHeight = img.getImageData().getAwtImage().getHeight(null);

        double scaleX = Width / (double)imageWidth;
        double scaleY = Height / (double)imageHeight;

        // Only the results 0 (scale equals 1) and -1 (scale below 1) are acted on below.
        int resultX = ButtonRecordData.compareDoubles(scaleX, 1);
        int resultY = ButtonRecordData.compareDoubles(scaleY, 1);

        // Page unit 1 means no zoom; otherwise zoom is the page scale times that unit's scale. For
        // example, page scale 2 with unit scale 0.5 gives zoom 1.
        double zoom = (getPageUnit() != 1) ? getPageScale() * ButtonRecordData.getUnitScales()[getPageUnit()] : 1.0;

        // A requested size equal to the pixel size draws at 1/zoom to cancel the page zoom; for
        // example, zoom 2 gives 0.5. Any other size uses the requested ratio.
        double drawScaleX = resultX != 0 ? scaleX : 1 / zoom;
        double drawScaleY = resultY != 0 ? scaleY : 1 / zoom;

        // Multiplies by canvas DPI over image DPI on each axis where they differ. For example, a
        // 192 DPI canvas with a 96 DPI image doubles that axis's scale.
        if (forceScale || getPageUnit() != 1)
        {
            if (ButtonRecordData.compareFloats(getDpiX(), img.getHorizontalResolution()) != 0)
            {
                drawScaleX *= getDpiX() / img.getHorizontalResolution();
            }

            if (ButtonRecordData.compareFloats(getDpiY(), img.getVerticalResolution()) != 0)
            {
                drawScaleY *= getDpiY() / img.getVerticalResolution();
            }
        }

        // Absolute values keep a negative, mirrored size from blocking the shrink test; the sign
        // stays in drawScaleX and drawScaleY.
        double[] fScale = new double[] {
                Math.abs(drawScaleX),
                Math.abs(drawScaleY) };

        // Special case for resolution changing: otherwise draw with the plain scale
        if (resultX != -1 && resultY != -1 || fScale.length != 2 || !(img instanceof ScaledImage)
                || !(fScale[0] < 1) && !(fScale[1] < 1) || getInterpolationMode() == 5)
        {
            // Plain path. The pre-shrink path below needs all of the following: at least one axis
            // comparing below 1, an image that is a ScaledImage, at least one absolute scale under
            // 1, and interpolation mode other than 5.
            mx.scale((float)drawScaleX, (float)drawScaleY);
            drawTransformed(img, mx);
            return;
        }

        float fWidth = img.getImageData().getAwtImage().getWidth(null);
        float fHeight = img.getImageData().getAwtImage().getHeight(null);
        // Target pixel size is truncated toward zero. For example, 300 pixels at 0.25 gives 75.
        int imWidth = (int)(fWidth * fScale[0]);
        int imHeight = (int)(fHeight * fScale[1]);

        // Pre-shrink the image to the scaled size
        if (imWidth > 0 && imHeight > 0)
            img = new ScaledImage(img, fScale[0] < 1 ? imWidth : (int)fWidth, fScale[1] < 1 ? imHeight : (int)fHeight);

        // A shrunk axis is now baked into the image, so it draws at 1. An axis that was not shrunk
        // keeps its original pixel size and its scale.
        drawScaleX = fScale[0] < 1.0 ? 1 : drawScaleX;
        drawScaleY = fScale[1] < 1.0 ? 1 : drawScaleY;

        mx.scale((float)drawScaleX, (float)drawScaleY);

        // Scales whose value times zoom falls under 0.02 go through drawImageCoreScaled with both
        // flags true. For example, scaleX 0.01 at zoom 1 gives 0.01, which takes that route.
        if ((scaleX * zoom < 0.02) || (scaleY * zoom < 0.02))
            drawImageCoreScaled(img, mx, null, new boolean[] { true, true }, true, false);
        else
            drawTransformed(img, mx);
    }

    /**
     * Converts the integer bounds to FloatRectangle and delegates.
     */
    public void drawImageInBounds(Image img, int X, int Y, IntRectangle bounds, int units)
    {
        drawImageInRect(img, X, Y, FloatRectangle.fromIntRectangle(bounds), units);
    }

    /**
     * Draws the part of img given by bounds (in units) at X, Y. It builds a clip rectangle and an
     * image matrix whose form depends on resolution and unit combinations, clips, draws, then
     * restores the saved clip.
     */
    public void drawImageInRect(Image img, float X, float Y, FloatRectangle bounds, int units)
    {
        if (img == null)
        {
            throw new ArgumentNullException2("Value of 'image' cannot be null");
        }

        // Used in the offset calculation below to bring the bounds origin from the given units.
        float multUImgToGDI = ButtonRecordData.convertUnit(1, units, 1.0f);
        float multUGDIToImg = ButtonRecordData.convertUnit(1, getPageUnit(), 1.0f);

        ButtonRecordData.convertUnitWithDpi(getPageUnit(), units, getDpiX(), 1.0f);
        ButtonRecordData.convertUnitWithDpi(getPageUnit(), units, getDpiY(), 1.0f);
        ButtonRecordData.convertUnitWithDpi(units, getPageUnit(), getDpiX(), 1.0f);
        ButtonRecordData.convertUnitWithDpi(units, getPageUnit(), getDpiY(), 1.0f);

        ButtonRecordData.convertUnitWithDpi(getPageUnit(), 2, getDpiX(), 1.0f);
        ButtonRecordData.convertUnitWithDpi(getPageUnit(), 2, getDpiY(), 1.0f);
        ButtonRecordData.convertUnitWithDpi(units, 2, getDpiX(), 1.0f);
        ButtonRecordData.convertUnitWithDpi(units, 2, getDpiY(), 1.0f);

        // Source bounds in pixels
        FloatRectangle origBounds = new FloatRectangle(
                ButtonRecordData.convertUnit(units, 2, bounds.getX()),
                ButtonRecordData.convertUnit(units, 2, bounds.getY()),
                ButtonRecordData.convertUnit(units, 2, bounds.getWidth()),
                ButtonRecordData.convertUnit(units, 2, bounds.getHeight()));

        // Canvas-to-image DPI ratio divided by the page unit scale. For example, a 192 DPI canvas,
        // a 96 DPI image and unit scale 1 give 2.
        double frScalePrevImgX = (getDpiX() / img.getHorizontalResolution()) / ButtonRecordData.getUnitScales()[getPageUnit()];
        double frScalePrevImgY = (getDpiY() / img.getVerticalResolution()) / ButtonRecordData.getUnitScales()[getPageUnit()];

        //
        AffineTransform imgScaling = AffineTransform.getScaleInstance(frScalePrevImgX, frScalePrevImgY);
        //
        float fResX = img.getHorizontalResolution();
        float fResY = img.getVerticalResolution();
        // Each ratio compares a resolution to the default DPI; for example, an image at twice the
        // default gives 2.
        float scaleImgToImgX = fResX / ButtonRecordData.getDefaultDpiX();
        float scaleImgToImgY = fResY / ButtonRecordData.getDefaultDpiY();
        float scaleGDIToGDIX = getDpiX() / ButtonRecordData.getDefaultDpiX();
        float scaleGDIToGDIY = getDpiY() / ButtonRecordData.getDefaultDpiY();
        float scaleImgToGDIX = fResX / getDpiX();
        float scaleImgToGDIY = fResY / getDpiY();

        float initX = bounds.getX();
        float initY = bounds.getY();

        // For non-device page units, the destination point is stretched by the canvas-to-default
        // DPI ratio.
        if (!ButtonRecordData.isDeviceUnit(getPageUnit()))
        {
            X *= scaleGDIToGDIX;
            Y *= scaleGDIToGDIY;
        }

        // Top-left, top-right and bottom-left corners of a destination the size of the source in
        // pixels, placed at X, Y.
        FloatPoint[] destPoints = {
                new FloatPoint(X, Y),
                new FloatPoint(X + origBounds.getWidth(), Y),
                new FloatPoint(X, Y + origBounds.getHeight())
        };

        Matrix imgMx = new Matrix(origBounds, destPoints);

        // Saved so the clip can be restored after drawing.
        Region prev = getEffectiveClipPath();

        // needScaling holds only for device source units with every one of the four DPI ratios
        // different from 1.
        boolean sameResolution = ButtonRecordData.compareFloats(fResX, getDpiX()) == 0
                && ButtonRecordData.compareFloats(fResY, getDpiY()) == 0;
        boolean needScaling = ButtonRecordData.isDeviceUnit(units)
                && ButtonRecordData.compareDoubles(scaleGDIToGDIX, 1) != 0
                && ButtonRecordData.compareDoubles(scaleGDIToGDIY, 1) != 0
                && ButtonRecordData.compareDoubles(scaleImgToImgX, 1) != 0
                && ButtonRecordData.compareDoubles(scaleImgToImgY, 1) != 0;

        // Clip
        Region clip;
        // The origin is divided by frScalePrevImg, so the scaling at the transform step brings it
        // back to X, Y. For example, X 10 with ratio 2 stores 5, which becomes 10 again. The width
        // is stretched by the image-to-default ratio only in this branch.
        if (!sameResolution && !needScaling)
        {
            clip = new Region(new FloatRectangle(
                    (float)(X / frScalePrevImgX),
                    (float)(Y / frScalePrevImgY),
                    origBounds.getWidth() * scaleImgToImgX,
                    origBounds.getHeight() * scaleImgToImgY));
        }
        else
        {
            clip = new Region(new FloatRectangle(
                    (float)(X / frScalePrevImgX),
                    (float)(Y / frScalePrevImgY),
                    origBounds.getWidth(),
                    origBounds.getHeight()));
        }
        clip.transform(Matrix.fromAffineTransform(imgScaling));

        // Offset that moves the bounds origin, converted with the DPI and unit factors, out of the
        // matrix translation.
        float offsetX = X - initX * scaleGDIToGDIX / multUImgToGDI - imgMx.getOffsetX();
        float offsetY = Y - initY * scaleGDIToGDIY / multUImgToGDI - imgMx.getOffsetY();

        // Branch for a canvas at the default DPI with device source units.
        if (!sameResolution
                && ButtonRecordData.compareDoubles(scaleGDIToGDIX, 1) == 0
                && ButtonRecordData.compareDoubles(scaleGDIToGDIY, 1) == 0
                && ButtonRecordData.isDeviceUnit(units))
        {
            imgMx.translate(offsetX, offsetY);
            Rectangle2D fRect = clip.getBounds2D();
            float fX = (float)fRect.getX();
            float fY = (float)fRect.getY();
            imgMx.translate(initX - initX / scaleImgToImgX, initY - initY / scaleImgToImgY);
            // Scale the clip around its own origin
            clip.translate(-fX, -fY);
            clip.transform(new Matrix(1.0f / scaleImgToImgX, 0, 0, 1.0f / scaleImgToImgY, 0, 0));
            clip.translate(fX, fY);
        }
        else if (!sameResolution && needScaling)
        {
            // Elements 4 and 5 are the translation; only the offset is rebuilt, while the linear
            // part stays unchanged.
            float[] elements = imgMx.getElements();
            float shiftX = elements[4] + initX - initX / scaleImgToGDIX;
            float shiftY = elements[5] + initY - initY / scaleImgToGDIY;
            if (ButtonRecordData.isDeviceUnit(getPageUnit()))
            {
                imgMx = new Matrix(elements[0], elements[1], elements[2], elements[3], shiftX, shiftY);
            }
            else
            {
                imgMx = new Matrix(elements[0], elements[1], elements[2], elements[3],
                        (float)(shiftX + initX / scaleImgToGDIX - initX * frScalePrevImgX),
                        (float)(shiftY + initY / scaleImgToGDIY - initY * frScalePrevImgY));
            }
        }
        else if (!sameResolution && !ButtonRecordData.isDeviceUnit(units)
                && !ButtonRecordData.isDeviceUnit(getPageUnit()))
        {
            imgMx.translate(offsetX, offsetY);
        }
        else if (!sameResolution)
        {
            imgMx.translate(offsetX, offsetY);
        }

        // preConcatenate makes the final transform apply imgScaling first and imgMx after it.
        imgScaling.preConcatenate(imgMx.getAffineTransform());

        // An infinite current clip is simply replaced; otherwise the new clip is intersected with
        // the saved one so drawing stays inside both.
        if (getEffectiveClipPath().isInfiniteFor(this))
        {
            applyPaint(clip);
        }
        else
        {
            clip.intersect(prev);
            applyPaint(clip);
        }

        drawTransformed(img, Matrix.fromAffineTransform(imgScaling));
        // Re-applies the clip saved before drawing so later calls are unaffected.
        applyPaint(prev);
    }

    /**
     * Builds the source rectangle and passes a copy of destRect to the callee.
     */
    public void drawImageRegion(Image image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit)
    {
        IntRectangle srcRect = new IntRectangle(srcX, srcY, srcWidth, srcHeight);
        drawImageRect(image, destRect.copy(), srcRect, srcUnit);
    }

    public void drawImageRegionScaled(Image image, IntRectangle destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit)
    {
        FloatRectangle srcRect = new FloatRectangle(srcX, srcY, srcWidth, srcHeight);
        drawImageRectF(image, FloatRectangle.fromIntRectangle(destRect), srcRect, srcUnit);
    }

    public void drawImageRegionWithOptions(Image image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, RenderOptions renderOptions)
    {
        IntRectangle srcRect = new IntRectangle(srcX, srcY, srcWidth, srcHeight);
        drawImageRectWithOptions(image, destRect.copy(), srcRect, srcUnit, renderOptions);
    }

    public void drawImageRegionScaledWithOptions(Image image, IntRectangle destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, RenderOptions renderOptions)
    {
        FloatRectangle srcRect = new FloatRectangle(srcX, srcY, srcWidth, srcHeight);
        drawImageRectFWithOptions(image, FloatRectangle.fromIntRectangle(destRect.copy()), srcRect, srcUnit, renderOptions);
    }

    /**
     * Each listener-taking overload here throws UnsupportedLineEndException whatever its
     * arguments.
     */
    public void drawImageRegionWithListener(Image image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, RenderOptions renderOptions, Canvas2.RenderListener renderListener)
    {
        throw new UnsupportedLineEndException();
    }

    public void drawImageRegionScaledWithListener(Image image, IntRectangle destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, RenderOptions renderOptions, Canvas2.RenderListener renderListener)
    {
        throw new UnsupportedLineEndException();
    }

    public void drawPointsWithListener(Image image, IntPoint[] destPoints, IntRectangle srcRect, int srcUnit,
                                       RenderOptions renderOptions, Canvas2.RenderListener renderListener)
    {
        throw new UnsupportedLineEndException();
    }

    public void drawQuadWithListener(Image image, FloatPoint[] destPoints, FloatRectangle srcRect, int srcUnit,
                                     RenderOptions renderOptions, Canvas2.RenderListener renderListener)
    {
        throw new UnsupportedLineEndException();
    }

    public void drawPointsWithListener(Image image, IntPoint[] destPoints, IntRectangle srcRect, int srcUnit,
                                       RenderOptions renderOptions, Canvas2.RenderListener renderListener,
                                       int index)
    {
        throw new UnsupportedLineEndException();
    }

    public void drawQuadWithListener(Image image, FloatPoint[] destPoints, FloatRectangle srcRect, int srcUnit,
                                     RenderOptions renderOptions, Canvas2.RenderListener renderListener, int index)
    {
        throw new UnsupportedLineEndException();
    }

    public void drawImageRegionWithListener(Image image, IntRectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit, RenderOptions renderOptions, Canvas2.RenderListener renderListener, Int64Value delay)
    {
        throw new UnsupportedLineEndException();
    }


    public void drawImageRegionScaledWithListener(Image image, IntRectangle destRect, float srcX, float srcY, float srcWidth, float srcHeight, int srcUnit, RenderOptions renderOptions, Canvas2.RenderListener renderListener, Int64Value delay)
    {
        throw new UnsupportedLineEndException();
    }

    /**
     * Passes isRaw through to drawImageCoreRaw with no source rectangle and both flags true.
     */
    void drawTransformed(Image image, Matrix destPoints, boolean isRaw)
    {
        drawImageCoreRaw(image, destPoints, null, isRaw, new boolean[] {true, true});
    }

    @Override
    public void drawTransformed(Image image, Matrix destPoints)
    {
        // Draws with no source rectangle and both flags true.
        drawImageCore(image, destPoints, null, new boolean[]{true, true});
    }

    /**
     * Returns false for null options or when layer 1 is absent. Otherwise each setting comes from
     * layer 1 if set there, or else from layer 0, and the result is true when a non-empty remap
     * table, a non-zero gamma, both color key lists, or a color matrix is present. For example,
     * layer 1 gamma 0 with layer 0 gamma 2.2 selects layer 0 and returns true.
     */
    private boolean needsComplexRendering(RenderOptions options)
    {
        if (options == null)
            return false;


        RenderOptions.Layer bitmapOverrideLayer = options.getLayer(1);
        if (bitmapOverrideLayer == null)
            return false;
        RenderOptions.Layer baseLayer = options.getLayer(0);
        RenderOptions.Layer remapLayer =
                bitmapOverrideLayer.remapTable != null && bitmapOverrideLayer.remapTable.length > 0 ? bitmapOverrideLayer : baseLayer;
        RenderOptions.Layer gammaLayer =
                (double) bitmapOverrideLayer.gamma != 0.0 ? bitmapOverrideLayer : baseLayer;
        RenderOptions.Layer colorKeyLayer =
                !bitmapOverrideLayer.highColorKeys.isEmpty() && !bitmapOverrideLayer.lowColorKeys.isEmpty() ? bitmapOverrideLayer : baseLayer;
        RenderOptions.Layer matrixLayer = bitmapOverrideLayer.colorMatrix != null ? bitmapOverrideLayer : baseLayer;
        if ((remapLayer.remapTable != null && remapLayer.remapTable.length > 0) || (double) gammaLayer.gamma != 0.0 || (!bitmapOverrideLayer.highColorKeys.isEmpty() && !bitmapOverrideLayer.lowColorKeys.isEmpty()) || matrixLayer.colorMatrix != null)
        {
            return true;
        }
        if (!colorKeyLayer.lowColorKeys.isEmpty() && !colorKeyLayer.highColorKeys.isEmpty())
        {
            return true;
        }
        if (matrixLayer.colorMatrix != null)
        {
            return true;
        }
        return false;
    }

}
