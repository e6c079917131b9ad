package com.belvovio.comparison.internal.c.a.h.internal.ms.System;

/**
 * Provides data for the assembly load event.
 */
public class AssemblyLoadEventArgs {
}
