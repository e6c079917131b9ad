/*
 * Builds, in its constructor, a cache object and a list of four fixed byte values; neither is
 * exposed, since the class has no accessors.
 */
package com.belvovio.comparison.internal.core.lib.imaging.formats.tables;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.D;
import com.belvovio.comparison.internal.collections3.i;

class ByteSetHolder
{
    private final i<Byte> controlByteSet;

    private D<Byte> byteCache;

    public ByteSetHolder()
    {
        byteCache=new D<Byte>();

        controlByteSet=new i<Byte>();

        // Same four values, in the same order, that ControlByteSet adds to its own list.
        controlByteSet.addItem((byte) 0);
        controlByteSet.addItem((byte) 5);
        controlByteSet.addItem((byte) 27);
        controlByteSet.addItem((byte) 59);
    }
}
