/*
 * Delegate that runs against a state object and a token and returns nothing.
 */
package com.belvovio.comparison.internal.enumsupport;

public abstract class ExecutableDelegate<T extends EmptyToken> extends DelegateBase {
	public abstract void execute(Object obj, T result);
}
