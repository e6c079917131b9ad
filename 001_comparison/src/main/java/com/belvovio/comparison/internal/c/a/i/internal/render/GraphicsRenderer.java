/*
 * Walks a node tree as a NodeVisitor and draws it on a Graphics. render switches the page to pixel
 * units at scale 1, wraps the visit in begin and end update calls, then disposes the brushes and
 * images gathered during the walk. Canvas, path and text nodes save and restore the transform and
 * clip on two stacks, and path, figure and segment nodes add geometry to a ShapePathBuilder that
 * leave(PathNode) fills and strokes. The matrix read and written through getOpacityMask and
 * setOpacityMask acts as the current transform throughout. Images are drawn as a parallelogram, or
 * merged pixel by pixel by blendPixels for three raster operation codes.
 */
package com.belvovio.comparison.internal.c.a.i.internal.render;

import com.belvovio.comparison.internal.bundled.vendor.imaging.system.Disposable;
import com.belvovio.comparison.internal.bundled.vendor.imaging.system.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.ArgbColor;
import com.belvovio.comparison.internal.imaging2.Bounds;
import com.belvovio.comparison.internal.imaging2.Curve2;
import com.belvovio.comparison.internal.imaging2.GraphicsPath;
import com.belvovio.comparison.internal.imaging2.GraphicsPath2;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.LoadOptions2;
import com.belvovio.comparison.internal.bundled.vendor.imaging.Marker;
import com.belvovio.comparison.internal.imaging2.Matrix2;
import com.belvovio.comparison.internal.bundled.vendor.imaging.Font;
import com.belvovio.comparison.internal.bundled.vendor.imaging.Graphics;
import com.belvovio.comparison.internal.bundled.vendor.imaging.CompositeDocumentLoader;
import com.belvovio.comparison.internal.bundled.vendor.imaging.RasterBitmap;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.imaging2.SizeF;
import com.belvovio.comparison.internal.bundled.vendor.imaging.ImageAttributes;
import com.belvovio.comparison.internal.bundled.vendor.imaging.TextFormat;
import com.belvovio.comparison.internal.bundled.vendor.imaging.Region;
import com.belvovio.comparison.internal.bundled.vendor.imaging.brushes.TextureBrush;
import com.belvovio.comparison.internal.bundled.vendor.imaging.shapes.TextShape;
import com.belvovio.comparison.internal.bundled.vendor.imaging.sources.StreamSource;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.imaging.effects.DrawingConverter;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.conversion.TypeConverter;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.context.RenderingContext;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.geometry.RegionBuilder;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.geometry.ShapePathBuilder;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.resources.DisposableResources;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.PathNode;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.FigureNode;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.SegmentNode;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.ElementNode;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.CanvasNode;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.NodeVisitor;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.TextNode;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.ElementChecks;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.ImageNode;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.Node;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.nodes.CurveSegmentNode;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.streams.TempStream;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.paint.BrushModel;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.paint.ModelColor;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.paint.SolidBrushModel;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.paint.TextureBrushModel;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.imagemodel.ColorKeyRange;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.imagemodel.DocumentStyles;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.content.TextSize;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.util.StringFormatter;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.util.MathHelper;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.collections.ValueStack;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.shapegeom.RectangleConverter;
import com.belvovio.comparison.internal.bundled.vendor.imaging.internal.painting.DocumentConverter;

import java.util.Iterator;

/**
 * An object model renderer for {@link Graphics}.
 */
public class GraphicsRenderer extends NodeVisitor {
    /**
     * Render target; its opacity-mask matrix is used as the current transform by pushState,
     * createTransform and toDeviceBounds.
     */
    private final Graphics graphics;
    /**
     * Matrices saved by pushState for nodes that carry a transform and restored by popState in
     * reverse order.
     */
    private final ValueStack<Matrix2> transformStack;
    /**
     * Clips saved by pushState, but only when a clip already existed; popState sets the clip to
     * null when the stack is empty.
     */
    private final ValueStack<Region> clipStack;
    /**
     * Collects path, figure and segment geometry between enter(PathNode) and leave(PathNode).
     */
    private final ShapePathBuilder effectStack;
    /**
     * Paints and images kept alive until the whole walk has been drawn; render disposes them and
     * clears the list at its end.
     */
    private final ObjectList<Disposable> disposables;

    /**
     * Initializes a new instance of the {@link GraphicsRenderer} class.
     *
     * @param graphics The graphics instance to render the object model on.
     */
    public GraphicsRenderer(Graphics graphics) {
        if (graphics == null) {
            throw new ArgumentNullException("Specified com.aspose.imaging.Graphics instance is null.");
        }

        this.graphics = graphics;
        // Ensures a matrix exists, so later getOpacityMask calls in pushState and createTransform
        // have one to read.
        if (this.graphics.getOpacityMask() == null) {
			this.graphics.setOpacityMask(new Matrix2());
		}

        this.transformStack = new ValueStack<>();
        this.clipStack = new ValueStack<>();
        this.effectStack = new ShapePathBuilder();
        this.disposables = new ObjectList<Disposable>();
    }

    /**
     * Shared default text format for every text draw and text shape.
     */
    private final static TextFormat emptyStyle = new TextFormat();

    /**
     * Renders the object model on the graphics instance specified in the constructor.
     *
     * @param node A node to render.
     */
    public final void render(Node node) {
        if (node == null) {
            throw new ArgumentNullException(nullNodeMessage);
        }

        // Saved here and restored at the end of render so the caller's page settings survive the
        // switch to pixels.
        int savedUnit = this.graphics.getPageUnit();
        float savedScale = this.graphics.getPageScale();
        this.graphics.setPageUnit(2 /*GraphicsUnit.Pixel*/);
        this.graphics.setPageScale(1.0F);
        // If the caller is already inside beginUpdate, render must leave an update open again when
        // it finishes.
        boolean nestedCall = this.graphics.isInBeginUpdateCall();

        if (!nestedCall) {
			this.graphics.beginUpdate();
		}

        DisposableResources disposables = new DisposableResources();
        try {
            // The rendering context is reset both before the walk and in the finally block after
            // it.
            RenderingContext.reset();
            try {
                RenderingContext.getCurrent().setEnabled(true);
                if (node.isVisible()) {
					node.accept(this);
				}
            } finally {
                // Ends and restarts the update so drawing done so far is committed while an update
                // stays open for the endUpdate call below.
                if (this.graphics.isInBeginUpdateCall()) {
                    this.graphics.endUpdate();
                    this.graphics.beginUpdate();
                }

                RenderingContext.reset();
            }
        } finally {
			disposables.dispose();
		}

        // Always ends the update; for a nested call a new one is opened so the caller's later
        // endUpdate still has one to close.
        this.graphics.endUpdate();
        if (nestedCall) {
			this.graphics.beginUpdate();
		}

        // Disposes the paints and images gathered during the walk; clearing the list afterwards
        // keeps a second render from disposing them again.
        Iterator<Disposable> listIterator = this.disposables.iterator();
        try {
            while (listIterator.hasNext()) {
                Disposable disposable = listIterator.next();
                disposable.dispose();
            }
        } finally {
            // The iterator itself is disposed only when it also implements Disposable.
            if (TypeChecks.canCast(listIterator, Disposable.class)) {
				((Disposable)listIterator).dispose();
			}
        }

        this.disposables.clear();
        graphics.setPageScale(savedScale);
        graphics.setPageUnit(savedUnit);
    }

    /**
     * Gets the final size of the {@link Node} object model subtree with the specified scale and the given
     * position and scale of the coordinate system.
     *
     * @param node     An object model subtree.
     * @param size       The initial size of the object model subtree.
     * @param originX    The X coordinate of the origin point of the coordinate system.
     * @param originY    The Y coordinate of the origin point of the coordinate system.
     * @param scale      The desired scale of the final object model.
     * @return The size of the scaled object model.
     */
    public final SizeF getScaledSize(Node node, SizeF size, float originX, float originY, float scale) {
        if (node == null) {
            throw new ArgumentNullException(nullNodeMessage);
        }

        if (scale <= 0) {
            throw new ArgumentOutOfRangeException("Specified scale is out of range.");
        }

        // The transform keeps the current linear part, moves to the converted origin and then
        // scales uniformly.
        Matrix2 transform = createTransform(graphics, originX, originY);
        transform.scale(scale, scale, 0);
        Matrix2 savedTransform = graphics.getOpacityMask();
        graphics.setOpacityMask(transform);
        // Renders the node with the scaled transform in place, then puts the previous matrix back.
        render(node);
        graphics.setOpacityMask(savedTransform);

        // Divides the size by the size of one page unit and applies the scale; with inch units at
        // page scale 1, one unit is (72, 72), so 144 by 72 becomes (2, 1), and scale 2 gives 4 by
        // 2.
        Curve2 initialSize = size.toCurve();
        Curve2 size1Unit = convertUnits(new Curve2(1, 1), graphics);
        Curve2 session = new Curve2(initialSize.getX() / size1Unit.getX(), initialSize.getY() / size1Unit.getY());

        return new SizeF(session.getX() * scale, session.getY() * scale);
    }

    /**
     * Gets the uniform scale factor to achieve the specified destination size using the initial size of the operation area.
     *
     * @param node The object model to render.
     * @param size The initial size of the operation area.
     * @param originX The X coordinate of the origin point of the coordinate system.
     * @param originY The Y coordinate of the origin point of the coordinate system.
     * @param destinationWidth The destination width.
     * @param destinationHeight The destination height.
     * @return A scale factor needed to achieve an object model of the specified size.
     */
    public final float getScaleFactor(Node node, SizeF size, float originX, float originY, float destinationWidth, float destinationHeight) {
        if (node == null) {
            throw new ArgumentNullException("Specified node is null.");
        }

        if (destinationWidth <= 0) {
            throw new ArgumentOutOfRangeException(StringFormatter.format("Specified width is out of range ({0}).", new Object[]{ destinationWidth }));
        }

        if (destinationHeight <= 0) {
            throw new ArgumentOutOfRangeException(StringFormatter.format("Specified height is out of range ({0}).", new Object[]{ destinationHeight }));
        }

        Matrix2 transform = createTransform(graphics, originX, originY);
        // The smaller ratio keeps the aspect ratio and fits both limits: size 200 by 100 into 100
        // by 100 gives min(0.5, 1) = 0.5.
        float scale = MathHelper.min(destinationWidth / size.getWidth(), destinationHeight / size.getHeight());
        transform.scale(scale, scale, 0);
        Matrix2 savedTransform = graphics.getOpacityMask();
        graphics.setOpacityMask(transform);
        // Renders once at the computed scale as a side effect, then restores the previous matrix.
        render(node);
        graphics.setOpacityMask(savedTransform);

        return scale;
    }

    /**
     * Combines the pixels of an image with the pixels of the render target inside the given rectangle.
     *
     * @param image The image to combine with the target; it is resized to the rectangle when needed.
     * @param destination The target rectangle; negative sizes are normalized in place.
     * @param operation 6684742 combines with XOR, 8913094 with AND, 15597702 with OR; other codes copy the image pixel.
     */
    public final void blendPixels(Image image, Rectangle2 destination, int operation) {
        // Both casts assume raster images; a null target ends the call with nothing drawn.
        RasterBitmap target = (RasterBitmap) graphics.getTarget();
        RasterBitmap source = (RasterBitmap) image;
        if (target == null) {
            return;
        }

        // Negative sizes are normalized on the caller's rectangle: x = 10 and width = -4 become x
        // = 6 and width = 4.
        if (destination.getWidth() < 0) {
            destination.setX(destination.getX() + destination.getWidth());
            destination.setWidth(-destination.getWidth());
        }

        if (destination.getHeight() < 0) {
            destination.setY(destination.getY() + destination.getHeight());
            destination.setHeight(-destination.getHeight());
        }

        // The call returns without drawing when the destination starts right of or below the
        // target, or ends left of or above it.
        if (destination.getX() <= target.getWidth() && destination.getY() <= target.getHeight()) {
            if (destination.getRight() >= 0 && destination.getBottom() >= 0) {
                if (image.getWidth() != destination.getWidth() || image.getHeight() != destination.getHeight()) {
                    // The image is resized to exactly the destination size, so source and
                    // destination pixels line up one to one.
                    image.resize(destination.getWidth(), destination.getHeight(), 10);
                }

                // Only the overlap with the target is processed.
                Rectangle2 area = Rectangle2.intersect(target.getBounds(), destination);
                int bottom = area.getBottom();
                int width = area.getWidth();
                int y = area.getY();
                // Offsets into the source skip the clipped part: a destination at x = -3 gives an
                // area at x = 0 and a source column of 3.
                int sourceRow = area.getY() - destination.getY();
                int sourceColumn = area.getX() - destination.getX();
                // Processes one row at a time: the source row counter starts at the clipped offset
                // and moves down together with the target row.
                while (y < bottom) {
                    Rectangle2 sourceLine = new Rectangle2(sourceColumn, sourceRow, width, 1);
                    Rectangle2 targetLine = new Rectangle2(area.getX(), y, width, 1);
                    int[] sourcePixels = source.loadArgb32Pixels(sourceLine);
                    int[] targetPixels = target.loadArgb32Pixels(targetLine);
                    for (int i = 0; i < width; i++) {
                        int sourcePixel = sourcePixels[i];
                        int targetPixel = targetPixels[i];
                        // Zero image pixels leave the target pixel unchanged
                        if (sourcePixel != 0) {
                            int result;
                            // Codes follow the method documentation, and any other code copies the
                            // image pixel.
                            switch (operation) {
                                case 6684742:
                                    result = sourcePixel ^ targetPixel;
                                    break;
                                case 8913094:
                                    result = sourcePixel & targetPixel;
                                    break;
                                case 15597702:
                                    result = sourcePixel | targetPixel;
                                    break;
                                default:
                                    result = sourcePixel;
                                    break;
                            }
                            targetPixels[i] = result;
                        }
                    }
                    // Each processed row is written back before the next row is read.
                    target.saveArgb32Pixels(targetLine, targetPixels);
                    y++;
                    sourceRow++;
                }
                return;
            }
            return;
        }
    }

    private static final String nullNodeMessage = "Specified node is null.";

    /**
     * Copies the current linear part, replaces the translation with its unit-converted value, then
     * translates by the converted origin.
     */
    private static Matrix2 createTransform(Graphics graphics, float originX, float originY) {
        Matrix2 initialTransform = graphics.getOpacityMask();
        Curve2 initialOrigin = convertUnits(new Curve2(initialTransform.getM31(), initialTransform.getM32()), graphics);
        float[] m = initialTransform.getElements();
        Matrix2 newTransform = new Matrix2(m[0], m[1], m[2], m[3], initialOrigin.getX(), initialOrigin.getY());
        Curve2 origin = convertUnits(new Curve2(originX, originY), graphics);
        newTransform.translate(origin.getX(), origin.getY(), 0);
        return newTransform;
    }

    /**
     * Converts a value in the current page unit to points (1/72 inch) and multiplies by the page
     * scale; it also overwrites the passed Curve2. In pixel units at 96 dpi, 96 becomes 72.
     */
    static Curve2 convertUnits(Curve2 size1Unit, Graphics graphics) {
        switch (graphics.getPageUnit())
        {
            case 1: // 1/100 inch on devices of 300 dpi and more, otherwise pixels
                if (graphics.getDpiX() >= 300 && graphics.getDpiY() >= 300)
				{
					double x = size1Unit.getX();
					size1Unit.setX((float)((x / 100) * 72));

					double y = size1Unit.getY();
					size1Unit.setY((float)((y / 100) * 72));
				}
                else
				{
					double x = size1Unit.getX();
					size1Unit.setX((float)((x / graphics.getDpiX()) * 72));

					double y = size1Unit.getY();
					size1Unit.setY((float)((y / graphics.getDpiY()) * 72));
				}

                break;

            case 2: // GraphicsUnit.Pixel
                {
                	double x = size1Unit.getX();
                	size1Unit.setX((float)((x / graphics.getDpiX()) * 72));

					double y = size1Unit.getY();
					size1Unit.setY((float)((y / graphics.getDpiY()) * 72));
				}
                break;

            case 4: // GraphicsUnit.Inch
				{
					double x = size1Unit.getX();
					size1Unit.setX((float)( x * 72));

					double y = size1Unit.getY();
					size1Unit.setY((float)( y * 72));
				}
                break;

            case 5: // 1/300 inch
				{
					double x = size1Unit.getX();
					size1Unit.setX((float)((x / 300) * 72));

					double y = size1Unit.getY();
					size1Unit.setY((float)((y / 300) * 72));
				}
                break;

            // 2.834645669291339 equals 72 divided by 25.4, the number of points in a millimetre.
            case 6: // GraphicsUnit.Millimeter
				{
					double x = size1Unit.getX();
					size1Unit.setX((float)(x * 2.834645669291339));

					double y = size1Unit.getY();
					size1Unit.setY((float)(y * 2.834645669291339));
				}
                break;

            // Units 0 and 3 pass through unchanged apart from the page scale below.
            case 0: // No conversion
            case 3:
                break;
            default:
                throw new InvalidOperationException("Unknown graphics unit.");
        }

        // The page scale applies to every known unit.
        return new Curve2(size1Unit.getX() * graphics.getPageScale(), size1Unit.getY() * graphics.getPageScale());
    }

    /**
     * Divides by the size of one page unit, reversing the scaling of convertUnits.
     */
    private static Curve2 toPageUnits(Curve2 point, Graphics graphics) {
        Curve2 size1Unit = convertUnits(new Curve2(1, 1), graphics);
        return new Curve2(point.getX() / size1Unit.getX(), point.getY() / size1Unit.getY());
    }

    private void pushState(ElementNode node) {
        if (ElementChecks.hasTransform(node)) {
            // A copy is saved before multiplying, so popState restores the exact earlier matrix.
            Matrix2 preTransform = new Matrix2(graphics.getOpacityMask());
            transformStack.push(preTransform);
            Matrix2 transform = DrawingConverter.toMatrix(node.getTransform());
            graphics.multiplyTransform(transform, 0);
        }

        // The node's clip is built as a region and intersected with any existing clip, so nested
        // clips only shrink the visible area.
        if (ElementChecks.hasClip(node)) {
            if ((graphics.getClip()) != null) {
                clipStack.push(graphics.getClip().deepClone());
            }

            RegionBuilder geometryHelper = new RegionBuilder();
            node.getClip().accept(geometryHelper);
            if (graphics.getClip() == null) {
				graphics.setClip(geometryHelper.getRegion());
			} else {
				graphics.getClip().intersect(geometryHelper.getRegion());
			}
        }
    }

    /**
     * Restores the clip before the transform, the reverse of the order in pushState.
     */
    private void popState(ElementNode node) {
        if (ElementChecks.hasClip(node)) {
            if (clipStack.size() > 0) {
				graphics.setClip(clipStack.pop());
			} else {
				graphics.setClip((Region)null);
			}
        }

        if (ElementChecks.hasTransform(node)) {
			graphics.setOpacityMask(transformStack.pop());
		}
    }

    /**
     * Maps only the top-left and bottom-right corners through the current matrix, so a flip can
     * give negative sizes and a rotation gives the box spanned by the transformed diagonal.
     */
    private Rectangle2 toDeviceBounds(Bounds bounds) {
        Curve2[] points = new Curve2[] {
            bounds.getLocation(),
            new Curve2(bounds.getRight(), bounds.getBottom())
        };

        graphics.getOpacityMask().transformPoints(points);

        float left = points[0].getX();
        float top = points[0].getY();
        float right = points[1].getX();
        float bottom = points[1].getY();
        return Rectangle2.round(new Bounds(left, top, right - left, bottom - top));
    }

    /**
     * Texture brushes also get the node's brush transform.
     */
    private static CompositeDocumentLoader createPaint(BrushModel texture) {
        CompositeDocumentLoader paint = DocumentConverter.createBrush(texture);

        if (TypeChecks.isInstance(texture, TextureBrushModel.class)) {
            ((TextureBrush)paint).setTransform(DrawingConverter.toMatrix(((TextureBrushModel)texture).getTransform()));
        }

        return paint;
    }

    @Override
    public void visit(TextNode node) {
        // Returns before pushState, so no state is pushed and none needs popping.
        if (node.getFont().getSize() < 0.1F) {
			return; // Text is too small
		}

        this.pushState(node);

        Curve2 position = new Curve2(node.getX(), node.getY());
        // Bit 1 of the render mode draws the fill; a kind-0 fill is read as a solid brush and
        // skipped when fully transparent.
        if ((node.getRenderMode() & 1) == 1) {
            if (node.getFill() != null && (node.getFill().getKind() != 0 ||
                    ModelColor.notEquals(((SolidBrushModel) node.getFill()).getColor(),
                    ModelColor.TRANSPARENT))) {
                CompositeDocumentLoader paint = createPaint(node.getFill());
                Font font = new Font(node.getFont().getFamilyName(), node.getFont().getSize(), TypeConverter.toFontStyle(node.getFont().getStyle()), 2);
                // The x shift of 0.168 times the font size stays in position, so the stroke branch
                // below also uses the shifted point.
                position.setX(position.getX() - (node.getFont().getSize() * 0.168F));
                graphics.drawTextAtPoint(node.getText(), font, paint, position.toPoint(), emptyStyle);
                // The paint is disposed only at the end of render.
                disposables.addItem(paint);
            }
        }

        // Bit 2 of the render mode draws an outline, built as a text shape path sized by the node
        // font's measured text.
        if ((node.getRenderMode() & 2) == 2) {
            if (node.getText() != null && node.getStroke() != null && node.getStroke().getBrush() != null &&
                    (node.getStroke().getBrush().getKind() != 0 || ModelColor.notEquals(((SolidBrushModel) node.getStroke().getBrush()).getColor(),
                    ModelColor.TRANSPARENT))) {
                // Stroke widths of 0.0001 or less draw nothing.
                if (node.getStrokeWidth() > 0.0001F) {
                    GraphicsPath2 textPath = new GraphicsPath2();

                    Font font = new Font(node.getFont().getFamilyName(), node.getFont().getSize(), TypeConverter.toFontStyle(node.getFont().getStyle()), 2);
                    GraphicsPath path = new GraphicsPath();
                    TextSize textBounds = node.getFont().measure(node.getText());
                    SizeF size = new SizeF(textBounds.getWidth(), textBounds.getHeight());
                    path.addShape(new TextShape(node.getText(), new Bounds(position, size), font, emptyStyle));
                    textPath.addFigure(path);

                    Marker pen = DrawingConverter.toPen(node.getStroke());
                    graphics.drawPath(pen, textPath);
                }
            }
        }

        this.popState(node);
    }

    @Override
    public void enter(CanvasNode node) {
        this.pushState(node);
    }

    @Override
    public void leave(CanvasNode node) {
        this.popState(node);
    }

    @Override
    public void enter(PathNode node) {
        // State is pushed before geometry collection starts, so the fill and stroke in leave use
        // this node's transform and clip.
        this.pushState(node);
        this.effectStack.add(node);
    }

    @Override
    public void leave(PathNode node) {
        this.effectStack.close(node);

        if (node.getFill() != null) {
            CompositeDocumentLoader brush = createPaint(node.getFill());
            // Effect code 9 draws the fill through renderEffect instead of directly on the target.
            if (node.getEffect() == 9) {
                renderEffect(brush, this.effectStack.getPath(), node.getEffect());
            } else {
                this.graphics.fillPath(brush, this.effectStack.getPath());
            }
            this.disposables.addItem(brush);
        }

        // The stroke is drawn after the fill, using the same path.
        if (node.getStroke() != null) {
            Marker pen = DrawingConverter.toPen(node.getStroke());
            this.graphics.drawPath(pen, this.effectStack.getPath());
        }

        this.popState(node);
    }

    private void renderEffect(CompositeDocumentLoader brush, GraphicsPath2 path, int effect)
    {
        switch (effect)
        {
            case 9:
                {
                    // Builds an off-screen image with the target's options and size on a temporary
                    // stream, clears it, fills the path and merges it into the target with code
                    // 8913094.
                    ImageOptionsBase imageOptions = graphics.getTarget().getOriginalOptions();
                    TempStream stream = new TempStream();

                    try
                    {
                        imageOptions.setSource(new StreamSource(stream));
                        Image image = Image.create(imageOptions, graphics.getTarget().getWidth(), graphics.getTarget().getHeight());

                        try
                        {
                            Graphics g = new Graphics(image);
                            g.beginUpdate();
                            g.clear(ArgbColor.ofKnownIndex27());
                            g.fillPath(brush, path);
                            g.endUpdate();
                            blendPixels(image, new Rectangle2(0, 0, image.getWidth(), image.getHeight()), 8913094);
                        }
                        finally
                        {
							// The image is closed before its backing stream is disposed.
							image.close();
						}
					}
                    finally
                    {
						stream.dispose();
					}
                }
                break;
        }
    }

    @Override
    public void enter(FigureNode node) {
        this.effectStack.add(node);
    }

    @Override
    public void leave(FigureNode node) {
        this.effectStack.close(node);
    }

    @Override
    public void visit(SegmentNode node) {
        this.effectStack.add(node);
    }

    @Override
    public void visit(CurveSegmentNode node) {
        this.effectStack.add(node);
    }

    @Override
    public void visit(ImageNode node) {
        // On a RuntimeException the fallback node is drawn once; an exception from the fallback
        // propagates.
        try {
            this.renderSource(node);
        } catch (RuntimeException ex) {
            this.renderSource(ImageNode.createFallback(node));
        }
    }

    private void renderSource(ImageNode node) {
        DataStream source = node.getStream();
        // Rewinds the stream so the image loads from its start on every call, including the retry
        // from visit.
        source.setPosition(0);
        LoadOptions2 options = new LoadOptions2();
        options.setUseFallbackLoader(true);
        options.setFontCache(graphics.getTarget().getFontCache());
        options.setBufferSizeHint(graphics.getTarget().getBufferSizeHint());
        options.setStrictMode(true);
        Image image = Image.loadWithOptions(source, options);

        DocumentStyles style = node.getStyles();
        ImageAttributes transform = new ImageAttributes();
        ColorKeyRange effect = node.getColorKey();
        if (effect != null)
        {
            transform.setColorKey(DrawingConverter.toColor(effect.getLow()), DrawingConverter.toColor(effect.getHigh()));
        }

        int rasterOp = 2;
        Bounds sourceBounds = Bounds.fromRectangle(image.getBounds());
        Bounds destBounds1 = DrawingConverter.toBounds(node.getBounds());
        // Top-left, top-right and bottom-left corners define the destination parallelogram.
        Curve2[] destPoints = new Curve2[]
                {
                        destBounds1.getLocation(),
                        new Curve2(destBounds1.getX() + destBounds1.getWidth(), destBounds1.getY()),
                        new Curve2(destBounds1.getX(), destBounds1.getY() + destBounds1.getHeight())
                };

        // Cropping styles are applied to the image bounds and then limited to those bounds.
        if (!DocumentStyles.isEmpty(style))
        {
            Bounds croppedBounds = DrawingConverter.toBounds(style.apply(RectangleConverter.toModel(sourceBounds)));
            croppedBounds.intersect(sourceBounds);
            sourceBounds = croppedBounds;
        }

        int blendOpcode = node.getRasterOperation();
        // These three codes go through blendPixels with the destination mapped to device pixels;
        // every other code is drawn by drawImageParallelogram.
        if ((blendOpcode == 15597702) || (blendOpcode == 8913094) || (blendOpcode == 6684742))
        {
            Curve2[] points = new Curve2[]
                    {
                            destBounds1.getLocation(),
                            new Curve2(destBounds1.getRight(), destBounds1.getBottom())
                    };

            graphics.getOpacityMask().transformPoints(points);
            float left = points[0].getX();
            float top = points[0].getY();
            float right = points[1].getX();
            float bottom = points[1].getY();

            this.blendPixels(image, Rectangle2.round(Bounds.fromRectangle(Rectangle2.round(new Bounds(left, top, right - left, bottom - top)))), blendOpcode);
            // The image is closed at once, since blendPixels has already written its pixels into
            // the target.
            image.close();
        }
        else
        {
            graphics.drawImageParallelogram(image, destPoints, sourceBounds, rasterOp, transform);
            // The drawn image stays open until render disposes the list.
            this.disposables.addItem(image);
        }
    }
}
