package com.belvovio.comparison.internal.c.a.s.c.records2;

import com.belvovio.comparison.internal.c.a.s.system.array.Nullable;

/**
 * Internal structure: optional pair of short integers.
 */
public class OptionalShorts {
    /**
     * Value "A".
     */
    private short valueA;

    /**
     * Value "B".
     */
    private short valueB;

    /**
     * Flag indicating if value "A" is set.
     */
    private boolean hasValueA;

    /**
     * Flag indicating if value "B" is set.
     */
    private boolean hasValueB;

    /**
     * Gets optional value "A".
     */
    public final Nullable<Short> getValueA() {
        if (!this.hasValueA) {
            return new Nullable<Short>();
        }

        return new Nullable<Short>(Short.valueOf(this.valueA));
    }

    /**
     * Sets optional value "A".
     */
    public final void setValueA(Nullable<Short> value) {
        if (value.hasValue()) {
            this.valueA = value.getValue().shortValue();
        }

        this.hasValueA = value.hasValue();
    }

    /**
     * Gets optional value "B".
     */
    public final Nullable<Short> getValueB() {
        if (!this.hasValueB) {
            return new Nullable<Short>();
        }

        return new Nullable<Short>(Short.valueOf(this.valueB));
    }

    /**
     * Sets optional value "B".
     */
    public final void setValueB(Nullable<Short> value) {
        if (value.hasValue()) {
            this.valueB = value.getValue().shortValue();
        }

        this.hasValueB = value.hasValue();
    }
}
