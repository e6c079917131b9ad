/*
 * Abstract TypedObject, always built with type code 1, that carries its own short code; subclasses
 * supply a float conversion by index and a label.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public abstract class NumericValue extends TypedObject {

    private short code;

    protected NumericValue(short code) {
        super((short) 1);

        this.code = code;
    }

    public short getCode() {
        return this.code;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the code is compared, so instances of two different subclasses that share a code
        // count as equal.
        if (obj != null && obj instanceof NumericValue) {
            return this.code == ((NumericValue)obj).code;
        }

        return false;
    }

    public abstract float convert(short index);

    public abstract String getLabel();
}
