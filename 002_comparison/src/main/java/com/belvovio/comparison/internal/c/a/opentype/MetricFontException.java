package com.belvovio.comparison.internal.c.a.opentype;

/**
 Thrown when glyph data is requested from a metric font.
 */
class MetricFontException extends FontException3 {
    /**
     * Both constructors pass straight through. MetricFont always uses the message form.
     */
    public MetricFontException() {
    }

    public MetricFontException(String message) {
        super(message);
    }
}
