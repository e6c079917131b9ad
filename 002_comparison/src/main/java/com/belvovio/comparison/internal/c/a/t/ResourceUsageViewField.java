/*
 * Enumeration-style type with no usable instances: the private constructor blocks construction.
 * The static block registers the constants with EnumBase once, when the class is initialized. The
 * constants are added inside an instance initializer of an anonymous EnumBase.SimpleValues
 * subclass bound to ResourceUsageViewField with Integer values, so every addConstant call finishes
 * before register receives the object. There are 69 constants: one with value -1, followed by an
 * unbroken run from 0 to 67.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.lib.core.projects.private_.Exceptions.EnumBase;

public final class ResourceUsageViewField extends EnumBase {
    /**
     * Private and empty, so no code outside this class can create an instance, and none is created
     * inside it.
     */
    private ResourceUsageViewField() {

    }

    static {
        // Values are passed as long literals while Integer is the declared value type; every value
        // here, from -1 to 67, lies well inside the int range.
        EnumBase.register(new EnumBase.SimpleValues(ResourceUsageViewField.class, Integer.class) {
            {
                // The only negative value, set apart below the run that follows and registered
                // first.
                addConstant(StringDecoder.decode(new byte[]{}), -1L);
                // From here each constant is one greater than the one before, so the k-th constant
                // of the run has value k minus 1: the first is 0, the tenth is 9 and the 68th is
                // 67. The value 0 is also the single entry that ResourceUsageView places in its
                // default field list.
                addConstant(StringDecoder.decode(new byte[]{}), 0L);
                addConstant(StringDecoder.decode(new byte[]{}), 1L);
                addConstant(StringDecoder.decode(new byte[]{}), 2L);
                addConstant(StringDecoder.decode(new byte[]{}), 3L);
                addConstant(StringDecoder.decode(new byte[]{}), 4L);
                addConstant(StringDecoder.decode(new byte[]{}), 5L);
                addConstant(StringDecoder.decode(new byte[]{}), 6L);
                addConstant(StringDecoder.decode(new byte[]{}), 7L);
                addConstant(StringDecoder.decode(new byte[]{}), 8L);
                addConstant(StringDecoder.decode(new byte[]{}), 9L);
                addConstant(StringDecoder.decode(new byte[]{}), 10L);
                addConstant(StringDecoder.decode(new byte[]{}), 11L);
                addConstant(StringDecoder.decode(new byte[]{}), 12L);
                addConstant(StringDecoder.decode(new byte[]{}), 13L);
                addConstant(StringDecoder.decode(new byte[]{}), 14L);
                addConstant(StringDecoder.decode(new byte[]{}), 15L);
                addConstant(StringDecoder.decode(new byte[]{}), 16L);
                addConstant(StringDecoder.decode(new byte[]{}), 17L);
                addConstant(StringDecoder.decode(new byte[]{}), 18L);
                addConstant(StringDecoder.decode(new byte[]{}), 19L);
                addConstant(StringDecoder.decode(new byte[]{}), 20L);
                addConstant(StringDecoder.decode(new byte[]{}), 21L);
                addConstant(StringDecoder.decode(new byte[]{}), 22L);
                addConstant(StringDecoder.decode(new byte[]{}), 23L);
                addConstant(StringDecoder.decode(new byte[]{}), 24L);
                addConstant(StringDecoder.decode(new byte[]{}), 25L);
                addConstant(StringDecoder.decode(new byte[]{}), 26L);
                addConstant(StringDecoder.decode(new byte[]{}), 27L);
                addConstant(StringDecoder.decode(new byte[]{}), 28L);
                addConstant(StringDecoder.decode(new byte[]{}), 29L);
                addConstant(StringDecoder.decode(new byte[]{}), 30L);
                addConstant(StringDecoder.decode(new byte[]{}), 31L);
                addConstant(StringDecoder.decode(new byte[]{}), 32L);
                addConstant(StringDecoder.decode(new byte[]{}), 33L);
                addConstant(StringDecoder.decode(new byte[]{}), 34L);
                addConstant(StringDecoder.decode(new byte[]{}), 35L);
                addConstant(StringDecoder.decode(new byte[]{}), 36L);
                addConstant(StringDecoder.decode(new byte[]{}), 37L);
                addConstant(StringDecoder.decode(new byte[]{}), 38L);
                addConstant(StringDecoder.decode(new byte[]{}), 39L);
                addConstant(StringDecoder.decode(new byte[]{}), 40L);
                addConstant(StringDecoder.decode(new byte[]{}), 41L);
                addConstant(StringDecoder.decode(new byte[]{}), 42L);
                addConstant(StringDecoder.decode(new byte[]{}), 43L);
                addConstant(StringDecoder.decode(new byte[]{}), 44L);
                addConstant(StringDecoder.decode(new byte[]{}), 45L);
                addConstant(StringDecoder.decode(new byte[]{}), 46L);
                addConstant(StringDecoder.decode(new byte[]{}), 47L);
                addConstant(StringDecoder.decode(new byte[]{}), 48L);
                addConstant(StringDecoder.decode(new byte[]{}), 49L);
                addConstant(StringDecoder.decode(new byte[]{}), 50L);
                addConstant(StringDecoder.decode(new byte[]{}), 51L);
                addConstant(StringDecoder.decode(new byte[]{}), 52L);
                addConstant(StringDecoder.decode(new byte[]{}), 53L);
                addConstant(StringDecoder.decode(new byte[]{}), 54L);
                addConstant(StringDecoder.decode(new byte[]{}), 55L);
                addConstant(StringDecoder.decode(new byte[]{}), 56L);
                addConstant(StringDecoder.decode(new byte[]{}), 57L);
                addConstant(StringDecoder.decode(new byte[]{}), 58L);
                addConstant(StringDecoder.decode(new byte[]{}), 59L);
                addConstant(StringDecoder.decode(new byte[]{}), 60L);
                addConstant(StringDecoder.decode(new byte[]{}), 61L);
                addConstant(StringDecoder.decode(new byte[]{}), 62L);
                addConstant(StringDecoder.decode(new byte[]{}), 63L);
                addConstant(StringDecoder.decode(new byte[]{}), 64L);
                addConstant(StringDecoder.decode(new byte[]{}), 65L);
                addConstant(StringDecoder.decode(new byte[]{}), 66L);
                // 67 is the highest value; together with -1 the distinct values cover 69 integers,
                // matching the 69 addConstant calls, so no value repeats. A constant appended
                // after this one with value 68 keeps the run free of gaps, while reusing an
                // existing value would give two constants the same number.
                addConstant(StringDecoder.decode(new byte[]{}), 67L);
            }
        });
    }
}
