/*
 * Builds the fill and line colours for one chart shape and hands them to ShapePainter.paint,
 * together with the owner and a rectangle made from defaultFill. The fill is always the empty
 * stroke. The line colour comes from resolveColor, which reads the chart's style number and the
 * target's type. Because resolveColor always reads shape.getChart(), the shape given at
 * construction must have a chart before apply is called.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.b.c.layout.Outline;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.shapes.runtime.lang.TypeCheck;

class ColorResolver {

    private StyleContainer owner;
    /**
     * The shape.
     */
    private final ChartLayout shape;

    /**
     * The default fill.
     */
    Outline defaultFill = new Outline();
    /**
     * The default line.
     */
    Rect defaultLine = new Rect();
    /**
     * The default shadow.
     */
    Rect defaultShadow = new Rect();

    private Object target;

    private StyleContainer getOwner() {
        return owner;
    }

    private void setOwner(StyleContainer value) {
        owner = value;
    }


    /**
     * Initializes a new instance of the {@link ColorResolver} class.
     *
     * @param owner The owner.
     * @param shape The shape.
     * @param target The target object.
     */
    ColorResolver(StyleContainer owner, ChartLayout shape, Object target) {

        setOwner(owner);
        this.shape = shape;
        this.target = target;
    }

    /**
     * The fill comes from getEmptyColor and the line from resolveColor. Copies of each go to
     * ShapePainter.paint, along with a rectangle built from defaultFill as it stands at call time.
     */
    void apply() {
        final StrokeFactory fill = getEmptyColor().copy();
        final StrokeFactory line = resolveColor().copy();


        ShapePainter.paint(fill.copy(), line.copy(), shape, Rect.fromOutline(defaultFill).copy(),
                getOwner());

    }

    /**
     * Resolves the color.
     *
     * @return The solved color.
     */
    private StrokeFactory resolveColor() {
        // The chart style is shifted up by one, so every threshold below is tested against style +
        // 1; for example, chart style 31 gives styleId 32, which still falls in the empty range.
        final int styleId = shape.getChart().getStyle() + 1;
        // Only Placement or GroupShape targets can get a coloured line.
        if (TypeCheck.isInstance(target, Placement.class) ||
                TypeCheck.isInstance(target, GroupShape.class)) {
            // A styleId of 32 or less gives no line colour.
            if (styleId <= 32) {
                return StrokeFactory.EMPTY.copy();
            }
            // A styleId of 33 or 34 takes chart colour 0, runs it through ShapePainter.tint with
            // 0.5, and sets alpha to 255.
            if (styleId <= 34) {
                final StrokeFactory line =
                        shape.getChart().getColor((byte) 0).copy();

                ShapePainter.tint(line.copy(), 0.5).copyTo(line);

                return StrokeFactory.withAlpha(255, line.copy());

            }
            // A styleId of 35 to 40 picks chart colours 1 to 6 by subtracting 34, using factor
            // 0.2; for example, chart style 36 gives styleId 37 and colour index 3.
            if (styleId <= 40) {
                final StrokeFactory line = shape.getChart()
                        .getColor((byte) (styleId - 34)).copy();
                ShapePainter.tint(line.copy(), 0.2).copyTo(line);

                return StrokeFactory.withAlpha(255, line.copy());
            }
            // Any styleId above 40 falls back to colour 0 with factor 0.95.
            final StrokeFactory line =
                    shape.getChart().getColor((byte) 0).copy();

            ShapePainter.tint(line.copy(), 0.95).copyTo(line);

            return StrokeFactory.withAlpha(255, line.copy());
        }
        // Targets of any other type get the empty stroke, whatever the style.
        return StrokeFactory.EMPTY.copy();
    }

    /**
     * Gets the empty color.
     *
     * @return The solved color.
     */
    private StrokeFactory getEmptyColor() {
        return StrokeFactory.EMPTY;
    }
}
