/*
 * Typed lookup over text runs that hands the tables and constants to its filter base and keeps its
 * own copy of the property key.
 */
package com.belvovio.comparison.internal.layout5;

final class TypedLookup<T> extends PropertyFilter2<TextRun, T> {

    private final PropertyKey<T, Byte> key;

    public TypedLookup(PropertyKey<T, Byte> key0, com.belvovio.comparison.internal.c.a.t.b.bc.ReadOnlyMap<Integer, T> tables, T constants) {
        super(tables, constants);
        key = key0.copy();
    }
}
