/*
 * Base for series painters: shapes passed to the ShapeContainer addShape call are gathered in one
 * ShapeGroup, and a ListAppender holding per-update state is emptied at the start of every
 * onUpdate.
 */
package com.belvovio.comparison.internal.layout5;

abstract class BaseSeriesPainter extends com.belvovio.comparison.internal.core.layout.charts.system.drawing.DrawingElement implements ShapeContainer {
    private com.belvovio.comparison.internal.core.layout.charts.system.drawing.ShapeGroup painter = new com.belvovio.comparison.internal.core.layout.charts.system.drawing.ShapeGroup();

    @Override
    public void onUpdate(com.belvovio.comparison.internal.core.layout.charts.system.drawing.UpdateArgs args) {
        // Cleared before the base update runs, so nothing appended during an earlier update
        // carries into this one.
        getState().reset();
        super.onUpdate(args);
    }

    @Override
    public final void addShape(com.belvovio.comparison.internal.core.layout.charts.system.drawing.Shape obj) {
        getPainter().add(obj);
    }

    public final com.belvovio.comparison.internal.core.layout.charts.system.drawing.ShapeGroup getPainter() {
        return painter;
    }

    private ListAppender state = new ListAppender();

    public final ListAppender getState() {
        return state;
    }

}
