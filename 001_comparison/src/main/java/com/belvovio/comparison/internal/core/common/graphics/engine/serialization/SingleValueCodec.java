/*
 * Reads and writes a SingleValue as one int through IntCodec, with no tag or length, so its stored
 * form is just that int.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.SingleValue;

public final class SingleValueCodec {
    public static SingleValue readSingleValue(ByteStreamReader stream) {
        SingleValue singleValue = new SingleValue();
        singleValue.setValue(IntCodec.readInt(stream));
        return singleValue;
    }

    public static void writeSingleValue(SingleValue singleValue, BinaryWriter writer) {
        IntCodec.writeInt(singleValue.getValue(), writer);
    }

    private SingleValueCodec() {
    }
}
