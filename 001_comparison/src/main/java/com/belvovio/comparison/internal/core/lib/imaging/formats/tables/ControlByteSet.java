/*
 * Token set whose constructor fills a private, final list with four fixed byte values, added in
 * the order shown.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.components.core.imaging.drawing.plot.b;
import com.belvovio.comparison.internal.collections3.i;

class ControlByteSet extends b
{
    private final i<Byte> controlBytes;

    public ControlByteSet()
    {
        controlBytes=new i<Byte>();

        // Values go in by add order, so the list reads 0, 5, 27, 59.
        controlBytes.addItem((byte) 0);
        controlBytes.addItem((byte) 5);
        controlBytes.addItem((byte) 27);
        controlBytes.addItem((byte) 59);
    }
}
