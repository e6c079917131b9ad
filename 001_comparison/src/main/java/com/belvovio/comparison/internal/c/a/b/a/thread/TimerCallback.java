/*
 * Abstract delegate that ThreadTimer's task invokes with its state object.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.system.DelegateBase;

public abstract class TimerCallback extends DelegateBase {

    public abstract void invoke(Object state);

}
