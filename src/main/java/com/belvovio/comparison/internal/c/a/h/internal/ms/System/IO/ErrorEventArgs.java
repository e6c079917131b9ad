package com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/**
 * Provides data for the Error event.
 */
public class ErrorEventArgs extends EventArgs {
}
