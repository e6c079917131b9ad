/*
 * Holds three private FloatRect constants: two with all four sides equal (2 and 5), and one
 * alternating 2 and 4.
 */
package com.belvovio.comparison.internal.layout5;

class MarginDefaults {

    private static final FloatRect MARGIN_SMALL = new FloatRect(2.0f, 2.0f, 2.0f, 2.0f);
    private static final FloatRect MARGIN_LARGE = new FloatRect(5.0f, 5.0f, 5.0f, 5.0f);
    private static final FloatRect MARGIN_WIDE = new FloatRect(2.0f, 4.0f, 2.0f, 4.0f);
}
