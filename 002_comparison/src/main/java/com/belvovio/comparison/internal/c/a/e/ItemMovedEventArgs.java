package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.EventArgs;

/**
 * Provides arguments to the ItemMoved event.
 */

public class ItemMovedEventArgs extends EventArgs {

}
