/*
 * Keeps a layout object plus its own PathData, filled from the constructor argument with copyTo,
 * and draws those points as a path.
 */
package com.belvovio.comparison.internal.shapes;

class LayoutHolder<TLayout> implements LayoutProvider<TLayout> {
    private final PathData layoutContext;
    private TLayout layout;

    public LayoutHolder(TLayout layout, PathData layoutContext) {
        this.layoutContext = new PathData();
        setLayout(layout);
        layoutContext.copyTo(this.layoutContext);
    }

    @Override
    public final TLayout getLayout() {
        return layout;
    }

    private void setLayout(TLayout layout) {
        this.layout = layout;
    }

    /**
     * Builds the path from the stored points and point types and paints it with the brush's color.
     * The brush must be a SolidBrush, or the cast throws ClassCastException.
     */
    @Override
    public final void writeLayout(RenderTarget target, com.belvovio.comparison.internal.shapes.common.drawing.Brush color) {
        target.drawPath(PathBuilder.build(layoutContext.points, com.belvovio.comparison.internal.system.array.ArrayBase.asGenericList(layoutContext.pointTypes)), null,
                new RenderPaint(((com.belvovio.comparison.internal.shapes.common.drawing.SolidBrush) color).getColor().copy()));
    }
}
