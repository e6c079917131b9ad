/*
 * Registers an enum-like type backed by Integer with 30 values, added by the static initializer in
 * the order listed. DataRecord's field-based constructor accepts a code only if it is one of these
 * values and throws InvalidEnumArgumentException otherwise.
 */
package com.belvovio.comparison.internal.core.engine.mail;

import com.belvovio.comparison.internal.enumsupport.EnumBase;

final class IntegerCodes extends EnumBase {
    
    static {
        register(new StandardEnumInfo(IntegerCodes.class, Integer.class) {{
            // The order is not numeric. 561158 comes first, and 32768, the smallest, comes fourth;
            // related values such as 430081 to 430085 and 430087 are spread across the list. All
            // 30 values are distinct and fit in an int, matching the int code that DataRecord
            // reads from a 32-bit field.
            addValue(StringDecoder.decode(new byte[] {}), 561158L);
            addValue(StringDecoder.decode(new byte[] {}), 430087L);
            addValue(StringDecoder.decode(new byte[] {}), 491528L);
            addValue(StringDecoder.decode(new byte[] {}), 32768L);
            addValue(StringDecoder.decode(new byte[] {}), 98308L);
            addValue(StringDecoder.decode(new byte[] {}), 229381L);
            addValue(StringDecoder.decode(new byte[] {}), 229382L);
            addValue(StringDecoder.decode(new byte[] {}), 425991L);
            addValue(StringDecoder.decode(new byte[] {}), 98313L);
            addValue(StringDecoder.decode(new byte[] {}), 163852L);
            addValue(StringDecoder.decode(new byte[] {}), 294925L);
            addValue(StringDecoder.decode(new byte[] {}), 229408L);
            addValue(StringDecoder.decode(new byte[] {}), 430083L);
            addValue(StringDecoder.decode(new byte[] {}), 430084L);
            addValue(StringDecoder.decode(new byte[] {}), 460288L);
            addValue(StringDecoder.decode(new byte[] {}), 393216L);
            addValue(StringDecoder.decode(new byte[] {}), 393217L);
            addValue(StringDecoder.decode(new byte[] {}), 393728L);
            addValue(StringDecoder.decode(new byte[] {}), 196614L);
            addValue(StringDecoder.decode(new byte[] {}), 196615L);
            addValue(StringDecoder.decode(new byte[] {}), 327688L);
            addValue(StringDecoder.decode(new byte[] {}), 262153L);
            addValue(StringDecoder.decode(new byte[] {}), 425999L);
            addValue(StringDecoder.decode(new byte[] {}), 98320L);
            addValue(StringDecoder.decode(new byte[] {}), 426001L);
            addValue(StringDecoder.decode(new byte[] {}), 229394L);
            addValue(StringDecoder.decode(new byte[] {}), 229395L);
            addValue(StringDecoder.decode(new byte[] {}), 430081L);
            addValue(StringDecoder.decode(new byte[] {}), 430082L);
            addValue(StringDecoder.decode(new byte[] {}), 430085L);
        }});
    }
 
    /**
     * Private, so no instances are made; the class is used through its registered values.
     */
    private IntegerCodes() {}

}
