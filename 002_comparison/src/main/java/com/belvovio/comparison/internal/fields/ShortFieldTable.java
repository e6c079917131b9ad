/*
 * Sets up a lookup table that registers four fixed offsets: 8, 10, 16 and 18.
 */
package com.belvovio.comparison.internal.fields;

class ShortFieldTable extends LookupOptions {
    ShortFieldTable() {
        addOffset(45, 8);
        addOffset(43, 10);
        addOffset(46, 18);
        addOffset(47, 16);
    }
}
