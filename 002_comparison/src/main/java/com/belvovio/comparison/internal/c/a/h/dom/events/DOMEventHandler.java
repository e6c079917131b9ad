package com.belvovio.comparison.internal.c.a.h.dom.events;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.MulticastDelegate;

/**
 * EventHandler invocation
 */
public abstract class DOMEventHandler extends MulticastDelegate {

  /**
   * Initializes a new instance of the <see cref="DOMEventHandler"/> class.
   */
  public DOMEventHandler() {
  }

  /**
   * Receives the object raising the event and the event itself; subclasses supply the handling.
   */
  public abstract void invoke(Object sender, Event e);

}
