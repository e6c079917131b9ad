/*
 * A delegate type whose subclasses supply invoke, the action run with one state object.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.system.MulticastDelegate;

public abstract class ContextCallback extends MulticastDelegate {
    public abstract void invoke(Object state);

}
