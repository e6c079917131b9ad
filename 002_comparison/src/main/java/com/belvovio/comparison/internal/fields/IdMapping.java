/*
 * Registration runs in a static initializer, so it happens once, when IdMapping is first
 * initialized, pairing three decoded names with codes 0, 1 and 2 under Integer. The private
 * constructor leaves the class usable only through that side effect and its inherited members.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.support.lang.CommonMapping;

public final class IdMapping extends CommonMapping {

    private IdMapping() {
    }

    // Registers the named values of this mapping with their numeric codes.
    static {
        CommonMapping.register(new CommonMapping.ValueSet(IdMapping.class, Integer.class) {

            {
                addValue(StringDecoder.decode(new byte[] {}), 0L);
                addValue(StringDecoder.decode(new byte[] {}), 1L);
                addValue(StringDecoder.decode(new byte[] {}), 2L);
            }

        });
    }

}
