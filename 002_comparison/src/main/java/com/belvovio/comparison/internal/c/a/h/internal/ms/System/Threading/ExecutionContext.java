/*
 * Per-thread execution context that holds a lazily created SecurityContext and a flow-suppressed
 * flag. restoreFlow takes the current thread's context and clears the flag, so it must follow a
 * suppression or it throws. dispose passes on to the security context only if one was created, and
 * serialization always throws.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.ArgumentNullException;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.Runtime.Serialization.ISerializable;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.Runtime.Serialization.SerializationInfo;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.SecurityContext;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.SerializableAttribute;

@SerializableAttribute
public final class ExecutionContext implements IDisposable, ISerializable {
	/**
	 * Package-private, so only code in this package creates contexts.
	 */
	ExecutionContext() {
	}

	private SecurityContext securityContext;
	private boolean flowSuppressed;

	@Override
	public void dispose() {
		// A context whose security context was never requested has nothing to dispose.
		if (securityContext != null)
			securityContext.dispose();
	}

	@Override
	public void getObjectData(SerializationInfo info, StreamingContext context) {
		if (info == null)
			throw new ArgumentNullException("info");
		// Past the null check every call throws, so this type cannot be serialized through this
		// method.
		throw new NotImplementedException();
	}

	public SecurityContext getSecurityContext() {
		// Created on first request, so getSecurityContext never returns null.
		if (securityContext == null)
			securityContext = new SecurityContext();
		return securityContext;
	}

	boolean getFlowSuppressed() {
		return flowSuppressed;
	}

	void setFlowSuppressed(boolean value) {
		flowSuppressed = value;
	}

	public static void restoreFlow() {
		ExecutionContext ec = Thread.getCurrentThread().get_ExecutionContext();
		// Restoring a flow that is not suppressed is an error; AsyncFlowControl.undo reaches this
		// method for the Execution type.
		if (!ec.getFlowSuppressed())
			throw new InvalidOperationException();

		ec.setFlowSuppressed(false);
	}
}
