/*
 * Single store of fallback line values: cap 2, join 255, zero width and miter limit, style 0, not
 * centered, a PresetDash and a FixedTypeShape fill, with the arrow keys 7 and 8 left unset.
 */
package com.belvovio.comparison.internal.fields2;

final class LineFormatDefaults extends ValueStore
{
    private static LineFormatDefaults INSTANCE = new LineFormatDefaults();

    private LineFormatDefaults()
    {
        this.put(3, 2);
        this.put(6, 255);
        this.put(0, 0.0);
        this.put(2, 0);
        this.put(4, false);
        this.put(5, new PresetDash());
        this.put(1, 0.0);
        this.put(9, new FixedTypeShape());
    }

    static LineFormatDefaults getInstance()
    {
        return INSTANCE;
    }
}
