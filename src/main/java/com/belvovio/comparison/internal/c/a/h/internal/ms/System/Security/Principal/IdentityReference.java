package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

/// <summary>
/// Represents a reference to a principal.
/// </summary>
public abstract class IdentityReference {
    /**
     * Package-private, so only classes in this package can extend it.
     */
    IdentityReference() {
    }

    @Override
    public abstract boolean equals(Object o);
}
