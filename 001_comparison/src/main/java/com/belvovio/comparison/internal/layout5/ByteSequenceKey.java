/*
 * Pairs a byte array with an integer kind as a value key: keys are equal when kind, length and
 * each byte match, and the hash mixes the kind with a hash of the boxed bytes.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.system.defaults.ArrayUtil;

final class ByteSequenceKey {
    private byte[] keyBytes;
    private int keyKind;

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.layout5.system.defaults.ObjUtil.referenceEquals(this, obj)) {
            return true;
        }

        ByteSequenceKey other = Iterables.safeCast(obj, ByteSequenceKey.class);
        if (other != null) {
            // Checking kind and length first lets the loop index both arrays without running past
            // either one.
            if (getKeyKind() != other.getKeyKind() || getKeyLength() != other.getKeyLength()) {
                return false;
            }

            for (int i = 0; i < getKeyLength(); i++) {
                if ((getKeyBytes()[i] & 0xFF) != (other.getKeyBytes()[i] & 0xFF)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public final byte[] getKeyBytes() {
        return keyBytes;
    }

    public final int getKeyKind() {
        return keyKind;
    }

    public final int getKeyLength() {
        return getKeyBytes().length;
    }

    @Override
    public int hashCode() {
        // Multiplying the kind by 397 before the XOR spreads it, so equal bytes with different
        // kinds tend to hash apart; a null array contributes 0.
        return (getKeyKind() * 397) ^ (getKeyBytes() != null ? ArrayUtil.box(getKeyBytes()).hashCode() : 0);
    }
}
