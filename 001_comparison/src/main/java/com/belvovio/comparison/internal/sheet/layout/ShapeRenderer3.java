/*
 * Draws a preset shape through a Stencil built from fixed guide, connection-site, handle and path
 * tables, where only the first adjustment value, defaulting to 8333, varies per shape. Direction 4
 * mirrors the drawing horizontally in the constructor before any rendering. render builds the
 * paths at the shape's position and size, fills and strokes the second path, and then draws the
 * shape's content. It saves the graphics state first and restores it after drawing.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.layout.core.render.stroke.Pen;
import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.AdjustmentScaler;
import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.drawing.AccessorAnnotation;
import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.drawing.LayerSet;
import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.drawing.geometry.ContextFactory;
import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.drawing.geometry.GraphicsPath;
import com.belvovio.comparison.internal.sheet.layout.core.platform.lang.drawing.geometry.OdfParseException;

class ShapeRenderer3 extends BaseShape
{
    /**
     * For direction 4, the transform is reset and replaced by a matrix that negates x and shifts
     * by the frame width, flipping the shape within its frame. With a width of 100, x = 20 lands
     * at 80. Any earlier transform on graphics is discarded.
     */
    ShapeRenderer3(Canvas2 canvas, float x, float y, ShapeDefinition shape)
        throws Exception
    {
        super(canvas, x, y, shape);

        switch (shapeInfo.direction)
        {
            case 4:
                ContextFactory matrix = new ContextFactory(-1, 0, 0, 1, shapeInfo.getFrame().getWidth(), 0);
                graphics.resetTransform();
                graphics.multiplyTransform(matrix);
                break;
        }
    }

    @Override
    void render()
        throws Exception
    {
        // This default is used when there is no adjustments object or its value list is empty;
        // otherwise the first value replaces it.
        long adj1Value = 8333L;

        if (shapeInfo.getAdjustments() != null)
        {
            if (shapeInfo.getAdjustments().values.size() > 0)
                adj1Value = AdjustmentScaler.toLong(shapeInfo.getAdjustments().values.get(0));
        }

        // The "adj" entry is the only input taken from shapeInfo. Every other table entry is a
        // fixed constant passed together to the Stencil.
        Stencil stencil =
            new Stencil(
                new AdjustValue[] {
                    // Default adjustment values
                    new AdjustValue("adj", adj1Value)
                },
                new Guide[] {
                    new Guide("maxAdj", (byte) 0, 50000L, -27273042329603L, -27273042329604L, false),
                    new Guide("a", (byte) 11, 0L, 27273042316901L, -27273042329612L, false),
                    new Guide("y1", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                    new Guide("y2", (byte) 1, -27273042329611L, 0L, -27273042329614L, false),
                    new Guide("dx1", (byte) 7, -27273042329602L, 2700000L, 0L, false),
                    new Guide("dy1", (byte) 13, -27273042329614L, 2700000L, 0L, false),
                    new Guide("il", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                    new Guide("it", (byte) 1, -27273042329614L, 0L, -27273042329617L, false),
                    new Guide("ib", (byte) 1, -27273042329611L, -27273042329617L, -27273042329614L, false),
                    new Guide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                    new Guide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                    new Guide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
        },
                new ConnectionSite[] {
                    new ConnectionSite(-27273042329610L, -27273042329609L, -27273042329621L),
                    new ConnectionSite(-27273042329608L, -27273042329607L, -27273042329622L),
                    new ConnectionSite(-27273042329610L, -27273042329611L, -27273042329623L)
        },
                new AdjustHandle[] {
                    new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L,
                           -27273042329612L, -27273042329608L, -27273042329614L)
        },
                new PathDefinition[] {
                    new PathDefinition(
                        new byte[] { 1, 3, 2, 3, 0 },
                        new long[] {
                            -27273042329610L, -27273042329611L, -27273042329602L, -27273042329614L,
                            -27273042329621L, -27273042329621L, -27273042329608L, -27273042329614L,
                            -27273042329602L, -27273042329614L, -27273042329622L, -27273042329621L
                        },
                        0L, 0L,
                        (byte) 1, false, false),
                    new PathDefinition(
                        new byte[] { 1, 3, 2, 3 },
                        new long[] {
                            -27273042329610L, -27273042329611L, -27273042329602L, -27273042329614L,
                            -27273042329621L, -27273042329621L, -27273042329608L, -27273042329614L,
                            -27273042329602L, -27273042329614L, -27273042329622L, -27273042329621L
                        },
                        0L, 0L,
                        (byte) 0, true, true)
        },
                new GeometryPoint(-27273042329618L, -27273042329619L),
                new GeometryPoint(-27273042329610L, -27273042329620L)
                );

        // initialize(0) runs before buildPaths, so the guides are set up before any path is built.
        stencil.initialize(0);

        GraphicsPath path0 = null;

        AccessorAnnotation ctx = new AccessorAnnotation(x, y, shapeInfo.getSize().getWidth(), shapeInfo.getSize().getHeight());

        // The state is saved before the rendering option is changed, so the option and the drawing
        // are undone by restore at the end.
        OdfParseException matrix = graphics.save();
        graphics.setRenderingOption(4, true);
        Pen currentMatrix = GraphicsFactory.createPen(shapeInfo.getLine());

        // Paths are built from shapeInfo.getSize() at (x, y), not from the frame used for the
        // mirror transform.
        GraphicsPath[] paths = stencil.buildPaths(ctx.getX(), ctx.getY(), ctx.getWidth(), ctx.getHeight());

        // If the stencil yields no paths, nothing is filled, stroked or drawn as content.
        if (paths.length == 0)
            return;
        // Both the fill brush and the outline use paths[1], the second path definition. paths[0]
        // is built but not drawn here.
        LayerSet fillBrush = GraphicsFactory.createBrush(shapeInfo.getFill(), paths[1]);

        if (!shapeInfo.getFill().isNoFill())
        {
            graphics.fillPath(fillBrush, paths[1]);
        }

        if (!shapeInfo.getLine().isNoLine())
        {
            graphics.drawPath(currentMatrix, paths[1]);
        }
        // Content is drawn after the fill and outline, inside the saved state, so it lands on top
        // of them and under the same transform.
        super.renderContent();

        graphics.restore(matrix);
    }
}
