/*
 * When the class is initialized, registers an Integer-backed enumeration with EnumBase that has
 * three members: No as 0, Yes as 1 and Default as 2.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.EnumBase;

public final class TriState extends EnumBase {

    static {
        EnumBase.register(new EnumBase.EnumDescriptor(TriState.class, java.lang.Integer.class) {
            {
                addMember("No", 0L);
                addMember("Yes", 1L);
                addMember("Default", 2L);
            }
        });
    }
}
