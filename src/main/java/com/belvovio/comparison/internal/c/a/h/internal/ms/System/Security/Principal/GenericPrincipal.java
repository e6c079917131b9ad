package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

/// <summary>
/// Represents a generic principal.
/// </summary>
public class GenericPrincipal implements IPrincipal {
}
