/*
 * Draws one data-point marker centred on a given pixel onto a ChartLayout. drawAt uses the
 * marker's own size, and drawAtSize substitutes a default when that size is 0. drawAtSize turns
 * symbol -1 into a type derived from the series values hash. When the marker's own line or fill
 * format has fill type -1, it takes that format from the series marker instead. A switch on the
 * type then builds an ellipse, rectangle, polygon or set of lines and passes it to LineRenderer,
 * in most cases with the group and series styles.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.base.lang.BitOps;
import com.belvovio.comparison.internal.shapes.base.system.ArrayHelper;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.FloatPoint;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.Rect;
import com.belvovio.comparison.internal.c.a.s.b.c.layout.StrokeFactory;
import com.belvovio.comparison.internal.drawing.geometry.Path2;

class MarkerDrawer {

    private MarkerBase markerStyle;

    private ChartLayout graphics;

    private ChartGroup seriesContext;

    private FloatPoint position = new FloatPoint();

    public FloatPoint getPosition() {
        return position.copy();
    }

    public void setPosition(FloatPoint value) {
        position = value.copy();
    }

    MarkerDrawer(ChartLayout gr, MarkerBase marker, ChartGroup seriesGroup) {
        this.markerStyle = marker;
        this.graphics = gr;
        this.seriesContext = seriesGroup;
    }

    void drawAt(float px, float py) {
        drawAtSize(px, py, markerStyle.getSize());
    }

    void drawAtSize(float px, float py, float size) {
        // Size 0 means unset, so computeDefaultSize chooses 5, 7 or 11 from the graphics option
        // style.
        if (size == 0) {
            size = computeDefaultSize();
        }

        int halfSize = ChartUtils.toPixels(size / 2);

        Path2 path = new Path2();

        int markerType = markerStyle.getSymbol() == -1 ? computeSymbolType() : markerStyle.getSymbol();

        LineFormat borderStyle = (LineFormat) markerStyle.getStyle().getLineFormat();

        // Fill type -1 marks an unset format, so the series-level marker style supplies the
        // border; the fill follows the same rule below.
        if (borderStyle.getFill().getFillType() == -1) {
            borderStyle = (LineFormat) seriesContext.getSeries().getMarker().getStyle().getLineFormat();
        }

        NodeListener fillStyle = (NodeListener) markerStyle.getStyle().getFillFormat();

        if (fillStyle.getFillType() == -1) {
            fillStyle = (NodeListener) seriesContext.getSeries().getMarker().getStyle().getFillFormat();
        }

        ChartSeries2 series = seriesContext.getSeries();

        // Types 4, 5, 6 and any other unlisted value match no case and draw nothing.
        switch (markerType) {
            // Flat bar the full size wide and a quarter of the size tall, centred on the point.
            // The halving is integer division, so a width of 7 gives markerX = px - 3.
            case 1: {
                int markerWidth = ChartUtils.toPixels(size);
                int markerHeight = ChartUtils.toPixels(size / 4);
                float markerX = px - (markerWidth / 2);
                float markerY = py - (markerHeight / 2);

                LineRenderer.draw(seriesContext.getGroupStyle().resolve(), series.getSeriesStyle().resolve(), graphics,
                        new Rect(markerX, markerY, markerWidth, markerHeight), borderStyle, fillStyle);
                break;
            }
            case 0: {
                path.addEllipse(px - halfSize, py - halfSize, halfSize * 2, halfSize * 2);

                LineRenderer.draw(seriesContext.getGroupStyle().resolve(), series.getSeriesStyle().resolve(), this.graphics, path,
                        borderStyle, fillStyle);
                break;
            }
            // The box is filled from the marker's own style with no group or series stroke. Then
            // both diagonals and a vertical centre line are drawn with the border format.
            case 8: {
                float x = px - halfSize;
                float y = py - halfSize;

                LineRenderer.draw(StrokeFactory.NONE.resolve(), StrokeFactory.NONE.resolve(),  graphics, new Rect(x, y, halfSize * 2, halfSize * 2),
                       (StyleContainer) markerStyle.getStyle());
                LineRenderer.draw(new FloatPoint(x, y), new FloatPoint(x + (halfSize * 2), y + (halfSize * 2)), seriesContext.getGroupStyle().resolve(), borderStyle, this.graphics);
                LineRenderer.draw(new FloatPoint(x, y + (halfSize * 2)), new FloatPoint(x + (halfSize * 2), y), seriesContext.getGroupStyle().resolve(), borderStyle, this.graphics);

                LineRenderer.draw(new FloatPoint(x + halfSize, y), new FloatPoint(x + halfSize, y + (halfSize * 2)), seriesContext.getGroupStyle().resolve(), borderStyle, this.graphics);
                break;
            }
            case 7: {
                path.addRectangle(new Rect(px - halfSize, py - halfSize, halfSize * 2, halfSize * 2));

                LineRenderer.draw(seriesContext.getGroupStyle().resolve(), series.getSeriesStyle().resolve(), this.graphics, path,
                        borderStyle, fillStyle);
                break;
            }
            // Diamond through the left, top, right and bottom midpoints of a 2 * halfSize square
            // around the point.
            case 2: {
                FloatPoint[] polygonPoints = (FloatPoint[]) (FloatPoint[]) ArrayHelper
                        .cast(ArrayHelper.newArray(BitOps.typeOf(FloatPoint.class), 4));
                polygonPoints[0].setX(px - halfSize);
                polygonPoints[0].setY(py);
                polygonPoints[1].setX(px);
                polygonPoints[1].setY(py - halfSize);
                polygonPoints[2].setX(px + halfSize);
                polygonPoints[2].setY(py);
                polygonPoints[3].setX(px);
                polygonPoints[3].setY(py + halfSize);

                path.addPolygon(polygonPoints);

                LineRenderer.draw(seriesContext.getGroupStyle().resolve(), series.getSeriesStyle().resolve(), this.graphics, path,
                        borderStyle, fillStyle);
                break;
            }
            // Triangle with its apex at py - halfSize and its base on py + halfSize.
            case 9: {
                FloatPoint[] polygonPoints = (FloatPoint[]) (FloatPoint[]) ArrayHelper
                        .cast(ArrayHelper.newArray(BitOps.typeOf(FloatPoint.class), 3));
                polygonPoints[0].setX(px - halfSize);
                polygonPoints[0].setY(py + halfSize);
                polygonPoints[1].setX(px);
                polygonPoints[1].setY(py - halfSize);
                polygonPoints[2].setX(px + halfSize);
                polygonPoints[2].setY(py + halfSize);

                path.addPolygon(polygonPoints);

                LineRenderer.draw(seriesContext.getGroupStyle().resolve(), series.getSeriesStyle().resolve(), this.graphics, path,
                        borderStyle, fillStyle);
                break;
            }
            // Short bar half the size wide and a quarter of the size tall, starting at px rather
            // than centred on it. When it is under 2 pixels tall, the y value is shifted by 0.5
            // and passed through BitOps.reduce.
            case 3: {
                int markerWidth = ChartUtils.toPixels(size / 2);
                int markerHeight = ChartUtils.toPixels(size / 4);
                float markerY;

                if (markerHeight < 2)
                    markerY = BitOps.reduce(py - (markerHeight / 2) + 0.5, 14);
                else
                    markerY = py - (markerHeight / 2);

                LineRenderer.draw(seriesContext.getGroupStyle().resolve(), series.getSeriesStyle().resolve(), this.graphics,
                        new Rect(px, markerY, markerWidth, markerHeight), borderStyle, fillStyle);
                break;
            }
            // Box drawn with the group and series styles plus the marker's own style, then crossed
            // by both diagonals.
            case 10: {
                float x = px - halfSize;
                float y = py - halfSize;

                LineRenderer.draw(seriesContext.getGroupStyle().resolve(), series.getSeriesStyle().resolve(), this.graphics,
                       new Rect(x, y, halfSize * 2, halfSize * 2),  (StyleContainer) markerStyle.getStyle());
                LineRenderer.draw(new FloatPoint(x, y), new FloatPoint(x + (halfSize * 2), y + (halfSize * 2)),
                        seriesContext.getGroupStyle().resolve(), borderStyle, this.graphics);
                LineRenderer.draw(new FloatPoint(x, y + (halfSize * 2)), new FloatPoint(x + (halfSize * 2), y),
                        seriesContext.getGroupStyle().resolve(), borderStyle, this.graphics);
                break;
            }
        }
    }

    /**
     * Derives a symbol from the series values hash. It returns a fixed 7 when the reduced hash is
     * -1, and circle type 0 for series type 68.
     */
    int computeSymbolType() {
        ChartSeries2 series = seriesContext.getSeries();
        int newVal = BitOps.reduce(series.getValues().getHash(), 10);
        if (newVal == -1) {
            return 7;
        }

        if (series.getType() == 68) {
            return 0;
        }

        int markerType = 4;

        // A non-negative value becomes 2..10 after % 9 and + 2, and every result is listed below;
        // for example, 25 gives 7, then 9, then type 3. Java's % keeps the sign, so any other
        // negative gives -6..1, matches nothing and keeps 4, which draws nothing.
        newVal %= 9;
        newVal += 2;
        switch (newVal) {
            case 2:
                markerType = 2;
                break;
            case 3:
                markerType = 7;
                break;
            case 4:
                markerType = 9;
                break;
            case 5:
                markerType = 10;
                break;
            case 6:
                markerType = 8;
                break;
            case 7:
                markerType = 0;
                break;
            case 8:
                markerType = 10;
                break;
            case 9:
                markerType = 3;
                break;
            case 10:
                markerType = 1;
                break;
        }

        return markerType;
    }

    private int computeDefaultSize() {
        // Style + 1 up to 8 gives 5, up to 24 gives 7, up to 32 gives 11, and above that 7. For
        // example, style 20 gives 21 and so size 7.
        int newVal = graphics.getOptions().getStyle() + 1;

        if (newVal <= 8) {
            return 5;
        } else if (newVal <= 24) {
            return 7;
        } else if (newVal <= 32) {
            return 11;
        } else {
            return 7;
        }
    }
}
