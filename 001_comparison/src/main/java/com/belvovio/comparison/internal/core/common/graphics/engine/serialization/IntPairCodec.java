/*
 * Reads an IntPair as two consecutive ints, first and then second; this class has no write method.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.IntPair;

public final class IntPairCodec {
    public static IntPair readIntPair(ByteStreamReader stream) {
        IntPair intPair = new IntPair();
        intPair.setFirst(stream.readInt());
        intPair.setSecond(stream.readInt());
        return intPair;
    }

    private IntPairCodec() {
    }
}
