/*
 * Draws the frames of laid-out boxes, meaning backgrounds (color, gradient, tiled or positioned
 * image), the four border sides and outlines, and walks containers, placed lines, pages and nodes
 * while keeping a running pen position in xOffset and yState. Layout values are integers scaled by
 * 1000 and are divided by 1000f before drawing. Subclasses supply the drawing primitives: state
 * save and restore, layers, paths, clips, fills, text and border strips. pushTransform saves state
 * before applying a matrix, so each push is balanced by a restoreState, done in reverse order of
 * the pushes. drawBorderSides clips each present side to a trapezoid and then paints a full strip
 * through that clip.
 */
package com.belvovio.comparison.internal.shaded.engine.rendering.formats.handlers;

import com.belvovio.comparison.internal.css.units.ArgbColor;
import com.belvovio.comparison.internal.c.a.h.imaging.ImageCache;
import com.belvovio.comparison.internal.c.a.h.imaging.ImageSize;
import com.belvovio.comparison.internal.c.a.h.imaging.ImageSource;
import com.belvovio.comparison.internal.c.a.h.imaging.LabeledItem;
import com.belvovio.comparison.internal.converters.engine.html.layout.borders.BorderRule;
import com.belvovio.comparison.internal.converters.engine.html.layout.borders.BorderSide;
import com.belvovio.comparison.internal.c.a.h.f.layout.AreaBlock;
import com.belvovio.comparison.internal.converters.engine.html.layout.boxes.ContainerNode;
import com.belvovio.comparison.internal.c.a.h.f.layout.ItemSizer;
import com.belvovio.comparison.internal.c.a.h.f.layout.LayoutLine;
import com.belvovio.comparison.internal.converters.engine.html.layout.boxes.LayoutNode;
import com.belvovio.comparison.internal.converters.engine.html.layout.boxes.Offset;
import com.belvovio.comparison.internal.converters.engine.html.layout.boxes.PropertyKeys;
import com.belvovio.comparison.internal.c.a.h.f.layout.RegionBlock;
import com.belvovio.comparison.internal.converters.engine.html.layout.context.RenderContext;
import com.belvovio.comparison.internal.converters.engine.html.layout.fonts.FontMetrics;
import com.belvovio.comparison.internal.converters.engine.html.layout.geometry.MatrixConverter;
import com.belvovio.comparison.internal.converters.engine.html.layout.inlines.DrawableEntity;
import com.belvovio.comparison.internal.converters.engine.html.layout.inlines.ImageNode;
import com.belvovio.comparison.internal.converters.engine.html.layout.inlines.TextSpan;
import com.belvovio.comparison.internal.converters.engine.html.layout.paint.AffineMatrix;
import com.belvovio.comparison.internal.converters.engine.html.layout.paint.FillPaint;
import com.belvovio.comparison.internal.converters.engine.html.layout.paint.ShapePattern;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.Disposable;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.FloatComparer;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.MathUtils;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.NotSupportedException2;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.StringUtils;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.collections.generic.NodeStack;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.drawing.Image;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.drawing.LayoutItem;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.drawing.drawing2d.Matrix;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.converters.engine.html.layout.platform.system.io.ImageLoadException;
import com.belvovio.comparison.internal.converters.engine.html.layout.transforms.TransformFunction;
import com.belvovio.comparison.internal.converters.engine.html.layout.transforms.TransformList;
import com.belvovio.comparison.internal.converters.engine.html.layout.transforms.TransformOrigin;
import com.belvovio.comparison.internal.converters.engine.html.layout.values.LengthValue;
import com.belvovio.comparison.internal.converters.engine.html.layout.values.ResolveContext;
import com.belvovio.comparison.internal.converters.engine.html.layout.values.UrlUtils;
import com.belvovio.comparison.internal.converters.engine.html.layout.xml.QualifiedName;

import java.util.Iterator;

/**
 * The base class of renderers, which render backgrounds, borders and outlines.
 */
public abstract class BorderRenderer extends ElementRenderer {
    /**
     * Name of an extension attribute. drawContainer throws NotSupportedException2 when an
     * out-of-flow container carries it.
     */
    protected static QualifiedName foxTransformName = QualifiedName.create("http://xmlgraphics.apache.org/fop/extensions",
            "fox:transform");

    /**
     * Indexes into the four-entry per-side arrays in drawBorderSides, in the order top, right,
     * bottom, left. The corners array there is indexed with the same constants, although its
     * entries are corners, starting with top-left at 0.
     */
    private static int topSideIndex = 0;
    private static int rightSideIndex = 1;
    private static int bottomSideIndex = 2;
    private static int leftSideIndex = 3;

    /**
     * Create a block renderer.
     *
     * @param context
     *            The render context.
     */
    public BorderRenderer(RenderContext context) {
        super(context);
    }

    /**
     * Draws the background, borders and outline of a line box.
     *
     * @param block
     *            The line box.
     */
    @Override
    protected void drawFrame(LayoutLine block) {
        // Paddings, content size and the pen position are scaled integers; each is divided by 1000
        // to get drawing units.
        float leftPadding = block.getPaddingLeft() / 1000f;
        float rightPadding = block.getPaddingRight() / 1000f;
        float topPadding = block.getPaddingTop() / 1000f;
        float bottomPadding = block.getPaddingBottom() / 1000f;
        // xOffset and yState.getValue() hold the pen position that the enclosing draw calls have
        // advanced to.
        float xTranslate = this.xOffset / 1000f;
        float yTranslate = this.yState.getValue() / 1000f;
        float width = block.getContentWidth() / 1000f;
        float height = block.getContentHeight() / 1000f;
        // Backs off by the left padding so the box starts at the padding edge rather than at the
        // content.
        float x = xTranslate + block.getLeftOffset() / 1000f - leftPadding;

        // The search starts at the line's parent, so the line itself is never taken as its own
        // limiting block.
        ContainerNode ancestor = this.findAncestorBlock(block.getParent());

        float boxWidth;
        // the width is limited by the nearest containing block
        if (ancestor != null && ancestor.getMaxWidth() > 0 && ancestor.getMaxWidth() / 1000f < width) {
            // When capped, the paddings are not added. For example, a max width of 200000 with a
            // content width of 250 gives a box 200 wide.
            boxWidth = ancestor.getMaxWidth() / 1000f;
        } else {
            boxWidth = width + leftPadding + rightPadding;
        }
        float boxHeight = height + topPadding + bottomPadding;

        // Background and borders come first, so the outline is painted over them.
        drawBorders(block, x, yTranslate, boxWidth, boxHeight);
        drawBorderBox(block, x, yTranslate, boxWidth, boxHeight);
    }

    /**
     * Hook that drawElement calls before it draws the area's background and borders.
     */
    protected abstract void beginBoxContent();

    /**
     * Hook that drawElement calls once the area's background and borders are drawn.
     */
    protected abstract void endBoxContent();

    @Override
    protected void drawElement(AreaBlock area) {
        // The area's bounds give the box in drawing units. The region supplies the paddings that
        // seed the pen position.
        LayoutBounds areaBounds = area.getBounds().copy();
        RegionBlock cellBlock = area.getRegion();

        float x = areaBounds.getX() / 1000f;
        float y = areaBounds.getY() / 1000f;
        float width = areaBounds.getWidth() / 1000f;
        float height = areaBounds.getHeight() / 1000f;

        // The pen starts below the region's top padding, so later content positions are measured
        // from there.
        this.yState.setValue(cellBlock.getPaddingTop());

        // flag bit 1 takes the right inset as the horizontal offset
        int flags = area.getFlags();
        // A value of -1 counts as no flags at all; without this check its set low bit would select
        // the right padding.
        if (flags != -1 && (flags & 1) != 0) {
            this.xOffset = cellBlock.getPaddingRight();
        } else {
            this.xOffset = cellBlock.getPaddingLeft();
        }

        this.beginBoxContent();
        // The area supplies the background and the region supplies the border sides.
        this.drawBackgroundAndBorders(area, cellBlock, x, y, width, height);
        this.endBoxContent();
    }

    /**
     * Draw background and borders of the given element.
     *
     * @param element
     *            The element.
     * @param x
     *            The x of the box.
     * @param y
     *            The y of the box.
     * @param width
     *            The width of the box.
     * @param height
     *            The height of the box.
     */
    protected void drawBorders(LayoutNode element, float x, float y, float width, float height) {
        // One node supplies both the background and the border sides. This differs from
        // drawElement, where an area and its region split the two roles.
        drawBackgroundAndBorders(element, element, x, y, width, height);
    }

    /**
     * Draw the outline around the given element.
     *
     * @param element
     *            The element.
     * @param x
     *            The x of the box.
     * @param y
     *            The y of the box.
     * @param width
     *            The width of the box.
     * @param height
     *            The height of the box.
     */
    protected void drawBorderBox(LayoutNode element, float x, float y, float width, float height) {
        // Nothing is drawn when the node has no outline rule.
        BorderRule rule = (BorderRule) element.getProperty(PropertyKeys.OUTLINE);
        if (rule == null)
            return;

        float thickness = rule.width / 1000f;

        // The outline sits outside the box, which grows by the thickness on every side. For
        // example, a 100 x 50 box at (10, 10) with thickness 2 gives bounds (8, 8, 104, 54).
        LayoutBounds bounds = new LayoutBounds(x - thickness, y - thickness, width + 2f * thickness,
                height + 2f * thickness);
        // The clip set below is dropped again by the restoreState at the end, so it does not leak
        // into later drawing.
        saveState();

        // Clipping to the outer rectangle keeps the four strips, which overlap at the corners,
        // inside the outline area.
        moveTo(bounds.getLeft(), bounds.getTop());
        lineTo(bounds.getRight(), bounds.getTop());
        lineTo(bounds.getRight(), bounds.getBottom());
        lineTo(bounds.getLeft(), bounds.getBottom());
        closePath();
        clip();

        // Four strips, each one thickness wide, for side indices 0 to 3 (top, right, bottom,
        // left). Top and bottom are drawn as horizontal strips, right and left as vertical ones,
        // and each gets its own copy of the color.
        drawBorderSide(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getTop() + thickness, true, true, rule.lineStyle, rule.color.copy(), 0);
        drawBorderSide(bounds.getRight() - thickness, bounds.getTop(), bounds.getRight(), bounds.getBottom(), false, false, rule.lineStyle, rule.color.copy(), 1);
        drawBorderSide(bounds.getLeft(), bounds.getBottom() - thickness, bounds.getRight(), bounds.getBottom(), true, true, rule.lineStyle, rule.color.copy(), 2);
        drawBorderSide(bounds.getLeft(), bounds.getTop(), bounds.getLeft() + thickness, bounds.getBottom(), false, false, rule.lineStyle, rule.color.copy(), 3);

        restoreState();
    }

    /**
     * Find the nearest containing block among the given node and its ancestors.
     *
     * @param current
     *            The node to start from.
     * @return ContainerNode object or null.
     */
    private ContainerNode findAncestorBlock(LayoutNode current) {
        // The recursion ends at the root, and the method returns null when no ancestor qualifies.
        if (current == null)
            return null;

        // When the cast gives null, or the container is not a containing block, the search moves
        // on to the parent.
        ContainerNode parent = TypeUtils.as(current, ContainerNode.class);
        if (parent != null && parent.isContainingBlock())
            return parent;
        return this.findAncestorBlock(current.getParent());
    }

    /**
     * Draw background and borders of the given element.
     *
     * @param element
     *            The element which supplies the background.
     * @param containerNode
     *            The node which supplies the border sides.
     * @param x
     *            The x of the box.
     * @param y
     *            The y of the box.
     * @param width
     *            The width of the box.
     * @param height
     *            The height of the box.
     */
    protected void drawBackgroundAndBorders(LayoutNode element,
            LayoutNode containerNode, float x, float y, float width, float height) {
        // Border sides come from containerNode and the background from element, so a caller can
        // take the two from different nodes.
        BorderSide top = (BorderSide) containerNode.getProperty(PropertyKeys.BORDER_TOP);
        BorderSide bottom = (BorderSide) containerNode.getProperty(PropertyKeys.BORDER_BOTTOM);
        BorderSide left = (BorderSide) containerNode.getProperty(PropertyKeys.BORDER_LEFT);
        BorderSide right = (BorderSide) containerNode.getProperty(PropertyKeys.BORDER_RIGHT);

        // The background is painted before the sides so the sides cover it. Each call gets the
        // flags of the node that supplies its data.
        drawRectangleBorder(x, y, width, height, (PropertyKeys.BorderStyle) element.getProperty(PropertyKeys.BACKGROUND),
                top, bottom, left, right, element.getFlags());

        drawBoxBorders(x, y, width, height, top, bottom, left, right, containerNode.getFlags());
    }

    /*
     * Draws the background of a rectangle.
     */
    protected void drawRectangleBorder(float x, float y, float width,
            float height, PropertyKeys.BorderStyle style, BorderSide top, BorderSide bottom,
            BorderSide left, BorderSide right, int serializationFlag) {
        // The base version ignores serializationFlag and just paints the background. Overriding
        // classes may use it.
        drawBorderEdges(x, y, width, height, style, top, bottom, left, right);
    }

    /*
     * Draws the background color, gradient and image inside the borders of a rectangle.
     */
    protected void drawBorderEdges(float x, float y, float width,
            float height, PropertyKeys.BorderStyle style, BorderSide top, BorderSide bottom,
            BorderSide left, BorderSide right) {

        // With no background style, no layer is begun and nothing is drawn.
        if (style == null) {
            return;
        }

        this.beginLayer();

        // Adjust box size
        float areaX = x;
        // The top shift moves the painted area down and takes the same amount off its height.
        // fullHeight keeps that reduced height for the image tiling below.
        float areaY = y + style.getTopShift();

        // Two rectangles are tracked. The painted area shrinks only for sides whose color is
        // visible, while clipBox shrinks for every present side. For example, a transparent left
        // side 2000 wide leaves areaX at x but moves clipBox to x + 2.
        LayoutBounds clipBox = new LayoutBounds(x, y + style.getTopShift(), width, height - style.getTopShift());

        float areaWidth = width;
        float fullHeight = height - style.getTopShift();
        float areaHeight = fullHeight;

        if (left != null) {
            float leftWidth = left.width / 1000f;

            // only a visible border narrows the painted area
            if ((left.color.getA() & 0xFF) != 0) {
                // Only the left and top sides move the origin; right and bottom only shorten the
                // extent.
                areaX += leftWidth;
                areaWidth -= leftWidth;
            }
            // The clip box narrows whatever the side's color, so image sizes and single-tile
            // placement use the box inside all borders.
            clipBox.setX(clipBox.getX() + leftWidth);
            clipBox.setWidth(clipBox.getWidth() - leftWidth);
        }

        if (top != null) {
            float topWidth = top.width / 1000f;

            if ((top.color.getA() & 0xFF) != 0) {
                areaY += topWidth;
                areaHeight -= topWidth;
            }

            clipBox.setY(clipBox.getY() + topWidth);
            clipBox.setHeight(clipBox.getHeight() - topWidth);
        }

        if (right != null) {
            float rightWidth = right.width / 1000f;

            // A right side shortens the width only, because the left edge is already fixed.
            if ((right.color.getA() & 0xFF) != 0) {
                areaWidth -= rightWidth;
            }

            clipBox.setWidth(clipBox.getWidth() - rightWidth);
        }

        if (bottom != null) {
            float bottomWidth = bottom.width / 1000f;

            if ((bottom.color.getA() & 0xFF) != 0) {
                areaHeight -= bottomWidth;
            }

            clipBox.setHeight(clipBox.getHeight() - bottomWidth);
        }

        // The color is set as the current fill through drawShading and then filled over the
        // painted area, which excludes the visible borders.
        if (!style.getColor().isEmpty()) {
            drawShading(style.getColor().copy(), true);

            fillRectangle(areaX, areaY, areaWidth, areaHeight, top, bottom, left, right);
        }

        // The gradient paint is built for the painted area's rectangle, so its geometry follows
        // the visible-border insets.
        if (style.getGradient() != null) {
            drawRectangleWithImage(areaX, areaY, areaWidth, areaHeight, top, bottom, left, right,
                    style.getGradient().createPaint(new LayoutBounds(areaX, areaY, areaWidth, areaHeight)));
        }

        // Drawing the background image
        if (style.getImage() != null) {
            ImageSize imageSize = style.getImage().getSize();

            // Image width and height are resolved against the clip box in scaled units, so
            // relative sizes refer to the box inside all borders.
            int imageWidth = imageSize.resolveWidth(clipBox.getWidth() * 1000f);
            int imageHeight = imageSize.resolveHeight(clipBox.getHeight() * 1000f);

            // Paired with the restoreState after the image block, and with the early restoreState
            // when the image is not found.
            saveState();

            // Scrolling backgrounds are clipped to the painted area. A fixed background is not
            // clipped here and starts at the origin.
            if (!style.fixed) {
                clipRect(areaX, areaY, areaWidth, areaHeight);
            } else {
                areaX = 0f;
                areaY = 0f;
            }

            // Tile counts are the area size divided by the tile size plus one, which adds a tile
            // for a partial one at the far end. For example, an area 250 wide with imageWidth
            // 100000 gives 3.5 before TypeUtils.convert makes it an int. For a fixed background
            // the vertical count uses the current area's content height.
            int numHor = TypeUtils.convert(areaWidth * 1000f / imageWidth + 1f, 13);
            int numVert = TypeUtils.convert((style.fixed && this.currentArea != null
                    ? this.currentArea.getContentHeight() : areaHeight * 1000f) / imageHeight + 1f, 13);

            // 96: single tile, 113: one row, 114: one column
            switch (style.getRepeat()) {
                case 96:
                    numHor = 1;
                    numVert = 1;
                    // A single scrolling tile is anchored at the clip box corner, which lies
                    // inside all borders.
                    if (!style.fixed) {
                        areaX = clipBox.getX();
                        areaY = clipBox.getY();
                    }
                    break;
                case 113:
                    numVert = 1;
                    break;
                case 114:
                    numHor = 1;
                    break;
                default:
                    break;
            }

            String backImagePath = UrlUtils.resolvePath(style.getURL());

            // A repeated image that is not SVG is painted as one pattern fill. SVG images and
            // single tiles take the per-tile branch below, which calls drawScaledText once for
            // each tile.
            if (!StringUtils.endsWith(backImagePath, ".svg") && (numHor != 1 || numVert != 1)) {
                ImageSource imgSource = getRenderContext().getImageSource();
                ImageCache imgCache = getRenderContext().getResources().getImageCache();

                try {
                    // If the cache has no entry, the state saved above is restored before
                    // returning, so the save and restore calls stay balanced.
                    LabeledItem item = imgCache.find(backImagePath, imgSource);

                    if (item == null) {
                        restoreState();
                        return;
                    }

                    Image img = imgCache.load(item, imgSource);

                    // The fill covers the painted area, or the current area's content box for
                    // fixed backgrounds.
                    float fillHeight = style.fixed && this.currentArea != null
                            ? this.currentArea.getContentHeight() / 1000f : areaHeight;
                    float fillWidth = style.fixed && this.currentArea != null
                            ? this.currentArea.getContentWidth() / 1000f : areaWidth;

                    // An axis that does not repeat is limited to the image's natural size, so the
                    // pattern shows one tile along it.
                    switch (style.getRepeat()) {
                        case 96:
                            fillWidth = imageSize.getNaturalSize().getWidth();
                            fillHeight = imageSize.getNaturalSize().getHeight();
                            break;
                        case 113:
                            fillHeight = imageSize.getNaturalSize().getHeight();
                            break;
                        case 114:
                            fillWidth = imageSize.getNaturalSize().getWidth();
                            break;
                        default:
                            break;
                    }

                    // The background position is added to the area origin.
                    float xShift = areaX + style.getPositionX() / 1000f;
                    float yShift = areaY + style.getPositionY() / 1000f;

                    // On an axis that does not repeat, the fill starts at the positioned offset.
                    // On a repeating axis it starts at the area origin so the pattern covers the
                    // whole area.
                    float tileX = (numHor == 1) ? xShift : areaX;
                    float tileY = (numVert == 1) ? yShift : areaY;

                    // The image is written back into memory in its raw format to give ShapePattern
                    // its bytes. The stream is disposed in the finally block whether or not
                    // drawing succeeds.
                    ByteArrayStream memoryStream = new ByteArrayStream();

                    try {
                        img.save(memoryStream, img.getRawFormat());

                        ShapePattern fill = new ShapePattern(memoryStream.toArray());

                        // The pattern transform moves the tiles to the positioned offset, then
                        // applies a fixed 0.75 scale, then the explicit scale factors below.
                        fill.getTransform().translate(xShift, yShift);
                        fill.getTransform().scale(0.75f, 0.75f);

                        float posscaleX = 1f;
                        float posscaleY = 1f;

                        // A value of -1 means no explicit size. Otherwise the factor is the
                        // requested size over the natural size. For example, 50000 against a
                        // natural width of 100 gives 0.5.
                        if (style.getScaleWidth() != -1) {
                            posscaleX = style.getScaleWidth() / 1000f / imageSize.getNaturalSize().getWidth();
                        }

                        if (style.getScaleHeight() != -1) {
                            posscaleY = style.getScaleHeight() / 1000f / imageSize.getNaturalSize().getHeight();
                        }

                        fill.getTransform().scale(posscaleX, posscaleY);

                        drawRectangleWithImage(tileX, tileY, fillWidth, fillHeight, top, bottom, left, right, fill);
                    } finally {
                        if (memoryStream != null) {
                            memoryStream.dispose();
                        }
                    }
                } catch (ImageLoadException e) {
                    // an image that fails to load leaves the background without it
                }
            } else {
                // This branch works in scaled units. The position offset is added only on axes
                // that do not repeat.
                float tileStartX = areaX * 1000f;
                float tileStartY = areaY * 1000f;

                if (numHor == 1) {
                    tileStartX += (float) style.getPositionX();
                }

                if (numVert == 1) {
                    tileStartY += (float) style.getPositionY();
                }

                // Contain, cover and relative sizes use the full element width, which includes
                // borders, and the height after the top shift.
                float elWidth = width * 1000f;
                float elHeight = fullHeight * 1000f;

                for (int i = 0; i < numHor; i++) {
                    for (int j = 0; j < numVert; j++) {
                        // Every tile starts from the resolved image size. stepWidth is the
                        // horizontal advance between tiles and can differ from the drawn width.
                        float imgWidth = imageWidth;
                        float stepWidth = imgWidth;
                        float imgHeight = imageHeight;

                        // contain: fit the tile to the element width
                        if (style.isContain()) {
                            // The multiplier is a percentage. For example, an element 300000 wide
                            // and an image 150000 wide give 200, so the height doubles to keep the
                            // aspect ratio.
                            float multiplier = elWidth * 100f / imgWidth;
                            imgWidth = elWidth;
                            imgHeight = imgHeight * multiplier / 100f;

                            // A contained image is never started left of or above the area origin.
                            if (tileStartX < 0f)
                                tileStartX = 0f;

                            if (tileStartY < 0f)
                                tileStartY = 0f;

                            stepWidth = imgWidth;
                        }

                        // cover: scale the tile to the element height
                        if (style.isCover()) {
                            // The image is first fitted to the element width, then a second factor
                            // scales the fitted height up to the element height, and the width
                            // follows. For example, element 300000 x 200000 and image 150000 x
                            // 50000 give multiplier 200, fitted height 100000, multiplierY 200,
                            // and a tile 600000 x 200000.
                            float multiplier = elWidth * 100f / imgWidth;
                            float fitWidth = elWidth;
                            float multiplierY = elHeight * 100f / (imgHeight * multiplier / 100f);
                            imgHeight = elHeight;
                            imgWidth = fitWidth * multiplierY / 100f;
                            stepWidth = imgWidth;
                        }

                        if (!style.isCover() && !style.isContain()) {
                            // An explicit width is applied only when the size is present and its
                            // unit type is not 9, and when its value differs from the int default
                            // or the size is relative.
                            if (style.getSizeWidth() != null
                                    && style.getSizeWidth().getUnitType() != 9
                                    && (style.getSizeWidth().getValue() != ((Integer) TypeUtils.defaultValue(int.class)).intValue()
                                    || !style.getSizeWidth().isAbsolute())) {
                                int val;

                                // A relative width is resolved against the element width; an
                                // absolute width is used as stored.
                                if (!style.getSizeWidth().isAbsolute()) {
                                    ResolveContext context = new ResolveContext(null,
                                            13, TypeUtils.convert(elWidth, 13));

                                    val = style.getSizeWidth().resolve(context);
                                } else {
                                    val = style.getSizeWidth().getValue();
                                }

                                // The height is divided by the same percentage to keep the aspect
                                // ratio. For example, width 200000 set to 100000 gives multiplier
                                // 200, so a height of 80000 becomes 40000.
                                float multiplier = imgWidth * 100f / val;
                                imgWidth = val;
                                stepWidth = imgWidth;
                                imgHeight = imgHeight / multiplier * 100f;
                            }

                            if (style.getSizeHeight() != null
                                    && style.getSizeHeight().getUnitType() != 9
                                    && (style.getSizeHeight().getValue() != ((Integer) TypeUtils.defaultValue(int.class)).intValue()
                                    || !style.getSizeHeight().isAbsolute())) {
                                int val;

                                // A relative height is resolved against the element height after
                                // the top shift.
                                if (!style.getSizeHeight().isAbsolute()) {
                                    ResolveContext context = new ResolveContext(null,
                                            14, TypeUtils.convert(elHeight, 13));

                                    val = style.getSizeHeight().resolve(context);
                                } else {
                                    val = style.getSizeHeight().getValue();
                                }

                                float multiplier = imgHeight * 100f / val;
                                imgHeight = val;

                                // Because && binds tighter than ||, the width also follows the new
                                // height when the size is proportional, when no width is given, or
                                // when the width is at its default and the height is absolute.
                                if (style.isProportional() || style.getSizeWidth() == null
                                        || style.getSizeWidth().getValue() == ((Integer) TypeUtils.defaultValue(int.class)).intValue()
                                        && style.getSizeHeight().isAbsolute()) {
                                    imgWidth = imgWidth / multiplier * 100f;
                                    // In the proportional case stepWidth keeps the earlier value,
                                    // so tiles advance by the width set before this rescale.
                                    if (!style.isProportional()) {
                                        stepWidth = imgWidth;
                                    }
                                }
                            }
                        }

                        // Tile positions are made relative to the current pen position. Tile (i,
                        // j) is offset by i steps across and j image heights down. For example, a
                        // start of 10000 with xOffset 4000 and step 50000 puts tile 2 at 106000.
                        float curImageTopLeftX = tileStartX - this.xOffset + i * stepWidth;
                        float curImageTopLeftY = tileStartY - this.yState.getValue() + j * imgHeight;

                        LayoutBounds bounds = new LayoutBounds(curImageTopLeftX, curImageTopLeftY, imgWidth, imgHeight);
                        // The image URL is passed as the text argument with bounds in scaled
                        // units. The last argument centres the image within its step, and is zero
                        // when the step equals the width.
                        drawScaledText(style.getURL(), bounds.copy(), true, stepWidth / 2f - imgWidth / 2f);
                    }
                }
            }

            // Balances the saveState taken before the tiles were laid out.
            restoreState();
        }
    }

    /*
     * Draws the border sides of a rectangle.
     */
    protected void drawBoxBorders(float x, float y, float width,
            float height, BorderSide top, BorderSide bottom, BorderSide left,
            BorderSide right, int serializationFlag) {
        // The base version builds the border box and passes it to drawBorderSides. The flag is not
        // used here.
        drawBorderSides(new LayoutBounds(x, y, width, height).copy(), top, bottom, left, right);
    }

    /*
     * Hook called before the border sides are drawn.
     */
    protected void drawBorderJoins(BorderSide top, BorderSide bottom,
            BorderSide left, BorderSide right) {
    }

    /*
     * Hook called with the border box after the border sides are drawn.
     */
    protected void restoreClipBox(LayoutBounds clipBox) {
    }

    /*
     * Draws each present border side clipped to its trapezoid.
     */
    protected void drawBorderSides(LayoutBounds bounds,
                                   BorderSide top, BorderSide bottom,
                                   BorderSide left, BorderSide right) {
        // Starts empty so the finally block still has a box to pass when drawing fails before the
        // real box is set.
        LayoutBounds clipBox = LayoutBounds.EMPTY.copy();

        try {
            // Pick sides
            boolean[] present = new boolean[]{
                    top != null,
                    right != null,
                    bottom != null,
                    left != null
            };

            float x = bounds.getX();
            float y = bounds.getY();
            float width = bounds.getWidth();
            float height = bounds.getHeight();

            // Hook that runs before any side is clipped or drawn.
            drawBorderJoins(top, bottom, left, right);

            clipBox = new LayoutBounds(x, y, width, height);

            // Gaps, widths and outsets are converted to drawing units and are zero for absent
            // sides, except that outsets come from BorderSide.getOffset for every side.
            float[] gapLength = new float[]{
                    present[topSideIndex] ? top.gapLength / 1000f : 0f,
                    present[rightSideIndex] ? right.gapLength / 1000f : 0f,
                    present[bottomSideIndex] ? bottom.gapLength / 1000f : 0f,
                    present[leftSideIndex] ? left.gapLength / 1000f : 0f
            };

            float[] gapStart = new float[]{
                    present[topSideIndex] ? top.gapStart / 1000f : 0f,
                    present[rightSideIndex] ? right.gapStart / 1000f : 0f,
                    present[bottomSideIndex] ? bottom.gapStart / 1000f : 0f,
                    present[leftSideIndex] ? left.gapStart / 1000f : 0f
            };

            float[] size = new float[]{
                    present[topSideIndex] ? top.width / 1000f : 0f,
                    present[rightSideIndex] ? right.width / 1000f : 0f,
                    present[bottomSideIndex] ? bottom.width / 1000f : 0f,
                    present[leftSideIndex] ? left.width / 1000f : 0f
            };

            float[] outset = new float[]{
                    BorderSide.getOffset(top) / 1000f,
                    BorderSide.getOffset(right) / 1000f,
                    BorderSide.getOffset(bottom) / 1000f,
                    BorderSide.getOffset(left) / 1000f
            };

            // The inner rectangle is the border box pulled in by each side's outset. For example,
            // x = 10, width = 100 and left and right outsets of 2 and 3 give innerLeft 12 and
            // innerWidth 95.
            float innerTop = y + outset[topSideIndex];
            float innerHeight = height - outset[topSideIndex] - outset[bottomSideIndex];
            float innerLeft = x + outset[leftSideIndex];
            float innerWidth = width - outset[leftSideIndex] - outset[rightSideIndex];

            // corners shared by two present sides: top-left, top-right, bottom-right, bottom-left
            boolean[] corners = new boolean[]{
                    present[leftSideIndex] && present[topSideIndex],
                    present[topSideIndex] && present[rightSideIndex],
                    present[rightSideIndex] && present[bottomSideIndex],
                    present[bottomSideIndex] && present[leftSideIndex]
            };

            // Top
            if (top != null) {
                // Each side gets its own layer and its own save and restore, so its clip never
                // affects the other sides.
                this.beginLayer();
                float startX = innerLeft;
                // Where a neighbouring side is present, the inner edge is pulled in by that side's
                // width minus its outset, which gives mitred corners. For example, a left width of
                // 4 with no outset starts the inner edge 4 units in.
                float innerStartX = corners[topSideIndex] ? startX + size[leftSideIndex] - outset[leftSideIndex] : startX;
                float endX = innerLeft + innerWidth;
                float innerEndX = corners[rightSideIndex] ? endX - size[rightSideIndex] + outset[rightSideIndex] : endX;
                // outerY is the outer border edge, edgeY sits one outset lower, and innerY is one
                // side width below the outer edge.
                float outerY = innerTop - outset[topSideIndex];
                float edgeY = outerY + outset[topSideIndex];
                float innerY = outerY + size[topSideIndex];

                this.saveState();
                // Without a gap, the side is one trapezoid from edgeY down to innerY.
                if (gapLength[topSideIndex] <= 0f) {
                    this.moveTo(startX, edgeY);

                    float fromX = startX;
                    float toX = endX;

                    // In overlap mode the shape reaches out to the outer edge. Neighbours that
                    // also overlap extend it sideways by their outsets, so the corner areas are
                    // covered.
                    if (top.cornerMode == BorderSide.OVERLAP) {
                        if (left != null && left.cornerMode == BorderSide.OVERLAP) {
                            fromX -= outset[leftSideIndex];
                        }

                        if (right != null && right.cornerMode == BorderSide.OVERLAP) {
                            toX += outset[rightSideIndex];
                        }

                        this.lineTo(fromX, outerY);
                        this.lineTo(toX, outerY);
                    }

                    this.lineTo(endX, edgeY);
                    this.lineTo(innerEndX, innerY);
                    this.lineTo(innerStartX, innerY);
                    this.closePath();
                    this.clip();

                    // The strip spans the full extent and the clip trims it to the trapezoid.
                    this.drawBorderSide(fromX, outerY, toX, innerY, true, true, top.lineStyle, top.color.copy(), 0);
                } else {
                    // the side is split in two parts around a gap
                    this.moveTo(startX, edgeY);

                    // The gap is measured from the start of the side. For example, startX 0,
                    // gapStart 10 and gapLength 20 leave 10 to 30 unpainted.
                    float gapFrom = startX + gapStart[topSideIndex];
                    float gapTo = startX + gapStart[topSideIndex] + gapLength[topSideIndex];

                    float fromX = startX;
                    float toX = endX;

                    if (top.cornerMode == BorderSide.OVERLAP) {
                        if (left != null && left.cornerMode == BorderSide.OVERLAP) {
                            fromX -= outset[leftSideIndex];
                        }

                        if (right != null && right.cornerMode == BorderSide.OVERLAP) {
                            toX += outset[rightSideIndex];
                        }

                        this.lineTo(fromX, outerY);
                        this.lineTo(gapFrom, outerY);
                    }

                    // The first sub-path closes at the start of the gap. The second one, begun
                    // below, runs from the end of the gap, and together they form a single clip.
                    this.lineTo(gapFrom, edgeY);
                    this.lineTo(gapFrom, innerY);
                    this.lineTo(innerStartX, innerY);
                    this.closePath();

                    if (top.cornerMode == BorderSide.OVERLAP) {
                        this.moveTo(gapTo, outerY);
                        this.lineTo(toX, outerY);
                    } else {
                        this.moveTo(gapTo, edgeY);
                    }

                    this.lineTo(endX, edgeY);
                    this.lineTo(innerEndX, innerY);
                    this.lineTo(gapTo, innerY);
                    this.closePath();
                    this.clip();

                    // The whole strip is drawn through the two-part clip, so the gap stays
                    // unpainted.
                    this.drawBorderSide(fromX, outerY, toX, innerY, true, true, top.lineStyle, top.color.copy(), 0);
                }

                this.restoreState();
            }

            // Right
            if (right != null) {
                this.beginLayer();
                float startY = innerTop;
                // The right side uses the top-right and bottom-right corners to decide whether its
                // inner ends are pulled in.
                float innerStartY = corners[rightSideIndex] ? startY + size[topSideIndex] - outset[topSideIndex] : startY;
                float endY = innerTop + innerHeight;
                float innerEndY = corners[bottomSideIndex] ? endY - size[bottomSideIndex] + outset[bottomSideIndex] : endY;
                // outerX is the outer border edge, edgeX lies one outset inside it, and innerX
                // lies one side width in from the outer edge.
                float outerX = innerLeft + innerWidth + outset[rightSideIndex];
                float edgeX = outerX - outset[rightSideIndex];
                float innerX = outerX - size[rightSideIndex];

                this.saveState();
                this.moveTo(edgeX, startY);

                float fromY = startY;
                float toY = endY;

                if (right.cornerMode == BorderSide.OVERLAP) {
                    if (top != null && top.cornerMode == BorderSide.OVERLAP) {
                        fromY -= outset[topSideIndex];
                    }

                    if (bottom != null && bottom.cornerMode == BorderSide.OVERLAP) {
                        toY += outset[bottomSideIndex];
                    }

                    this.lineTo(outerX, fromY);
                    this.lineTo(outerX, toY);
                }

                // The path runs along the edge at edgeX, then back up the inner edge, closing into
                // a trapezoid.
                this.lineTo(edgeX, endY);
                this.lineTo(innerX, innerEndY);
                this.lineTo(innerX, innerStartY);
                this.closePath();
                this.clip();

                this.drawBorderSide(innerX, fromY, outerX, toY, false, false, right.lineStyle, right.color.copy(), 1);

                this.restoreState();
            }

            // Bottom
            if (bottom != null) {
                this.beginLayer();
                float startX = innerLeft;
                // The bottom side uses the bottom-left and bottom-right corners. Its path starts
                // at the right end and runs leftwards.
                float innerStartX = corners[leftSideIndex] ? startX + size[leftSideIndex] - outset[leftSideIndex] : startX;
                float endX = innerLeft + innerWidth;
                float innerEndX = corners[bottomSideIndex] ? endX - size[rightSideIndex] + outset[rightSideIndex] : endX;
                // outerY is the bottom border edge and innerY lies one side width above it.
                float outerY = innerTop + innerHeight + outset[bottomSideIndex];
                float edgeY = outerY - outset[bottomSideIndex];
                float innerY = outerY - size[bottomSideIndex];

                this.saveState();
                this.moveTo(endX, edgeY);

                float fromX = startX;
                float toX = endX;

                if (bottom.cornerMode == BorderSide.OVERLAP) {
                    if (left != null && left.cornerMode == BorderSide.OVERLAP) {
                        fromX -= outset[leftSideIndex];
                    }

                    if (right != null && right.cornerMode == BorderSide.OVERLAP) {
                        toX += outset[rightSideIndex];
                    }

                    this.lineTo(toX, outerY);
                    this.lineTo(fromX, outerY);
                }

                this.lineTo(startX, edgeY);
                this.lineTo(innerStartX, innerY);
                this.lineTo(innerEndX, innerY);
                this.closePath();
                this.clip();

                // Drawn as a horizontal strip from innerY down to outerY.
                this.drawBorderSide(fromX, innerY, toX, outerY, true, false, bottom.lineStyle, bottom.color.copy(), 2);

                this.restoreState();
            }

            // Left
            if (left != null) {
                this.beginLayer();
                float startY = innerTop;
                // The left side uses the top-left and bottom-left corners. Its path starts at the
                // bottom end.
                float innerStartY = corners[topSideIndex] ? startY + size[topSideIndex] - outset[topSideIndex] : startY;
                float endY = startY + innerHeight;
                float innerEndY = corners[leftSideIndex] ? endY - size[bottomSideIndex] + outset[bottomSideIndex] : endY;
                float outerX = innerLeft - outset[leftSideIndex];
                float edgeX = outerX + outset[leftSideIndex];
                float innerX = outerX + size[leftSideIndex];

                this.saveState();
                this.moveTo(edgeX, endY);

                float fromY = startY;
                float toY = endY;

                if (left.cornerMode == BorderSide.OVERLAP) {
                    if (top != null && top.cornerMode == BorderSide.OVERLAP) {
                        fromY -= outset[topSideIndex];
                    }

                    if (bottom != null && bottom.cornerMode == BorderSide.OVERLAP) {
                        toY += outset[bottomSideIndex];
                    }

                    this.lineTo(outerX, toY);
                    this.lineTo(outerX, fromY);
                }

                this.lineTo(edgeX, startY);
                this.lineTo(innerX, innerStartY);
                this.lineTo(innerX, innerEndY);
                this.closePath();
                this.clip();

                // Drawn as a vertical strip from outerX across to innerX.
                this.drawBorderSide(outerX, fromY, innerX, toY, false, true, left.lineStyle, left.color.copy(), 3);

                this.restoreState();
            }
        } finally {
            // The hook runs even when drawing a side fails, and gets the border box or the empty
            // starting box.
            this.restoreClipBox(clipBox.copy());
        }
    }

    @Override
    protected void drawSpan(TextSpan span) {
        float leftPadding = span.getPaddingLeft() / 1000f;
        float rightPadding = span.getPaddingRight() / 1000f;
        float topPadding = span.getPaddingTop() / 1000f;
        float bottomPadding = span.getPaddingBottom() / 1000f;
        float widthPadding = leftPadding + rightPadding;
        float heightPadding = topPadding + bottomPadding;

        float height = span.getContentHeight() / 1000f;

        // Since && binds tighter than ||, borders are drawn when the span has content height, or
        // when it has both vertical and horizontal padding. A zero-height span with only left and
        // right padding draws nothing.
        if (height != 0f || heightPadding != 0f && widthPadding != 0f) {
            // The box starts at the line offset below the pen position, minus the top padding, and
            // spans content plus padding.
            this.drawBorders(span, this.xOffset / 1000f + span.getLeftOffset() / 1000f,
                    (this.yState.getValue() + span.getLineOffset()) / 1000f - topPadding,
                    span.getContentWidth() / 1000f + widthPadding, height + heightPadding);
        }
    }

    /**
     * Walks the ancestors and adds up scroll offsets of containers and y positions of lines. The
     * walk stops at a container whose position is 1, 2, 3 or 5, or at an ItemSizer.
     */
    protected LayoutItem computeNodeOffset(ContainerNode root) {
        int level = 0;
        final LayoutItem offset = LayoutItem.EMPTY.copy();
        boolean initial = true;
        // The saved yState values, one per nesting level, are added to the y offset at each level
        // from the first non-stopping container onward, using index level + 1.
        final int[] partialIncrement = this.yState.toArray();
        for (LayoutNode node = root.getParent(); node != null; node = node.getParent(), level++) {
            ContainerNode container = TypeUtils.as(node, ContainerNode.class);
            if (container != null) {
                int position = container.getPosition();
                if (position == 2 || position == 5
                        || position == 3 || position == 1) {
                    break;
                }
                if (initial) {
                    initial = false;
                }
                if (container.getScrollOffset() != null) {
                    offset.setX(offset.getX() + (int) container.getScrollOffset().getX());
                    offset.setY(offset.getY() + (int) container.getScrollOffset().getY());
                }
            } else if (TypeUtils.is(node, LayoutLine.class)) {
                // A line ancestor adds its own vertical position.
                offset.setY(offset.getY() + ((LayoutLine) node).getPositionY());
            } else if (TypeUtils.is(node, ItemSizer.class)) {
                break;
            }
            if (!initial) {
                offset.setY(offset.getY() + partialIncrement[level + 1]);
            }
        }
        return offset;
    }

    @Override
    protected void drawContainer(ContainerNode containerNode,
            ElementList<LayoutNode> partialItems) {
        // The pen position is saved here. Both branches restore it before returning.
        int saveXOffset = this.xOffset;
        this.yState.save();
        Offset offset = containerNode.getScrollOffset();

        int paddingTop = containerNode.getPaddingTop();
        int position = containerNode.getPosition();
        // Containers whose position is not 2, 5 or 3 are drawn in flow, at the current pen
        // position.
        if (position != 2 && position != 5 && position != 3) {
            boolean translateApplied = false;
            // Left takes precedence over right and top over bottom, with right and bottom negated.
            // For example, offsetLeft 0 and offsetRight 5000 give shiftX -5000. The container's
            // own shiftX is added to the x shift.
            if (position == 1 || containerNode.getShiftX() != 0) {
                int shiftX = 0;
                int shiftY = 0;
                if (containerNode.offsetLeft != 0) {
                    shiftX = containerNode.offsetLeft;
                } else if (containerNode.offsetRight != 0) {
                    shiftX = -containerNode.offsetRight;
                }
                if (containerNode.offsetTop != 0) {
                    shiftY = containerNode.offsetTop;
                } else if (containerNode.offsetBottom != 0) {
                    shiftY = -containerNode.offsetBottom;
                }

                int totalShiftX = shiftX + containerNode.getShiftX();
                // The state saved by this push is restored last, after the transform restore,
                // which keeps the pushes and restores in reverse order.
                this.pushTransform(new Matrix(1f, 0f, 0f, 1f, totalShiftX, shiftY));
                translateApplied = true;
            }

            Matrix transform = this.buildTransform(containerNode);
            if (!transform.isIdentity())
                this.pushTransform(transform);

            // The frame is drawn at the container's top offset, unless its display type is 57.
            this.yState.setValue(this.yState.getValue() + containerNode.getTopOffset());
            if (containerNode.getDisplayType() != 57) {
                this.drawFrame(containerNode);
            }
            // The left offset is added after the frame, because drawFrame adds the left offset
            // itself.
            this.xOffset += containerNode.getLeftOffset();

            // The content origin is the base x and the y at the border edge, plus the scroll
            // offset. It is taken before the top padding is added.
            Offset contentOffset = new Offset(this.baseX, this.yState.getValue()).plus(offset);
            this.yState.setValue(this.yState.getValue() + paddingTop);
            LayoutBounds clipBounds = containerNode.getClipBounds().copy();
            this.enterScope(contentOffset, clipBounds.copy(), false, containerNode);

            // Children are drawn from a local origin of zero, with a fresh extra-width entry that
            // they can change and that is popped afterwards.
            this.xOffset = 0;
            this.yState.setValue(0);
            this.getExtraWidthStack().push(0);
            this.drawElementsOf((LayoutLine) containerNode, partialItems);
            int extraWidth = (Integer) this.getExtraWidthStack().pop();

            // The clip width is widened by the extra width collected while drawing the children.
            if (containerNode.hasClip()) {
                this.clipRect(clipBounds.getX() / 1000f, clipBounds.getY() / 1000f,
                        clipBounds.getWidth() / 1000f + extraWidth, clipBounds.getHeight() / 1000f);
            }

            // Balances enterScope. The pen is then restored, and y advances by the box height so
            // the next sibling goes below.
            this.exitScope();
            this.xOffset = saveXOffset;
            this.yState.restore();
            this.yState.setValue(this.yState.getValue() + containerNode.getBoxHeight());

            if (!transform.isIdentity())
                this.restoreState();

            if (translateApplied)
                this.restoreState();
        } else {
            NodeStack<Object> instance = null;
            // For position 3, a form scope is opened and its offset is taken as the content
            // origin. When the fixed X or fixed Y property is set, that coordinate becomes the
            // current region's scroll offset; otherwise y is advanced by the pen position.
            if (position == 3) {
                instance = this.beginFormScope();
                Offset contentOffset = this.computeFormOffsetFor(instance);
                Object fixedX = containerNode.getProperty(PropertyKeys.FIXED_X);
                if (fixedX != null && TypeUtils.cast(fixedX, boolean.class).booleanValue()) {
                    contentOffset.setX(0.0);
                    contentOffset.setX(contentOffset.getX() + this.currentArea.getRegion().getScrollOffset().getX());
                }

                Object fixedY = containerNode.getProperty(PropertyKeys.FIXED_Y);
                if (fixedY != null && TypeUtils.cast(fixedY, boolean.class).booleanValue()) {
                    contentOffset.setY(0.0);
                    contentOffset.setY(contentOffset.getY() + this.currentArea.getRegion().getScrollOffset().getY());
                } else {
                    contentOffset.setY(contentOffset.getY() + this.yState.getValue());
                }

                // Paired with the exitScope and endFormScope at the end of this branch.
                this.enterScope(contentOffset, containerNode.getClipBounds().copy(), false, containerNode);
            }

            int posY;
            int posX;

            // Stored positions are used unless the position is 2 or 5 and has not yet been
            // resolved.
            if (position != 2 && position != 5 || containerNode.hasResolvedPosition()) {
                posX = containerNode.getPositionX();
                posY = containerNode.getPositionY();
            } else {
                LayoutItem measures = LayoutItem.EMPTY.copy();
                // When any side is set, the ancestor offset from computeNodeOffset is subtracted
                // from the stored position. A fully auto axis keeps the in-flow position at the
                // pen.
                if (!containerNode.isTopAuto() || !containerNode.isBottomAuto()
                        || !containerNode.isLeftAuto() || !containerNode.isRightAuto()) {
                    this.computeNodeOffset(containerNode).copyTo(measures);
                }
                if (containerNode.isTopAuto() && containerNode.isBottomAuto()) {
                    posY = this.yState.getValue() + containerNode.getTopOffset();
                } else {
                    posY = containerNode.getPositionY() - measures.getY();
                }
                if (containerNode.isLeftAuto() && containerNode.isRightAuto()) {
                    posX = this.xOffset + (containerNode.getLeftOffset() - containerNode.getPaddingLeft());
                } else {
                    posX = containerNode.getPositionX() - measures.getX();
                }
                // A containing block always uses its stored position, whatever the auto checks
                // gave.
                if (containerNode.isContainingBlock()) {
                    posX = containerNode.getPositionX();
                    posY = containerNode.getPositionY();
                }
            }

            //handle position
            Matrix translate = new Matrix();
            translate.translate(posX, posY);

            int typeFlag = containerNode.getFlags();
            int paddingLeft = containerNode.getPaddingLeft();
            int paddingRight = containerNode.getPaddingRight();

            if (containerNode.getExtension(foxTransformName) != null) { //fox:transform is not supported
                throw new NotSupportedException2();
            }

            // Each transform that is pushed is restored below in reverse order: offset, padding,
            // clip, transform, translate.
            if (!translate.isIdentity())
                pushTransform(translate);

            Matrix transform = this.buildTransform(containerNode);
            if (!transform.isIdentity())
                pushTransform(transform);

            float lineWidth;
            // With both left and right set, the width is content plus paddings; otherwise the
            // container is measured.
            if (!containerNode.isLeftAuto() && !containerNode.isRightAuto()) {
                lineWidth = (containerNode.getContentWidth() + paddingLeft + paddingRight) / 1000f;
            } else {
                lineWidth = containerNode.measure(false).getWidth() / 1000f;
            }
            float height = containerNode.getContentHeight() / 1000f;
            float heightPadding = (paddingTop + containerNode.getPaddingBottom()) / 1000f;

            // Borders are drawn at the local origin, since the position translate is already in
            // effect.
            if (containerNode.getDisplayType() != 57)
                drawBorders(containerNode, 0f, 0f, lineWidth, height + heightPadding);

            // The saved state is restored after the children are drawn. The clip rectangle is
            // moved by the container's clip offsets.
            if (containerNode.hasClip()) {
                this.saveState();

                LayoutBounds clipRect = containerNode.getClipBounds().copy();
                this.clipRect((clipRect.getX() + containerNode.getClipOffsetX()) / 1000f,
                        (clipRect.getY() + containerNode.getClipOffsetY()) / 1000f,
                        clipRect.getWidth() / 1000f,
                        clipRect.getHeight() / 1000f);
            }

            if (containerNode.getViewBox() != null) {
                LayoutBounds viewBox = containerNode.getViewBox().getBounds().copy();
                this.clipRect(viewBox.getX() / 1000f,
                        viewBox.getY() / 1000f,
                        viewBox.getWidth() / 1000f,
                        viewBox.getHeight() / 1000f);
            }

            Matrix paddingElem = new Matrix();
            // Flag bit 1 selects the right padding as the horizontal content inset, the same rule
            // drawElement uses. A value of -1 means no flags.
            if (typeFlag != -1 && (typeFlag & 1) != 0) {
                paddingElem.translate(paddingRight, paddingTop);
            } else {
                paddingElem.translate(paddingLeft, paddingTop);
            }

            //handle padding
            if (!paddingElem.isIdentity())
                pushTransform(paddingElem);

            //handle offsets
            Matrix offsetElem = offset.toMatrix();
            if (!offsetElem.isIdentity())
                pushTransform(offsetElem);

            // Children are drawn from a zero local origin within the stacked transforms.
            this.xOffset = 0;
            this.yState.setValue(0);
            this.drawElementsOf((LayoutLine) containerNode, partialItems);

            if (!offsetElem.isIdentity())
                restoreState();

            if (!paddingElem.isIdentity())
                restoreState();

            if (containerNode.hasClip())
                restoreState();

            if (!transform.isIdentity())
                restoreState();

            if (!translate.isIdentity())
                restoreState();

            if (position == 3 && instance != null) {
                this.exitScope();
                this.endFormScope(instance);
            }

            this.xOffset = saveXOffset;
            this.yState.restore();
        }
    }

    /*
     * Builds the matrix of the element's transform property around its transform origin.
     */
    private Matrix buildTransform(ContainerNode containerNode) {
        // Returns the identity when the node has no transform functions.
        AffineMatrix matrix = new AffineMatrix();
        TransformList transformList = (TransformList) containerNode.getProperty(PropertyKeys.TRANSFORM);
        if (transformList != null && transformList.getFunctions() != null && transformList.getFunctions().size() != 0) {
            // The box size is the reference for relative origins and relative translations.
            LayoutBounds box = new LayoutBounds(0f, 0f, containerNode.getBoxWidth(), containerNode.getBoxHeight());
            float x = this.xOffset;
            float y = this.yState.getValue();
            TransformOrigin origin = (TransformOrigin) containerNode.getProperty(PropertyKeys.TRANSFORM_ORIGIN);

            float originX;
            // A relative origin is resolved against the box width; an absolute one is used as
            // stored. Either is added to the pen x. The origin property is read without a null
            // check whenever a transform is present.
            if (!origin.getX().isAbsolute()) {
                ResolveContext context = new ResolveContext(null,
                        17, TypeUtils.convert(box.getWidth(), 13));
                originX = x + origin.getX().resolve(context);
            } else {
                originX = x + origin.getX().getValue();
            }

            float originY;
            if (!origin.getY().isAbsolute()) {
                ResolveContext context = new ResolveContext(null,
                        18, TypeUtils.convert(box.getHeight(), 13));
                originY = y + origin.getY().resolve(context);
            } else {
                originY = y + origin.getY().getValue();
            }

            // Moving to the origin, applying the functions in order and moving back makes them act
            // about the origin. For example, a rotation with origin (50, 50) turns the box around
            // that point.
            matrix.translate(originX, originY);
            Iterator iterator = transformList.getFunctions().getEnumerator();
            try {
                while (iterator.hasNext()) {
                    TransformFunction function = (TransformFunction) iterator.next();
                    // Type 0 rotates; 1 and 2 scale one axis; 4 and 5 skew one axis; 6 and 7
                    // translate one axis using a resolved length; 9 multiplies in a six-value
                    // matrix. Other types are ignored.
                    switch (function.getType()) {
                        case 0:
                            matrix.rotate(function.getAngle());
                            break;
                        case 1:
                            matrix.scale((float) function.getLength().toDouble(), 1f);
                            break;
                        case 2:
                            matrix.scale(1f, (float) function.getLength().toDouble());
                            break;
                        case 4:
                            matrix.skew(function.getAngle(), 0.0);
                            break;
                        case 5:
                            matrix.skew(0.0, function.getAngle());
                            break;
                        case 6:
                            matrix.translate(resolveLength(function.getLength(), 15,
                                    TypeUtils.convert(Float.valueOf(box.getWidth()), 13)), 0f);
                            break;
                        case 7:
                            matrix.translate(0f, resolveLength(function.getLength(), 16,
                                    TypeUtils.convert(Float.valueOf(box.getHeight()), 13)));
                            break;
                        case 9: {
                            float[] values = function.getMatrixValues();
                            matrix.multiply(new AffineMatrix(values[0], values[1], values[2], values[3],
                                    values[4], values[5]));
                            break;
                        }
                        default:
                            break;
                    }
                }
            } finally {
                // The iterator is disposed in a finally block when it is Disposable, even if a
                // function throws.
                if (TypeUtils.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            matrix.translate(-originX, -originY);
        }
        return MatrixConverter.toMatrix(matrix);
    }

    /**
     * Returns 0 for an absolute length within 0.001 of the float default. A relative length is
     * resolved with the given dimension code and reference; any other absolute length is returned
     * as stored.
     */
    private float resolveLength(LengthValue length, int dimension, int reference) {
        float result = 0f;
        if (!length.isAbsolute() || MathUtils.abs(length.getValue()
                - (Float) TypeUtils.defaultValue(float.class)) > 0.001) {
            if (!length.isAbsolute()) {
                result = length.resolve(new ResolveContext(null, dimension, reference));
            } else {
                result = length.getValue();
            }
        }
        return result;
    }

    @Override
    protected void drawPlacedElement(LayoutLine placedLine) {
        // The placed line is moved by the pen position, its own position and its top offset in one
        // transform. Its frame and items are then drawn from a zero local origin.
        int initialCurX = this.xOffset;
        this.yState.save();
        Matrix transform = new Matrix();
        transform.translate(this.xOffset, this.yState.getValue());
        transform.translate(placedLine.getPositionX(), placedLine.getPositionY());
        transform.translate(0f, placedLine.getTopOffset());
        if (!transform.isIdentity()) {
            this.pushTransform(transform);
        }

        this.xOffset = 0;
        this.yState.setValue(0);

        if (placedLine.getDisplayType() != 57) {
            this.drawFrame(placedLine);
        }
        ElementList organizedRuns = placedLine.getItems();
        if (organizedRuns != null) {
            // Items are drawn only when the line has them; the frame is drawn even without items.
            this.drawElementsOf(placedLine, organizedRuns);
        }

        if (!transform.isIdentity()) {
            this.restoreState();
        }
        this.xOffset = initialCurX;
        this.yState.restore();
    }

    @Override
    protected void drawPageContent(ItemSizer root) {
        // The pen position becomes a transform and is reset to zero, so the page content is laid
        // out from a local origin. Both are restored afterwards.
        int saveXOffset = this.xOffset;
        this.yState.save();

        Matrix transform = new Matrix();
        transform.translate(this.xOffset, this.yState.getValue());

        if (!transform.isIdentity()) {
            this.pushTransform(transform);
        }

        this.xOffset = 0;
        this.yState.setValue(0);

        super.drawPageContent(root);

        if (!transform.isIdentity()) {
            this.restoreState();
        }
        this.xOffset = saveXOffset;
        this.yState.restore();
    }

    /**
     * Receives the matrix already converted to page space by pushTransform.
     */
    protected abstract void applyTransform(Matrix transform);

    /**
     * Called before drawing a node.
     */
    protected void beginNodeDraw(DrawableEntity renderingItem) {
    }

    /**
     * Called after drawing a node.
     */
    protected void endNodeDraw(DrawableEntity renderingItem) {
    }

    @Override
    protected void drawNode(DrawableEntity renderingItem) {
        // The begin and end hooks bracket all drawing of the node, including its shift transform
        // and clip.
        beginNodeDraw(renderingItem);
        // A shifted node draws inside a translate that is restored just before endNodeDraw.
        if (renderingItem.hasShift())
            this.pushTransform(new Matrix(1f, 0f, 0f, 1f, renderingItem.getShiftX(), renderingItem.getShiftY()));

        renderingItem.getFlags();
        float x = (this.xOffset + renderingItem.getLeftOffset()) / 1000f;
        float y = (this.yState.getValue() + renderingItem.getLineOffset() + renderingItem.getTopOffset()) / 1000f;
        float width = renderingItem.getContentWidth() / 1000f;
        float height = renderingItem.getContentHeight() / 1000f;
        float leftPadding = renderingItem.getPaddingLeft() / 1000f;
        float rightPadding = renderingItem.getPaddingRight() / 1000f;
        float topPadding = renderingItem.getPaddingTop() / 1000f;
        float bottomPadding = renderingItem.getPaddingBottom() / 1000f;
        float widthPadding = leftPadding + rightPadding;
        float heightPadding = topPadding + bottomPadding;
        // The clip rectangle is the content box inside the left and top padding, widened by the
        // node's extra width.
        LayoutBounds clipRect = new LayoutBounds(x + leftPadding, y + topPadding,
                width + renderingItem.getExtraWidth(), height);

        if (renderingItem.getDisplayType() != 57) {
            // For image nodes the background, the image and the borders are drawn in that order,
            // so the borders sit over the image.
            if (renderingItem.getImageData() != null) {
                BorderSide top = (BorderSide) renderingItem.getProperty(PropertyKeys.BORDER_TOP);
                BorderSide bottom = (BorderSide) renderingItem.getProperty(PropertyKeys.BORDER_BOTTOM);
                BorderSide left = (BorderSide) renderingItem.getProperty(PropertyKeys.BORDER_LEFT);
                BorderSide right = (BorderSide) renderingItem.getProperty(PropertyKeys.BORDER_RIGHT);
                drawRectangleBorder(x, y, width + widthPadding, height + heightPadding,
                        (PropertyKeys.BorderStyle) renderingItem.getProperty(PropertyKeys.BACKGROUND),
                        top, bottom, left, right, renderingItem.getFlags());

                drawImage(renderingItem.getImageData(), clipRect.copy());

                drawBoxBorders(x, y, width + widthPadding, height + heightPadding,
                        top, bottom, left, right, renderingItem.getFlags());
            } else {
                drawBorders(renderingItem, x, y, width + widthPadding, height + heightPadding);
            }
        }

        // The clip is pushed with its own saved state and is restored after the children are
        // drawn.
        if (renderingItem.hasClip()) {
            this.saveState();

            this.clipRect(clipRect.getX(), clipRect.getY(),
                    clipRect.getWidth(), clipRect.getHeight());
        }

        // The current pen becomes the scope offset, and the children start from zero.
        Offset newOffset = new Offset(this.xOffset, this.yState.getValue());
        int tmp = this.xOffset;
        this.xOffset = 0;

        this.yState.save();

        this.yState.setValue(0);

        this.enterScope(newOffset, clipRect.copy(), false, renderingItem);

        super.drawNode(renderingItem);

        this.exitScope();

        // The saved x is added to wherever the children left xOffset, so their horizontal advance
        // carries over. For example, 10000 saved and 4000 advanced gives 14000. The y value is
        // restored with no advance.
        this.xOffset += tmp;
        this.yState.restore();

        if (renderingItem.hasClip())
            this.restoreState();

        if (renderingItem.hasShift())
            this.restoreState();

        endNodeDraw(renderingItem);
    }

    /**
     * Hook for drawing raw image bytes into a rectangle. The base version draws nothing.
     */
    protected void drawImage(byte[] imageBytes, LayoutBounds rect) {
    }

    protected abstract void endFormScope(NodeStack<Object> symStack);

    /**
     * Opens the scope for a container with position 3. The returned stack is later passed to
     * computeFormOffsetFor and endFormScope.
     */
    protected abstract NodeStack<Object> beginFormScope();

    protected abstract Offset computeFormOffsetFor(NodeStack<Object> symStack);

    /**
     * Each call must be balanced by restoreState; pushTransform and the clipping code rely on that
     * pairing.
     */
    protected abstract void saveState();

    protected abstract void restoreState();

    protected abstract void beginLayer();

    /*
     * Draws underline, overline and line-through of a text span.
     */
    protected void drawTextDecorations(FontMetrics metrics, int fontIndex, TextSpan span, int baseline, int startX) {
        // Nothing is drawn, and no layer is begun, when the span has no decoration.
        if (span.hasUnderline() || span.hasOverline() || span.hasLineThrough()) {
            beginLayer();
            // When a font reports no ascent, two thirds of its size is used. For example, a font
            // size of 12000 gives an ascent of 8000.
            float thickness = metrics.getLineThickness(fontIndex);
            float ascent = metrics.getAscent(fontIndex);
            if (FloatComparer.compare(ascent, 0f) == 0) {
                ascent = metrics.getFontSize(fontIndex) / 1.5f;
            }
            // This value is negative, so y1 lies below y2 by an eighth of the thickness. For
            // example, a thickness of 500 gives -31.25.
            float halfThickness = thickness / -8f / 2f;
            float endX = (startX + span.getContentWidth()) / 1000f;
            if (span.hasUnderline()) {
                ArgbColor color = TypeUtils.cast(span.getProperty(PropertyKeys.UNDERLINE_COLOR), ArgbColor.class).copy();
                // The underline is centred half a line thickness above the baseline.
                float lineY = baseline - thickness / 2f;
                // Each line is drawn as a horizontal strip between the two y values, in drawing
                // units, with the same style code for all three decorations.
                drawBorderSide(startX / 1000f, (lineY - halfThickness) / 1000f, endX, (lineY + halfThickness) / 1000f,
                        true, true, 133, color.copy(), 0);
            }
            if (span.hasOverline()) {
                ArgbColor color = TypeUtils.cast(span.getProperty(PropertyKeys.OVERLINE_COLOR), ArgbColor.class).copy();
                // Overline and line-through are placed at 1.1 and 0.45 times the ascent above the
                // baseline. For example, an ascent of 8000 puts them 8800 and 3600 above it.
                float lineY = baseline - 1.1f * ascent;
                drawBorderSide(startX / 1000f, (lineY - halfThickness) / 1000f, endX, (lineY + halfThickness) / 1000f,
                        true, true, 133, color.copy(), 0);
            }
            if (span.hasLineThrough()) {
                ArgbColor color = TypeUtils.cast(span.getProperty(PropertyKeys.LINE_THROUGH_COLOR), ArgbColor.class).copy();
                float lineY = baseline - 0.45f * ascent;
                drawBorderSide(startX / 1000f, (lineY - halfThickness) / 1000f, endX, (lineY + halfThickness) / 1000f,
                        true, true, 133, color.copy(), 0);
            }
        }
    }

    protected abstract void clip();

    protected abstract void clipRect(float x, float y, float width, float height);

    protected abstract void moveTo(float x, float y);

    protected abstract void lineTo(float x, float y);

    protected abstract void closePath();

    protected abstract void fillRectangle(float x, float y, float width, float height,
            BorderSide top, BorderSide bottom, BorderSide left, BorderSide right);

    protected abstract void drawRectangleWithImage(float x, float y, float width, float height,
            BorderSide top, BorderSide bottom, BorderSide left, BorderSide right,
            FillPaint fillStyle);

    protected abstract void drawShading(ArgbColor color, boolean fillStyle);

    protected abstract void drawTextRun(String text, LayoutBounds textBox,
            float scaling, boolean justification, float firstLineTextIndent);

    /**
     * Forwards with a scaling of 1, passing the transparency flag in the justification slot and
     * the offset in the first-line indent slot.
     */
    protected void drawScaledText(String text, LayoutBounds textBox, boolean transparency, float underlineOffset) {
        this.drawTextRun(text, textBox.copy(), 1f, transparency, underlineOffset);
    }

    protected abstract void drawBorderSide(float x1, float y1, float x2, float y2,
            boolean verticalLine, boolean leftSide, int style, ArgbColor color, int side);

    @Override
    public void drawImageNode(ImageNode imageNode, LayoutBounds rect) {
        // Every image node gets a new layer before its bytes, URL and opacity are drawn into the
        // rectangle.
        this.beginLayer();
        drawImageData(imageNode.getImageBytes(), imageNode.getImageUrl(), rect.copy(), imageNode.getOpacity());
    }

    protected void pushTransform(Matrix transform) {
        // State is saved before the matrix is applied, so every push must be balanced by a
        // restoreState. The matrix is converted to page space first.
        saveState();
        applyTransform(toPageTransform(transform));
    }
}
