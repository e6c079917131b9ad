/*
 * Declares ascent and descent values plus a method that turns a text input into a formatted
 * string.
 */
package com.belvovio.comparison.internal.shapes;

interface TextMetrics {
    float getAscent();

    float getDescent();

    String formatText(TextInput text);
}
