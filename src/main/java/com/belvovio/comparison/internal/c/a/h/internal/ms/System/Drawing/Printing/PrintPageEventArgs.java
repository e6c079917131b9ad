package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/**
 * Provides data for the PrintPage event.
 */
public class PrintPageEventArgs extends EventArgs {
}
