/*
 * Delegate that takes a token and returns a boolean; InvokeTask runs it.
 */
package com.belvovio.comparison.internal.enumsupport;

public abstract class FunctionDelegate<T> extends DelegateBase {
	public abstract boolean invoke(T token);
}
