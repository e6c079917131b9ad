package com.belvovio.comparison.internal.c.a.h.dom.events;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

/**
 * Represents a custom event.
 **/
@DOMNameAttribute
@DOMObjectAttribute()
public class CustomEvent extends Event {
  /**
   * Initializes a new instance of the <see cref="CustomEvent" /> class.
   *
   * @param type Type of the event.
   */
  @DOMConstructorAttribute()
  public CustomEvent(String type) {
    // Only the type is set; no init dictionary is passed to the base event.
    super(type);
  }

  /**
   * Adds nothing to EventInit, and the constructor above never takes one.
   */
  public static class CustomEventInit extends EventInit {
  }
}
