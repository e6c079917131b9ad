/*
 * Delegate type whose invoke receives a sender and UnhandledExceptionEventArgs; subclasses supply
 * the body.
 */
package com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.MulticastDelegate;

public abstract class UnhandledExceptionEventHandler extends MulticastDelegate {

    public abstract void invoke(Object sender, UnhandledExceptionEventArgs eventArgs);
}
