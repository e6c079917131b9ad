package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Printing;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel.CancelEventArgs;

/**
 * Provides data for the PrintDocument events related to
 * *printing*.
 */
public class PrintEventArgs extends CancelEventArgs {
}
