/*
 * Records drawing calls onto a canvas through a DrawingRecorder and turns the result into an
 * SvgImage2. Each drawing method first sets the pen, brush, font or colour it needs on the one
 * shared recorder, then makes the draw call. It then calls NameRecorder.record with the names set
 * and ProgressDispatcher.current(). finish builds the image from the recorder and adds a
 * ProgressMarker under every entry in the names set.
 */
package com.belvovio.comparison.internal.modules.graphics.imaging.fileformats.svg.rendering;

import com.belvovio.comparison.internal.c.a.i.holder.ImageCompressionOptions;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.tracking.NameRecorder;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.tracking.ProgressDispatcher;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.canvas.Canvas2;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.system.MathUtils;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.conversion.TypeCaster;
import com.belvovio.comparison.internal.modules.graphics.imaging.internal.markers.ProgressMarker;
import com.belvovio.comparison.internal.c.a.i.k.svg.SvgImage2;
import com.belvovio.comparison.internal.modules.graphics.imaging.Font;
import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.imaging2.Pen;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.imaging2.Brush;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.graphics.internal.render.DrawingRecorder;
import com.belvovio.comparison.internal.workerpool.TaskScheduler;

public class LayoutRenderer {
    private final DrawingRecorder recorder;
    /**
     * Passed to NameRecorder.record after every drawing call and again in finish, which then
     * iterates it and adds one entry per element to the result image.
     */
    private final TaskScheduler.ItemSet<String> names = new TaskScheduler.ItemSet<>();

    /**
     * Initialize.
     *
     * @param pWidth        Of the input source.
     * @param pHeight       Of the input source.
     * @param pResolutionDPI Of the input source.
     */
    public LayoutRenderer(final int pWidth, final int pHeight, final int pResolutionDPI) {
        // Converts the pixel size to 72-per-inch units with float division and then rounds. For
        // example, 1000 px at 96 DPI gives 1000 * 72 / 96 = 750, and 100 px at 300 DPI gives 24;
        // the height uses the same formula.
        final int w = TypeCaster.toInt(MathUtils.round(pWidth * 72f / pResolutionDPI));
        final int h = TypeCaster.toInt(MathUtils.round(pHeight * 72f / pResolutionDPI));
        final Canvas2 cv = new Canvas2(w, h);
        // The canvas is sized in the converted units, while the recorder still receives the
        // caller's original DPI.
        this.recorder = new DrawingRecorder(cv, pResolutionDPI);
    }

    /**
     * Initialize.
     *
     * @param pSource Input SVG.
     */
    public LayoutRenderer(final SvgImage2 pSource) {
        // The canvas comes from the source image itself and covers its bounds, with default
        // compression options.
        final Canvas2 cv = pSource.createCanvas(new ImageCompressionOptions(), 2, pSource.getBounds());
        // Resolution is fixed at 96 here, unlike the size-based constructor, which passes the
        // caller's DPI.
        this.recorder = new DrawingRecorder(cv, 96);
    }

    /**
     * Draw Image.
     *
     * @param pImage  Input image.
     * @param pOffset Position of drawing.
     */
    public final void drawImageSized(final RasterImage pImage, final Point2 pOffset) {
        // The source is the whole image, and the destination has the image's own size at pOffset,
        // so only the position differs; drawImage below takes a caller-given size instead.
        this.recorder.drawImage(
                Bounds.fromRectangle(pImage.getBounds()),
                Bounds.fromRectangle(new Rectangle2(pOffset, pImage.getSize())),
                pImage);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    /**
     * Draw Image.
     *
     * @param pImage  Input image.
     * @param pOffset Position of drawing.
     * @param pSize  Size to fit.
     */
    public final void drawImage(
            final RasterImage pImage,
            final Point2 pOffset,
            Size2 pSize) {
        // The full image bounds map onto a rectangle of pSize anchored at pOffset, and pSize may
        // differ from the image size.
        this.recorder.drawImage(
                Bounds.fromRectangle(pImage.getBounds()),
                Bounds.fromRectangle(new Rectangle2(pOffset, pSize)),
                pImage);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    /**
     * Draw Image.
     *
     * @param pSrc      Source selection.
     * @param pDst      Destination drawing region.
     * @param pRasImage Input image.
     */
    public final void drawBetween(
            final Rectangle2 pSrc,
            final Rectangle2 pDst,
            final RasterImage pRasImage) {
        // Both rectangles come from the caller, so any sub-region of pRasImage can be placed in
        // any destination region.
        this.recorder.drawImage(
                Bounds.fromRectangle(pSrc),
                Bounds.fromRectangle(pDst),
                pRasImage);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    /**
     * Draw Glyph.
     *
     * @param pPen      Drawing pen.
     * @param pRegion   Source region.
     * @param pPosition Drawing position.
     * @param pExtent   Drawing extent.
     */
    public final void drawAt(final Pen pPen, final Rectangle2 pRegion, final float pPosition, final float pExtent) {
        this.recorder.setPen(pPen);
        // Only the pen is set and the last argument is false; drawWithPenAt also sets a brush and
        // passes true to the same call.
        this.recorder.drawGlyph(pRegion, pPosition, pExtent, false);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    public final void drawWithPenAt(final Pen pPen, final Brush pBrush, final Rectangle2 pRegion, final float pPosition, final float pExtent) {
        this.recorder.setPen(pPen);
        this.recorder.setBrush(pBrush);
        this.recorder.drawGlyph(pRegion, pPosition, pExtent, true);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    public final void drawQuad(
            final Pen pPen,
            final Curve2 pP1,
            final Curve2 pP2,
            final Curve2 pP3,
            final Curve2 pP4) {
        this.recorder.setPen(pPen);
        // The four curves are passed as one polyline in argument order.
        this.recorder.drawPolyline(new Curve2[]{
                pP1, pP2, pP3, pP4
        });
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    public final void drawText(
            final Font pFont,
            final String pText,
            final Point2 pLocation,
            final ArgbColor pColor) {
        this.recorder.setFont(pFont);
        this.recorder.setColor(pColor);
        // Font and colour are set on the recorder first so that drawString uses them.
        this.recorder.drawString(pText, pLocation);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    public final void drawLines(final Pen pPen, final int pX1, final int pY1, final int pX2, final int pY2) {
        final Curve2[] arr = new Curve2[]{new Curve2(pX1, pY1), new Curve2(pX2, pY2)};
        this.recorder.setPen(pPen);
        // The two endpoints are passed to fillPolygon as a two-element array, with only the pen
        // set.
        this.recorder.fillPolygon(arr);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    public final void drawStyled(final Pen pPen, final GraphicsPath2 pPath) {
        this.recorder.setPen(pPen);
        // This passes false, while drawStyledWithPen sets a brush first and passes true; the
        // rectangle methods below follow the same pairing.
        this.recorder.drawPath(pPath, false);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    public final void drawStyledWithPen(final Pen pPen, final Brush pBrush, final GraphicsPath2 pPath) {
        this.recorder.setPen(pPen);
        this.recorder.setBrush(pBrush);
        this.recorder.drawPath(pPath, true);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    public final void drawRectangle(final Pen pPen, final int pX, final int pY, final int pWidth, final int pHeight) {
        this.recorder.setPen(pPen);
        this.recorder.drawRectangle(new Bounds(pX, pY, pWidth, pHeight), false);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    public final void drawRectangleWithPen(final Pen pPen, final Brush pBrush, final int pX, final int pY, final int pWidth, final int pHeight) {
        this.recorder.setPen(pPen);
        this.recorder.setBrush(pBrush);
        this.recorder.drawRectangle(new Bounds(pX, pY, pWidth, pHeight), true);
        NameRecorder.record(this.names, ProgressDispatcher.current());
    }

    /**
     * Transform canvas to image.
     *
     * @return Image.
     */
    public final SvgImage2 finish() {
        // The image is built before the final record call and before any markers are added, so the
        // markers go onto the returned image.
        final SvgImage2 res = this.recorder.toImage();
        NameRecorder.record(this.names, ProgressDispatcher.current());
        for (String entry : this.names) {
            // Each marker is built from ProgressDispatcher.current() at finish time, not from the
            // state when that name was recorded.
            res.addEntry(entry, new ProgressMarker(ProgressDispatcher.current()));
        }

        return res;
    }
}
