/*
 * Draws bars and text onto a ConnectorLayout. measure draws a short bar plus the option's name and
 * returns the right edge of the bounds. prepare walks the items, and for each StyleState2 item at
 * or above the first source's scale minimum it places a horizontal bar at the connector's position
 * for that item. Both paths add their bars through drawBox.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.conversions.Operators;
import com.belvovio.comparison.internal.layout5.base.fonts.Font;
import com.belvovio.comparison.internal.layout5.base.geometry.Color;
import com.belvovio.comparison.internal.layout5.base.geometry.PointF;
import com.belvovio.comparison.internal.layout5.base.geometry.RectangleF;
import com.belvovio.comparison.internal.layout5.base.geometry.SizeF;
import com.belvovio.comparison.internal.layout5.base.shapes.RectangleFigure;
import com.belvovio.comparison.internal.layout5.base.system.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.util.Iterator;

class ShapeLabelPainter extends ComparisonOptions {
    protected ShapeLabelPainter() {
        DocumentStyles settings = getSettings();
        settings.setColor(Color.getDefault().copy());
    }

    /**
     * The box text is placed half the bounds height lower than the bounds and uses a font as tall
     * as the bounds, while the figure keeps the original rectangle. For bounds (100, 47.5, 20,
     * 2.5) the text sits at y 48.75 with font size 2.5.
     */
    protected final void drawBox(ConnectorLayout connector, RectangleF bounds, DocumentStyles style) {
        BoxItem chartText = new BoxItem(new RectangleF(new PointF(bounds.getLocation().getX(), bounds.getLocation().getY() + bounds.getHeight() / 2.0f), bounds.getSize().copy()), new Font(style.getFontName(), bounds.getHeight()));
        chartText.setFigure(RectangleFigure.fromRectangle(bounds.copy()));

        connector.add(chartText);
    }

    private void applyAnnotation(ConnectorLayout connector, ChartItem customNode) {
        StyleState2 style = Operators.as(customNode, StyleState2.class);
        if (style == null)
            return;

        placeLabel(connector, style);

    }

    @Override
    public float measure(AbstractChartElement element, RectangleF bounds) {
        return drawTextRun(element, bounds.copy(), getName(), getSettings());
    }

    protected final float drawTextRun(AbstractChartElement element, RectangleF bounds, String text, DocumentStyles style) {
        float x = bounds.getX();
        float y = bounds.getY();

        final float SHAPE_ANCHOR_WIDTH = 20;
        final float TEXT_TO_SHAPE_OFFSET = 2;

        // The bar ends at y. For bounds (100, 50, 80, 12) it spans x 100 to 120 and y 47.5 to 50,
        // the text starts at x 122 with width 60, and the method returns 180. The element must be
        // a ConnectorLayout or this cast fails.
        drawBox(((ConnectorLayout) element), new RectangleF(x, y - 2.5f, SHAPE_ANCHOR_WIDTH, 2.5f), style);

        if (!StringUtil.isNullOrEmpty(text)) {
            element.add(element.getTextFactory().createText(new PointF(x + SHAPE_ANCHOR_WIDTH + TEXT_TO_SHAPE_OFFSET, y), new SizeF(bounds.getWidth() * 3.0f / 4.0f, bounds.getHeight()), text, element.getStyle().getFont(), 0));
        }

        return bounds.getX() + bounds.getWidth();
    }

    private void placeLabel(ConnectorLayout connector, StyleState2 transition) {
        double chartMinX = (Double) connector.getFirstSource().getScale().getMinimum();
        if (transition.getValue() < chartMinX)
            return;

        float arrowWidth = connector.getSecondSource().getHeight();
        PointF startPoint = connector.getPosition(transition).copy();
        transition.setStyleRef(startPoint.copy());
        PointF endPoint = startPoint.copy();
        float leftBound = connector.getFirstSource().getBounds().getX();
        // The bar starts at the first source's left edge at the point's height. Its width runs
        // from the client bounds' left edge to the point, and its height is a quarter of the
        // second source height, e.g. 10 for a height of 40.
        RectangleF bounds = new RectangleF(leftBound, endPoint.getY(), endPoint.getX() - connector.getClientBounds().getX(), arrowWidth / 4);
        drawBox(connector, bounds, getSettings());

    }

    @Override
    public void prepare(AbstractChartElement element) {
        ConnectorLayout connector = Operators.as(element, ConnectorLayout.class);
        if (connector == null)
            return;
        Iterator it = getItems().getIterator();

        try {
            while (it.hasNext()) {
                ChartItem curCustomNode = (ChartItem) it.next();
                applyAnnotation(connector, curCustomNode);
            }
        } finally {
            if (Operators.is(it, Disposable.class))
                ((Disposable) it).dispose();
        }

    }
}
