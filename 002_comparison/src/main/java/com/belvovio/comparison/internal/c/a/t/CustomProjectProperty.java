/*
 * Stores a named custom property whose value is tagged with a type code looked up in a static
 * table of supported runtime types. The constructor resolves that code and fixes it before the
 * value is stored. setRawValue then rejects any later value whose resolved code differs, so the
 * property keeps one value category. Types missing from the table all resolve to 0.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.model.project.private_.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.core.model.project.private_.Collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.core.model.project.private_.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.model.project.private_.Exceptions.DateTimeValue;
import com.belvovio.comparison.internal.core.model.project.private_.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.model.project.private_.Exceptions.LockObject;
import com.belvovio.comparison.internal.core.model.project.private_.Exceptions.ObjectUtils;
import com.belvovio.comparison.internal.core.model.project.private_.Exceptions.RuntimeType;
import com.belvovio.comparison.internal.core.model.project.private_.runtime.IteratorUtils;

import java.math.BigDecimal;

public final class CustomProjectProperty extends Property {
    /**
     * Written only through the private setType, which only the constructor calls, so the code
     * stays fixed after construction.
     */
    private int type;
    // Maps supported value types to their property type codes.
    private static final IGenericDictionary<RuntimeType, Integer> typeCodes = buildTypeCodes();

    CustomProjectProperty(String name, Object value) {
        super(name);
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }
        // The code is fixed before setValue because setRawValue compares each incoming value's
        // code against getType(); a null value is already rejected above.
        setType(resolveType(value));
        setValue(value);
    }

    /**
     * Wrapper and primitive forms share one code, and every numeric entry plus LockObject maps to
     * 3. So an Integer property can later take a Long or BigDecimal, but not a String, which is
     * code 1.
     */
    private static IGenericDictionary<RuntimeType, Integer> buildTypeCodes() {
        Dictionary dictionary = new Dictionary();
        dictionary.addItem(IteratorUtils.typeOf(String.class), 1);
        dictionary.addItem(IteratorUtils.typeOf(DateTimeValue.class), 2);
        dictionary.addItem(IteratorUtils.typeOf(Boolean.class), 4);
        dictionary.addItem(IteratorUtils.typeOf(Boolean.TYPE), 4);
        dictionary.addItem(IteratorUtils.typeOf(Byte.class), 3);
        dictionary.addItem(IteratorUtils.typeOf(Byte.TYPE), 3);
        dictionary.addItem(IteratorUtils.typeOf(Short.class), 3);
        dictionary.addItem(IteratorUtils.typeOf(Short.TYPE), 3);
        dictionary.addItem(IteratorUtils.typeOf(Integer.class), 3);
        dictionary.addItem(IteratorUtils.typeOf(Integer.TYPE), 3);
        dictionary.addItem(IteratorUtils.typeOf(Long.class), 3);
        dictionary.addItem(IteratorUtils.typeOf(Long.TYPE), 3);
        dictionary.addItem(IteratorUtils.typeOf(BigDecimal.class), 3);
        dictionary.addItem(IteratorUtils.typeOf(LockObject.class), 3);
        dictionary.addItem(IteratorUtils.typeOf(Double.class), 3);
        dictionary.addItem(IteratorUtils.typeOf(Double.TYPE), 3);
        return dictionary;
    }

    // Unsupported value types resolve to 0.
    private int resolveType(Object value) {
        // One-element array used as an out parameter: tryGetValue writes the found code into slot
        // 0.
        Integer[] codeHolder = {0};
        boolean found = typeCodes.tryGetValue(ObjectUtils.getRuntimeType(value), codeHolder);
        int code = codeHolder[0];
        // On a miss the result is forced to 0 whatever the holder contains; a Float, for example,
        // has no entry and resolves to 0.
        return found ? code : 0;
    }

    public final int getType() {
        return this.type;
    }

    private void setType(int value) {
        this.type = value;
    }

    /**
     * Rejects null and any value whose code differs from the fixed type, then lets Property store
     * it. Two values of unlisted types both resolve to 0, so one can replace the other.
     */
    @Override
    void setRawValue(Object value) {
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        } else if (getType() != resolveType(value)) {
            throw new InvalidOperationException(StringDecoder.decode(new byte[]{}));
        } else {
            super.setRawValue(value);
        }
    }
}
