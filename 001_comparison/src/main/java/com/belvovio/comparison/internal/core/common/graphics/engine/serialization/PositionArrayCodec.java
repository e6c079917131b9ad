/*
 * Reads and writes a PositionArray as one count, then all positions, then all int values, so both
 * arrays share a single length in the stream.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.core.shared.platform.system.diagnostics.TraceLog;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.geometry.PositionCodec;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.PositionArray;

public final class PositionArrayCodec {
    public static PositionArray readPositionArray(ByteStreamReader stream) {
        PositionArray points = new PositionArray();
        int count = stream.readInt();
        points.setPositions(PositionCodec.readPositions(count, stream));
        // The values reuse the same count and follow all of the positions rather than being
        // interleaved with them.
        points.setValues(IntCodec.readInts(count, stream));
        return points;
    }

    public static void writePositionArray(PositionArray points, BinaryWriter writer) {
        // TraceLog.check states the equal-length rule. Only the positions length is written, so
        // unequal arrays would not read back as they were written.
        TraceLog.check(points.getPositions().length == points.getValues().length);
        writer.writeInt(points.getPositions().length);
        PositionCodec.writePositions(points.getPositions(), writer);
        IntCodec.writeInts(points.getValues(), writer);
    }

    private PositionArrayCodec() {
    }
}
