/*
 * Font exception subtype with message and cause constructors; MetricFontException builds on it.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class FontException3 extends FontException {
    public FontException3() {
    }

    public FontException3(String message) {
        super(message);
    }

    public FontException3(String message, RuntimeException innerException) {
        super(message, innerException);
    }
}
