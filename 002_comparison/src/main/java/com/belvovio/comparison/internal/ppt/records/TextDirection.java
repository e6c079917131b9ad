/*
 * Registers a two-value enumeration backed by Integer, LeftToRight 0 and RightToLeft 1, with the
 * type lookup; the private constructor blocks instances.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.formats.slides.ppt.system.lang.TypeNames;

/**
 * Represents internal TextDirection enumeration.
 */
public final class TextDirection extends TypeNames {
  static {
    register(new EnumDefinition(TextDirection.class, Integer.class) {
      {
        addConstant("LeftToRight", 0L);
        addConstant("RightToLeft", 1L);
      }
    });
  }

  private TextDirection() {
  }
}
