package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

/// <summary>
/// Defines the basic functionality of an identity object.
/// </summary>
public interface IIdentity {
}
