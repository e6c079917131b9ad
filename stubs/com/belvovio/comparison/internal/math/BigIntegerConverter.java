// Stand-in for the engine runtime's big integer conversion (internal.math.BigIntegerConverter),
// which stands nowhere in the tree: bytes are read as an unsigned big-endian number.
package com.belvovio.comparison.internal.math;

import java.math.BigInteger;

public final class BigIntegerConverter {

    private BigIntegerConverter() {
    }

    public static BigInteger fromBytes(byte[] bytes) {
        return new BigInteger(1, bytes);
    }
}
