/*
 * Turns shape, rectangle, text and image drawing calls into a tree of drawable elements instead of
 * painting pixels, and exposes that tree through getDrawables. Each render method records the
 * current shape bounds in shapeOffset and stores the resolved fill and pen in shared fields. Then
 * emitElementAt reads those fields, attaches the current transform and any pending hover link, and
 * appends the element to the root list. Text drawing measures strings through the font source and
 * can add a shadow copy and effect passes. Images and rasterized fills are stored as PNG bytes,
 * and hyperlink targets become link actions placed over the last recorded bounds.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.formats.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.formats.shapes.export.TextMeasurer;
import com.belvovio.comparison.internal.core.formats.shapes.export.Units;
import com.belvovio.comparison.internal.drawing.stroke.Brush;
import com.belvovio.comparison.internal.drawing.stroke.BrushWrapper;
import com.belvovio.comparison.internal.drawing.stroke.FillFormat;
import com.belvovio.comparison.internal.core.formats.shapes.export.fills.FontInfo;
import com.belvovio.comparison.internal.drawing.stroke.ImageFill;
import com.belvovio.comparison.internal.drawing.stroke.Pen;
import com.belvovio.comparison.internal.drawing.stroke.StyleOptions;
import com.belvovio.comparison.internal.core.formats.shapes.export.fills.VectorFill;
import com.belvovio.comparison.internal.core.formats.shapes.export.layout.Margins;
import com.belvovio.comparison.internal.core.formats.shapes.export.model.elements.DrawableList;
import com.belvovio.comparison.internal.core.formats.shapes.export.model.elements.DrawingElement;
import com.belvovio.comparison.internal.core.formats.shapes.export.model.elements.ImageElement;
import com.belvovio.comparison.internal.core.formats.shapes.export.model.elements.LinkAction;
import com.belvovio.comparison.internal.core.formats.shapes.export.model.elements.TextElement;
import com.belvovio.comparison.internal.core.formats.shapes.export.model.elements.TextMetrics;
import com.belvovio.comparison.internal.core.formats.shapes.platform.lang.BitOps;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.BoundsChecker;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.Disposable;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.InvalidElementException;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.MathHelper;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.NullArgumentException;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.UriParseException;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.UriParts;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Anchor;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Bitmap;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.drawing.Canvas;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.DashBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.drawing.IntRect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Painter;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SizeF;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.SolidBrush;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StyledFont;
import com.belvovio.comparison.internal.drawing.geometry.ColorBlend;
import com.belvovio.comparison.internal.drawing.geometry.LinearGradientBrush;
import com.belvovio.comparison.internal.drawing.geometry.Matrix;
import com.belvovio.comparison.internal.drawing.geometry.Path2;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.drawing.geometry.PathGradientBrush;
import com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging.ImageFormat2;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.io.BinaryReader;
import com.belvovio.comparison.internal.core.formats.shapes.platform.system.text.TextBuilder;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;
import com.belvovio.comparison.internal.bidi2.ImageUtils;
import com.belvovio.comparison.internal.core.formats.shapes.util.Recompressor;

import java.util.Iterator;

/**
 * Renderer that collects the drawn shapes, text and images as drawables.
 */
class TextShapeRenderer extends BaseRenderer {

    /**
     * Logical page size that getWidth and getHeight return unchanged; it is kept apart from the
     * pixel size held in pageSize.
     */
    private final float width;
    private final float height;

    /**
	 * the page size in pixels
	 */
    private SizeF pageSize = new SizeF();
    /**
     * Fill for the next emitted element; renderShape, renderRun and renderHighlight set it, and
     * emitElementAt reads it only when its hasFill flag is true.
     */
    private FillFormat backgroundFill;
    /**
     * Pen for the next emitted element; like backgroundFill it is read only when the stroke flag
     * passed to emitElementAt is true, so a stale value is never applied.
     */
    private Pen textFill;
    /**
     * Current drawing transform; every emitted element, text shape and image group receives its
     * own copy of it.
     */
    private StyleOptions transform;
    /**
     * Root list of everything drawn; the constructor gives it a scale transform, and setClipRect
     * sets its clip.
     */
    private DrawableList drawables = new DrawableList();
    /**
     * Set by setClickAction; only createTextShape reads it, so click links are attached to text
     * and not to plain shapes.
     */
    private HyperlinkTarget clickAction;
    /**
     * Pending hover target; emitElementAt attaches it as a link to one element per setHoverAction
     * call.
     */
    private HyperlinkTarget hoverAction;
    /**
     * Becomes true once the hover link has been attached, so later elements do not get it again;
     * setHoverAction and clearHoverAction reset it.
     */
    private boolean actionApplied;
    private final boolean convertMetafiles;
    /**
     * Bounds of the shape or text most recently drawn; buildLinkAction copies it as the area of
     * each link, so it must be updated before a link is built.
     */
    private Rect shapeOffset = new Rect();
    private final FontSource fontsManager;
    /**
     * When true, external hyperlink URLs are passed through toAbsoluteUrl before being stored in a
     * link action.
     */
    private final boolean absoluteUrls;

    /**
	 * initializes new instance of TextShapeRenderer
	 */
    TextShapeRenderer(int pixelWidth, int pixelHeight, float width, float height, boolean convertMetafiles, boolean absoluteUrls, FontSource fontsManager) {
        // The base class is given a null anchor because this renderer paints into the drawable
        // list, not into a bitmap.
        super((Anchor) null);

        // The font source is checked before any field is assigned, so a failed construction leaves
        // nothing half set up.
        if (fontsManager == null) {
            throw new NullArgumentException("fontsManager");
        }

        this.absoluteUrls = absoluteUrls;
        this.fontsManager = fontsManager;
        this.width = width;
        this.height = height;
        this.convertMetafiles = convertMetafiles;
        // s holds the pixel dimensions converted by Units.pixelsToPoints at 72 dpi; applyScale
        // divides it by the pixel size to get the root scale.
        SizeF s = new SizeF((float) Units
                .pixelsToPoints(pixelWidth, 72.0), (float) Units.pixelsToPoints(pixelHeight, 72.0));
        // pageSize must hold the pixel size before applyScale runs, since applyScale divides by
        // it.
        pageSize = new SizeF(pixelWidth, pixelHeight);
        transform = new StyleOptions();
        shapeOffset = new Rect(0.0F, 0.0F, 0.0F, 0.0F);
        // Sets the scale on the root list once, so element coordinates stay in pixels and the list
        // maps them to converted units.
        applyScale(s.copy());
    }

    /**
	 * draws the path
	 */
    @Override
    public void renderShape(Path2 path, BorderLine border, ShapeFillHandler fill) {
        // Fills that qualify for the bitmap path are rasterized as a whole and added as an image,
        // and no vector element is emitted.
        if (canUseFastPath(path, border, fill)) {
            renderComposite(path, fill);
            return;
        }

        // These flags decide which of the shared backgroundFill and textFill fields emitElementAt
        // will actually apply.
        boolean usePen = false;
        boolean useFill = false;
        int layer = 0;

        // Records this path's bounds so any hover link attached while emitting it covers the
        // shape.
        path.getBounds().copyTo(shapeOffset);

        if ((fill != null) && (fill.getFillType() != 0)) {
            // The fill is rendered into a fill format and then passed through wrapWithMask, which
            // replaces vector fills with a PNG image fill and leaves other formats as they are.
            backgroundFill = new RenderContext(fill, path, this).renderAtDefaultDpi();
            backgroundFill = wrapWithMask(backgroundFill, fill);
            useFill = true;
        }

        if (border != null && border.isVisible()) {
            // A border with style 0 and dash style 0 is drawn with its plain pen; any other style
            // is applied to the path as a stroke.
            if (border.getStyle() == 0 && border.getDashStyle() == 0) {
                textFill = border.getPen();
                usePen = true;
            } else {
                // For a styled border the stroke is set on the path itself; when the shape also
                // has a fill, neither the pen nor an extra fill is used here.
                path.setStroke(border.getStrokeBrush());
                if (fill == null) {
                    // With no shape fill, the border's fill stroke becomes the element's fill on
                    // layer 1, and the pen is cleared so no outline is drawn over it.
                    backgroundFill = new BrushWrapper(Brush.wrap(border.getFillStroke().copy()));
                    textFill = null;
                    useFill = true;
                    layer = 1;
                }
            }
        }

        renderPaths(path, usePen, useFill, layer);
    }

    // Special case: content rendered to bitmap
    private boolean canUseFastPath(Path2 path, BorderLine border, ShapeFillHandler fill) {
        // A missing fill or missing shape info rules out the fast path before any kind checks are
        // made.
        if (fill == null || fill.getShapeInfo() == null) {
            return false;
        }
        // Only a path of kind 4 whose fill shape info is of kind 5 can qualify.
        if ((path.getKind() != 4) || (fill.getShapeInfo().getKind() != 5)) {
            return false;
        }
        // Also requires fill type 4, no border, a fill scale of 1 and a fill bounds origin that is
        // not negative; the fill type 0 check is already covered by the type 4 check.
        return ((fill.getFillType() != 0) && (border == null)) &&
                (fill.getFillType() == 4 && fill.getScale() == 1 && (fill.getBounds().getX() >= 0 && fill.getBounds().getY() >= 0));
    }

    // renders the fill into a bitmap and adds the visible part as an image
    private void renderComposite(Path2 path, ShapeFillHandler fill) {
        // Copies of the source and bounds are taken before the fill handler is changed, because
        // the next steps overwrite its bounds and clip.
        Rect source = fill.getSource().copy();
        Rect bounds = fill.getBounds().copy();
        Rect layoutRect = new Rect(0.0F, 0.0F, fill.getBounds().getWidth(), fill.getBounds().getHeight());

        // The fill handler is changed in place: its bounds and clip move to the origin with the
        // same size, so the fill renders at (0, 0).
        fill.setBounds(layoutRect.copy());
        fill.setClip(layoutRect.copy());

        RenderContext context = new RenderContext(fill, path, this);

        Bitmap bitmap = fill.getBitmap();
        // The outer bitmap is sized to the rounded width plus x and the rounded height plus y, so
        // it reaches the far edge of the bounds; for example, x 10 and width 20.4 give a right
        // edge of 30.
        int right = BitOps.toFixed(MathHelper.roundTo(bounds.getWidth(), (short) 0) + bounds.getX(), 14);
        int bottom = BitOps.toFixed(MathHelper.roundTo(bounds.getHeight(), (short) 0) + bounds.getY(), 14);
        DashBrush dash = (DashBrush) context.renderFinal();
        Anchor anchor = new Anchor(right, bottom, bitmap.getPixelFormat());
        try {
            Canvas outer = Canvas.create(anchor);
            try {
                Path2 clipPath = new Path2();
                // The clip path is set to the bounds rectangle, so the rendered fill is drawn only
                // there on the outer canvas.
                clipPath.setBounds(new Rect(bounds.getX(), bounds.getY(), right, bottom));
                outer.draw(dash, clipPath);

                // Source position is rounded to one decimal and becomes the image's placement,
                // while the bounds origin is rounded up to whole units to pick the copy region.
                int sourceX = BitOps.toFixed(MathHelper.roundTo(source.getX(), (short) 1), 14);
                int sourceY = BitOps.toFixed(MathHelper.roundTo(source.getY(), (short) 1), 14);
                int boundsX = BitOps.toFixed(MathHelper.ceil(bounds.getX()), 14);
                int boundsY = BitOps.toFixed(MathHelper.ceil(bounds.getY()), 14);

                // The inner bitmap has exactly the bounds size and receives the part of the outer
                // bitmap starting at the bounds origin.
                Anchor inner = new Anchor(BitOps.toFixed(Float.valueOf(bounds.getWidth()), 13),
                        BitOps.toFixed(Float.valueOf(bounds.getHeight()), 13),
                        bitmap.getPixelFormat());
                try {
                    IntRect innerClip = new IntRect(boundsX, boundsY,
                            BitOps.toFixed(Float.valueOf(bounds.getWidth()), 13),
                            BitOps.toFixed(Float.valueOf(bounds.getHeight()), 13));

                    Canvas innerRenderer = Canvas.create(inner);
                    try {
                        // Copies innerClip from the outer bitmap into the whole inner bitmap,
                        // using mode 2.
                        innerRenderer.draw(anchor, new IntRect(0, 0,
                                        inner.getWidth(), inner.getHeight()),
                                innerClip.copy(), 2);
                        // The cropped bitmap is PNG-encoded and added at the source position and
                        // size, under the current transform.
                        appendGeometry(inner, sourceX, sourceY, new SizeF(source.getWidth(), source.getHeight()));
                    } finally {
                        // The canvases and bitmaps are disposed in reverse order of creation, each
                        // in its own finally, so an exception at any stage still frees what was
                        // created.
                        if (innerRenderer != null) {
                            innerRenderer.dispose();
                        }
                    }
                } finally {
                    if (inner != null) {
                        inner.dispose();
                    }
                }
            } finally {
                if (outer != null) {
                    outer.dispose();
                }
            }
        } finally {
            if (anchor != null) {
                anchor.dispose();
            }
        }
    }

    /**
     * Splits the path into subpaths, encodes them into one drawing element, and emits it with the
     * flags and layer chosen by renderShape.
     */
    private void renderPaths(Path2 path, boolean usePen, boolean useFill, int layer) {
        // iterate path data
        FloatPoint[] points = path.getPoints();
        byte[] pointTypes = path.getPointTypes();

        // Point types are widened with & 0xFF because bytes are signed; without it, type 0x81
        // would read as -127 and the 0x80 test would be less clear.
        int[] types = new int[pointTypes.length];
        for (int i = 0; i < pointTypes.length; i++) {
            types[i] = pointTypes[i] & 0xFF;
        }

        ItemList shapes = new ItemList<ShapeSegments>();
        ShapeSegments segments = null;

        for (int i = 0; i < types.length; i++) {
            // Type 0 starts a new subpath; points before the first type 0 have no subpath and are
            // skipped by the null check below.
            if (types[i] == 0) {
                segments = new ShapeSegments();
                shapes.addItem(segments);
            }

            if (segments == null) {
                continue;
            }

            // A set 0x80 bit on any point marks its whole subpath dirty; for example, types 0, 1,
            // 1, 0x81 give one subpath of four points with the flag set.
            if ((types[i] & 0x80) == 0x80) {
                segments.setDirty(true);
            }

            segments.addSegment(points[i].copy(), types[i]);
        }

        // One element collects all subpaths: encodePath receives it through a one-element array
        // and may replace it, and the result is passed to the next subpath.
        DrawingElement element = new DrawingElement();

        Iterator iterator = shapes.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeSegments seg = (ShapeSegments) iterator.next();
                DrawingElement[] elementRef = new DrawingElement[] { element };
                PathEncoder.encodePath(elementRef, seg.getSegments(), seg.getSegmentTypes(), seg.isDirty());
                element = elementRef[0];
            }
        } finally {
            // The iterator is disposed only if it implements Disposable, and this runs even when
            // encoding throws.
            if (BitOps.isInstance(iterator, Disposable.class)) {
                Disposable disposable = (Disposable) iterator;
                disposable.dispose();
            }
        }

        // Emitting happens once for the whole path, so every subpath shares the same pen, fill,
        // layer and transform.
        emitElementAt(element, usePen, useFill, layer);
    }

    /**
     * Encodes the bitmap as PNG and adds it, inside its own group, as an image at (x, y) with size
     * s and zero margins.
     */
    private void appendGeometry(Bitmap inner, int x, int y, SizeF s) {
        DrawableList group = new DrawableList();
        byte[] data;

        BinaryReader bs = new BinaryReader();
        try {
            inner.save(bs, ImageFormat2.getPng());
            data = bs.toBytes();
        } finally {
            if (bs != null) {
                bs.dispose();
            }
        }

        group.add(new ImageElement(new FloatPoint(x, y), s.copy(), data, new Margins(0.0, 0.0, 0.0, 0.0)));
        // The group gets a copy of the current transform so later transform changes do not move
        // this image.
        group.setTransform(getTransform().copy());
        drawables.add(group);
    }

    /**
	 * draws the rectangle
	 */
    @Override
    public void renderRun(Rect rect, BorderLine border, ShapeFillHandler fill) {
        // Unlike renderShape, a visible border here always uses its pen, whatever its style, and
        // the element is always on layer 0.
        rect.copyTo(shapeOffset);
        boolean usePen = false;
        boolean useFill = false;

        if ((fill != null) && (fill.getFillType() != 0)) {
            backgroundFill = new RenderContext(fill).renderAtDefaultDpi();
            backgroundFill = wrapWithMask(backgroundFill, fill);
            useFill = true;
        }

        if (border != null && border.isVisible()) {
            textFill = border.getPen();
            usePen = true;
        }

        emitElement(DrawingElement.fromRect(rect.copy()), usePen, useFill);
    }

    /**
	 * draws the rectangle
	 */
    @Override
    public void renderHighlight(Rect rect, BorderLine border, ShapeFillHandler fill) {
        // Follows the same steps as renderRun: the fill is masked if it is vector, the pen is used
        // when the border is visible, and one rectangle element is emitted.
        rect.copyTo(shapeOffset);
        boolean usePen = false;
        boolean useFill = false;

        if ((fill != null) && (fill.getFillType() != 0)) {
            backgroundFill = new RenderContext(fill).renderAtDefaultDpi();
            backgroundFill = wrapWithMask(backgroundFill, fill);
            useFill = true;
        }

        if (border != null && border.isVisible()) {
            textFill = border.getPen();
            usePen = true;
        }

        emitElement(DrawingElement.fromRect(rect.copy()), usePen, useFill);
    }

    /**
     * Builds one text element: it measures the string, adds per-character offsets when stretch is
     * set, and attaches a click link. brush is the outline brush (NONE gives Brush.EMPTY), and
     * brush2 is the fill colour.
     */
    private TextElement createTextShape(FontInfo fontInfo,
                                        ShapeFillHandler fillHandler, StrokeFactory brush, StrokeFactory brush2, FloatPoint location, String value, float stretch) {
        String copyValue = value;

        // A string that begins with U+202D and ends with U+202C has those two wrapper characters
        // removed before it is measured and stored.
        if (copyValue.length() > 1 && copyValue.charAt(0) == '\u202d' && copyValue.charAt(copyValue.length() - 1) == '\u202c') {
            copyValue = StringUtil.substring(copyValue, 1, copyValue.length() - 2);
        }

        TextMeasurer textMeasurer = new TextMeasurer();
        TextElement textElement;
        try {
            SizeF textSize = new SizeF();

            // The styled font is resolved by family id, style id and weight, and then used for
            // every measurement below.
            StyledFont font = this.fontsManager.resolve(fontInfo.getFamilyId(), fontInfo.getStyleId(), fontInfo.getWeight());

            Brush stroke = new Brush(brush2.getValue());
            Brush fillStroke = (!StrokeFactory.isSame(brush, StrokeFactory.NONE)) ? new Brush(brush.getValue()
                    ) : Brush.EMPTY;

            // Measuring is tried up to three times; an InvalidElementException on the first or
            // second try starts the next try, and on the third try it is rethrown.
            final int measuerRetries = 3;
            for (int rc = 0; rc < measuerRetries; rc++) {
                try {
                    textSize = textMeasurer.measure(copyValue, font);
                    break;
                } catch (InvalidElementException ex) {
                    if (rc == measuerRetries - 1) {
                        throw ex;
                    }
                }
            }

            // The element stores the measured size, so its bounds follow the font metrics rather
            // than the layout rectangle.
            textElement = new TextElement(fontInfo, stroke, fillStroke, location.copy(), copyValue,
                    textSize.copy(), stretch);

            // create metrics. skip stretch = 0 and default value;
            if (!BoundsChecker.isInvalid(stretch) && stretch != 0)
            {
                // Each character's offset is its own measured width plus stretch; for example,
                // widths 5 and 6 with stretch 1 give offsets 6 and 7.
                TextMetrics.Builder builder = new TextMetrics.Builder();

                for (int i = 0; i < copyValue.length(); i++) {
                    for (int rc = 0; rc < measuerRetries; rc++) {
                        try {
                            // The single-character measurement retries on any RuntimeException, a
                            // wider catch than the whole-string measurement uses.
                            textMeasurer.measure(StringUtil.repeat(copyValue.charAt(i), 1), font).copyTo(textSize);
                            break;
                        } catch (RuntimeException ex) {
                            if (rc == measuerRetries - 1) {
                                throw ex;
                            }
                        }
                    }

                    builder.addOffset(textSize.getWidth() + stretch);
                }

                textElement.setMetrics(builder.build());
            }

        } finally {
            if (textMeasurer != null) textMeasurer.dispose();
        }

        // The transform and position are set after the measurer is disposed, so they do not depend
        // on measuring.
        textElement.setTransform(this.getTransform().copy());
        textElement.setPosition(location.copy());

        if (clickAction != null) {
            // The link area starts at the text's top, which is the baseline y minus the ascent,
            // and has the text's size; it replaces shapeOffset so buildLinkAction uses it.
            FloatPoint scrPt = new FloatPoint(textElement.getBounds().getX(), textElement.getBounds().
                    getY() - textElement.getMetrics().getAscent());
            shapeOffset = new Rect(scrPt.copy(), textElement.getSize().copy());
            textElement.setLink(buildLinkAction(clickAction));
        }

        return textElement;
    }

    @Override
    public void drawText(String text, Rect rectangle, TextStyle style) {
        // drawText resolves one fill colour, writes an optional shadow copy and then the main
        // text, and then runs the effect shadow passes when an effect is set.
        String drawText = text;

        // strip joiner and directional formatting characters
        for (int i = 0; i < drawText.length(); i++) {
            // The outer loop only finds whether any U+200D, U+202D, U+202E or U+202C is present;
            // on the first hit it rebuilds the string without all of them and stops.
            if (drawText.charAt(i) == (char) '\u200D'
                    || drawText.charAt(i) == (char) '\u202D'
                    || drawText.charAt(i) == (char) '\u202E'
                    || drawText.charAt(i) == (char) '\u202C') {
                TextBuilder textBuilder = new TextBuilder();
                for (int j = 0; j < text.length(); j++) {
                    if (text.charAt(j) == (char) '\u200D'
                            || text.charAt(j) == (char) '\u202D'
                            || text.charAt(j) == (char) '\u202E'
                            || text.charAt(j) == (char) '\u202C') {
                    } else {
                        textBuilder.append(text.charAt(j));
                    }
                }

                drawText = textBuilder.toString();
                break;
            }
        }

        ResolvedFont font = style.getFont();
        // Text stays on StrokeFactory.NONE when the style has no fill handler or its fill type is
        // 0.
        StrokeFactory fillBrush = StrokeFactory.NONE.copy();

        if ((style.getFillHandler() != null) && (style.getFillHandler().getFillType() != 0)) {
            Painter brush = new RenderContext(style.getFillHandler()).renderFinal();

            // A solid brush gives its colour directly; gradient brushes are reduced to a single
            // average colour below.
            SolidBrush brush2 = BitOps.castTo(brush, SolidBrush.class);
            if (brush2 != null) {
                brush2.getBrushData().copyTo(fillBrush);
            } else {
                ColorBlend colors = null;

                LinearGradientBrush linear = (brush instanceof LinearGradientBrush)
                        ? (LinearGradientBrush) brush : null;
                if (linear != null) {
                    if (linear.getColorBlend().getColors().length > 0) {
                        colors = linear.getColorBlend();
                    }
                }

                // The path gradient's surround colours are checked after the linear blend, so they
                // are used when both are present.
                PathGradientBrush path = (brush instanceof PathGradientBrush)
                        ? (PathGradientBrush) brush : null;
                if (path != null) {
                    if (path.getSurroundColors().getColors().length > 0) {
                        colors = path.getSurroundColors();
                    }
                }

                // Each channel is averaged with integer division; for example, red values 0 and
                // 255 average to 127. A gradient with no colours gives black.
                if (colors != null) {
                    int a = 0;
                    int r = 0;
                    int g = 0;
                    int b = 0;
                    for (int k = 0; k < colors.getColors().length; k++) {
                        a += colors.getColors()[k].getAlpha() & 255;
                        r += colors.getColors()[k].getRed() & 255;
                        g += colors.getColors()[k].getGreen() & 255;
                        b += colors.getColors()[k].getBlue() & 255;
                    }

                    a = a / colors.getColors().length;
                    r = r / colors.getColors().length;
                    g = g / colors.getColors().length;
                    b = b / colors.getColors().length;
                    StrokeFactory.fromArgb(a, r, g, b).copyTo(fillBrush); // average color
                } else {
                    StrokeFactory.black().copyTo(fillBrush);
                }
            }
        }

        // The baseline is raised by offset times alpha/100; for example, offset 10 and alpha 50
        // move it up by 5.
        float alphaFactor = style.getAlpha() / 100.0f;
        FloatPoint origin = rectangle.getLocation().copy();
        origin.setY(origin.getY() - (style.getOffset() * alphaFactor));

        FontInfo fontInfo = font.getFontInfo();

        // The shadow text is added to the list before the main text, so it comes earlier in the
        // drawables.
        if (style.hasShadow()) {
            FloatPoint shadowOffset = getLabelOffset().
                    copy();
            StrokeFactory shadowBrush = resolveBrush(style.getShadowFont().
                    copy()).copy();

            float fontSize = font.getGlyphSource().getScaledSize(referenceRenderer);
            // The shadow offset scales with the font size over 20; for example, an offset of (2,
            // 2) at font size 20 moves the shadow 2 units each way.
            FloatPoint shadowLocation = new FloatPoint(origin.getX() + shadowOffset.getX() * fontSize / 20.0F,
                    origin.getY() + shadowOffset.getY() * fontSize / 20.0F);

            StrokeFactory fillStroke = StrokeFactory.NONE.copy();
            // With an outline of fill type 1, the shadow colour is used for both brushes, so the
            // shadow's outline matches its fill.
            if ((style.getOutline() != null) && (style.getOutline().fillHandler.getFillType() == 1)) {
                fillStroke = style.getShadowFont().copy();
            }

            TextElement textShape = createTextShape(fontInfo, style.getFillHandler(), fillStroke.copy(),
                    shadowBrush.copy(), shadowLocation.copy(), drawText, style.getScale());
            drawables.add(textShape);
        }

        StrokeFactory strokeBrush = StrokeFactory.NONE.copy();
        // The main text gets an outline brush only when the outline's fill type is 1; otherwise it
        // stays NONE and becomes Brush.EMPTY.
        if ((style.getOutline() != null) && (style.getOutline().fillHandler.getFillType() == 1)) {
            style.getOutline().getFillStroke().copyTo(strokeBrush);
        }

        TextElement textElement = createTextShape(fontInfo, style.getFillHandler(), strokeBrush.copy(),
                fillBrush.copy(), origin.copy(), drawText, style.getScale());
        drawables.add(textElement);

        // handle non-default effect
        if (style.getEffectType() != 0) {
            int styleFlags = font.getStyleFlags();
            // The advance width is cast to float before dividing, so this is float division; for
            // example, advance 1024, units per em 2048 and scaled size 12 give 6.
            float fontHeight = (float) font.getGlyphSource().getFamily2().getAdvanceWidth(styleFlags) /
                    font.getGlyphSource().getFamily2().getUnitsPerEm(styleFlags) *
                    font.getGlyphSource().getScaledSize(referenceRenderer);

            // The effect area starts one fontHeight above the rectangle top, shifted by offset
            // times alpha/100, and keeps the rectangle's size.
            float y = rectangle.getY() - fontHeight + ((style.getOffset() * style.getAlpha()) / 100.0f);
            Rect location = new Rect(origin.getX(), y,
                    rectangle.getWidth(), rectangle.getHeight());
            // When the style has a shadow, the effect is drawn once with true before the normal
            // pass with false.
            if (style.hasShadow()) {
                renderShadow(location.copy(), fontHeight, style, true);
            }

            renderShadow(location.copy(), fontHeight, style, false);
        }
    }

    /**
	 * draws the image
	 */
    @Override
    public void drawImage(NodeBase node, Rect targetRectangle, Rect sourceRectangle, ImageLayout layout) {
        // The source rectangle is not used; the whole image is placed in a copy of the target
        // rectangle.
        drawImageAt(node, targetRectangle.copy(), layout);
    }

    @Override
    public void drawImageAt(NodeBase node, Rect area, ImageLayout layout) {
        // The image bytes are prepared for the area's size, which matters when metafiles are
        // converted.
        SizeF imageSize = new SizeF(area.getWidth(), area.getHeight());
        DrawableList imageGroup = new DrawableList();
        byte[] data = loadImageBytes(node, imageSize.copy());
        // A null layout gives zero margins; otherwise the layout's margins are stored on the
        // image.
        Margins margins = (layout == null) ? new Margins(0.0, 0.0, 0.0, 0.0) : layout.getMargins();
        ImageElement image = new ImageElement(area.getLocation().copy(), area.getSize().copy(),
                data, margins);
        imageGroup.add(image);
        imageGroup.setTransform(this.getTransform().copy());
        this.drawables.add(imageGroup);
    }

    /**
	 * sets the left-mouse click action
	 */
    @Override
    public void setClickAction(HyperlinkTarget target) {
        // Stays in effect until cleared, so every later text shape gets a click link.
        clickAction = target;
    }

    /**
	 * clears the left-mouse click action
	 */
    @Override
    public void clearClickAction() {
        clickAction = null;
    }

    /**
	 * sets the mouse-hover action
	 */
    @Override
    public void setHoverAction(HyperlinkTarget target) {
        // Resetting actionApplied lets the next emitted element receive this hover link.
        hoverAction = target;
        actionApplied = false;
    }

    /**
	 * clears the mouse hover action
	 */
    @Override
    public void clearHoverAction() {
        hoverAction = null;
        actionApplied = false;
    }

    @Override
    protected void onTransformChanged() {
    }

    /**
	 * gets the width
	 */
    @Override
    public float getWidth() {
        return this.width;
    }

    /**
	 * gets the height
	 */
    @Override
    public float getHeight() {
        return this.height;
    }

    /**
	 * gets the pixel width
	 */
    @Override
    public int getPixelWidth() {
        // The pixel size is kept as float in pageSize and converted through BitOps.toFixed with
        // 13.
        return BitOps.toFixed(this.pageSize.getWidth(), 13);
    }

    @Override
    public int getPixelHeight() {
        return BitOps.toFixed(this.pageSize.getHeight(), 13);
    }

    @Override
    protected StyleOptions getTransform() {
        // Returns the live object; callers take a copy when they attach it to an element.
        return transform;
    }

    @Override
    protected void setTransform(StyleOptions value) {
        // Stores a copy so later changes to the caller's object do not reach this renderer.
        transform = value.copy();
        onTransformChanged();
    }

    /**
	 * gets the rendered drawables
	 */
    DrawableList getDrawables() {
        return this.drawables;
    }

    private void applyScale(SizeF newPageSize) {
        // Each factor is converted size divided by pixel size; a pixel width of 0 makes the float
        // division give NaN or infinity instead of throwing.
        float sx = newPageSize.getWidth() / this.pageSize.getWidth();
        float sy = newPageSize.getHeight() / this.pageSize.getHeight();

        this.drawables.setTransform(new StyleOptions(sx, 0f, 0f, sy, 0f, 0f));
    }

    private void emitElement(DrawingElement element, boolean hasStroke, boolean hasFill) {
        emitElementAt(element, hasStroke, hasFill, 0);
    }

    /**
     * Only this method appends shape elements, and it reads the shared pen, fill and transform
     * fields set just before it is called.
     */
    private void emitElementAt(DrawingElement element, boolean hasStroke, boolean hasFill, int layer) {
        // With neither fill nor stroke the element is dropped, unless a hover action exists; then
        // it is kept as a hover area with no pen, fill or transform.
        if (!hasFill && !hasStroke) {
            if (this.hoverAction == null) {
                return;
            }

            element.markForHover();
        } else {
            element.setPen(hasStroke ? this.textFill : null);
            element.setFill(hasFill ? this.backgroundFill : null);
            element.setLayer(layer);
            element.setTransform(getTransform().copy());
        }

        // The hover link goes on the first element emitted after setHoverAction and on no later
        // one.
        if ((this.hoverAction != null) && !actionApplied) {
            element.setLink(buildLinkAction(this.hoverAction));
            this.actionApplied = true;
        }

        this.drawables.add(element);
    }

    // maps the hyperlink action type to a link on the current shape bounds
    private LinkAction buildLinkAction(HyperlinkTarget source) {
        // The target is cast to Hyperlink, so other HyperlinkTarget types throw ClassCastException
        // here.
        Hyperlink hl = (Hyperlink) source;
        LinkAction l = null;
        switch (hl.getActionType()) {
            case 1:
            case 10:
            case 11:
                // Action types 1, 10 and 11 use the external URL, made absolute only when
                // absoluteUrls is set.
                l = new LinkAction(shapeOffset.copy(),
                        this.absoluteUrls ? toAbsoluteUrl(hl.getExternalUrl()) : hl.getExternalUrl());
                break;
            case 2:
                // Action types 2, 3, 4, 5 and 7 become link kinds 3, 2, 1, 4 and 5, all placed
                // over a copy of shapeOffset.
                l = new LinkAction(3, shapeOffset.copy());
                break;
            case 3:
                l = new LinkAction(2, shapeOffset.copy());
                break;
            case 4:
                l = new LinkAction(1, shapeOffset.copy());
                break;
            case 5:
                l = new LinkAction(4, shapeOffset.copy());
                break;
            case 7:
                l = new LinkAction(5, shapeOffset.copy());
                break;
            case 8:
                Slide target = hl.getTargetSlide();
                if (target != null) {
                    // Action type 8 uses the slide number minus one, so slide 1 becomes index 0;
                    // with no target slide no link is made.
                    l = new LinkAction(shapeOffset.copy(), target.getSlideNumber() - 1);
                }
                break;
            default:
                // Unmapped action types return null, so the element gets a null link.
                break;
        }

        return l;
    }

    /**
     * A null URL is treated as the empty string, and parsing is then attempted on it.
     */
    private static String toAbsoluteUrl(String url) {
        String safe = url;
        if (safe == null) {
            safe = "";
        }
        String v = safe;

        try {
            UriParts target = new UriParts(v);
            // A URL with a host that contains none of the known schemes is returned unchanged.
            if (!StringUtil.isNullOrEmpty(target.getHost())
                    && !StringUtil.containsAny(target.getHost(), UriParts.KNOWN_SCHEMES)) {
                return v;
            }

            // A scheme-relative URL is rebuilt as "//" plus its authority and its normalized path
            // and query.
            if (target.isSchemeRelative()) {
                return StringUtil.concat("//", target.getAuthority(),
                        UriParts.normalize(target.getPathAndQuery()));
            }

            if (target.isLocalPath()) {
                return UriParts.normalize(target.getPathAndQuery());
            }

            return UriParts.normalize(v);
        } catch (UriParseException ex) {
            // A URL that fails to parse is normalized whole; any other runtime error is logged and
            // the original string is returned.
            return UriParts.normalize(v);
        } catch (RuntimeException ex) {
            ChecksumFormat.log(ex);
        }

        return v;
    }

    /**
	 * handles the fill image
	 */
    private static FillFormat wrapWithMask(FillFormat format, ShapeFillHandler fillHandler) {
        // Only vector fills are replaced; any other format, including null, is returned as it came
        // in.
        VectorFill vectorFill = (format instanceof VectorFill) ? (VectorFill) format
                : null;
        if ((format != null) && (vectorFill != null)) {
            SizeF maskSize = new SizeF(fillHandler.getTargetRect().getWidth(), fillHandler.getTargetRect().
                    getHeight());
            // The mask bitmap has the target rectangle's size at 96 dpi.
            Anchor mask = new Anchor(BitOps.toFixed(Float.valueOf(maskSize.getWidth()), 13),
                    BitOps.toFixed(Float.valueOf(maskSize.getHeight()), 13));
            mask.setResolution(96f, 96f);
            Canvas g = Canvas.create(mask);
            Matrix matrix = g.getTransform();
            // Translating by the negative target offset moves the target rectangle to the bitmap
            // origin so the fill lands inside it.
            matrix.translate3(-fillHandler.getTargetRect().getOffsetX(), -fillHandler.getTargetRect().
                    getOffsetY());
            g.setTransform(matrix);

            g.fill(new RenderContext(fillHandler).renderFinal(), fillHandler.getTargetRect().copy());

            BinaryReader bs = new BinaryReader();
            ImageFill maskFormat;
            try {
                mask.save(bs, ImageFormat2.getPng());
                maskFormat = new ImageFill(bs.toBytes());
            } finally {
                if (bs != null) {
                    bs.dispose();
                }
            }

            StyleOptions m = new StyleOptions();
            // The image fill's transform translates by the same offset, putting the bitmap back
            // where the target rectangle was.
            m.translate(fillHandler.getTargetRect().getOffsetX(), fillHandler.getTargetRect().
                    getOffsetY());
            maskFormat.setTransform(m);

            g.dispose();
            mask.dispose();
            return maskFormat;
        }
        return format;
    }

    /**
     * Renders the image bytes through ImageUtils at the given size with the flag set to true.
     */
    private static byte[] scaleImage(byte[] imageFile, SizeF size) {
        return ImageUtils.renderToBytes(imageFile, size.copy(), true);
    }

    private static byte[] rasterizeImage(byte[] imageBuffer, StrokeFactory backgroundColor) {
        // A background brush that reports isRaster returns the bytes unchanged, with no decoding.
        if (backgroundColor.isRaster()) {
            return imageBuffer;
        }

        BinaryReader bin = new BinaryReader(imageBuffer);
        Anchor sourceImage = new Anchor(bin);
        sourceImage.setBackground(backgroundColor.copy());

        // JPEG, Exif and memory BMP sources are recompressed with quality 99 against the
        // background colour before re-encoding; all formats are then saved as PNG.
        if (sourceImage.getFormat().getGuid().equals(ImageFormat2.getJpeg().getGuid().
                toText())) {
            Recompressor.recompress(sourceImage, backgroundColor.copy(), 99);
        }
        else if (sourceImage.getFormat().getGuid().equals(ImageFormat2.getExif().getGuid().
                toText())) {
            Recompressor.recompress(sourceImage, backgroundColor.copy(), 99);
        } else if (sourceImage.getFormat().getGuid().equals(ImageFormat2.getMemoryBmp().getGuid().
                toText())) {
            Recompressor.recompress(sourceImage, backgroundColor.copy(), 99);
        }

        BinaryReader bs = new BinaryReader();
        sourceImage.save(bs, ImageFormat2.getPng());
        // The stream is rewound before reading, so the whole PNG is copied into data, and then the
        // stream is emptied.
        bs.setPosition(0L);
        sourceImage.dispose();

        byte[] data = new byte[(int) bs.getLength()];
        bs.read(data, 0, data.length);
        bs.setLength(0L);

        return data;
    }

    private byte[] loadImageBytes(NodeBase node, SizeF size) {
        // The node must be a NodeKey; the bytes come from it directly.
        byte[] buffer = ((NodeKey) node).getData();

        // EMF and WMF content is scaled to the target size only when metafile conversion is on;
        // other images go straight to rasterizing.
        if (("image/x-emf".equals(node.getContentType())) || ("image/x-wmf".equals(node.getContentType()))) {
            if (this.convertMetafiles) {
                buffer = scaleImage(buffer, size.copy());
            }
        }

        // Every image passes through rasterizeImage with StrokeFactory.NONE as its background.
        return rasterizeImage(buffer, StrokeFactory.NONE.copy());
    }

    boolean shouldConvertMetafiles() {
        return this.convertMetafiles;
    }

    @Override
    Rect getNewEmptyRect() {
        return new Rect();
    }

    @Override
    void setClipRect(Rect clipRectangle) {
        // The clip is set on the whole root list, not on single elements.
        getDrawables().setClip(DrawingElement.fromRect(clipRectangle.copy()));
    }

    /**
     * The copy has the same page size and settings but an empty drawable list, the default
     * transform and no click or hover actions.
     */
    TextShapeRenderer copy() {
        return new TextShapeRenderer(this.getPixelWidth(), this.getPixelHeight(), this.width,
                this.height, this.convertMetafiles, this.absoluteUrls, this.fontsManager);
    }
}
