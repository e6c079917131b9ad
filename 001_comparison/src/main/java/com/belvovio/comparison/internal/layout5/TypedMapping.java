/*
 * A PropertyFilter2 over Document2 that also keeps a copied TypedKey. The storage and path are
 * passed unchanged to the superclass.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;

final class TypedMapping<T> extends PropertyFilter2<Document2, T> {
    private final TypedKey<T, Byte> mapping;

    public TypedMapping(TypedKey<T, Byte> mapping, IntegerMap<Integer, T> storage, T path) {
        super(storage, path);
        this.mapping = mapping.copy();
    }
}
