/*
 * Abstract delegate; subclasses implement onCompleted, which CompletionHandler1 calls with its
 * state and args.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.core.net.framework.runtime.DelegateBase;

public abstract class CompletionHandler extends DelegateBase
{
	public abstract void onCompleted(Object invoker, CompletionArgs args);
}
