/*
 * Behavior that sets a property to a fixed value. setTo accepts only a String, ColorFormat, Float,
 * Integer, Long or Boolean and rejects other types before storing.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.internal.util.TypeChecks;

public class SetEffect extends Behavior implements ISetEffect {

  Object value;

  @Override
  public final Object getTo() {
    return this.value;
  }

  @Override
  public final void setTo(Object value) {
    // validateValue never returns false; it throws PptxException for other types, so the field is
    // left unchanged when the check fails.
    this.validateValue(value);

    this.value = value;
  }

  final boolean validateValue(Object value) {
    if (TypeChecks.isOfType(value, String.class)) {
      return true;
    }
    if (TypeChecks.isOfType(value, ColorFormat.class)) {
      return true;
    }
    if (TypeChecks.isOfType(value, Float.class)) {
      return true;
    }
    if (TypeChecks.isOfType(value, Integer.class)) {
      return true;
    }
    if (TypeChecks.isOfType(value, Long.class)) {
      return true;
    }
    if (TypeChecks.isOfType(value, Boolean.class)) {
      return true;
    }

    throw new PptxException("invalid property value type");
  }

}
