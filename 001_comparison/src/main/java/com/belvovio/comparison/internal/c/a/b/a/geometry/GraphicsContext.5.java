/*
 * Renders images, lines, polylines and arrow paths onto the context's Graphics2D, and holds the
 * per-segment and per-line records used to lay out text. Every image overload ends in drawImage4,
 * which builds a clip, folds the page unit and scale into the image transform, narrows the
 * graphics clip and draws, then restores the previous clip. applyImageEffects edits a copy of a
 * bitmap's BGRA bytes with chroma-key and colour-matrix settings and reports the edited buffer
 * through its Ref argument. The drawLine overloads converge on the float version, which either
 * draws one segment or steps through pixel columns or rows itself. straightenSubpaths runs
 * straightenArrow on each figure of a path, and straightenArrow may swap a near-axis figure for a
 * path from buildArrowhead.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.runtime.ArgumentException2;
import com.belvovio.comparison.internal.runtime.ArgumentNullException2;
import com.belvovio.comparison.internal.runtime.Int64Value;
import com.belvovio.comparison.internal.imaging.core.gdi.drawing.geometry.effects.ColorMatrix;
import com.belvovio.comparison.internal.imaging.core.gdi.drawing.geometry.effects.PixelBuffer;
import com.belvovio.comparison.internal.imaging.core.gdi.drawing.geometry.effects.RenderOptions;
import com.belvovio.comparison.internal.imaging.core.gdi.drawing.geometry.effects.VectorImage;
import com.belvovio.comparison.internal.imaging.core.gdi.drawing.geometry.paths.Matrix;
import com.belvovio.comparison.internal.drawing.arrows.Path;
import com.belvovio.comparison.internal.imaging.core.gdi.lang.Ref;
import com.belvovio.comparison.internal.imaging.core.gdi.platform.awt.java2d.PageTransforms;
import com.belvovio.comparison.internal.imaging.core.gdi.platform.awt.java2d.geom.GeometryMath;
import com.belvovio.comparison.internal.imaging.core.gdi.platform.awt.java2d.image.filters.TransformFilter;
import com.belvovio.comparison.internal.imaging.core.gdi.platform.util.ByteArrays;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

class GraphicsContext extends Canvas2
{
    Image deviceInfo;

    /**
     * Chooses each effect's settings from layer 1 when that layer sets it and from layer 0
     * otherwise, then copies the source pixels into a locked buffer of a fresh image if any effect
     * is set. Chroma key runs first, then the colour matrix, both on the copy's bytes. Returns
     * without touching result when any argument is null or layer 1 is missing.
     */
    private void applyImageEffects(ButtonRecordData sourceImage, Ref<Int64Value> result, RenderOptions options)
    {
        PixelBuffer clr = null;
        PixelBuffer sc = null;
        // Scratch colour that is reused for each pixel to split a clamped ARGB value back into its
        // four channel bytes.
        ArgbColor origColor = ArgbColor.empty.copy();

        if (sourceImage == null || result == null || options == null)
            return;

        RenderOptions.Layer targlayer = options.getLayer(1);
        if (targlayer == null)
            return;
        RenderOptions.Layer baselayer = options.getLayer(0);

        // Each effect falls back on its own, so layer 1 may supply the colour matrix while layer 0
        // supplies the chroma key.
        RenderOptions.Layer colTable = targlayer.colorTable != null && targlayer.colorTable.length > 0 ? targlayer : baselayer;
        RenderOptions.Layer blurFilter = targlayer.blurRadius != 0 ? targlayer : baselayer;
        RenderOptions.Layer chromaKey = (!targlayer.upperKey.isEmpty() && !targlayer.lowerKey.isEmpty()) ? targlayer : baselayer;
        RenderOptions.Layer cMatrix = targlayer.colorMatrix != null ? targlayer : baselayer;

        // If no effect is set, sc stays null and bmpData is null.
        if ((colTable.colorTable != null && colTable.colorTable.length > 0)
            || blurFilter.blurRadius != 0
            || (!chromaKey.upperKey.isEmpty() && !chromaKey.lowerKey.isEmpty())
            || cMatrix.colorMatrix != null)
        {
            PixelBuffer bmp = sourceImage.lockBits(IntRectangle.fromFloat(sourceImage.getBounds(new Ref<Integer>(0))),
                3, 2498570);
            // result first holds the source's scan pointer and is only replaced at the end when
            // chroma key or the colour matrix ran.
            result.value = bmp.getScan0();
            // Writes go to a copy so the source image's pixels stay as they were; both images are
            // locked with the same rectangle and arguments so bmp.copyTo(sc) lines up.
            ButtonRecordData copy = new ButtonRecordData(Image.create(sourceImage.getSource().getAwtImage(),
                sourceImage.getMetadata(), sourceImage.getPixelFormat()));
            sc = copy.lockBits(IntRectangle.fromFloat(sourceImage.getBounds(new Ref<Integer>(0))), 3, 2498570);

            bmp.copyTo(sc);
            copy.unlockBits(sc);
            sourceImage.unlockBits(bmp);
        }

        PixelBuffer bmp2 = sc;
        // The loops below read each pixel as four bytes in B, G, R, A order.
        byte[] bmpData = bmp2 != null ? (byte[])bmp2.getScan0().getBuffer().getData() : null;
        boolean ok = false;
        int[] pixel = new int[4];
        // A pixel whose blue, green and red each fall inside the inclusive range lower..upper key
        // for that channel gets its alpha byte set to zero; colour bytes are left unchanged.
        if (!chromaKey.lowerKey.isEmpty() && !chromaKey.upperKey.isEmpty())
        {
            for (int i = 0; i < sc.getHeight(); i++)
                for (int j = 0; j < sc.getWidth(); j++)
                {
                    sc.getPixel(j, i, pixel);
                    if ((pixel[0] & 0xFF) >= (chromaKey.lowerKey.getB() & 0xFF) && (pixel[0] & 0xFF) <= (chromaKey.upperKey.getB() & 0xFF)
                        && (pixel[1] & 0xFF) >= (chromaKey.lowerKey.getG() & 0xFF) && (pixel[1] & 0xFF) <= (chromaKey.upperKey.getG() & 0xFF)
                        && (pixel[2] & 0xFF) >= (chromaKey.lowerKey.getR() & 0xFF) && (pixel[2] & 0xFF) <= (chromaKey.upperKey.getR() & 0xFF))
                    {
                        // The alpha byte is addressed as row*width*4 + col*4 + 3, e.g. column 2 of
                        // row 1 in a 10-pixel-wide buffer is byte 40+8+3 = 51.
                        bmpData[i * sc.getWidth() * 4 + j * 4 + 3] = 0;
                    }
                }

            ok = true;
        }

        if (cMatrix.colorMatrix != null)
        {
            // h is the byte offset of the current row and advances by the stride; i moves 4 bytes
            // per pixel within the row.
            int h = 0;
            ColorMatrix activeMatrix = cMatrix.colorMatrix;
            int mode = cMatrix.mode;
            {
                for (int row = 0; row < bmp2.getHeight(); row++, h += bmp2.getStride())
                {
                    int i = h;
                    for (int col = 0; col < bmp2.getWidth(); i += 4, col++)
                    {
                        int b = bmpData[i] & 0xFF;
                        int g = bmpData[i + 1] & 0xFF;
                        int r = bmpData[i + 2] & 0xFF;
                        int alpha = bmpData[i + 3] & 0xFF;
                        if (alpha < 0 || b < 0 || r < 0 || g < 0)
                            throw new ArgumentException2("a=" + alpha + ", r=" + r + ", g=" + g + ", b=" + b);
                        ColorMatrix matrix;
                        // Mode 0 sends every pixel through the main matrix. Grey pixels (b == g ==
                        // r) are left as they are in mode 1 and use alternateMatrix in any other
                        // mode. For example, (80,80,80) in mode 1 is skipped, while (80,81,80)
                        // uses the main matrix.
                        if (mode == 0 || b != g || b != r)
                            matrix = activeMatrix;
                        else
                        {
                            if (mode == 1)
                                continue;
                            else
                                matrix = cMatrix.alternateMatrix;
                        }

                        // The pixel is treated as a row vector (r, g, b, a, 255) times a 5x5
                        // matrix, so row 4 acts as an offset in units of full range; an identity
                        // matrix with m40 = 0.5 gives x = r + 127.5.
                        float x = r * matrix.getMatrix00() + g * matrix.getMatrix10()
                            + b * matrix.getMatrix20() + alpha * matrix.getMatrix30() + 255f * matrix.getMatrix40();
                        float y = r * matrix.getMatrix01() + g * matrix.getMatrix11()
                            + b * matrix.getMatrix21() + alpha * matrix.getMatrix31() + 255f * matrix.getMatrix41();
                        float z = r * matrix.getMatrix02() + g * matrix.getMatrix12()
                            + b * matrix.getMatrix22() + alpha * matrix.getMatrix32() + 255f * matrix.getMatrix42();
                        float w = r * matrix.getMatrix03() + g * matrix.getMatrix13()
                            + b * matrix.getMatrix23() + alpha * matrix.getMatrix33() + 255f * matrix.getMatrix43();
                        // The int cast truncates toward zero, so 127.9 becomes 127 and -0.5
                        // becomes 0 before clamping.
                        int ro = (int)x, go = (int)y, bo = (int)z, ao = (int)w;
                        // A zero result alpha clears all four bytes to transparent black instead
                        // of keeping the computed colour.
                        if (ao == 0)
                            bmpData[i] = bmpData[i + 1] = bmpData[i + 2] = bmpData[i + 3] = 0;
                        else
                        {
                            // clamp to the byte range
                            ao = ao < 0 ? 0 : ao > 255 ? 255 : ao;
                            ro = ro < 0 ? 0 : ro > 255 ? 255 : ro;
                            go = go < 0 ? 0 : go > 255 ? 255 : go;
                            bo = bo < 0 ? 0 : bo > 255 ? 255 : bo;
                            // Packing the clamped channels into ArgbColor and reading them back
                            // yields the bytes written in B, G, R, A order.
                            origColor.setValue(ArgbColor.fromArgb(ao, ro, go, bo).toArgb());
                            bmpData[i] = origColor.getB();
                            bmpData[i + 1] = origColor.getG();
                            bmpData[i + 2] = origColor.getR();
                            bmpData[i + 3] = origColor.getA();
                        }
                    }
                }

                ok = true;
            }
        }

        // Only reached with ok set, so result points at the edited copy's bytes only when chroma
        // key or the colour matrix changed them.
        if (ok)
            result.value = new Int64Value(ByteArrays.toPointer(bmpData));
    }


    /**
     * Draws the specified image.
     *
     * @param image Image to be drawn
     */
    void drawImage3(Image image, Matrix transform, Region clip, boolean[] clipDirs)
    {
        // Fixes noAlign to false and leaves tpp and doAdjust to drawImage6 and drawImage5, which
        // set both to true.
        drawImage6(image, transform, clip, false, clipDirs);
    }

    /**
     * Draws the specified image.
     *
     * @param image Image to be drawn
     */
    void drawImage6(Image image, Matrix transform, Region clip, boolean noAlign, boolean[] clipDirs)
    {
        drawImage5(image, transform, clip, noAlign, clipDirs, true);
    }

    /**
     * Fixes doAdjust to true before the shared drawImage4 path.
     */
    void drawImage5(Image image, Matrix transform, Region clip, boolean noAlign, boolean[] clipDirs, boolean tpp)
    {
        drawImage4(image, transform, clip, noAlign, clipDirs, tpp, true);
    }

    /**
     * Fixes noAlign to false; cclipDirs is only read when alignment runs.
     */
    void drawImage2(Image image, Matrix transform, Region clip, boolean[] cclipDirs, boolean tpp, boolean doAdjust)
    {
        drawImage4(image, transform, clip, false, cclipDirs, tpp, doAdjust);
    }

    /**
     * Maps the clip through the final transform, narrows the graphics clip and draws vector images
     * directly. Raster images are drawn by Graphics2D or by a TransformFilter pass, depending on
     * their pixel format. transform is changed through translate and its AffineTransform, so the
     * caller's Matrix carries the page scaling afterwards.
     */
    void drawImage4(Image image, Matrix transform, Region clip, boolean noAlign, boolean[] clipDirs, boolean tpp, boolean doAdjust)
    {
        if (image == null)
            throw new ArgumentNullException2("Value of 'image' cannot be null");

        // Without a clip, the image's own bounds become the clip, and an offset origin is
        // cancelled: bounds starting at (5, 3) give translate(-5, -3).
        if (clip == null)
        {
            FloatRectangle rc = image.getBounds(new Ref<Integer>(0));
            if (rc.getX() != 0 || rc.getY() != 0)
                transform.translate(-rc.getX(), -rc.getY());
            clip = new Region(rc);
        }

        // apply page unit and page scale
        AffineTransform curScale = PageTransforms.toDevice(getMatrix().getAffineTransform(),
            getPageUnit(), getPageScale());
        // With tpp, preConcatenate applies the page scaling after the image transform (in device
        // space); otherwise concatenate applies it first, in image space.
        if (!curScale.isIdentity())
        {
            if (tpp)
                transform.getAffineTransform().preConcatenate(curScale);
            else
                transform.getAffineTransform().concatenate(curScale);
        }

        // The clip goes through the same transform as the image so both share device coordinates.
        // With a custom stroke and doAdjust, it is also mapped onto the parallelogram built from
        // its own bounds' corners.
        clip.transform2(transform);
        if (usesCustomStroke() && doAdjust)
            clip.transform2(boundsToParallelogram(clip.getBoundsFor(this)));

        // The previous clip is saved here and restored in finally, so a failed draw does not leave
        // later drawing clipped.
        Shape save = getGraphics2().getClip();
        clip2(clip);
        try
        {
            // Alignment needs a custom stroke, doAdjust and !noAlign; clipDirs must then hold at
            // least two entries, left and top.
            Matrix tpp2 = usesCustomStroke() && doAdjust && !noAlign
                ? alignImageBounds(image, transform, clipDirs[0], clipDirs[1])
                : transform;
            if (image instanceof VectorImage)
                ((VectorImage)image).draw(getGraphics2(), tpp2.getAffineTransform());
            else
            {
                // A transform with a NaN determinant is replaced with a new Matrix so drawing
                // still gets a usable transform.
                if (Double.isNaN(tpp2.getAffineTransform().getDeterminant()))
                    tpp2 = (Matrix)(new Matrix());

                // Formats that Graphics2D accepts are drawn with the transform. Any other raster
                // image is cast to ButtonRecordData, run through TransformFilter and drawn
                // untransformed at 0,0.
                if (Image.isDirectlyDrawable(image.getPixelFormat()))
                    getGraphics2().drawImage(image.toBitmap().getSource().getAwtImage(),
                        tpp2.getAffineTransform(), null);
                else
                {
                    BufferedImage img = new TransformFilter(
                        tpp2.getAffineTransform(), 3)
                        .filter(((ButtonRecordData)image).getBufferedImage(), null);
                    getGraphics2().drawImage(img, null, 0, 0); // the filter has already applied the transform
                }
            }
        }
        finally
        {
            getGraphics2().setClip(save);
        }
    }

    // returns a transform that maps the image bounds onto its transformed corners shifted by half a pixel
    private static Matrix alignImageBounds(Image img, Matrix tpp, boolean clipLeft, boolean clipTop)
    {
        // Identity transforms come back unchanged; otherwise tpp itself is translated when a side
        // is clipped.
        if (tpp.isIdentity())
            return tpp;

        // shift by half a transformed pixel on the clipped sides
        if (clipLeft || clipTop)
        {
            // Half of one transformed pixel step, e.g. scaleX 2 and shearX 0 give dx = -1.
            float dx = clipLeft ? -(float)(tpp.getAffineTransform().getScaleX() + tpp.getAffineTransform().getShearX()) / 2 : 0;
            float dy = clipTop ? -(float)(tpp.getAffineTransform().getScaleY() + tpp.getAffineTransform().getShearY()) / 2 : 0;
            tpp.translate(dx, dy, 1);
        }


        // run calculation
        FloatPoint[] orig = {
            new FloatPoint(0, 0),
            new FloatPoint(img.getWidth(), 0),
            new FloatPoint(0, img.getHeight()),
        };
        // Maps the image's top-left, top-right and bottom-left corners, the three points that fix
        // an affine parallelogram.
        tpp.transformPoints(orig);

        // shift points for 0.5 px so that we move them to pixel borders
        orig[0].setX(orig[0].getX() + 0.5f);
        orig[0].setY(orig[0].getY() + 0.5f);
        orig[1].setX(orig[1].getX() + 0.5f);
        orig[1].setY(orig[1].getY() + 0.5f);
        orig[2].setX(orig[2].getX() + 0.5f);
        orig[2].setY(orig[2].getY() + 0.5f);

        // Builds a matrix that sends the rectangle (0,0,w,h) onto the three shifted points.
        Matrix tpp2 = new Matrix(FloatRectangle.fromIntRectangle(new IntRectangle(0, 0, img.getWidth(), img.getHeight())),
            orig);
        return tpp2;
    }

    /**
     * Builds a Matrix from bounds and that rectangle's top-left, top-right and bottom-left
     * corners.
     */
    private static Matrix boundsToParallelogram(FloatRectangle bounds)
    {
        FloatPoint[] parallPoints = new FloatPoint[] {
            new FloatPoint(bounds.getX(), bounds.getY()),
            new FloatPoint(bounds.getX() + bounds.getWidth(), bounds.getY()),
            new FloatPoint(bounds.getX(), bounds.getY() + bounds.getHeight())};
        return new Matrix(bounds.copy(), parallPoints);
    }

    /**
     * Draws the specified image at the specified location.
     *
     * @param image The Image to draw.
     * @param location The location of the upper left corner of the drawn image.
     */
    public void drawImageAt(Image image, IntPoint location)
    {
        // Uses only the point; size comes from the image.
        drawImageAt(image, location.getX(), location.getY());
    }

    /**
     * Draws the specified image at the location of the given rectangle.
     *
     * @param image The Image to draw.
     * @param location The rectangle whose upper-left corner is the location of the drawn image.
     */
    public void drawImageAt(Image image, IntRectangle location)
    {
        // Only the rectangle's corner is used; its width and height do not affect the drawn size.
        drawImageAt(image, location.getX(), location.getY());
    }

    /**
     * Draws the specified image at the specified location.
     *
     * @param image The Image to draw.
     * @param x The x-coordinate of the upper left corner of the drawn image.
     * @param y The y-coordinate of the upper left corner of the drawn image.
     */
    public void drawImageAt(Image image, int x, int y)
    {
        if (image == null)
            throw new ArgumentNullException2("Value of 'image' cannot be null");

        // Passes the image's own width and height as the drawn size.
        drawImageAt(image, x, y, image.getWidth(), image.getHeight());
    }

    /**
     * Draws the specified image using its original physical size at the specified location.
     *
     * @param image The Image to draw.
     * @param x The x-coordinate of the upper-left corner of the drawn image.
     * @param y The y-coordinate of the upper-left corner of the drawn image.
     * @param width Ignored.
     * @param height Ignored.
     */
    public void drawImageAt2(Image image, int x, int y, int width, int height)
    {
        // width and height are dropped; the image is drawn at its own size.
        drawImageAt(image, x, y);
    }

    /**
     * Draws the specified Image, using its original physical size, at the location specified by a rectangle.
     *
     * @param image The image to draw
     * @param rect The location of the upper-left corner of the drawn image and the largest size drawn.
     */
    public void drawImageInRect(Image image, IntRectangle rect)
    {
        if (image == null)
            throw new ArgumentNullException2("Value of 'image' cannot be null");

        // Draws the image's top-left part, cut to the rectangle: a 100x50 rectangle and an 80x80
        // image draw an 80x50 region.
        drawImageRegion(image, rect, 0, 0,
            Math.min(rect.getWidth(), image.getWidth()), Math.min(rect.getHeight(), image.getHeight()),
            2);
    }

    public void drawLine(Graphics2 graphics, FloatPoint p1, FloatPoint p2)
    {
        drawLine(graphics, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    public void drawLine(Graphics2 graphics, IntPoint p1, IntPoint p2)
    {
        // Integer points are widened to float so every overload ends in the float drawLine.
        drawLine(graphics, (float)p1.getX(), (float)p1.getY(), (float)p2.getX(), (float)p2.getY());
    }

    public void drawLine(Graphics2 graphics, int x1, int y1, int x2, int y2)
    {
        drawLine(graphics, (float)x1, (float)y1, (float)x2, (float)y2);
    }

    /**
     * Math.round rounds halves up, so 4.5 gives 5 and -4.5 gives -4.
     */
    private double roundCoordinate(double x) { return Math.round(x); }

    @Override
    public void drawLine(Graphics2 graphics, float x1, float y1, float x2, float y2)
    {
        // Zero-length lines draw nothing.
        if (x1 == x2 && y1 == y2)
            return;// do not draw empty line

        // A null graphics or a non-negative width takes the single-segment path; only a negative
        // width reaches the pixel-stepping code.
        if (graphics == null || graphics.getWidth() >= 0)
        {
            drawLineSegment(graphics, x1, y1, x2, y2);
            return;
        }

        // implement own algorithm with full control over pixel selection
        boolean swapPoints = false;
        // Swapping the endpoints makes y grow from the first point to the second, so signY is 0 or
        // +1 below.
        if (y2 < y1)
        {
            float tmp = y1;
            y1 = y2;
            y2 = tmp;
            tmp = x1;
            x1 = x2;
            x2 = tmp;
            swapPoints = true;
        }

        float epsilon = 1e-4f;
        float dx = x2 - x1;
        float dy = y2 - y1;
        float dxAbs = Math.abs(dx);
        float dyAbs = Math.abs(dy);
        float signX = Math.signum(dx);
        float signY = Math.signum(dy);

        if (dyAbs > epsilon || dxAbs > epsilon)
        {
            // Horizontal line: besides the line, draws a one-unit stub at each end in the
            // direction of travel, e.g. x1=2, x2=6 gives 2..3, 2..6 and 6..7.
            if (dyAbs < epsilon)
            {
                drawShape(graphics, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1 + signX), Math.round(y1)));
                drawShape(graphics, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                drawShape(graphics, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2 + signX), Math.round(y2)));
            }
            else if (dxAbs < epsilon)
            {
                // Vertical counterpart of the horizontal case, with stubs of one unit along y.
                drawShape(graphics, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x1), Math.round(y1 + signY)));
                drawShape(graphics, new Line2D.Double(Math.round(x1), Math.round(y1), Math.round(x2), Math.round(y2)));
                drawShape(graphics, new Line2D.Double(Math.round(x2), Math.round(y2), Math.round(x2), Math.round(y2 + signY)));
            }
            else if (dxAbs <= dyAbs)
            {
                // Steep case, one column per x step. With dxAbs 2 and dyAbs 6, ratio = 6/(6+2) =
                // 0.75, so each column starts 2.25 rows further on and gets floor(2.25) = 2 unit
                // segments. Equal dxAbs and dyAbs give ratio 1.
                double ratio = dyAbs / (dyAbs + (dyAbs / dxAbs > 1.0F ? dyAbs / dxAbs - 1.0F : 0.0F));
                // Columns run from 0 to round(dxAbs) inclusive; each column is placed at round(x1
                // + x*signX).
                for (int x = 0; x <= roundCoordinate(dxAbs); x++)
                {
                    // draw step for Y
                    double crtStepStart = roundCoordinate(y1 + x * ratio * dy / dxAbs);
                    // draw line for X, column by column
                    double colX = roundCoordinate(x1 + x * signX);
                    int y = 0;
                    for (y = 0; y < Math.floor(dyAbs * ratio / dxAbs); y++)
                        drawShape(graphics, new Line2D.Double(colX, crtStepStart + y * signY, colX, crtStepStart + ((y + 1) * signY)));

                    // draw step for Y
                    if (x > roundCoordinate(dxAbs))
                        continue;
                    // Joins the end of this column's run to the rounded start row of the next
                    // column.
                    double crtStepEnd = crtStepStart + y * signY;
                    double nextStepTop = roundCoordinate(y1 + (x + 1) * ratio * dy / dxAbs);
                    drawShape(graphics, new Line2D.Double(colX, crtStepEnd, colX, nextStepTop));
                }
            }
            else
            {
                // Shallow case, the transpose of the steep case: one row per y step, with the same
                // ratio built from dxAbs over dyAbs.
                double ratio = dxAbs / (dxAbs + (dxAbs / dyAbs > 1.0F ? dxAbs / dyAbs - 1.0F : 0.0F));

                for (int y = 0; y <= roundCoordinate(dyAbs); y++)
                {
                    // draw step for X
                    double crtStepStart = roundCoordinate(x1 + y * ratio * dx / dyAbs);
                    // draw line for Y, row by row
                    double columnY = roundCoordinate(y1 + y * signY);

                    int x = 0;
                    for (x = 0; x < Math.floor(dxAbs * ratio / dyAbs); x++)
                        drawShape(graphics, new Line2D.Double(crtStepStart + x * signX, columnY, crtStepStart + ((x + 1) * signX), columnY));

                    // draw step for X
                    if (y > roundCoordinate(dyAbs))
                        continue;
                    // Joins the end of this row's run to the rounded start column of the next row.
                    double crtStepEnd = crtStepStart + x * signX;
                    double nextStepBorderX = roundCoordinate(x1 + (y + 1) * ratio * dx / dyAbs);
                    drawShape(graphics, new Line2D.Double(crtStepEnd, columnY, nextStepBorderX, columnY));
                }
            }
        }
    }

    /**
     * Draws one float Line2D and skips zero-length input, so callers other than drawLine can use
     * it.
     */
    private void drawLineSegment(Graphics2 graphics, float x1, float y1, float x2, float y2)
    {
        if (x1 == x2 && y1 == y2)
            return;
        drawShape(graphics, new Line2D.Float(x1, y1, x2, y2));

    }

    /**
     * Draws a series of line segments that connect an array of Point structures.
     *
     * @param graphics the line settings
     * @param points An array of Point structures that represent the points to connect.
     */
    @Override
    public void drawPolyline(Graphics2 graphics, FloatPoint[] points)
    {
        // Path is cast to Shape here, while the IntPoint overload converts it with toShape.
        Path path = new Path();
        path.addLines(points);
        drawShape(graphics, (Shape)path);
    }

    /**
     * Draws a series of line segments that connect an array of Point structures.
     *
     * @param graphics the line settings
     * @param points An array of Point structures that represent the points to connect.
     */
    public void drawPolyline(Graphics2 graphics, IntPoint[] points)
    {
        Path path = new Path();
        path.addLines(points);
        drawShape(graphics, path.toShape());
    }

    /**
     * alpha is the p1-to-p2 direction turned by a right angle. p3 and p4 are each offset 10 units
     * along it, and the point intersect returns for line p1-p2 with each offset line becomes a
     * start or end point. The path runs p3end, p1, p2, p4end and is closed when filled.
     */
    private static Path buildArrowhead(FloatPoint p1, FloatPoint p2, FloatPoint p3, FloatPoint p4, boolean filled)
    {
        double alpha = GeometryMath.angle(p1, p2) + Math.PI / 2;
        int arrlength = 10;
        FloatPoint p3b = GeometryMath.offset(p3, alpha, arrlength);
        FloatPoint p3end = GeometryMath.intersect(p1, p2, p3, p3b);
        FloatPoint p4b = GeometryMath.offset(p4, alpha, arrlength);
        FloatPoint p4end = GeometryMath.intersect(p1, p2, p4, p4b);

        Path path = new Path();
        path.addLine(p3end, p1);
        path.addLine(p1, p2);
        path.addLine(p2, p4end);
        if (filled)
            path.closeFigure();

        return path;
    }

    private boolean straightenArrow(Ref<Path> path)
    {
        // An empty path is left as it is and reports no change.
        if (!path.value.hasPoints())
            return false;

        // p1 and p2 are the bottom-left and top-right corners of the bounds, so angle is the
        // direction of the bounds diagonal.
        FloatPoint p1 = new FloatPoint((float)path.value.getBounds2D().getMinX(), (float)path.value.getBounds2D().getMaxY());
        FloatPoint p2 = new FloatPoint((float)path.value.getBounds2D().getMaxX(), (float)path.value.getBounds2D().getMinY());
        FloatPoint p3 = path.value.getPathPoints()[0];
        FloatPoint p4 = path.value.getLastPoint();
        // filled comes from bit 0x80 of the last path type.
        boolean filled = (path.value.getPathTypes()[path.value.getPathTypes().length - 1] & 0x80) != 0;
        Path copy = (Path)(path.value.deepClone());
        double angle = GeometryMath.angle(p1, p2);
        double TOL = 0.0175f;
        // Only diagonals within 0.0175 radians of horizontal or of straight up or down are
        // candidates.
        if (angle <= TOL && angle >= -TOL || Math.abs(angle - Math.PI / 2) <= TOL || Math.abs(angle + Math.PI / 2) <= TOL)
        {
            Matrix matrix = (Matrix)(new Matrix());
            // The clone is turned back by the diagonal's angle and put through the current
            // transform, so its size is measured as drawn.
            matrix.rotate((float)-Math.toDegrees(angle));
            copy.transform(matrix);
            copy.transform(currentTransform());

            FloatRectangle bounds = new FloatRectangle((float)copy.getBounds2D().getMinX(), (float)copy.getBounds2D().getMinY(),
                (float)copy.getBounds2D().getWidth(), (float)copy.getBounds2D().getHeight());
            // A figure at least 1.5 units wide and 1.5 units high stays as it is; only a thinner
            // one is replaced.
            if (!(bounds.getWidth() < 1.5f) && !(bounds.getHeight() < 1.5f))
                return false;

            // The replacement goes out through the Ref, and the true result tells the caller it
            // changed.
            path.value = buildArrowhead(p1, p2, p3, p4, filled);
            return true;
        }
        else
            return false;
    }

    private Path straightenSubpaths(Path path)
    {
        // A path with a single figure or no points is returned as the same object.
        if (!path.hasMultipleFigures() || !path.hasPoints())
            return path;

        // Each figure is checked separately so only the near-axis ones are rebuilt.
        Path[] subpaths = path.splitFigures(false);
        boolean wasChanges = false;
        for (int i = 0; i < subpaths.length; i++)
        {
            Ref<Path> path1 = new Ref<Path>(subpaths[i]);
            if (straightenArrow(path1))
            {
                wasChanges = true;
                subpaths[i] = path1.value;
            }
        }

        // If no figure changed, the original path is returned instead of a rebuilt one.
        if (!wasChanges)
            return path;

        Path pathFinalized = new Path();
        // Subpaths are appended in their original order, with false passed to addPath each time.
        for (Path np : subpaths)
            pathFinalized.addPath(np, false);
        return pathFinalized;
    }

    /**
     * Piece of laid-out text with its box, its position in the text, and flags for tabbing and
     * whether setPosition has placed it.
     */
    class TextSegment
    {
        float x = 0f;
        float y = 0f;
        float width = 0f;
        float height = 0f;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        /**
         * Setting the origin also marks the segment as positioned, which a direct write to x and y
         * does not.
         */
        public void setPosition(float x, float y)
        {
            this.x = x;
            this.y = y;
            this.positioned = true;
        }

        @Override
        public String toString()
        {
            // Debug text showing box, position, content and tab flag; positioned is not shown.
            return "(" + x + ", " + y + ", " + width + ", " + height + "), pos=" + position + ", text=[" + text + "]" + ", tabbed=" + tabbed;
        }
    }

    /**
     * One line of laid-out text: its segments in order, the width of each tab, the most recent
     * segment and the total width.
     */
    class Line
    {
        List<TextSegment> segments = new ArrayList<TextSegment>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment lastSegment = null;
        float width = 0f;

        @Override
        public String toString()
        {
            // Lists each tab width as index-width pairs after the line width; the segments are not
            // included.
            String str = "line: width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++)
                str += i + "-" + tabWidths.get(i) + " ";
            return str;
        }
    }
}
