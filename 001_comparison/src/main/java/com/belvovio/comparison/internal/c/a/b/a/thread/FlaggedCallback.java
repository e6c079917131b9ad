/*
 * Abstract delegate taking a state object and a boolean flag.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.system.DelegateBase;

public abstract class FlaggedCallback extends DelegateBase {

    public abstract void invoke(Object state, boolean flag);

}
