/*
 * A named value tied to a size category that is chosen from its runtime type at construction. The
 * categories are 1 for String, 2 for DateTime, 3 for the integer, decimal and floating types, 4
 * for Boolean, and 0 for anything else. Later setValue calls must supply a value of the same
 * category, so the kind of value cannot change after construction.
 */
package com.belvovio.comparison.internal.layout5;

import java.math.BigDecimal;
import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.LicenseException;
import com.belvovio.comparison.internal.layout5.system.bitops.Iterables;
import com.belvovio.comparison.internal.layout5.system.collections.CacheMap;
import com.belvovio.comparison.internal.layout5.system.collections.IntegerMap;
import com.belvovio.comparison.internal.layout5.system.defaults.DateTime;
import com.belvovio.comparison.internal.layout5.system.defaults.Measure;
import com.belvovio.comparison.internal.layout5.system.defaults.ObjUtil;
import com.belvovio.comparison.internal.layout5.system.defaults.TypeInfo;

public final class TypedValue2 extends ValueBase {
    private int sizeValue;
    /**
     * Boxed and primitive classes are both registered, so either type token finds the same
     * category.
     */
    private static final IntegerMap<TypeInfo, Integer> sizeByType = buildSizeTable();

    private static IntegerMap<TypeInfo, Integer> buildSizeTable() {
        IntegerMap<TypeInfo, Integer> sizes = new CacheMap<>();
        sizes.addItem(Iterables.typeOf(String.class), Integer.valueOf(1));
        sizes.addItem(Iterables.typeOf(DateTime.class), Integer.valueOf(2));
        sizes.addItem(Iterables.typeOf(Boolean.class), Integer.valueOf(4));
        sizes.addItem(Iterables.typeOf(boolean.class), Integer.valueOf(4));
        sizes.addItem(Iterables.typeOf(Byte.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(byte.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(Short.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(short.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(Integer.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(int.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(Long.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(long.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(BigDecimal.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(Measure.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(Double.class), Integer.valueOf(3));
        sizes.addItem(Iterables.typeOf(double.class), Integer.valueOf(3));
        return sizes;
    }

    TypedValue2(String name, Object value) {
        super(name);
        if (value == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        this.setSize(this.sizeOf(value));
        this.initValue(value);
    }

    // Unknown runtime types map to 0.
    private int sizeOf(Object value) {
        // The one-element array is the out-parameter for tryGetValue, and a failed lookup is
        // forced to 0 whatever the array holds.
        Integer[] capacity = new Integer[] { 0 };
        boolean failed = !sizeByType.tryGetValue(ObjUtil.getRuntimeType(value), capacity);
        int n = capacity[0];
        if (failed) {
            n = 0;
        }
        return n;
    }

    /**
     * The category is recorded at construction and fixed afterwards, since setSize is private and
     * is called only from the constructor.
     */
    public final int getSize() {
        return this.sizeValue;
    }

    private void setSize(int value) {
        this.sizeValue = value;
    }

    @Override
    void setValue(Object value) {
        if (value == null) {
            throw new ArgumentNullException2(StringDecoder2.decode(new byte[]{}));
        }
        // Example: a value created with an Integer (3) accepts a Long or Double (also 3) but
        // throws LicenseException for a String (1). Two unregistered types both map to 0, so one
        // may replace the other.
        if (this.getSize() != this.sizeOf(value)) {
            throw new LicenseException(StringDecoder2.decode(new byte[]{}));
        }
        super.setValue(value);
    }
}
