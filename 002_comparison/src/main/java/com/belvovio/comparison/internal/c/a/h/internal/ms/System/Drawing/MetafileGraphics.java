/*
 * Records Graphics drawing calls as metafile records appended to a Metafile instead of painting
 * pixels. Public overloads truncate float coordinates to int and funnel into private record
 * helpers. Each helper writes a pen or brush record, then wraps its drawing records in
 * SaveDc/RestoreDc records through pushLevel and popLevel, which track saveDepth. Fill helpers
 * also switch draw mode and fill colour around the outline and end with finishFill, which writes a
 * brush record for penColor and pushes one more level. Shared state covers a translation/scale
 * transform mirrored in an AffineTransform, the clip rectangle list, the page unit and the
 * compositing mode; many state accessors throw NotSupportedException or do nothing.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing;

import com.belvovio.comparison.internal.components.rendering.imaging.drawing.SolidColorBrush;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.System.Drawing.Drawing2D.GraphicsPath;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.System.Drawing.Drawing2D.GraphicsState;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.System.Drawing.Drawing2D.HatchBrush;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.System.Drawing.Imaging.ImageAttributes;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.System.Drawing.Imaging.Metafile;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.System.NotSupportedException;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.GraphicsUtils;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.ArcRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.ClipLevelRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.ClipRegion;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.CompositingModeRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.CreateBrushRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.CreateFontRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.CreatePenRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.DrawModeRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.EllipseRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.FillColorRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.LineToRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.LogBrush;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.LogFont;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.MetafileBitmap;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.MoveToRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.PolygonRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.PolylineRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.RectangleRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.RestoreDcRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.SaveDcRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.ScaleRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.SelectClipRegionRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.StretchBitmapRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.StringFormatRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.TextColorRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.TextOutRecord;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.TextRun;
import com.belvovio.comparison.internal.components.rendering.imaging.internal.ms.core.System.Drawing.Imaging.Metafiles.TranslateRecord;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * The graphics implementation for METAFILE images
 */
class MetafileGraphics extends Graphics {

    /**
     * The image for metafile graphics
     */
    private Metafile metafile;

    /**
     * The compositing mode
     */
    private int compositingMode = 0;

    /**
     * The global graphics transformation
     */
    private AffineTransform transform = new AffineTransform();

    /**
     * The page units used by the current graphics class
     */
    private int pageUnit = GraphicsUnit.Pixel;

    /**
     * The clip rectangles that selected via MetafileGraphics.SetClip methods
     */
    private List<Rectangle> clipRectangles = new List<Rectangle>();

    /**
     * The current depth of the save records
     */
    private int saveDepth = 0;

    /**
     * The depth for clip rectangles
     */
    private int clipLevel = -1;

    /**
     * The pen color requested from current graphics. The WHITE value indicates that
     * no filling requested at the moment
     */
    private Color penColor = Color.WHITE;

    /**
     * Binds the graphics to its target metafile; every record produced later is appended to this
     * one instance in call order.
     */
    public MetafileGraphics(Metafile image) {
        this.metafile = image;
        // Starts the clip list with one rectangle covering the whole metafile, so getClip reports
        // the full image until setClip or resetClip replaces the list.
        clipRectangles.add(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        // ignore this method
    }

    /**
     * 
     * @param color
     *            the color used for filling back background
     */
    @Override
    public void clear(com.belvovio.comparison.internal.components.rendering.imaging.drawing.Color color) {
        // fill rectangle a bit wider outside of the image to be sure the result is fully filled
        fillRectangle(new SolidColorBrush(color), -1, -1, metafile.getWidth() + 1, metafile.getHeight() + 1);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawArc(Pen pen, float x, float y, float width, float height, float startAngle, float sweepAngle) {
        // Every value is truncated toward zero by the int casts, so x=10.9 becomes 10 and a 45.7
        // degree start angle becomes 45. A new pen record is built from pen on every call.
        drawArcRecord(new CreatePenRecord(pen), (int) x, (int) y, (int) width, (int) height, (int) startAngle, (int) sweepAngle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawCurve(Pen pen, Point[] points) {
        // Both two-argument drawCurve overloads use a default tension of 0.5.
        drawCurve(pen, points, 0.5f);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawCurve(Pen pen, PointF[] points) {
        drawCurve(pen, points, 0.5f);
    }

    public void drawCurve(Pen pen, PointF[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        // Uses every point: offset 0 and points.length - 1 segments, so 4 points give 3 segments.
        // The offset overloads below have no null check of their own.
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    public void drawCurve(Pen pen, Point[] points, float tension) {
        if (points == null) {
            throw new ArgumentNullException("Value 'points' cannot be null");
        }
        drawCurve(pen, points, 0, points.length - 1, tension);
    }

    public void drawCurve(Pen pen, Point[] points, int offset, int numberOfSegments, float tension) {
        // The curve is built into a temporary path and stroked through drawPath, so it ends up as
        // a flattened PolylineRecord rather than a curve record.
        GraphicsPath path = new GraphicsPath();
        path.addCurve(points, offset, numberOfSegments, tension);
        drawPath(pen, path);
    }

    public void drawCurve(Pen pen, PointF[] points, int offset, int numberOfSegments, float tension) {
        GraphicsPath path = new GraphicsPath();
        path.addCurve(points, offset, numberOfSegments, tension);
        drawPath(pen, path);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, Point point) {
        // Draws the image at the point using its own width and height.
        drawImage(image, point.getX(), point.getY());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, PointF point) {
        drawImage(image, point.getX(), point.getY());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, RectangleF rect) {
        // Splits the rectangle into coordinates; the five-argument float overload then truncates
        // them to int.
        drawImage(image, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, int x, int y) {
        // The destination takes the image's own size, so the bitmap keeps its size while still
        // going through the StretchBitmap record path.
        drawImage(image, x, y, image.getWidth(), image.getHeight());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, float x, float y) {
        // Truncates the float position toward zero before delegating.
        drawImage(image, (int) x, (int) y);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, Rectangle destRect, Rectangle srcRect, int srcUnit) {
        // Widens both int rectangles to float and reuses the float overload, which does the unit
        // conversion, clamping and Y inversion.
        drawImage(image, RectangleF.to_RectangleF(destRect), RectangleF.to_RectangleF(srcRect), srcUnit);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, RectangleF destRect, RectangleF srcRect, int srcUnit) {
        // convert the source rectangle to page units
        RectangleF actualSrcRect = srcRect;

        // Conversion runs only when the source unit differs from the page unit; x, y, width and
        // height are each converted separately through GraphicsUtils.unitConversion.
        if (srcUnit != getPageUnit()) {
            actualSrcRect =
                new RectangleF(GraphicsUtils.unitConversion(srcUnit, getPageUnit(), srcRect.getX()),
                    GraphicsUtils.unitConversion(srcUnit, getPageUnit(), srcRect.getY()),
                    GraphicsUtils.unitConversion(srcUnit, getPageUnit(), srcRect.getWidth()),
                    GraphicsUtils.unitConversion(srcUnit, getPageUnit(), srcRect.getHeight()));
        }

        // tune source rectangle if it does not fit the image bounds
        int actualSrcX = Math.round(actualSrcRect.getX());
        // Source values are rounded to the nearest integer, while the destination rectangle below
        // is truncated.
        int actualSrcY = Math.round(actualSrcRect.getY());
        int actualSrcWidth = Math.round(actualSrcRect.getWidth());
        int actualSrcHeight = Math.round(actualSrcRect.getHeight());

        // Clamps the source at the right edge: with an image 100 wide, x=80 and width=40, width
        // becomes 20. Only overflow past the far edge is clamped; a negative x or y is passed
        // through unchanged.
        if (actualSrcX + actualSrcWidth > image.getWidth()) {
            actualSrcWidth = image.getWidth() - actualSrcX;
        }
        // Same clamp for the bottom edge: with height 100, y=90 and height 30, height becomes 10.
        if (actualSrcY + actualSrcHeight > image.getHeight()) {
            actualSrcHeight = image.getHeight() - actualSrcY;
        }
        // invert Y coordinate so that it is measured from the bottom of the image
        actualSrcY = image.getHeight() - (actualSrcY + actualSrcHeight);

        // The Y inversion above makes the source bottom-up: with image height 100, y=10 and height
        // 30 it gives 100 - 40 = 60. The native image is cast to BufferedImage, so an image backed
        // by anything else raises ClassCastException. The destination rectangle is truncated, not
        // rounded.
        StretchBitmapRecord record =
            new StretchBitmapRecord(new MetafileBitmap((BufferedImage) image.getCurrentImage().getNativeImage(), true,
                null),
                new java.awt.Rectangle(actualSrcX, actualSrcY, actualSrcWidth, actualSrcHeight),
                new java.awt.Rectangle((int) destRect.getX(), (int) destRect.getY(), (int) destRect.getWidth(), (int) destRect
                    .getHeight()));
        // Bitmap records are appended directly, without the save-level bracket that shape drawing
        // uses.
        metafile.appendRecord(record);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, PointF[] destPoints, RectangleF srcRect, int srcUnit, ImageAttributes imageAttr) {
        throw new NotImplementedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, int x, int y, int width, int height) {
        // The source is the whole image given in the current page unit, so no unit conversion
        // happens and only the destination size scales the bitmap.
        drawImage(image, new Rectangle(x, y, width, height), new Rectangle(0, 0, image.getWidth(), image.getHeight()),
            getPageUnit());
    }

    /**
     * Truncates the float destination toward zero and reuses the int overload.
     */
    public void drawImage(Image image, float x, float y, float width, float height) {
        drawImage(image, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, Rectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit) {
        // Widens the int source values to float so they go through the single float-based
        // implementation.
        drawImage(image, destRect, (float) srcX, (float) srcY, (float) srcWidth, (float) srcHeight, srcUnit);
    }

    /**
     * Wraps the separate source values into a RectangleF and widens the destination, so unit
     * conversion and clamping happen in one place.
     */
    public void drawImage(Image image, Rectangle destRect, float srcX, float srcY, float srcWidth, float srcHeight,
        int srcUnit) {
        drawImage(image, RectangleF.to_RectangleF(destRect), new RectangleF(srcX, srcY, srcWidth, srcHeight), srcUnit);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, Rectangle destRect, int srcX, int srcY, int srcWidth, int srcHeight, int srcUnit,
        ImageAttributes imageAttr) {
        throw new NotImplementedException();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImageUnscaled(Image image, int x, int y) {
        // Uses the image's full size as the destination size.
        drawImageUnscaled(image, x, y, image.getWidth(), image.getHeight());
    }

    public void drawImageUnscaled(Image image, int x, int y, int width, int height) {
        // The source always covers the whole image, so the bottom-up inversion done in drawImage
        // would give y=0 anyway; 0 is passed directly, and no unit conversion or clamping takes
        // place.
        StretchBitmapRecord record =
            new StretchBitmapRecord(new MetafileBitmap((BufferedImage) image.getCurrentImage().getNativeImage(), true,
                null), new java.awt.Rectangle(0, 0, image.getWidth(), image.getHeight()), new java.awt.Rectangle(x, y, width,
                height));
        metafile.appendRecord(record);
    }

    public void drawLine(Pen pen, int x1, int y1, int x2, int y2) {
        // The two endpoints become one MoveTo and one LineTo record in drawLinesRecord.
        java.awt.Point[] points = new java.awt.Point[] { new java.awt.Point(x1, y1), new java.awt.Point(x2, y2) };
        drawLinesRecord(new CreatePenRecord(pen), points);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawLine(Pen pen, float x1, float y1, float x2, float y2) {
        // Truncates each coordinate toward zero, so (0.9, 1.9) becomes (0, 1).
        drawLine(pen, (int) x1, (int) y1, (int) x2, (int) y2);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawLines(Pen pen, PointF[] points) {
        // Points are truncated by toJavaPoints. Fewer than two points raise ArgumentException in
        // drawLinesRecord before any record is written.
        drawLinesRecord(new CreatePenRecord(pen), toJavaPoints(points));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawPath(Pen pen, GraphicsPath path) {
        // The path is stroked as a single flattened polyline by drawPathRecord.
        drawPathRecord(new CreatePenRecord(pen), path);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawString(String s, Font font, Brush brush, RectangleF layoutRectangle) {
        // Delegates with a null format, so no StringFormatRecord is written.
        drawString(s, font, brush, layoutRectangle, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawString(String s, Font font, Brush brush, PointF point, StringFormat format) {
        // The font record is appended before pushLevel, so it sits outside the SaveDc/RestoreDc
        // bracket that holds the colour, format and text records.
        LogFont logFont = new LogFont(font.getNativeObject());
        CreateFontRecord fontRecord = new CreateFontRecord(logFont);
        metafile.appendRecord(fontRecord);

        pushLevel();
        // The text colour comes from colorOf: a solid brush's colour, a hatch brush's foreground
        // colour, or black for any other brush.
        metafile.appendRecord(new TextColorRecord(
            com.belvovio.comparison.internal.components.rendering.imaging.drawing.Color.toJava(colorOf(brush))));
        // A StringFormatRecord is written only when a format is supplied.
        if (format != null) {
            metafile.appendRecord(new StringFormatRecord(format));
        }
        // The text run is tagged with the Unicode encoding and anchored at the point, truncated to
        // int.
        metafile.appendRecord(new TextOutRecord(new TextRun(s, Encoding.toJava(Encoding.getUnicode()), new java.awt.Point(
            (int) point.getX(), (int) point.getY()))));
        popLevel();
    }

    /**
     * Writes the same record sequence as the point overload, but the text run carries the layout
     * rectangle instead of an anchor point.
     */
    public void drawString(String s, Font font, Brush brush, RectangleF layoutRectangle, StringFormat format) {
        LogFont logFont = new LogFont(font.getNativeObject());
        CreateFontRecord fontRecord = new CreateFontRecord(logFont);
        metafile.appendRecord(fontRecord);
        pushLevel();
        metafile.appendRecord(new TextColorRecord(
            com.belvovio.comparison.internal.components.rendering.imaging.drawing.Color.toJava(colorOf(brush))));
        if (format != null) {
            metafile.appendRecord(new StringFormatRecord(format));
        }
        // All four layout rectangle values are truncated to int before they go into the text run.
        metafile
            .appendRecord(new TextOutRecord(new TextRun(s, Encoding.toJava(Encoding.getUnicode()), new java.awt.Rectangle((int) layoutRectangle
                .getX(), (int) layoutRectangle.getY(), (int) layoutRectangle.getWidth(), (int) layoutRectangle.getHeight()))));
        popLevel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GraphicsState save() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void restore(GraphicsState graphicsState) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillEllipse(Brush brush, float x, float y, float width, float height) {
        // Truncates the float bounds and reuses the int overload.
        fillEllipse(brush, (int) x, (int) y, (int) width, (int) height);
    }

    public void fillEllipse(Brush brush, int x, int y, int width, int height) {
        // The brush record from CreateBrushRecord.fromBrush supplies both the fill colour and the
        // outline pen that fillEllipseRecord uses.
        fillEllipseRecord(CreateBrushRecord.fromBrush(brush), x, y, width, height);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillPath(Brush brush, GraphicsPath path) {
        // The brush record is built once here; fillPathRecord takes its colour and pen from it.
        fillPathRecord(CreateBrushRecord.fromBrush(brush), path);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillPolygon(Brush brush, PointF[] points) {
        // Polygon points are truncated to int before the brush record is built and passed on.
        fillPolygonRecord(CreateBrushRecord.fromBrush(brush), toJavaPoints(points));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillRectangle(Brush brush, RectangleF rect) {
        // Every rectangle fill overload ends in the int overload, which writes one rectangle.
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillRectangle(Brush brush, Rectangle rect) {
        fillRectangle(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillRectangle(Brush brush, int x, int y, int width, int height) {
        // The single rectangle is wrapped in an array because fillRectanglesRecord writes one
        // RectangleRecord per element.
        fillRectanglesRecord(CreateBrushRecord.fromBrush(brush), new java.awt.Rectangle[] { new java.awt.Rectangle(x, y, width,
            height) });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void fillRectangle(Brush brush, float x, float y, float width, float height) {
        // Truncates each float value toward zero, so (1.5, 2.5, 10.9, 4.1) becomes (1, 2, 10, 4).
        fillRectangle(brush, (int) x, (int) y, (int) width, (int) height);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SizeF measureString(String text, Font font) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void multiplyTransform(Matrix matrix, int order) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resetClip() {
        // Replaces the list rather than clearing it, bringing back the single full-image rectangle
        // that the constructor set up.
        clipRectangles = new List<Rectangle>();
        clipRectangles.add(new Rectangle(0, 0, metafile.getWidth(), metafile.getHeight()));

        // The clip region record is written from the current list before any level change, so it
        // always holds exactly the one rectangle just stored.
        metafile.appendRecord(new SelectClipRegionRecord(new ClipRegion(toJavaRectangles(clipRectangles
            .toArray(new Rectangle[] {})))));
        // clipLevel takes the save depth before pushLevel increments it, so the ClipLevelRecord
        // matches the SaveDc that follows the region. At saveDepth 2 the records are SaveDc(2) and
        // ClipLevel(2), and saveDepth becomes 3. No popLevel follows, so each call leaves
        // saveDepth one higher.
        clipLevel = saveDepth;
        pushLevel();
        metafile.appendRecord(new ClipLevelRecord(clipLevel));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void resetTransform() {
        // Writes the negated accumulated translation, truncated to int: after translating by (5,
        // 7) this writes Translate(-5, -7) and then applies the same offset to the tracked
        // transform.
        metafile.appendRecord(new TranslateRecord((int) -transform.getTranslateX(), (int) -transform.getTranslateY()));
        transform.translate((int) -transform.getTranslateX(), (int) -transform.getTranslateY());

        // Writes the reciprocal of the tracked scale and multiplies the transform by it. With
        // scale 2 this writes Scale(0.5, 0.5) and brings the tracked scale back to 1.
        metafile.appendRecord(new ScaleRecord(1.0f / (float) transform.getScaleX(), 1.0f / (float) transform.getScaleY()));
        transform.scale(1.0f / (float) transform.getScaleX(), 1.0f / (float) transform.getScaleY());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rotateTransform(float angle) {
        throw new NotSupportedException("Operation is not supported by WMF");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setClip(RectangleF rect) {
        // Truncates the float clip rectangle to int and reuses the Rectangle overload.
        setClip(new Rectangle((int) rect.getX(), (int) rect.getY(), (int) rect.getWidth(), (int) rect.getHeight()));
    }

    /**
     * Replaces all earlier clip rectangles with rect, so clips never intersect or accumulate. The
     * records and clipLevel handling then match resetClip.
     */
    public void setClip(Rectangle rect) {
        clipRectangles = new List<Rectangle>();
        clipRectangles.add(rect);

        metafile.appendRecord(new SelectClipRegionRecord(new ClipRegion(toJavaRectangles(clipRectangles
            .toArray(new Rectangle[] {})))));
        clipLevel = saveDepth;
        pushLevel();
        metafile.appendRecord(new ClipLevelRecord(clipLevel));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setClip(Region region) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle) instead");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setClip(Region region, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setClip(GraphicsPath path, int combineMode) {
        throw new NotSupportedException("Operation is not supported by WMF. Try use setClip(Rectangle, int) instead.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void translateTransform(float dx, float dy) {
        // Passes order 0; the three-argument overload rejects only order 1.
        translateTransform(dx, dy, 0);
    }

    public void translateTransform(float dx, float dy, int order) {
        if (order == 1) {
            // appending the translation is not supported
            throw new NotImplementedException();
        }
        // The offsets are truncated to int in both the record and the tracked transform. A shift
        // of 2.7 therefore moves by 2 in both places, so getTransform matches what the metafile
        // received.
        metafile.appendRecord(new TranslateRecord((int) dx, (int) dy));
        transform.translate((int) dx, (int) dy);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Region getClip() {
        // Builds a new Region as the union of the stored rectangles; with the default list this is
        // the full image rectangle.
        Region region = new Region();
        for (Rectangle rect : clipRectangles) {
            region.union(rect);
        }
        return region;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCompositingMode() {
        return compositingMode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCompositingMode(int value) {
        // Only 0 and 1 are accepted; any other value throws before state or records change.
        if (value < 0 || value > 1) {
            throw new ArgumentException("invalid compositing mode");
        }

        compositingMode = value;
        // Mode 1 is written as code 13 and mode 0 as code 15. The field keeps the caller's 0 or 1
        // for getCompositingMode.
        int compositingCode = compositingMode == 1 ? 13 : 15;
        metafile.appendRecord(new CompositingModeRecord((short)compositingCode));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCompositingQuality() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setCompositingQuality(int value) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getDpiX() {
        // The resolution is read from the target metafile on each call rather than stored here.
        return metafile.getHorizontalResolution();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getDpiY() {
        return metafile.getVerticalResolution();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getInterpolationMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setInterpolationMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getPageScale() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPageScale(float value) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPageUnit() {
        // Within this class the page unit is read only by drawImage, to decide whether a source
        // rectangle needs unit conversion.
        return pageUnit;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPageUnit(int value) {
        // Every unit except World is stored as given, with no further range check.
        if (value == GraphicsUnit.World) {
            throw new ArgumentException("Bad argument", "value");
        }
        pageUnit = value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPixelOffsetMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPixelOffsetMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Point getRenderingOrigin() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRenderingOrigin(Point value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSmoothingMode() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSmoothingMode(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTextContrast() {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTextContrast(int value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getTextRenderingHint() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTextRenderingHint(int value) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Matrix getTransform() {
        // Reports the translation and scale tracked by translateTransform and resetTransform as a
        // Matrix.
        return Matrix.fromJava(transform);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTransform(Matrix value) {
        throw new NotSupportedException("Operation is not supported by WMF.");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Graphics2D getNativeObject() {
        // metafile graphics has no native graphics object
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drawImage(Image image, Matrix m) {
        throw new NotSupportedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Shape getVisibleShape() {
        throw new NotImplementedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Region getScaledClip() {
        throw new NotImplementedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setScaledClip(Region value) {
        throw new NotImplementedException();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void intersectScaledClipWithBase(Shape clip) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SizeF measureString_JavaLineBreak(String text, Font font, int width,
        StringFormat format) {
        return null;
    }

    @Override
    public void drawPathByCustomCapAlgorithm(Pen pen, GraphicsPath path) {
    }

    /**
     * Angles arrive already truncated to whole degrees. The pen record is written before
     * pushLevel, outside the bracket that holds the ArcRecord.
     */
    private void drawArcRecord(CreatePenRecord pen, int x, int y, int width, int height, int startAngle, int sweepAngle) {
        metafile.appendRecord(pen);
        pushLevel();
        // The arc is described by its bounding rectangle plus the two end points computed by
        // arcPoints.
        java.awt.Rectangle rect = new java.awt.Rectangle(x, y, width, height);

        // Determine the end points of the arc on the circle
        // centered in the source rect
        java.awt.Point[] points = arcPoints(x, y, width, height, startAngle, sweepAngle);

        // points[0] and points[1] are already ordered by sweep direction in arcPoints.
        metafile.appendRecord(new ArcRecord(rect, points[0], points[1]));
        popLevel();
    }

    // draw the shape inside the given bounds using lower-level records
    private void drawRectangleRecord(CreatePenRecord pen, int x, int y, int width, int height) {
        // Writes an EllipseRecord bounded by the rectangle inside one save level; within this
        // class only fillEllipseRecord calls it.
        metafile.appendRecord(pen);
        pushLevel();
        metafile.appendRecord(new EllipseRecord(new java.awt.Rectangle(x, y, width, height)));
        popLevel();
    }

    /**
     * Record order for a fill: brush, SaveDc, optional draw mode and fill colour, the brush's pen
     * with its own SaveDc/Ellipse/RestoreDc, draw mode 1, RestoreDc, then finishFill's brush and
     * SaveDc. fillPathRecord, fillPolygonRecord and fillRectanglesRecord follow the same pattern.
     */
    private void fillEllipseRecord(CreateBrushRecord brush, int x, int y, int width, int height) {
        metafile.appendRecord(brush);
        pushLevel();
        // applyColor writes nothing when the brush has no colour, but resetColor below always
        // writes draw mode 1.
        applyColor(brush.getColor());
        drawRectangleRecord(brush.getPen(), x, y, width, height);
        // Runs before finishFill, so penColor is already back to WHITE when finishFill builds its
        // brush.
        resetColor();
        popLevel();
        // finishFill runs after popLevel and pushes a level that it does not pop, so each fill
        // leaves saveDepth one higher than before.
        finishFill();
    }

    /**
     * Works on a deep copy because flattening replaces the path's curves with line segments.
     */
    private void drawPathRecord(CreatePenRecord pen, GraphicsPath path) {
        // path structure will be damaged after it is flatten so let's copy
        // it
        GraphicsPath copy = (GraphicsPath) path.deepClone();

        // flatten path with a big flatness to decrease the number of points
        // and thus the output image size
        if (!copy.getNativeObject().gdipFlattenPath(null, 25.0f)) {
            // When flattening reports failure, nothing is written, not even the pen record, and
            // saveDepth is unchanged. The surrounding fill records in fillPathRecord are still
            // written.
            return;
        }

        // The pen record and SaveDc are written only after flattening succeeds, so a failed path
        // leaves no unmatched level behind.
        metafile.appendRecord(pen);
        pushLevel();

        // Every flattened point is truncated to int, and all figures of the path are joined into
        // one PolylineRecord.
        PointF[] points = copy.getPathPoints();
        java.awt.Point[] javaPoints = new java.awt.Point[points.length];
        for (int i = 0; i < points.length; i++) {
            javaPoints[i] = new java.awt.Point((int) points[i].getX(), (int) points[i].getY());
        }
        metafile.appendRecord(new PolylineRecord(javaPoints));
        popLevel();
    }

    private void fillPathRecord(CreateBrushRecord brush, GraphicsPath path) {
        // Closes the current figure on a copy, so the caller's path is left unchanged.
        GraphicsPath copy = (GraphicsPath) path.deepClone();
        copy.closeFigure();

        metafile.appendRecord(brush);
        pushLevel();
        applyColor(brush.getColor());
        // drawPathRecord clones this copy again before flattening it.
        drawPathRecord(brush.getPen(), copy);
        resetColor();
        popLevel();
        finishFill();
    }

    /**
     * Writes one PolygonRecord with all the points inside a single save level.
     */
    private void drawPolygonRecord(CreatePenRecord pen, java.awt.Point[] points) {
        metafile.appendRecord(pen);
        pushLevel();

        metafile.appendRecord(new PolygonRecord(points));

        popLevel();
    }

    private void fillPolygonRecord(CreateBrushRecord brush, java.awt.Point[] points) {
        metafile.appendRecord(brush);
        pushLevel();
        applyColor(brush.getColor());
        drawPolygonRecord(brush.getPen(), points);
        resetColor();
        popLevel();
        finishFill();
    }

    private void drawLinesRecord(CreatePenRecord pen, java.awt.Point[] arrPoint) {
        // A single point, or none, is rejected before any record is written, so saveDepth and the
        // metafile stay unchanged.
        if (arrPoint.length < 2) {
            throw new ArgumentException("Need more points");
        }
        metafile.appendRecord(pen);
        pushLevel();
        // The first point becomes a MoveTo and each later point a LineTo, so three points give a
        // MoveTo and two LineTo records.
        metafile.appendRecord(new MoveToRecord(arrPoint[0].x, arrPoint[0].y));
        for (int i = 1; i < arrPoint.length; i++) {
            metafile.appendRecord(new LineToRecord(arrPoint[i].x, arrPoint[i].y));
        }
        popLevel();
    }

    /**
     * Writes one RectangleRecord per rectangle inside a single save level; an empty array still
     * writes the pen, SaveDc and RestoreDc.
     */
    private void drawRectanglesRecord(CreatePenRecord pen, java.awt.Rectangle[] rects) {
        metafile.appendRecord(pen);
        pushLevel();
        for (int i = 0; i < rects.length; i++) {
            metafile.appendRecord(new RectangleRecord(rects[i]));
        }
        popLevel();
    }

    /**
     * Same fill sequence as fillEllipseRecord, with RectangleRecords drawn by the brush's pen.
     */
    private void fillRectanglesRecord(CreateBrushRecord brush, java.awt.Rectangle[] rects) {
        metafile.appendRecord(brush);
        pushLevel();
        applyColor(brush.getColor());
        drawRectanglesRecord(brush.getPen(), rects);
        resetColor();
        popLevel();
        finishFill();
    }

    /**
     * Converts element by element, keeping the order, so the clip region lists rectangles in the
     * same order as clipRectangles.
     */
    private java.awt.Rectangle[] toJavaRectangles(Rectangle[] rects) {
        java.awt.Rectangle[] javaRects = new java.awt.Rectangle[rects.length];
        for (int i = 0; i < rects.length; i++) {
            javaRects[i] = Rectangle.toJava(rects[i]);
        }
        return javaRects;
    }

    /**
     * Angles are in degrees, and the radius is the smaller half-axis, so for a non-square box both
     * points lie on the inscribed circle rather than on the ellipse.
     */
    private java.awt.Point[] arcPoints(float x, float y, float width, float height, float startAngle,
        float sweepAngle) {
        final float centerX = x + width / 2;
        final double centerY = y + height / 2;
        final double radius = Math.min(width / 2, height / 2);

        // order the end point angles by the sweep direction
        float startPointAngle = 0;
        float endPointAngle = 0;
        // With a negative sweep the points are the start and then the end; otherwise the end comes
        // first. For example, start 0 with sweep 90 gives 90 then 0 degrees, and start 0 with
        // sweep -90 gives 0 then -90.
        if (sweepAngle < 0) {
            startPointAngle = startAngle;
            endPointAngle = startAngle + sweepAngle;
        } else {
            startPointAngle = startAngle + sweepAngle;
            endPointAngle = startAngle;
        }

        // angles are converted from degrees to radians
        int xStart = (int) (centerX + radius * Math.cos(startPointAngle * Math.PI / 180));
        // For the box (0,0,100,100) at 90 degrees: centre (50,50), radius 50, cos near 0 and sin
        // 1, giving (50,100). The results are truncated toward zero.
        int yStart = (int) (centerY + radius * Math.sin(startPointAngle * Math.PI / 180));

        int xEnd = (int) (centerX + radius * Math.cos(endPointAngle * Math.PI / 180));
        int yEnd = (int) (centerY + radius * Math.sin(endPointAngle * Math.PI / 180));

        java.awt.Point p1 = new java.awt.Point(xStart, yStart);
        java.awt.Point p2 = new java.awt.Point(xEnd, yEnd);

        return new java.awt.Point[] { p1, p2 };
    }

    /**
     * Each coordinate is truncated toward zero, so (1.9, -1.9) becomes (1, -1).
     */
    private java.awt.Point[] toJavaPoints(PointF[] points) {
        java.awt.Point[] javaPoints = new java.awt.Point[points.length];
        for (int i = 0; i < points.length; i++) {
            javaPoints[i] = new java.awt.Point((int) points[i].getX(), (int) points[i].getY());
        }
        return javaPoints;
    }

    private void pushLevel() {
        // Writes the depth before incrementing it; paired with popLevel, a matching SaveDc and
        // RestoreDc carry the same number, for example SaveDc(3) and RestoreDc(3).
        metafile.appendRecord(new SaveDcRecord(saveDepth++));
    }

    private void popLevel() {
        // Decrements before writing, so the RestoreDc carries the depth that the matching
        // pushLevel wrote.
        metafile.appendRecord(new RestoreDcRecord(--saveDepth));
    }

    private void applyColor(Color color) {
        // A null colour writes nothing and leaves penColor as it was.
        if (color != null) {
            // Writes draw mode 2 before the fill colour; resetColor later writes draw mode 1.
            metafile.appendRecord(new DrawModeRecord((short) 2));
            metafile.appendRecord(new FillColorRecord(color));
            penColor = color;
        }
    }

    private void resetColor() {
        // Always writes draw mode 1 and sets penColor to WHITE, whether or not applyColor wrote
        // anything.
        metafile.appendRecord(new DrawModeRecord((short) 1));
        penColor = Color.WHITE;
    }

    private void finishFill() {
        // In every fill helper resetColor runs first, so penColor is WHITE here and the brush
        // written is white. The extra pushLevel is never popped.
        metafile.appendRecord(new CreateBrushRecord(new LogBrush(penColor)));
        pushLevel();
    }

    private com.belvovio.comparison.internal.components.rendering.imaging.drawing.Color colorOf(Brush brush) {
        // Black is the fallback for null and for any brush type other than a solid or hatch brush.
        com.belvovio.comparison.internal.components.rendering.imaging.drawing.Color color = com.belvovio.comparison.internal.components.rendering.imaging.drawing.Color.getBlack();
        if (brush instanceof SolidColorBrush) {
            color = ((SolidColorBrush) brush).getColor();
        } else if (brush instanceof HatchBrush) {
            color = ((HatchBrush) brush).getForegroundColor();
        }
        return color;
    }
}
