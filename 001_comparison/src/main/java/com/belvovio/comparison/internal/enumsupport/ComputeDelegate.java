/*
 * Delegate whose compute method takes an input and a callback and returns a ResourceLocator;
 * ComputeTask runs it.
 */
package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.core.lang.system.runtime.async.ResourceLocator;
import com.belvovio.comparison.internal.core.lang.system.runtime.primitives.AsyncCallback;

public abstract class ComputeDelegate extends DelegateBase {
	public abstract ResourceLocator compute(Object obj, AsyncCallback callback);
}
