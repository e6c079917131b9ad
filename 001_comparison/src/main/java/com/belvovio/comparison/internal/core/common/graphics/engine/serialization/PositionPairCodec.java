/*
 * Reads and writes a PositionPair as one count followed by two position arrays of that length,
 * first and then second.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.core.shared.platform.system.diagnostics.TraceLog;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.geometry.PositionCodec;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.PositionPair;

public final class PositionPairCodec {
    public static PositionPair readPositionPair(ByteStreamReader s) {
        PositionPair points = new PositionPair();
        int count = s.readInt();
        // Both arrays are read with the single count, so their lengths always match after reading.
        points.setFirst(PositionCodec.readPositions(count, s));
        points.setSecond(PositionCodec.readPositions(count, s));
        return points;
    }

    public static void writePositionPair(PositionPair points, BinaryWriter writer) {
        // Only the first array's length is written, so the two arrays must be equal in length for
        // the second to read back correctly; TraceLog.check states that rule.
        TraceLog.check(points.getFirst().length == points.getSecond().length);
        writer.writeInt(points.getFirst().length);
        PositionCodec.writePositions(points.getFirst(), writer);
        PositionCodec.writePositions(points.getSecond(), writer);
    }

    private PositionPairCodec() {
    }
}
