package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.bundled.core.shared.platform.runtime.util.XmlReader;

/**
 * All parsing is left to the base class; this type adds no fields or children of its own.
 */
public class ChartPart extends NamespaceDeclarations {
  /**
   * Reads the element from the specified reader.
   */
  public ChartPart(XmlReader reader) {
    super(reader);
  }
  
  /**
   * Initializes a new instance of the
   * {@link ChartPart} class.
   */
  public ChartPart() {
  }
}
