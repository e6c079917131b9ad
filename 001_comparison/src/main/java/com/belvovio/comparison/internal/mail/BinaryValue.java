/*
 * Holds binary content either as a private copy of a byte array or as a StreamReader handle. It is
 * built from a BinaryValueData and turned back into one by copyValue. When both are present, the
 * constructor takes the stream, so at most one field is set.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;

/**
 * Represents a binary value.
 * <p/>
 */
public class BinaryValue {
    private byte[] bytes;
    private StreamReader handle;

    private BinaryValue() {
    }

    BinaryValue(BinaryValueData b) {
        if (b.getStream() != null) {
            handle = b.getStream();
        } else {
            byte[] bs = b.getBytes();
            if (bs != null) {
                bytes = new byte[bs.length];
                // The stored array is a new one, so later changes to the caller's array do not
                // reach this value.
                ArrayCopier.copy(ArrayUtils.wrap(bs), 0, ArrayUtils.wrap(bytes), 0, bs.length);
            }
        }
    }

    final BinaryValueData copyValue() {
        // An empty byte array counts as no content: it falls through to the handle check and, with
        // no handle, to the exception.
        if (this.bytes != null && this.bytes.length > 0) {
            byte[] result = new byte[this.bytes.length];
            ArrayCopier.copy(ArrayUtils.wrap(this.bytes), 0, ArrayUtils.wrap(result), 0, this.bytes.length);
            return new BinaryValueData(result);
        } else if (this.handle != null) {
            return new BinaryValueData(this.handle);
        }

        throw new InvalidOperationException2(StringDecoder.decode(new byte[] {}));
    }
}
