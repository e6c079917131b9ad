package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

/// <summary>
/// Encapsulates information about a well-known account on the local machine.
/// </summary>
class WellKnownAccount {
    /// <summary>
    /// An empty WellKnownAccount array.
    /// </summary>
    private static final WellKnownAccount[] EMPTY = new WellKnownAccount[0];
}
