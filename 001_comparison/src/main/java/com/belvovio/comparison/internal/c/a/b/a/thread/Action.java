/*
 * Abstract delegate with no arguments and no result; TaskExecutor$1 implements it.
 */
package com.belvovio.comparison.internal.c.a.b.a.thread;

import com.belvovio.comparison.internal.core.ported.dotnet.system.DelegateBase;

public abstract class Action extends DelegateBase {

    public abstract void invoke();

}
