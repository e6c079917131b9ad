/*
 * Pairs a Presentation owner, returned as parent, with a ThemeFormatContainer render layout.
 * getLayout is null before the first createLayout call, and each later call replaces the earlier
 * container.
 */
package com.belvovio.comparison.internal.shapes;

final class ChartRenderContext implements RenderHost, Nestable {
    private ThemeFormatContainer layout;

    private final Presentation owner;

    @Override
    public RenderLayout getLayout() {
        return this.layout;
    }

    @Override
    public RenderLayout createLayout() {
        this.layout = new ThemeFormatContainer(this);
        return layout;
    }

    @Override
    public Nestable getParent() {
        return this.owner;
    }

    ChartRenderContext(Presentation owner2) {
        this.owner = owner2;
    }
}
