/*
 * Registers the four account types, Normal at 0 through Anonymous at 3, as named constants.
 * WindowsIdentity stores its account type as an int and reads it back as this type when it is
 * deserialized.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

/// <summary>
/// Specifies the account type.
/// </summary>
public final class WindowsAccountType extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private WindowsAccountType() {
    }

    static {
        register(new SimpleEnum(WindowsAccountType.class, Integer.class) {
            {
                addConstant("Normal", 0L);
                addConstant("Guest", 1L);
                addConstant("System", 2L);
                addConstant("Anonymous", 3L);
            }
        });
    }
}
