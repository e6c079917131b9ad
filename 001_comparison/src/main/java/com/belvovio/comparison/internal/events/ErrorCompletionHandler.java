/*
 * Delegate type whose implementations receive an error notification along with its sender and
 * ExceptionEventArgs.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.DelegateBase;

public abstract class ErrorCompletionHandler extends DelegateBase {
    public abstract void onError(Object sender, ExceptionEventArgs args);
}
