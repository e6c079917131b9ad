package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

/**
 * Provides data for the QueryPageSettings event.
 */
public class QueryPageSettingsEventArgs extends PrintEventArgs {
}
