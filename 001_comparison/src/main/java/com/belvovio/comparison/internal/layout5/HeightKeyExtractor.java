/*
 * Supplies a header's height as its key; apply casts its argument, so a non-Header2 value throws
 * ClassCastException.
 */
package com.belvovio.comparison.internal.layout5;

class HeightKeyExtractor extends IntMapper
{
    public Integer extractKey(final Header2 header) {
        return header.getHeight();
    }

    @Override
    public Object apply(Object value) {
        return this.extractKey((Header2)value);
    }
}
