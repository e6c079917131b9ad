/*
 * Reads a SizePair as two floats, width then height; this class has no write method.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.SizePair;

public final class SizePairCodec {
    public static SizePair readSizePair(ByteStreamReader stream) {
        SizePair sizePair = new SizePair();
        sizePair.setWidth(stream.readFloat());
        sizePair.setHeight(stream.readFloat());
        return sizePair;
    }

    private SizePairCodec() {
    }
}
