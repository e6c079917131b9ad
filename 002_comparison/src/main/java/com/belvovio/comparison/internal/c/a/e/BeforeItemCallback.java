package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.shaded.library.mail.system.MulticastDelegate;

/**
 * Callback invoked before an item is handled.
 */
public abstract class BeforeItemCallback extends MulticastDelegate {
  /**
   * Represents the method that handles BeforeItemCallback.
   */
  public abstract void invoke(ItemCallbackArgs args);
}
