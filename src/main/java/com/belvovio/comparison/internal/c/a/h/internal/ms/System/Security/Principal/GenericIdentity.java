package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

/// <summary>
/// Represents a generic user.
/// </summary>
public class GenericIdentity implements IIdentity {
}
