package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

/**
 * Enumeration on of the operating systems that the intermediate language is
 * designed to encapsulate.
 */
public final class PlatformID extends Enum
{
    static {
        register(new SimpleEnum(PlatformID.class, Integer.class) {
            {
                addConstant("Win32S", 0L);
                addConstant("Win32Windows", 1L);
                addConstant("Win32NT", 2L);
                addConstant("WinCE", 3L);
                addConstant("Unix", 4L);
                addConstant("Xbox", 5L);
                addConstant("MacOSX", 6L);
                // Values 7 and 8 are unassigned. Constants keep their fixed numbers instead of
                // running consecutively.
                addConstant("OS_400", 9L);
            }
        });
    }

    /**
     * Private constructor, so only the registered constants exist and no instances can be made
     * from outside.
     */
    private PlatformID() {
    }
}
