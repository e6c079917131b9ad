/*
 * Delegate type whose subclasses receive a ValueHolder3 result through handle.
 */
package com.belvovio.comparison.internal.mail;

public abstract class ResultHandler extends com.belvovio.comparison.internal.enumsupport.DelegateBase {
    public abstract void handle(ValueHolder3 result);
}
