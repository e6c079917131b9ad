/*
 * Reads and writes a DefaultFilter as six floats in the order M11, M12, M21, M22, Dx, Dy.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DefaultFilter;

public final class FilterCodec {
    public static DefaultFilter readFilter(ByteStreamReader stream) {
        // Java evaluates constructor arguments left to right, so the six reads fill the parameters
        // in stream order, matching the order used by writeFilter.
        return new DefaultFilter(stream.readFloat(), stream.readFloat(), stream.readFloat(), stream.readFloat(),
                stream.readFloat(), stream.readFloat());
    }

    public static void writeFilter(DefaultFilter defaultFilter, BinaryWriter writer) {
        writer.writeFloat(defaultFilter.getM11());
        writer.writeFloat(defaultFilter.getM12());
        writer.writeFloat(defaultFilter.getM21());
        writer.writeFloat(defaultFilter.getM22());
        writer.writeFloat(defaultFilter.getDx());
        writer.writeFloat(defaultFilter.getDy());
    }

    private FilterCodec() {
    }
}
