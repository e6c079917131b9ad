/*
 * Defines three shared raw keys. Each is built from a typed key over String, with the integer ids
 * 2, 0 and 1.
 */
package com.belvovio.comparison.internal.layout5;

class KeyConstants {
    public static final TypeKey<String, Integer, String> KEY_TWO = new TypedKey<>(2, String.class).asRaw();
    public static final TypeKey<String, Integer, String> KEY_ZERO = new TypedKey<>(0, String.class).asRaw();
    public static final TypeKey<String, Integer, String> KEY_ONE = new TypedKey<>(1, String.class).asRaw();
}
