// Stand-in for the ported runtime's enum registration
// (internal.core.render.html.framework.dotnet.system.EnumHelper), which stands nowhere in the tree:
// it hands the named constants on to the runtime's enum registry (internal.c.a.ms.System.Enum).
package com.belvovio.comparison.internal.core.render.html.framework.dotnet.system;

import com.belvovio.comparison.internal.c.a.ms.System.Enum;

public final class EnumHelper {
    private EnumHelper() {
    }

    public static void register(Definition definition) {
        Enum.register(definition);
    }

    /** The named constants of one enum type. */
    public static class Definition extends Enum.SimpleEnum {
        public Definition(Class<?> enumType, Class<?> storageType) {
            super(enumType, storageType);
        }

        protected void add(String name, long value) {
            addConstant(name, value);
        }
    }
}
