package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

/**
 * Provides data for the assembly resolve event.
 */
public class ResolveEventArgs {
}
