package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.exceptions.ArgumentRangeException;

// / <summary>
// / Axis style
// / </summary>
public class AxisStyle extends TextStyle {

    // / <summary>
    // / Precision
    // / </summary>
    private int precision = 0;

    // / <summary>
    // / Scale for numbers
    // / </summary>
    private double scale;

    // / <summary>
    // / Sets precision for axis.
    // / </summary>
    public final void setPrecision(int value) {
        precision = value;
    }

    // / <summary>
    // / Gets or sets the scale for axis; negative values are rejected.
    // / </summary>
    // / <value>The scale.</value>
    public final double getScale() {
        return scale;
    }

    public final void setScale(double value) {
        if (value < 0.0) {
            throw new ArgumentRangeException(StringExtensions.decode(new byte[]{}), StringExtensions.decode(new byte[]{}));
        }
        scale = value;
    }
}
