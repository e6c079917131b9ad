/*
 * Registers three named integer constants with EnumBase on first class initialisation: Empty as 0,
 * Xml as 1 and Runtime as 2.
 */
package com.belvovio.comparison.internal.registry;

import com.belvovio.comparison.internal.runtime.EnumBase;

public class SerializationMode extends EnumBase {

    static {
        EnumBase.register(new EnumBase.EnumInfo(SerializationMode.class, Integer.class) {
            {
                addConstant("Empty", 0L);
                addConstant("Xml", 1L);
                addConstant("Runtime", 2L);
            }
        });
    }
}
