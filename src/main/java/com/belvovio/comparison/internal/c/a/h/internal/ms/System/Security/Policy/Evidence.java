package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Policy;

/// <summary>
/// Represents the set of evidence that is associated with an assembly.
/// </summary>
public class Evidence {
}
