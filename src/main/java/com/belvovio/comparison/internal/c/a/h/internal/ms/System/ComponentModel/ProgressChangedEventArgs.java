/*
 * Event arguments type that adds nothing to the EventArgs it extends.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.ComponentModel;

import com.belvovio.comparison.internal.exceptions.EventArgs;

public class ProgressChangedEventArgs extends EventArgs
{
}
