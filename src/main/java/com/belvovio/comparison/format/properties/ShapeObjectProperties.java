package com.belvovio.comparison.format.properties;

import com.belvovio.comparison.common.ComparisonAttribute;
import com.belvovio.comparison.elements2.model.PropertyAccessor;
import com.belvovio.comparison.internal.shapes.ChartElementFormat;

import java.awt.Color;

/**
 * Style properties of a chart element (series, data point, title): its fill and line colors,
 * read from the element's format on each call.
 */
public class ShapeObjectProperties implements PropertyAccessor {
    private final ChartElementFormat format;

    public ShapeObjectProperties(ChartElementFormat format) {
        this.format = format;
    }

    @ComparisonAttribute(value = "FillColor")
    public final Color getFillColor() {
        return format.getFill().mfq().getColor();
    }

    @ComparisonAttribute(value = "FillColor", enabled = false)
    public final void setFillColor(Color value) {
        format.getFill().mfq().setColor(value);
    }

    @ComparisonAttribute(value = "LineColor")
    public final Color getLineColor() {
        return format.getLine().mkl().mfq().getColor();
    }

    @ComparisonAttribute(value = "LineColor", enabled = false)
    public final void setLineColor(Color value) {
        format.getLine().mkl().mfq().setColor(value);
    }
}
