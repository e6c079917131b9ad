/*
 * Plain enumeration registering codes 0 to 3 under the names Int16, Int32, Float and Double. Each
 * value stands alone rather than being combined as flags.
 */
package com.belvovio.comparison.internal.jpeg2000;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class SampleDataType extends EnumBase {

    private SampleDataType() {}

    static {
        register(new EnumDefinition(SampleDataType.class, Integer.class) {
            {
                addConstant("Int16", 0L);
                addConstant("Int32", 1L);
                addConstant("Float", 2L);
                addConstant("Double", 3L);
            }
        });
    }


}
