package com.belvovio.comparison.internal.c.a.opentype;

/**
 * Callback that receives a value together with its key holder.
 */
interface ObjectVisitor {
  void visit(Object value, KeyHolder key);
}
