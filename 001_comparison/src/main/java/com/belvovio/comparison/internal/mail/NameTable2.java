/*
 * Mutable holder for the byte encoding that style handlers use to turn string values into bytes;
 * the encoding is null until it is set.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.encoding.ByteEncodings;

final class NameTable2 {
    private ByteEncodings handle;

    public final ByteEncodings getHandle() {
        return handle;
    }

    public final void setHandle(ByteEncodings value) {
        handle = value;
    }

    public NameTable2() {
    }
}
