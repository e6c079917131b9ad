/*
 * Delegate type whose implementations receive a completion result along with its sender and
 * ResultEventArgs.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.DelegateBase;

public abstract class ResultCompletionHandler extends DelegateBase {
    public abstract void onResult(Object sender, ResultEventArgs args);
}
