// Stand-in for the imaging engine's .NET-style enum base (internal.core.graphics.images.system.EnumBase),
// which stands nowhere in the tree: the named constants are registered with the runtime's enum
// registry (internal.c.a.ms.System.Enum); a value with no constant is named by its number.
package com.belvovio.comparison.internal.core.graphics.images.system;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

public abstract class EnumBase extends Enum {

    public static String toString(Class<?> type, long value) {
        String name = getName(type, value);
        return name != null ? name : Long.toString(value);
    }

    /** The named constants of one enum type. */
    public static class Descriptor extends Enum.SimpleEnum {
        public Descriptor(Class<?> enumType, Class<?> storageType) {
            super(enumType, storageType);
        }
    }
}
