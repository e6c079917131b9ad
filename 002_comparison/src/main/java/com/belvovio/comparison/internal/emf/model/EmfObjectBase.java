/*
 * Abstract base whose package-private visit does nothing unless a subclass overrides it.
 */
package com.belvovio.comparison.internal.emf.model;

public abstract class EmfObjectBase extends EmfRecordBase
{
  void visit(Object visitor) {}
}
