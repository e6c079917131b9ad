/*
 * Accessors for a CalendarRule context, a value, a DateTime format and an int kind.
 */
package com.belvovio.comparison.internal.layout5;

interface Source4 {
  CalendarRule getContext();

  Object getValue();

  com.belvovio.comparison.internal.layout5.common.Defaults.DateTime getFormat();

  int getKind();
}
