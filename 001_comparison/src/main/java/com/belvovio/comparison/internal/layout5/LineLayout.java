/*
 * Draws a title label after the inherited layout and markers for the series held in items2.
 * measure lets the superclass measure first and draws the title in the space after it. prepare
 * runs the superclass step, then for each entry of items2 finds the getItems() entry with the same
 * level and draws a marker. The constructor creates the settings and items2, so neither getter
 * returns null on a new instance.
 */
package com.belvovio.comparison.internal.layout5;

import java.util.Iterator;

class LineLayout extends SeriesLabelRenderer {
    private String title;
    private com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<StyleStateBase> items2;
    private DocumentStyles settings;

    public LineLayout() {
        setSettings2(new DocumentStyles());
        setItems(new com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<StyleStateBase>());
    }

    @Override
    public float measure(AbstractChartElement page, com.belvovio.comparison.internal.layout5.runtime.drawing.RectangleF u) {
        // The new rectangle takes its x from the width super.measure returns and keeps y, width
        // and height from u. drawLabel's result becomes the measured value.
        float width = super.measure(page, u.copy());
        u = new com.belvovio.comparison.internal.layout5.runtime.drawing.RectangleF(width, u.getY(), u.getWidth(), u.getHeight()).copy();
        return drawLabel(page, u, getTitle(), getSettings5());
    }

    /**
     * Does nothing when no getItems() entry has the series level. The marker is sp / 4 wide and
     * starts sp / 8 left of the point, so it is centred on it: spacing 40 starts it 5 left and
     * makes it 10 wide. Its height is the gap from the point y to the axis y.
     */
    private void drawPointLabel(LineSeriesPainter renderer, StyleState2 series) {
        StyleState2 pl = findItemById(series.getLevel());
        if (pl != null) {
            float sp = renderer.getXAxis().getSpacing();
            com.belvovio.comparison.internal.layout5.runtime.drawing.PointF pos =
                    renderer.computePosition(series, isEnabled()).getPosition();
            float space = renderer.getXAxis().getBounds().getY() - pos.getY();
            drawMarker(renderer, new com.belvovio.comparison.internal.layout5.runtime.drawing.RectangleF(pos.getX() - sp / 8,
                    pl.getStyleRef().getY() - space, sp / 4, space), getSettings5());
        }
    }

    @Override
    public void prepare(AbstractChartElement page) {
        super.prepare(page);
        LineSeriesPainter r = com.belvovio.comparison.internal.layout5.runtime.ops.Operators.as(page, LineSeriesPainter.class);
        // Every element of items2 is cast to StyleState2. The finally block closes a closeable
        // iterator even if drawing throws.
        Iterator en = getItems2().getEnumerator();
        try {
            while (en.hasNext()) {
                drawPointLabel(r, (StyleState2) en.next());
            }
        } finally {
            if (com.belvovio.comparison.internal.layout5.runtime.ops.Operators.is(en, com.belvovio.comparison.internal.layout5.runtime.lang.CloseableIterator.class)) {
                ((com.belvovio.comparison.internal.layout5.runtime.lang.CloseableIterator) en).close();
            }
        }
    }

    /**
     * Returns the first entry whose level equals id, or null. The finally block still closes the
     * iterator on the early return.
     */
    private StyleState2 findItemById(int id) {
        Iterator en = getItems().getEnumerator();
        try {
            while (en.hasNext()) {
                StyleState2 s = (StyleState2) en.next();
                if (s.getLevel() == id)
                    return s;
            }
            return null;
        } finally {
            if (com.belvovio.comparison.internal.layout5.runtime.ops.Operators.is(en, com.belvovio.comparison.internal.layout5.runtime.lang.CloseableIterator.class)) {
                ((com.belvovio.comparison.internal.layout5.runtime.lang.CloseableIterator) en).close();
            }
        }
    }

    @Override
    public int getWeight() {
        return 2;
    }

    public final DocumentStyles getSettings5() {
        return settings;
    }

    void setSettings2(DocumentStyles value) {
        settings = value;
    }

    public final com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<StyleStateBase> getItems2() {
        return items2;
    }

    private void setItems(com.belvovio.comparison.internal.layout5.runtime.collections.ItemCollection<StyleStateBase> value) {
        items2 = value;
    }

    public final String getTitle() {
        return title;
    }
}
