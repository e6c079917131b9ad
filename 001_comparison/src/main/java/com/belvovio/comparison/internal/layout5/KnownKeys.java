/*
 * Declares TypedKey constants that pair an Integer id with the class of the value: ids 0 and 1 are
 * for String, 2 for byte[], and 3 and 4 for Boolean.
 */
package com.belvovio.comparison.internal.layout5;

class KnownKeys {
    public static final TypedKey<String, Integer> STRING_KEY_ONE = new TypedKey<>(Integer.valueOf(1), String.class);
    public static final TypedKey<byte[], Integer> BYTES_KEY = new TypedKey<>(Integer.valueOf(2), byte[].class);
    public static final TypedKey<String, Integer> STRING_KEY_ZERO = new TypedKey<>(Integer.valueOf(0), String.class);

    public static final TypedKey<Boolean, Integer> FLAG_KEY_THREE = new TypedKey<>(Integer.valueOf(3), Boolean.class);
    public static final TypedKey<Boolean, Integer> FLAG_KEY_FOUR = new TypedKey<>(Integer.valueOf(4), Boolean.class);
}
