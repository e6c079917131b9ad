package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

/// <summary>
/// Indicates the access capabilities the server (the impersonating thread) has over the client (the identity being impersonated).
/// </summary>
public final class TokenImpersonationLevel extends com.belvovio.comparison.internal.c.a.h.internal.ms.System.Enum {
    private TokenImpersonationLevel() {
    }

    static {
        register(new SimpleEnum(TokenImpersonationLevel.class, Integer.class) {
            {
                // By value the order is None 0, Anonymous 1, Identification 2, Impersonation 3,
                // Delegation 4. The list is alphabetical, not by value.
                addConstant("Anonymous", 1L);
                addConstant("Delegation", 4L);
                addConstant("Identification", 2L);
                addConstant("Impersonation", 3L);
                addConstant("None", 0L);
            }
        });
    }
}
