/*
 * Holds five shared TypedKey constants with Integer ids zero to four, each built with
 * String.class; the fields are declared in the order one, zero, two, four, three, not by value.
 */
package com.belvovio.comparison.internal.layout5;

 class KeyTable
{
    public final static TypedKey<String, Integer> ID_ONE = new TypedKey<>(Integer.valueOf(1), String.class);
    public final static TypedKey<String, Integer> ID_ZERO = new TypedKey<>(Integer.valueOf(0), String.class);
    public final static TypedKey<String, Integer> ID_TWO = new TypedKey<>(Integer.valueOf(2), String.class);
    public final static TypedKey<String, Integer> ID_FOUR = new TypedKey<>(Integer.valueOf(4), String.class);
    public final static TypedKey<String, Integer> ID_THREE = new TypedKey<>(Integer.valueOf(3), String.class);
}
