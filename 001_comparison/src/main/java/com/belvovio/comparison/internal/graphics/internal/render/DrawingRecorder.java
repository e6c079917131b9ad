/*
 * Records drawing calls made in device pixels as a scene graph and renders that graph into an
 * SvgImage2. The setters turn pen, brush, color and font objects into native style values held in
 * fields. Each draw method builds a node from the values current at that moment, wraps the node in
 * a group scaled by 72 divided by the resolution, and appends it to the one command group under
 * the canvas. Styles must therefore be set before the draw calls that rely on them; drawString in
 * particular dereferences the font. toImage renders the whole canvas to a memory stream and loads
 * the result back as an image.
 */
package com.belvovio.comparison.internal.graphics.internal.render;

import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.core.api.graphics.CompositeDocumentLoader;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.core.api.graphics.Font;
import com.belvovio.comparison.internal.imaging2.GraphicsPath;
import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.core.api.graphics.Marker;
import com.belvovio.comparison.internal.imaging2.Point2;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.Segment;
import com.belvovio.comparison.internal.imaging2.Size2;
import com.belvovio.comparison.internal.core.api.graphics.brushes.TopologyRasterizer;
import com.belvovio.comparison.internal.c.a.i.k.svg.SvgImage2;
import com.belvovio.comparison.internal.core.api.graphics.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.api.graphics.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.api.graphics.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.api.graphics.internal.convert.ImageStreams;
import com.belvovio.comparison.internal.core.api.graphics.internal.convert.OdfParseException;
import com.belvovio.comparison.internal.core.api.graphics.internal.export.ContextFactory;
import com.belvovio.comparison.internal.core.api.graphics.internal.fonts.FontRegistry;
import com.belvovio.comparison.internal.core.api.graphics.internal.geometry.FloatPair;
import com.belvovio.comparison.internal.core.api.graphics.internal.geometry.MarkerA;
import com.belvovio.comparison.internal.core.api.graphics.internal.geometry.ParagraphFormat;
import com.belvovio.comparison.internal.core.api.graphics.internal.geometry.TextMetrics;
import com.belvovio.comparison.internal.core.api.graphics.internal.layout.DocumentStyles;
import com.belvovio.comparison.internal.core.api.graphics.internal.math.MathUtils;
import com.belvovio.comparison.internal.core.api.graphics.internal.options.ExportOptions;
import com.belvovio.comparison.internal.core.api.graphics.internal.runtime.TypeCaster;
import com.belvovio.comparison.internal.core.api.graphics.internal.scene.Canvas;
import com.belvovio.comparison.internal.core.api.graphics.internal.scene.GroupNode;
import com.belvovio.comparison.internal.core.api.graphics.internal.scene.ImageNode;
import com.belvovio.comparison.internal.core.api.graphics.internal.scene.LayoutRenderer;
import com.belvovio.comparison.internal.core.api.graphics.internal.scene.LinkNode;
import com.belvovio.comparison.internal.core.api.graphics.internal.scene.MarkerNode;
import com.belvovio.comparison.internal.core.api.graphics.internal.scene.Node;
import com.belvovio.comparison.internal.core.api.graphics.internal.scene.TextNode;
import com.belvovio.comparison.internal.core.api.graphics.internal.styles.ContentSource;
import com.belvovio.comparison.internal.core.api.graphics.internal.styles.FontInfo;
import com.belvovio.comparison.internal.core.api.graphics.internal.styles.RenderTransform;
import com.belvovio.comparison.internal.core.api.graphics.internal.styles.RenderingSettings;
import com.belvovio.comparison.internal.core.api.graphics.internal.styles.SolidFill;
import com.belvovio.comparison.internal.core.api.graphics.internal.styles.StyleNode;
import com.belvovio.comparison.internal.c.a.i.shapes.BezierPath;
import com.belvovio.comparison.internal.c.a.i.shapes.ClosedShape;
import com.belvovio.comparison.internal.c.a.i.shapes.PolyPath;
import com.belvovio.comparison.internal.c.a.i.shapes.QuadrilateralSegments;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;

public class DrawingRecorder {
    /**
     * Device resolution in units per inch. It sizes the canvas in the first constructor and sets
     * the scale applied to every recorded command.
     */
    private final int resolution;
    private final Canvas canvas;
    /**
     * Group that receives every recorded command in call order, so later draws sit after earlier
     * ones in the output.
     */
    private final ImageNode commands;
    /**
     * Stays null until setPen is called, and is set to null again when the given pen has no brush.
     * Nodes built in either state get a null stroke.
     */
    private StyleNode pen;
    /**
     * Stays null until setBrush is called; a filled shape drawn before then gets a null fill.
     */
    private ContentSource brush;
    private RenderingSettings textColor;
    private FontInfo font;

    public DrawingRecorder(int width, int height, int resolution) {
        // Converts the pixel size to points so the canvas matches the scale used in
        // appendTransformed. For example, 960 pixels at resolution 96 gives 960 * 72 / 96 = 720.
        this.canvas = new Canvas(TypeCaster.castToInt(MathUtils.round(width * 72f / resolution)),
            TypeCaster.castToInt(MathUtils.round(height * 72f / resolution)));
        this.commands = new ImageNode();
        canvas.addContent(commands);
        this.resolution = resolution;
    }

    public DrawingRecorder(Canvas source, int resolution) {
        // Gathers the children of the source canvas into a new command group. Commands drawn
        // afterwards are appended after that existing content, inside a new canvas of the same
        // width and height.
        ImageNode oldCommands = new ImageNode();
        for (int i = 0; i < source.getChildCount(); i++) {
            oldCommands.addChild(source.getChild(i));
        }

        this.canvas = new Canvas(source.getWidth(), source.getHeight());
        this.commands = oldCommands;
        this.canvas.addContent(oldCommands);
        this.resolution = resolution;
    }

    private static StyleNode createPen(Marker pen) {
        // A pen without a brush yields a null stroke instead of an error. Any brush type other
        // than TopologyRasterizer is rejected.
        if (pen.getBrush() == null) {
            return null;
        } else if (TypeCaster.isInstanceOf(pen.getBrush(), TopologyRasterizer.class)) {
            ArgbColor color = ((TopologyRasterizer) pen.getBrush()).getColor();
            // Carries the pen width over unchanged. Unlike coordinates, this value is not passed
            // through the unit conversion here.
            RenderingSettings nativeColor = new RenderingSettings(color.toArgb());
            return new StyleNode(nativeColor, pen.getWidth());
        } else {
            throw new NotSupportedException("Only SolidBrush can be used as a pen brush at the moment.");
        }
    }

    private static ContentSource createBrush(CompositeDocumentLoader brush) {
        // Only TopologyRasterizer brushes can be turned into a solid fill; every other type
        // throws. A null brush fails the instance check and therefore throws as well.
        if (TypeCaster.isInstanceOf(brush, TopologyRasterizer.class)) {
            ArgbColor color = ((TopologyRasterizer) brush).getColor();
            RenderingSettings nativeColor = new RenderingSettings(color.toArgb());
            return new SolidFill(nativeColor);
        } else {
            throw new NotSupportedException("Only SolidBrush can be used at the moment.");
        }
    }

    private static FontInfo createFont(Font font, int resolution) {
        // Font size converted to points
        float size;
        // Codes 0 and 3 keep the size as given. Code 1 divides by the recorder resolution and
        // multiplies by 72, so 50 at resolution 300 becomes 12. Code 2 uses a fixed divisor of 96,
        // so 12 becomes 9. Code 5 uses 300. Code 4 multiplies by 72, and code 6 multiplies by
        // about 2.835, so 10 becomes about 28.35. Any other code throws.
        switch (font.getUnit()) {
            case 0:
            case 3:
                size = font.getSize();
                break;
            case 1:
                size = (float) ((double) font.getSize() / resolution * 72.0);
                break;
            case 2:
                size = (float) (font.getSize() / 96.0 * 72.0);
                break;
            case 4:
                size = (float) (font.getSize() * 72.0);
                break;
            case 5:
                size = (float) (font.getSize() / 300.0 * 72.0);
                break;
            case 6:
                size = (float) (font.getSize() * 2.834645669291339);
                break;
            default:
                throw new InvalidOperationException("Unknown graphics unit.");
        }

        // Copies only bits 1, 2, 4 and 8 into the new style, so any higher bits are dropped. For
        // example, 31 becomes 15.
        int srcStyle = font.getStyle();
        int style = 0;
        if ((srcStyle & 2) == 2) {
            style |= 2;
        }

        if ((srcStyle & 1) == 1) {
            style |= 1;
        }

        if ((srcStyle & 8) == 8) {
            style |= 8;
        }

        if ((srcStyle & 4) == 4) {
            style |= 4;
        }

        // The registry receives the size already in points, together with the filtered style bits.
        return FontRegistry.getInstance().findFont(font.getName(), size, style);
    }

    /**
     * Uses the same code table as the size conversion in createFont, applied to any single value.
     * For example, 96 under code 2 returns 72.
     */
    private static float convertUnit(float source, int unit, int resolution) {
        switch (unit) {
            case 0:
            case 3:
                return source;
            case 1:
                return (float) ((double) source / resolution * 72.0);
            case 2:
                return (float) (source / 96.0 * 72.0);
            case 4:
                return (float) (source * 72.0);
            case 5:
                return (float) (source / 300.0 * 72.0);
            case 6:
                return (float) (source * 2.834645669291339);
            default:
                throw new InvalidOperationException("Unknown graphics unit.");
        }
    }

    /**
     * Applies the same bit filter as createFont: only bits 1, 2, 4 and 8 survive.
     */
    private static int mapFontStyle(int source) {
        int style = 0;
        if ((source & 2) == 2) {
            style |= 2;
        }

        if ((source & 1) == 1) {
            style |= 1;
        }

        if ((source & 8) == 8) {
            style |= 8;
        }

        if ((source & 4) == 4) {
            style |= 4;
        }

        return style;
    }

    private static RenderingSettings toColor(ArgbColor source) {
        // The mask keeps each channel in 0..255, so a sign-extended channel value such as -1
        // becomes 255.
        return RenderingSettings.fromArgb(source.getA() & 255, source.getR() & 255, source.getG() & 255, source.getB() & 255);
    }

    /**
     * Rebuilds each figure of the path segment by segment and keeps its closed flag. Stroke and
     * fill are not set here, and any segment type outside the four handled ones throws
     * NotImplementedException.
     */
    private static TextNode convertPath(GraphicsPath2 path) {
        TextNode result = new TextNode();

        for (GraphicsPath f : path.getFigures()) {
            GroupNode figure = new GroupNode();
            result.addFigure(figure);
            figure.setClosed(f.isClosed());
            for (Segment item : f.getItemsArray()) {
                if (TypeCaster.isInstanceOf(item, ClosedShape.class)) {
                    ClosedShape ellipse = (ClosedShape) item;
                    // An elliptic segment becomes an arc given by its bounding rectangle, start
                    // angle and sweep angle.
                    figure.addArc(new LayoutRenderer(
                        OdfParseException.toRectangle(ellipse.getRectangle()),
                        ellipse.getStartAngle(),
                        ellipse.getSweepAngle()
                    ));
                } else if (TypeCaster.isInstanceOf(item, BezierPath.class)) {
                    figure.addBeziers(OdfParseException.toPoints(((BezierPath) item).getPoints()));
                } else if (TypeCaster.isInstanceOf(item, PolyPath.class)) {
                    figure.addLines(OdfParseException.toPoints(((PolyPath) item).getPoints()));
                } else if (TypeCaster.isInstanceOf(item, QuadrilateralSegments.class)) {
                    // Quadrilateral segments are added as straight lines through their vertices.
                    figure.addLines(OdfParseException.toPoints(((QuadrilateralSegments) item).getVertices()));
                } else {
                    throw new NotImplementedException();
                }
            }
        }
        return result;
    }

    /**
     * Replaces the pen used by every later draw call. Nodes already recorded keep the stroke they
     * were built with.
     */
    public final void setPen(Marker pen) {
        this.pen = createPen(pen);
    }

    public final void setBrush(CompositeDocumentLoader brush) {
        this.brush = createBrush(brush);
    }

    public final void setColor(ArgbColor color) {
        // The same color is used both times it is passed to text nodes in drawString.
        textColor = toColor(color);
    }

    public final void setFont(Font font) {

        // Converts the font using the resolution fixed at construction, so unit code 1 depends on
        // that value.
        this.font = createFont(font, resolution);
    }

    public final void drawGlyph(Rectangle2 glyph, float x, float y, boolean outlineText) {
        // Builds a single arc from the converted glyph rectangle, passing x and y as the two
        // numeric arguments that follow the rectangle.
        LayoutRenderer shape = new LayoutRenderer(
            ParagraphFormat.convert(OdfParseException.toRectangle(glyph)),
            x,
            y
        );

        GroupNode figure = new GroupNode();
        figure.addArc(shape);
        // outlineText is passed as the fill flag, so true fills the shape with the current brush
        // in addition to stroking it with the pen.
        drawFigure(figure, outlineText);
    }

    public final void drawPolyline(Curve2[] points) {
        GroupNode figure = new GroupNode();
        // The points are added as Bezier data rather than straight lines, and the figure is left
        // open and unfilled.
        figure.addBeziers(OdfParseException.toPoints(points));
        drawFigure(figure, false);
    }

    public final void fillPolygon(Curve2[] points) {
        GroupNode figure = new GroupNode();
        // Adds the points as straight lines on an open figure and passes false as the fill flag,
        // so only the current pen is applied.
        figure.addLines(OdfParseException.toPoints(points));
        drawFigure(figure, false);
    }

    public final void drawRectangle(Bounds bounds, boolean fill) {
        GroupNode rect = new GroupNode();
        rect.setClosed(true);
        // Lists the corners in order from top-left, then top-right, then bottom-right, then
        // bottom-left; setClosed joins the last corner back to the first.
        rect.addLines(new FloatPair[]{
            new FloatPair(bounds.getLeft(), bounds.getTop()),
            new FloatPair(bounds.getRight(), bounds.getTop()),
            new FloatPair(bounds.getRight(), bounds.getBottom()),
            new FloatPair(bounds.getLeft(), bounds.getBottom())
        });
        drawFigure(rect, fill);
    }

    public final void drawPath(GraphicsPath2 path, boolean fill) {
        // Uses the same segment mapping as convertPath, then adds the current pen and, only when
        // fill is true, the current brush.
        TextNode result = new TextNode();

        for (GraphicsPath f : path.getFigures()) {
            GroupNode figure = new GroupNode();
            result.addFigure(figure);
            figure.setClosed(f.isClosed());
            for (Segment item : f.getItemsArray()) {
                if (TypeCaster.isInstanceOf(item, ClosedShape.class)) {
                    ClosedShape ellipse = (ClosedShape) item;
                    figure.addArc(new LayoutRenderer(
                        OdfParseException.toRectangle(ellipse.getRectangle()),
                        ellipse.getStartAngle(),
                        ellipse.getSweepAngle()
                    ));
                } else if (TypeCaster.isInstanceOf(item, BezierPath.class)) {
                    figure.addBeziers(OdfParseException.toPoints(((BezierPath) item).getPoints()));
                } else if (TypeCaster.isInstanceOf(item, PolyPath.class)) {
                    figure.addLines(OdfParseException.toPoints(((PolyPath) item).getPoints()));
                } else if (TypeCaster.isInstanceOf(item, QuadrilateralSegments.class)) {
                    figure.addLines(OdfParseException.toPoints(((QuadrilateralSegments) item).getVertices()));
                } else {
                    throw new NotImplementedException();
                }
            }
        }

        result.setStroke(pen);
        if (fill) {
            result.setFill(brush);
        }

        appendTransformed(result);
    }

    public final void drawString(String text, Point2 location) {
        // Throws if setFont has not been called, because font is still null here. The measured
        // metrics are passed along with the text.
        TextMetrics origin = font.measure(text);
        appendTransformed(new LinkNode(
            font,
            textColor,
            textColor,
            MarkerA.convert(
                OdfParseException.toPoint(location)
            ),
            text,
            origin,
            0,
            (byte) 3
        ));
    }

    private void drawFigure(GroupNode shape, boolean fill) {
        // Wraps one figure in a path node that takes the current pen, and takes the current brush
        // only when fill is true.
        TextNode path = new TextNode();
        path.setStroke(pen);
        if (fill) {
            path.setFill(brush);
        }

        path.addFigure(shape);
        appendTransformed(path);
    }

    private void appendTransformed(Node node) {
        // Scales device pixels to points
        float zoomFactor = 72f / resolution;
        // Each command gets its own transform group, so the scale applies once to every node no
        // matter how deeply that node nests.
        ImageNode transform = new ImageNode();
        transform.setTransform(new RenderTransform(zoomFactor, 0, 0, zoomFactor, 0, 0));
        transform.addChild(node);
        commands.addChild(transform);
    }

    public final void drawImage(Bounds srcRect, Bounds dstRect, RasterImage image) {
        DataStream stream = ImageStreams.toStream(image);
        try {
            // Rewinds the stream before it is read, since reading starts at the current position.
            stream.setPosition(0L);
            Size2 imageSize = image.getSize();
            drawImageFromStream(srcRect, dstRect, imageSize, stream);
        } finally {
            // Disposes the stream even when drawing throws.
            stream.dispose();
        }
    }

    private void drawImageFromStream(Bounds srcRect, Bounds dstRect, Size2 imageSize, DataStream stream) {
        // The buffer is sized to the full stream length, so the whole encoded image is read in one
        // call and embedded as raw bytes.
        byte[] buffer = new byte[(int) stream.getLength()];
        stream.read(buffer, 0, buffer.length);
        drawImageBytes(srcRect, dstRect, imageSize, buffer);
    }

    private void drawImageBytes(Bounds srcRect, Bounds dstRect, Size2 imageSize, byte[] bytes) {
        // Places the image at the destination rectangle's location and size, taking both from
        // dstRect.
        MarkerNode imf = new MarkerNode(
            OdfParseException.toPoint(dstRect.getLocation()),
            OdfParseException.toSize(dstRect.getSize()),
            new MemoryStream(bytes)
        );

        // Crop margins as fractions of the image size
        if (srcRect.getX() != 0 || srcRect.getY() != 0 || srcRect.getWidth() != imageSize.getWidth() || srcRect.getHeight() != imageSize.getHeight()) {
            // The left margin is a fraction of the width: x = 50 on an image 200 wide gives 0.25.
            // A negative x clamps to 0.
            float left = srcRect.getX() / imageSize.getWidth();
            if (left < 0) {
                left = 0;
            }

            float right = (imageSize.getWidth() - (left + srcRect.getWidth())) / imageSize.getWidth();
            // The right margin goes negative when the source rectangle reaches past the image
            // edge, and is clamped to 0 in that case.
            if (right < 0) {
                right = 0;
            }

            // The top margin is the source y divided by the image height, clamped at 0 in the same
            // way as the left margin.
            float top = srcRect.getY() / imageSize.getHeight();
            if (top < 0) {
                top = 0;
            }

            float bottom = (imageSize.getHeight() - (top + srcRect.getHeight())) / imageSize.getHeight();
            if (bottom < 0) {
                bottom = 0;
            }

            // The margins are passed in the order left, right, top, bottom.
            imf.setCrop(new DocumentStyles(left, right, top, bottom));
        }

        appendTransformed(imf);
    }

    public final SvgImage2 toImage() {
        MemoryStream memoryStream = new MemoryStream();

        try {
            // Renders the entire canvas, including content copied in by the second constructor,
            // into the in-memory stream.
            ContextFactory.render(canvas, false, memoryStream, new ExportOptions());
            // Rewinds to the start so that loading reads the rendered output from its first byte.
            memoryStream.seek(0, 0);
            SvgImage2 image = SvgImage2.load(memoryStream);
            // Replaces the view box with the bounds computed from the loaded image's content.
            image.setViewBox(image.computeBounds());
            return image;
        } finally {
            // The memory stream is disposed once the image has been loaded, whether or not loading
            // succeeded.
            memoryStream.dispose();
        }
    }
}
