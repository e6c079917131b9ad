/*
 * Behavior whose target value is an untyped Object, so the contract does not fix the stored type.
 */
package com.belvovio.comparison.internal.c.a.s;

public interface ISetEffect extends IBehavior {
    Object getTo();
    void setTo(Object value);
}
