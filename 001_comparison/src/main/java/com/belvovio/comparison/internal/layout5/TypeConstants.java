/*
 * Defines five shared TypeKey constants. Each is built from a TypedKey with an int code from 0 to
 * 4 and a value class, then converted with asRaw; codes 2 and 4 carry Integer, 0 and 1 String, and
 * 3 Byte.
 */
package com.belvovio.comparison.internal.layout5;

class TypeConstants {
    public static final TypeKey<Integer, Integer, Integer> TYPE_FOUR_INT = new TypedKey<>(4, Integer.class).asRaw();
    public static final TypeKey<Byte, Integer, Byte> TYPE_THREE_BYTE = new TypedKey<>(3, Byte.class).asRaw();
    public static final TypeKey<String, Integer, String> TYPE_ZERO_STRING = new TypedKey<>(0, String.class).asRaw();
    public static final TypeKey<String, Integer, String> TYPE_ONE_STRING = new TypedKey<>(1, String.class).asRaw();
    public static final TypeKey<Integer, Integer, Integer> TYPE_TWO_INT = new TypedKey<>(2, Integer.class).asRaw();
}
