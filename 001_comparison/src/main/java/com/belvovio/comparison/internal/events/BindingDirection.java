/*
 * When the class is initialized, registers an Integer-backed enumeration with EnumBase that has
 * two members: OneWay as 0 and TwoWay as 1.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.EnumBase;

public final class BindingDirection extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumDescriptor(BindingDirection.class, java.lang.Integer.class) {
            {
                addMember("OneWay", 0L);
                addMember("TwoWay", 1L);
            }
        });
    }
}
