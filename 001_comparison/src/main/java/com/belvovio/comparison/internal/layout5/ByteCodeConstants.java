/*
 * Declares three shared typed keys with the byte codes 0, 1 and 2, each tagged with Integer as its
 * value type, so all users get the same key instances.
 */
package com.belvovio.comparison.internal.layout5;

/// <summary>
/// Typed keys for the byte codes 0 to 2
/// </summary>
class ByteCodeConstants {
    public final static TypedKey<Integer, Byte> ZERO_CODE = new TypedKey<Integer, Byte>((byte) 0,
            Integer.class);
    public final static TypedKey<Integer, Byte> ONE_CODE = new TypedKey<Integer, Byte>((byte) 1,
            Integer.class);
    public final static TypedKey<Integer, Byte> TWO_CODE = new TypedKey<Integer, Byte>((byte) 2,
            Integer.class);
}
