/*
 * Delegate type whose implementations are told that a task finished, along with its sender and
 * TaskEventArgs.
 */
package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.core.platform.net.runtime.DelegateBase;

public abstract class TaskCompletionHandler extends DelegateBase {
    public abstract void onCompleted(Object sender, TaskEventArgs args);
}
