/*
 * Pairs a Presentation owner, returned as parent, with a DocumentNode layout. getLayout returns
 * null until createLayout runs, and each createLayout call replaces the previous node.
 */
package com.belvovio.comparison.internal.shapes;

final class ChartLayoutContext implements LayoutHost, Nestable {
    private Presentation owner;

    DocumentNode layout;

    @Override
    public LayoutContainer getLayout() {
        return this.layout;
    }

    @Override
    public LayoutContainer createLayout() {
        this.layout = new DocumentNode(this);
        return layout;
    }

    ChartLayoutContext(Presentation owner2) {
        this.owner = owner2;
    }

    @Override
    public Nestable getParent() {
        return owner;
    }
}
