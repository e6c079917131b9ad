/*
 * Builds connector shapes between two points and places text labels for a ConnectorLabelRenderer.
 * drawConnector hands off to buildConnector, which draws a straight Path and styles it through
 * createStrokeStyle from the attribute count, direction and ratio. createLabel measures the text
 * with the TextMeasure for its style and positions it by alignment. Attributes that are null or
 * have a count of zero produce no connector.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.geometry.Point;
import com.belvovio.comparison.internal.layout5.common.geometry.Size;
import com.belvovio.comparison.internal.layout5.common.graphics.Fill;
import com.belvovio.comparison.internal.layout5.common.graphics.Stroke;
import com.belvovio.comparison.internal.layout5.common.graphics.StrokeKind;
import com.belvovio.comparison.internal.layout5.common.graphics.TextMeasure;
import com.belvovio.comparison.internal.layout5.common.lang.Operators;
import com.belvovio.comparison.internal.layout5.common.shapes.Connector;
import com.belvovio.comparison.internal.layout5.common.shapes.Container;
import com.belvovio.comparison.internal.layout5.common.shapes.Label;
import com.belvovio.comparison.internal.layout5.common.shapes.Path;
import com.belvovio.comparison.internal.layout5.exceptions.ArgumentNullException;

class LabelPlacer implements ConnectorLabelRenderer {

    private TextMeasureProvider _labelMeasurerAt;
    private FloatRect _linePitchAndAccent;

    /**
     * Returns null for null or zero-count attributes. The width is set from attrs.getRatio() after
     * createStrokeStyle, so it replaces whatever width the chosen stroke had.
     */
    public final Connector buildConnector(Point start, Point finish, Dimension3 attrs) {
        if (attrs == null || attrs.getCount() == 0) {
            return null;
        }

        Path path = new Path();
        path.setEndpoints(start.toPoint(), finish.toPoint());

        Connector annotation = new Connector();
        Stroke stroke = createStrokeStyle(attrs);
        annotation.setStroke(stroke);
        annotation.getStroke().setWidth(attrs.getRatio());
        annotation.setPath(path);
        return annotation;
    }

    @Override
    public final void drawConnector(Container targetContainer, Point start, Point finish, Dimension3 attrs) {
        // The empty-attribute check runs before the container check, so a null container with
        // empty attributes returns quietly instead of throwing.
        if (attrs == null || attrs.getCount() == 0) {
            return;
        }

        if (targetContainer == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{-123, 101, 23, -25, 20, -11}));
        }

        Connector annotation = buildConnector(start.toPoint(), finish.toPoint(), attrs);

        // A LineAnnotation container receives the connector through attach; any other container
        // receives it through add.
        LineAnnotation lineAnnotation = Operators.castOrNull(targetContainer, LineAnnotation.class);
        if (lineAnnotation != null) {
            lineAnnotation.attach(annotation);
        } else {
            targetContainer.add(annotation);
        }
    }

    @Override
    public final Label createLabel(Point bounds, Size dimension, String text, LayoutSettings3 settings, int alignment) {
        TextMeasure tm = _labelMeasurerAt.forStyle(settings);

        float offsetX;
        // Alignment 0 puts the text at bounds X, and 2 right-aligns it inside dimension's height
        // less the inset. Any other value centres it after a shift left by the inset. With X 10,
        // height 100, inset 4 and text width 30, case 2 gives 10+100-4-30 = 76 and the default
        // gives 10-4+(100-30)/2 = 41.
        switch (alignment) {
            case 0:
                offsetX = bounds.getX();
                break;
            case 2:
                offsetX = bounds.getX() + dimension.getHeight() - _linePitchAndAccent.getX() - tm.widthOf(text);
                break;
            default:
                offsetX = bounds.getX() - _linePitchAndAccent.getX() + (dimension.getHeight() - tm.widthOf(text)) / 2;
                break;
        }

        Point textOrigin = new Point(offsetX, bounds.getY());

        return new Label(tm, settings.computeMatrix(), StrokeKind.DEFAULT, textOrigin.toPoint(), text, dimension.toDimensions(), 0.0f);
    }

    private Stroke createStrokeStyle(Dimension3 attrs) {
        StrokeKind property = attrs.getDirection();

        Stroke stroke;
        // Counts 2, 3 and 4 give dashed strokes with dash styles 1, 5 (pattern 1 and 0.5) and 3.
        // Any other count gives a Fill-based stroke. Count 0 never arrives here from the public
        // methods, which return early.
        switch (attrs.getCount()) {
            case 2: {
                stroke = new Stroke(property);
                stroke.setDashStyle(1);
                stroke.setCap(0);
                return stroke;
            }
            case 3: {
                stroke = new Stroke(property);
                stroke.setDashStyle(5);
                stroke.setDashPattern(new float[]{1, 0.5f});
                stroke.setCap(2);
                return stroke;
            }
            case 4: {
                stroke = new Stroke(property);
                stroke.setDashStyle(3);
                stroke.setCap(2);
                return stroke;
            }
            default: {
                Fill fill = new Fill(property);
                return new Stroke(fill);
            }
        }
    }
}
