/*
 * Delegate type whose subclasses compute a result from an argument array.
 */
package com.belvovio.comparison.internal.mail;

public abstract class ExecutableResult
        extends com.belvovio.comparison.internal.enumsupport.DelegateBase
{
    public abstract Object execute(Object[] args);
}
