package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.exceptions.EventArgs;

/**
 * Provides arguments to the ItemMoved event.
 */

public class ItemMovedEventArgs extends EventArgs {

}
