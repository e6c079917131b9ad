/*
 * Abstract delegate type whose dispatch receives a target object and its completion arguments.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;

public abstract class AsyncDispatcher extends DelegateBase {
    public abstract void dispatch(Object target, CompletionArgs args);
}
