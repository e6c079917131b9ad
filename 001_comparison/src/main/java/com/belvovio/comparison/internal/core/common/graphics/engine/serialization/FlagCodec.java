/*
 * Reads a FlagRecord from a float value followed by an int that sets the enabled state.
 */
package com.belvovio.comparison.internal.core.common.graphics.engine.serialization;

import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.common.graphics.engine.records.FlagRecord;

public final class FlagCodec {
    public static FlagRecord readFlag(ByteStreamReader stream) {
        FlagRecord flag = new FlagRecord();
        flag.setValue(stream.readFloat());
        boolean enabled = false;
        // Only a positive int enables the flag; zero and negative values both read as disabled.
        if (stream.readInt() > 0) {
            enabled = true;
        }
        flag.setEnabled(enabled);
        return flag;
    }

    private FlagCodec() {
    }
}
