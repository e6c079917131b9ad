/*
 * Draws a series label in a chart. As a legend entry it draws a square marker with the series name
 * beside it. Inside a line-series painter, prepare takes each StyleState2 item at or above the y
 * axis minimum, resolves its location, stores that location on the point, and draws a marker from
 * the point down to the x axis source's top edge. Marker color comes from the settings, which the
 * constructor seeds with the default color.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.casting.TypeCast;
import com.belvovio.comparison.internal.layout5.core.drawing.RectangleConverter;
import com.belvovio.comparison.internal.layout5.core.geometry.ColorValue;
import com.belvovio.comparison.internal.layout5.core.geometry.Dimension;
import com.belvovio.comparison.internal.layout5.core.geometry.Point;
import com.belvovio.comparison.internal.layout5.core.geometry.Rect;
import com.belvovio.comparison.internal.layout5.core.pens.Pen;
import com.belvovio.comparison.internal.layout5.core.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.core.system.EmptyValues;

import java.util.Iterator;

class SeriesLabelRenderer extends ComparisonOptions
{

    public SeriesLabelRenderer() {
        this.getSettings().setColor(ColorValue.getDefault().toArgb());
    }

    protected final void drawMarker(AbstractChartElement parent, Rect bounds, DocumentStyles style) {
        // A height of zero or below draws nothing.
        if (bounds.getHeight() <= 0) {
            return;
        }
        // The inner rectangle is inset by half the width at the top and made shorter by the full
        // width, and the width also sets the pen thickness. Example: bounds at (0,0), 10 by 10,
        // give an inner rectangle at (0,5) sized 5 by 0 and a pen 10 wide.
        MarkerItem item = new MarkerItem(new Rect(new Point(bounds.getLocation().getX(), bounds.getLocation().getY() + (bounds.getWidth() / 2)), new Dimension(bounds.getSize().getWidth() - (bounds.getWidth() / 2), bounds.getSize().getHeight() - bounds.getWidth())), new Pen(style.getColor(), bounds.getWidth()));
        // The item's bounds still cover the full rectangle.
        item.setBounds(RectangleConverter.toRectangle(bounds.copy()));

        parent.add(item);

    }

    private void drawSeries(LineSeriesPainter renderer, ChartItem series) {

        // Items that are not StyleState2 are skipped.
        StyleState2 point = TypeCast.as(series, StyleState2.class);
        if (point != null) {
            this.drawPointLabel(renderer, point);
        }
    }

    @Override
    public float measure(AbstractChartElement parent, Rect size) {
        // Returns the right edge of the rectangle after drawing the label into it.
        return this.drawLabel(parent, size.copy(), getName(), this.getSettings());
    }

    protected final float drawLabel(AbstractChartElement parent, Rect bounds, String name, DocumentStyles style) {
        final float size = 10;

        Rect bound = bounds;
        // The 10-unit marker sits just above bounds, starting at Y minus 10.
        drawMarker(parent, new Rect(bound.getX(), bound.getY() - size, size, size), style);
        if (!EmptyValues.isNullOrEmpty(name)) {
            // Text starts 2 units right of the marker and is given three quarters of the width.
            parent.add(parent.getTextFactory().createText(new Point(bound.getX() + size + 2, bound.getY()), new Dimension(bound.getWidth() * 3 / 4, bound.getHeight()), name, parent.getStyle().getFont(), 0));
        }
        // The result depends only on bounds, not on whether text was drawn.
        return bound.getX() + bound.getWidth();
    }

    private void drawPointLabel(LineSeriesPainter renderer, StyleState2 point) {
        // Points below the y axis minimum get no marker and keep their earlier style reference.
        if (point.getValue() < (Double) renderer.getYAxis().getScale3().getMin()) {
            return;
        }

        float step = renderer.getXAxis().averageWidth();
        // isEnabled is passed as ignoreLegend, so it picks which position rule the painter uses.
        Point location = renderer.resolvePoint(point, this.isEnabled()).copy();
        point.setStyleRef(location.copy());
        Point newLocation = location.copy();
        // The marker is a quarter step wide and centered on the point; a step of 40 at x 100 gives
        // a rectangle 10 wide starting at x 95.
        drawMarker(renderer, new Rect(newLocation.getX() - step / 8, newLocation.getY(), step / 4, renderer.getXAxis().getSource().getY() - newLocation.getY()), this.getSettings());
    }

    @Override
    public void prepare(AbstractChartElement parent) {

        LineSeriesPainter renderer = TypeCast.as(parent, LineSeriesPainter.class);
        // A parent that is not a line-series painter gets nothing drawn.
        if (renderer == null) {
            return;
        }

        Iterator iterator = this.getItems().iterator();
        try {
            while (iterator.hasNext()) {
                this.drawSeries(renderer, (ChartItem) iterator.next());
            }
        } finally {
            // The iterator is disposed even when drawing throws, provided it is closeable.
            if (TypeCast.is(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
    }
}
