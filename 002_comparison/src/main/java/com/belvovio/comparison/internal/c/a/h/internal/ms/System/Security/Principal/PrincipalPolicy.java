/*
 * Registers the three thread-principal policies as named constants with values 0, 1 and 2 during
 * static initialization. The private constructor prevents instances.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

/// <summary>
/// Defines the type of <b>principal</b> to attach to threads.
/// </summary>
public final class PrincipalPolicy extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private PrincipalPolicy() {
    }

    static {
        register(new SimpleEnum(PrincipalPolicy.class, Integer.class) {
            {
                // The zero value belongs to UnauthenticatedPrincipal.
                addConstant("UnauthenticatedPrincipal", 0L);
                addConstant("NoPrincipal", 1L);
                addConstant("WindowsPrincipal", 2L);
            }
        });
    }
}
