/*
 * Six shared ResultKind constants, each holding its own ByteKey state, are exposed through static
 * getters. equals and hashCode go by that key's bytes, not by identity. toString picks a fixed
 * name per constant by reference check.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ByteKey;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.api.mail.runtime.helpers.BitMask;

public final class ResultKind {
    private final ByteKey state = new ByteKey();

    /**
     * Instances are made only inside this class; the given key is written into this instance's own
     * state through copyTo.
     */
    private ResultKind(ByteKey key) {
        key.copyTo(this.state);
    }

    private static ResultKind TYPE_D;
    private static ResultKind TYPE_C;
    private static ResultKind EMPTY = new ResultKind(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static ResultKind DEFAULT;
    private static ResultKind TYPE_A = new ResultKind(new ByteKey(StringDecoder.decode(new byte[]{})));
    private static ResultKind TYPE_B = new ResultKind(new ByteKey(StringDecoder.decode(new byte[]{})));

    static {
        ResultKind.TYPE_C = new ResultKind(new ByteKey(StringDecoder.decode(new byte[]{})));
        ResultKind.TYPE_D = new ResultKind(new ByteKey(StringDecoder.decode(new byte[]{})));
        ResultKind.DEFAULT = new ResultKind(ByteKey.EMPTY.copy());
    }

    public static ResultKind getTypeD() {
        return ResultKind.TYPE_D;
    }

    public static ResultKind getTypeC() {
        return ResultKind.TYPE_C;
    }

    public static ResultKind getEmpty() {
        return ResultKind.EMPTY;
    }

    public static ResultKind getDefault() {
        return ResultKind.DEFAULT;
    }

    public static ResultKind getTypeA() {
        return ResultKind.TYPE_A;
    }

    public static ResultKind getTypeB() {
        return ResultKind.TYPE_B;
    }

    @Override
    public boolean equals(final Object obj) {
        // When cast yields null, equals returns false.
        final ResultKind other = BitMask.cast(obj, ResultKind.class);
        // Two distinct instances with the same key bytes count as equal.
        return other != null && ByteKey.sameKey(this.state, other.state);
    }

    @Override
    public int hashCode() {
        // Hashing the same state that equals compares keeps equal instances in the same hash
        // bucket.
        return this.state.hashCode();
    }

    @Override
    public String toString() {
        // These checks use ==, so each shared constant gets its own fixed name.
        if (this == ResultKind.TYPE_B) {
            return StringDecoder.decode(new byte[]{});
        }
        if (this == ResultKind.EMPTY) {
            return StringDecoder.decode(new byte[]{});
        }
        if (this == ResultKind.TYPE_A) {
            return StringDecoder.decode(new byte[]{});
        }
        if (this == ResultKind.DEFAULT) {
            return StringDecoder.decode(new byte[]{});
        }
        if (this == ResultKind.TYPE_C) {
            return StringDecoder.decode(new byte[]{});
        }
        if (this == ResultKind.TYPE_D) {
            return StringDecoder.decode(new byte[]{});
        }
        return StringUtils.concatAll(new Object[]{StringDecoder.decode(new byte[]{}), this.state, "]"});
    }
}
