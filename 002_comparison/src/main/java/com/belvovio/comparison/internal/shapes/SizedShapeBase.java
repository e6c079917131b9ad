package com.belvovio.comparison.internal.shapes;

/**
 * Any shape which has size and stores a reference to its source chart layout
 */
abstract class SizedShapeBase extends LayoutNode3 {
    private final ChartLayout source;

    /**
     * Gets the source Chart Layout.
     *
     * @return The source.
     */
    public final ChartLayout getSource() {
        return source;
    }

    /**
     * Initializes a new instance of the {@link SizedShapeBase} class.
     *
     * @param source The source.
     */
    protected SizedShapeBase(ChartLayout source) {
        this.source = source;
        // Width and height are read from the chart once, here. Later changes to the chart's size
        // are not picked up by this constructor.
        setWidth(source.getChart().getWidth());
        setHeight(source.getChart().getHeight());
    }

    /**
     * Sets the offset from the source, then notifies descendants.
     */
    public final void markLayoutDone() {
        // The update runs first, then offsets are copied from the source, and descendants are
        // notified last, so they see the final size and position.
        final ChartContext context = new ChartContext(getWidth2(), getHeight2());
        update(context);
        setOffsetX(source.getOffsetX());
        setOffsetY(source.getOffsetY());

        notifyDescendants();
    }

    @Override
    protected void onUpdate() {
        source.drawPlotArea();
    }
}
