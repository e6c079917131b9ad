package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.compat.dotnet.shared.internal.ms.System.EventArgs;

/**
 * Provides data for the PrintPage event.
 */
public class PrintPageEventArgs extends EventArgs {
}
