/*
 * Holds drawing state in front of a DrawingCanvas and sends it lazily: transform, clip region,
 * background color, and the ids of the selected pen object, brush object, font, fill mode and
 * color mode. Subclasses call initialize first, passing the canvas and an AccessorAnnotation that
 * maps Pen, Brush, Font and fill-mode values to canvas objects and supplies default brush and fill
 * ids. Most draw methods follow one order: applyTransform pushes a changed transform and clip,
 * then the fill and outline objects are selected, then the canvas primitive is issued. Cached ids
 * let repeated draws with the same resources skip selectObject calls. Transform and clip edits
 * only reset flags, so the canvas work waits for the next draw.
 */
package com.belvovio.comparison.internal.c.a.i.k.k.render;

import com.belvovio.comparison.internal.lib.drawing.imaging.Brush;
import com.belvovio.comparison.internal.lib.drawing.imaging.Color;
import com.belvovio.comparison.internal.lib.drawing.imaging.Font;
import com.belvovio.comparison.internal.lib.drawing.imaging.GraphicsPath;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.lib.drawing.imaging.ImageLoader;
import com.belvovio.comparison.internal.lib.drawing.imaging.Matrix;
import com.belvovio.comparison.internal.lib.drawing.imaging.Pen;
import com.belvovio.comparison.internal.lib.drawing.imaging.Point;
import com.belvovio.comparison.internal.lib.drawing.imaging.PointF;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.lib.drawing.imaging.RectangleF;
import com.belvovio.comparison.internal.lib.drawing.imaging.Region;
import com.belvovio.comparison.internal.lib.drawing.imaging.Size2;
import com.belvovio.comparison.internal.lib.drawing.imaging.fileformats.emf.Element2;
import com.belvovio.comparison.internal.lib.drawing.imaging.fileformats.emf.GraphicsObject;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.graphics.AccessorAnnotation;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.graphics.DrawingCanvas;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.matrices.MatrixUtils;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.support.ContextFactory;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.support.RegionUtils;
import com.belvovio.comparison.internal.lib.drawing.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.lib.drawing.imaging.patterns.PatternFill;

import java.io.InputStream;

/**
 * Subclasses supply the page size and endDrawing, and may override applyScale, which the arc and
 * pie draw methods call with their last argument.
 */
public abstract class RenderContext
{
    /**
     * Set only by initialize; nearly every method dereferences it, so initialize must come first.
     */
    private DrawingCanvas canvas;
    private AccessorAnnotation resourceMapper;
    /**
     * Ids the mapper reports for the default objects; resetFill and resetDefaultFill select these
     * when no pen or brush is given.
     */
    private int defaultBrushId;
    private int defaultFillId;
    /**
     * Null means no transform has been set; applyTransform then sends null to the canvas.
     */
    private Matrix transform;
    /**
     * Null means no clip, which applyTransform turns into a canvas clearClip call.
     */
    private Region clipRegion;
    private final Color backgroundColor = Color.empty();
    /**
     * Color mode value that applyImageStyle sends; penId caches the value last sent so it is sent
     * only when they differ.
     */
    private int colorId = -1;
    private int penId = -1;
    /**
     * Id of the selected object mapped from a Pen, or the default brush id.
     */
    private int brushId = -1;
    /**
     * Id of the selected object mapped from a Brush, or the default fill id.
     */
    private int fillId = -1;
    /**
     * Cache shared by font ids from drawStringAt and pen style ids from applyMarker, so either can
     * force the other to reselect.
     */
    private int fontId = -1;
    // true once the current transform has been passed to the canvas
    private boolean transformDirty = false;
    // true once an empty clip has been passed to the canvas
    private boolean clipDirty = false;
    /**
     * Last mapped fill mode sent by applyFillMode.
     */
    private int fillModeId = -1;
    private Object tag;

    /**
     * The default ids are read once here, so later changes in the mapper do not reach them.
     */
    public void initialize(DrawingCanvas canvas, AccessorAnnotation mapper)
    {
        this.canvas = canvas;
        this.resourceMapper = mapper;
        this.defaultBrushId = mapper.getDefaultBrushId();
        this.defaultFillId = mapper.getDefaultFillId();
    }

    public Region getClipRegion()
    {
        // A copy is returned so callers cannot change the stored clip without going through the
        // clip methods.
        return this.clipRegion != null ? this.clipRegion.copy() : null;
    }

    /**
     * The region goes to the canvas at once and a copy is stored; clipRegion must not be null
     * here. Resetting clipDirty makes the next draw resend the clip, transformed by the current
     * matrix if one is set.
     */
    public void setClipRegion(Region clipRegion)
    {
        this.canvas.setClip(clipRegion);
        this.clipRegion = clipRegion.copy();
        this.clipDirty = false;
    }

    public RectangleF getClipBounds()
    {
        if (this.clipRegion == null)
        {
            // With no clip, the bounds start at -Float.MAX_VALUE on both axes with width and
            // height Float.MAX_VALUE, standing for an unbounded area.
            return new RectangleF(-3.4028235E+38F, -3.4028235E+38F, Float.MAX_VALUE, Float.MAX_VALUE);
        }
        else
        {
            return RegionUtils.getBounds(this.clipRegion);
        }
    }

    public Color getBackgroundColor()
    {
        return this.backgroundColor;
    }

    public void setBackgroundColor(Color value)
    {
        // The canvas is updated only when the color actually changes, but the value is always
        // copied into the field, which getBackgroundColor then returns.
        if (Color.notEquals(backgroundColor, value))
            canvas.setBackgroundArgb(value.toArgb());
        value.copyTo(backgroundColor);
    }

    public Object getTag()
    {
        return tag;
    }

    public void setTag(Object value)
    {
        tag = value;
    }

    public DrawingCanvas getCanvas()
    {
        return canvas;
    }

    public abstract Size2 getPageSize();

    protected int getColorId()
    {
        return this.colorId;
    }

    protected void setColorId(int colorId)
    {
        this.colorId = colorId;
    }

    /**
     * Drops the transform, clip and background and resets the cached ids to sentinel values, so
     * that later draws compare against them instead of stale ids. colorId, tag and the default ids
     * are kept.
     */
    public void clear()
    {
        RenderContext _this = (RenderContext) this;
        _this.transform = null;
        _this.clipRegion = null;
        Color.empty().copyTo(_this.backgroundColor);
        _this.penId = -1;
        _this.brushId = -2;
        _this.fillId = -2;
        _this.fontId = -2;
        _this.transformDirty = false;
        _this.clipDirty = false;
        _this.fillModeId = -1;
        _this.canvas.reset();
    }

    /**
     * Outline primitives select the default fill, then the pen's object, then pass h to applyScale
     * before canvas.arc so a subclass can pick a scale mode from it.
     */
    public void drawRectangle(Pen brush, Rectangle2 rectF, float w, float h)
    {
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        applyScale(h);
        canvas.arc(rectF, w, h);
    }

    public void drawBezier(Pen brush, Point pt1, Point pt2, Point pt3, Point pt4)
    {
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        canvas.bezier(new Point[]{pt1, pt2, pt3, pt4});
    }

    public void drawBeziers(Pen brush, Point[] points)
    {
        // The point count must be 3n + 1: 4, 7 and 10 pass, while 5 gives a remainder of 2 and
        // throws before any state is sent.
        if (points.length % 3 != 1)
            throw new ArgumentOutOfRangeException("The number of points in the array should be a multiple of 3 plus 1, such as 4, 7, or 10.");
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        canvas.bezier(points);
    }

    public void fillRectangle(Pen brush, Rectangle2 rectF)
    {
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        canvas.ellipse(rectF);
    }

    /**
     * Filled primitives select the brush and reset the pen slot to the default brush id, the
     * mirror of the outline methods.
     */
    public void drawImage(Brush image, Rectangle2 rectF)
    {
        applyTransform();
        applyImage(image);
        resetFill();
        canvas.ellipse(rectF);
    }

    public void drawImageAt(Image image, Point point)
    {
        Rectangle2 _rectF = new Rectangle2(0, 0, image.getWidth(), image.getHeight());
        // The whole image is the source rectangle and 2 is the only unit drawRaster accepts.
        this.drawRaster(image, new Rectangle2(point.getX(), point.getY(), image.getWidth(), image.getHeight()), _rectF, 2);
    }

    public final void drawEncodedImage(byte[] imageBytes, Rectangle2 bounds, int unit)
    {
        MemoryStream _stream = new MemoryStream(imageBytes);
        try
        {
            // The canvas may draw the encoded bytes from its cache. Otherwise the stream is
            // rewound to 0 because the cache check may have moved its position before ImageLoader
            // reads it.
            if (canvas.tryDrawCached(_stream, bounds))
                return;
            _stream.setPosition(0);
            Image _image = (Image) ImageLoader.load(_stream);
            try
            {
                Rectangle2 areaSrc = _image.getBounds();
                drawRaster(_image, bounds, areaSrc, unit);
            }
            finally
            {
                // The decoded image is disposed before the stream, and both are released even when
                // drawing throws.
                _image.dispose();
            }
        }
        finally
        {
            _stream.dispose();
        }
    }

    public final void drawStreamImage(InputStream image, Rectangle2 areaDst, int units)
    {
        this.drawImageStream(DataStream.fromJava(image), areaDst, units);
    }

    public final void drawImageStream(DataStream image, Rectangle2 areaDst, int units)
    {
        // Same cache-then-decode path as drawEncodedImage, with try-with-resources closing the
        // decoded image.
        if (canvas.tryDrawCached(image, areaDst))
            return;
        image.setPosition(0);
        try (Image _image = (Image) ImageLoader.load(image))
        {
            Rectangle2 areaSrc = _image.getBounds();
            drawRaster(_image, areaDst, areaSrc, units);
        }
    }

    public void drawRaster(Image image, Rectangle2 dstRect, Rectangle2 bounds, int unit)
    {
        // The unit is checked before the null test, so a null image with another unit still
        // throws.
        if (unit != 2)
            throw new ArgumentOutOfRangeException("srcUnit", "Support only Pixel unit");
        if (image == null)
            return;
        // The raster is built over the whole image, while bounds selects the part copied into
        // dstRect.
        RasterImage raster = ContextFactory.createRaster(image, RectangleF.fromRectangle(image.getBounds()));
        applyTransform();
        canvas.drawImage(raster, bounds, dstRect);
    }

    /**
     * The last two arguments are sent to lineTo as the end point, which is how drawLineBetween
     * uses them with p2.
     */
    public void drawRectangleRaw(Pen brush, int x, int y, int width, int height)
    {
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        canvas.moveTo(x, y);
        canvas.lineTo(width, height);
    }

    public void drawLineBetween(Pen brush, Point p1, Point p2)
    {
        this.drawRectangleRaw(brush, p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    public void fillPolygon(Pen brush, Point[] points)
    {
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        canvas.polyline(points, Rectangle2.empty());
    }

    /**
     * The pen's object, the path's fill mode and the path itself are set before strokePath.
     */
    public void fillPath(Pen brush, GraphicsPath path)
    {
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        applyFillMode(path);
        canvas.strokePath();
    }

    /**
     * Selects both the brush and the pen before fillPath, so the path is filled and outlined with
     * them.
     */
    public void drawShape(Pen brush, Brush image, GraphicsPath path)
    {
        applyTransform();
        applyImage(image);
        applyMarker(brush);
        applyFillMode(path);
        canvas.fillPath();
    }

    public void fillEllipse(Pen brush, Rectangle2 boundsF, float w, float h)
    {
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        applyScale(h);
        canvas.pie(boundsF, w, h);
    }

    public void drawImageScaled(Brush image, Rectangle2 boundsF, float w, float h)
    {
        applyTransform();
        applyImage(image);
        resetFill();
        applyScale(h);
        canvas.pie(boundsF, w, h);
    }

    public void drawPolygon(Pen brush, Point[] points)
    {
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        canvas.polygon(points, Rectangle2.empty());
    }

    public void drawPoints(Brush image, Point[] points)
    {
        this.drawPointsWithMode(image, points, 0);
    }

    /**
     * The mapped fill mode is sent on every call without updating the fillModeId cache used by
     * applyFillMode.
     */
    public void drawPointsWithMode(Brush image, Point[] points, int mode)
    {
        applyTransform();
        applyImage(image);
        resetFill();
        canvas.setFillMode(resourceMapper.mapFillMode(mode));
        canvas.polygon(points, Rectangle2.empty());
    }

    public void fillRectangleBox(Pen brush, int x, int y, int width, int height)
    {
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        canvas.rectangle(new Rectangle2(x, y, width, height));
    }

    public void fillRect(Pen brush, Rectangle2 rectF)
    {
        applyTransform();
        resetDefaultFill();
        applyMarker(brush);
        canvas.rectangle(rectF);
    }

    public void drawBox(Brush image, Rectangle2 rectF)
    {
        applyTransform();
        applyImage(image);
        resetFill();
        canvas.rectangle(rectF);
    }

    public void drawString(String text, Font font, Color color, int x, int y)
    {
        this.drawStringAt(text, font, color, x, y, 0.0F);
    }

    public void drawStringAt(String text, Font font, Color color, int x, int y, float orientation)
    {
        applyTransform();
        // Text color is sent on every call, while the font object is reselected only when its id
        // differs from fontId.
        canvas.setTextColor(color.toArgb());
        GraphicsObject textStyle = resourceMapper.mapFont(font);
        int id = canvas.addObject(textStyle);
        if (fontId != id)
        {
            canvas.selectObject(id);
            fontId = id;
        }
        canvas.drawText(text, new Point(x, y), orientation);
    }

    /**
     * With no clip yet, the intersection starts from a new Region(); each clip edit resets
     * clipDirty so the next draw resends the clip.
     */
    public void addClipRect(Rectangle2 rect)
    {
        if (clipRegion == null)
            clipRegion = new Region();
        clipRegion.intersectRectangle(rect);
        clipDirty = false;
    }

    public void combineClip(Region region)
    {
        if (clipRegion == null)
            clipRegion = new Region();
        clipRegion.intersectRegion(region);
        clipDirty = false;
    }

    public void addClipBounds(RectangleF bounds)
    {
        // The first bounds become the region directly; later bounds narrow it by intersection.
        if (clipRegion == null)
            clipRegion = new Region(bounds);
        else
            clipRegion.intersectRectangleF(bounds);
        clipDirty = false;
    }

    public void replaceClip(Region region)
    {
        // The first region is stored by reference rather than copied, so the caller's later
        // changes to it affect this clip.
        if (clipRegion == null)
            clipRegion = region;
        else
            clipRegion.combineRegion(region);
        clipDirty = false;
    }

    public void resetClip()
    {
        // The next draw sees the null region and calls canvas.clearClip.
        clipRegion = null;
        clipDirty = false;
    }

    public void multiplyTransform(Matrix matrix)
    {
        this.multiplyTransformWith(matrix, 0);
    }

    public void multiplyTransformWith(Matrix matrix, int order)
    {
        // A null matrix is ignored. The first matrix is copied rather than stored, and order goes
        // to Matrix.multiply; multiplyTransform uses 0.
        if (matrix == null)
            return;
        if (transform != null)
            transform.multiply(matrix, order);
        else
            transform = MatrixUtils.copy(matrix);
        markTransformDirty();
    }

    public void translateTransform(float dx, float dy)
    {
        if (transform == null)
            transform = new Matrix();
        transform.translate(dx, dy);
        markTransformDirty();
    }

    /**
     * A new Matrix is created if none exists, then the translation is applied with the given order
     * either way.
     */
    public void translateTransform(float dx, float dy, int order)
    {
        if (transform != null)
            transform.translateOrdered(dx, dy, order);
        else
        {
            transform = new Matrix();
            transform.translateOrdered(dx, dy, order);
        }
        markTransformDirty();
    }

    public void rotateTransform(float angle)
    {
        if (transform == null)
            transform = new Matrix();
        transform.rotate(angle);
        markTransformDirty();
    }

    public void rotateTransformAt(float angle, PointF point, int order)
    {
        if (transform == null)
            transform = new Matrix();
        transform.rotateAt(angle, point, order);
        markTransformDirty();
    }

    public void scaleTransform(float sx, float sy)
    {
        if (transform == null)
            transform = new Matrix();
        transform.scale(sx, sy);
        markTransformDirty();
    }

    public void scaleTransform(float sx, float sy, int order)
    {
        if (transform == null)
            transform = new Matrix();
        transform.scaleOrdered(sx, sy, order);
        markTransformDirty();
    }

    public Matrix getTransform()
    {
        // Returns a copy, so changing the result does not alter the stored transform.
        return transform != null ? MatrixUtils.copy(transform) : null;
    }

    public void setTransform(Matrix matrix)
    {
        // Passing null clears the transform; marking it dirty makes the next draw send the new
        // matrix or null.
        transform = matrix != null ? MatrixUtils.copy(matrix) : null;
        markTransformDirty();
    }

    /**
     * No-op here; PageRenderer overrides it to switch the canvas scale mode from the sign of the
     * value.
     */
    public void applyScale(float height)
    {
    }

    public abstract Element2 endDrawing();

    private void setFillId(int fillId)
    {
        if (this.fillId != fillId)
        {
            this.fillId = fillId;
            this.canvas.selectObject(fillId);
        }
    }

    private void setPenId(int penId)
    {
        if (penId > -1)
            this.canvas.deleteObject(penId);
    }

    /**
     * The mapped brush is added to the canvas, and it is selected only when its id differs from
     * the cached fillId; pattern settings follow in applyImageStyle.
     */
    private void applyImage(Brush image)
    {
        GraphicsObject _texture = resourceMapper.mapBrush(image);
        int _id = canvas.addObject(_texture);
        if (fillId != _id)
        {
            fillId = _id;
            canvas.selectObject(_id);
        }
        applyImageStyle(image);
    }

    private void selectImage(Brush image)
    {
        GraphicsObject _texture = resourceMapper.mapBrush(image);
        int _id = canvas.addObject(_texture);
        if (fillId != _id)
            canvas.deleteObject(_id);
    }

    /**
     * Skips the selectObject call when the default fill is already selected.
     */
    private void resetDefaultFill()
    {
        if (fillId == defaultFillId)
            return;
        fillId = defaultFillId;
        canvas.selectObject(defaultFillId);
    }

    private void setBrushId(int brushId)
    {
        if (this.brushId != brushId)
        {
            this.brushId = brushId;
            canvas.selectObject(brushId);
        }
    }

    private void setLineId(int lineId)
    {
        if (lineId > -1)
            canvas.deleteObject(lineId);
    }

    /**
     * A null pen falls back to the default brush id. Otherwise the mapped pen's id is cached in
     * brushId and the pen's style id goes through setFontId.
     */
    private void applyMarker(Pen marker)
    {
        if (marker != null)
        {
            GraphicsObject brush = resourceMapper.mapPen(marker);
            int id = canvas.addObject(brush);
            if (brushId != id)
            {
                brushId = id;
                canvas.selectObject(id);
            }
            setFontId(marker.getStyleId());
        }
        else
            resetFill();
    }

    private void resetFill()
    {
        if (brushId == defaultBrushId)
            return;
        brushId = defaultBrushId;
        canvas.selectObject(defaultBrushId);
    }

    private void setFontId(int fontId)
    {
        if (this.fontId != fontId)
        {
            canvas.selectObject(fontId);
            this.fontId = fontId;
        }
    }

    private void setAltId(int altId)
    {
        if (altId > -1)
            canvas.deleteObject(altId);
    }

    /**
     * Acts only when the brush is a PatternFill: the pattern's background color becomes the
     * context's, and colorId is sent as the color mode only when it differs from the cached penId.
     */
    private void applyImageStyle(Brush image)
    {
        final PatternFill _wrapMode = TypeCaster.cast(image, PatternFill.class);
        if (_wrapMode != null)
        {
            if (Color.notEquals(backgroundColor, _wrapMode.getBackgroundColor()))
                setBackgroundColor(_wrapMode.getBackgroundColor());
            if (penId != colorId)
            {
                penId = colorId;
                canvas.setColorMode(colorId);
            }
        }
    }

    private void applyFillMode(GraphicsPath path)
    {
        // The fill mode is cached, but the path is sent on every call since it differs per draw.
        int _fillModeId = resourceMapper.mapFillMode(path.getFillMode());
        if (_fillModeId != fillModeId)
        {
            canvas.setFillMode(_fillModeId);
            fillModeId = _fillModeId;
        }
        canvas.setPath(path);
    }

    private void applyTransform()
    {
        // When the transform has changed, it is sent and clipDirty is reset, because the clip must
        // be retransformed by the new matrix.
        if (!transformDirty)
        {
            canvas.setTransform(transform);
            transformDirty = true;
            clipDirty = false;
        }
        RenderContext _this = (RenderContext) this;
        Matrix matrix = _this.transform;
        if (!clipDirty)
        {
            // Only the no-clip branch sets clipDirty, so a non-null clip is sent again on every
            // draw.
            if (clipRegion == null)
            {
                canvas.clearClip();
                clipDirty = true;
            }
            else
            {
                Region _clipresult;
                // A non-identity transform is applied to a copy, so the stored region stays in
                // untransformed coordinates; with no matrix or an identity matrix the stored
                // region is sent as is.
                if (matrix != null && !(MatrixUtils.isIdentity(matrix)))
                {
                    _clipresult = clipRegion.copy();
                    _clipresult.transform(matrix);
                }
                else
                    _clipresult = clipRegion;
                canvas.setClip(_clipresult);
            }
        }
    }

    private void applyTransformState(Matrix matrix)
    {
        if (!clipDirty)
        {
            if (clipRegion == null)
            {
                canvas.clearClip();
                clipDirty = true;
            }
            else
            {
                Region _clipresult;
                if (matrix != null && !(MatrixUtils.isIdentity(matrix)))
                {
                    _clipresult = clipRegion.copy();
                    _clipresult.transform(matrix);
                }
                else
                    _clipresult = clipRegion;
                canvas.setClip(_clipresult);
            }
        }
    }

    private void markClipDirty()
    {
        clipDirty = false;
    }

    /**
     * A transform change also resets the clip flag, since the clip sent to the canvas depends on
     * the matrix.
     */
    private void markTransformDirty()
    {
        transformDirty = false;
        clipDirty = false;
    }

    /**
     * Resets the same fields to the same values as clear.
     */
    private void resetState()
    {
        transform = null;
        clipRegion = null;
        Color.empty().copyTo(backgroundColor);
        penId = -1;
        brushId = -2;
        fillId = -2;
        fontId = -2;
        transformDirty = false;
        clipDirty = false;
        fillModeId = -1;
        canvas.reset();
    }
}
