/*
 * Record element that holds its own copy of a parent key, an optional field index that goes to the
 * base class, and optional query indices.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.runtime.lang.OptionalValue;

final class ElementRecord extends TypedRecordBase implements ItemFilter<ComparisonElement> {
    private TypedKey<FormattedNumber, Byte> parentKey;
    private OptionalValue<Integer> queryIndices = new OptionalValue<>();

    public ElementRecord(TypedKey<FormattedNumber, Byte> parent) {
        // The one-argument form gives the base an empty optional, so there is no field index, and
        // queryIndices keeps the empty initial value from its declaration.
        super(new OptionalValue<>());
        this.parentKey = parent.copy();
    }

    public ElementRecord(TypedKey<FormattedNumber, Byte> parent, int fieldIndex) {
        // Delegates with a fresh empty OptionalValue, so this path ends up with no query indices.
        this(parent, fieldIndex, new OptionalValue<Integer>());
    }

    public ElementRecord(TypedKey<FormattedNumber, Byte> parent, int fieldIndex, OptionalValue<Integer> queryIndices) {
        // The int is boxed into a present optional for the base, so fieldIndex 3 becomes an
        // optional holding 3.
        super(new OptionalValue<>(Integer.valueOf(fieldIndex)));
        this.parentKey = parent.copy();
        this.queryIndices = queryIndices.copy();
    }
}
