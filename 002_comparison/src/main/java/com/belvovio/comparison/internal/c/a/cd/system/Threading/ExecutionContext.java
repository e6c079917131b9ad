package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.c.a.cd.internal.core.Disposable;
import com.belvovio.comparison.internal.c.a.cd.internal.core.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.cd.internal.security.SecurityContext;
import com.belvovio.comparison.internal.c.a.cd.internal.serialization.ISerializable;
import com.belvovio.comparison.internal.c.a.cd.internal.serialization.SerializationInfo;
import com.belvovio.comparison.internal.c.a.cd.internal.serialization.StreamingContext;

/**
 * Manages an execution context, which includes a System.Threading.SecurityContext
 * object. ExecutionContext object propagates, or separates, data across threads.
 * 
 */
@SerializableAttribute
public final class ExecutionContext implements Disposable, ISerializable
{
	/**
	 * Created lazily by getSecurityContext and may stay null, which is why dispose checks it.
	 */
	private SecurityContext securityContext;
	private boolean flowSuppressed;

	/**
	 * Package-private; Thread.get_ExecutionContext creates one per Java thread and caches it.
	 */
	ExecutionContext()
	{
	}
	
	/**
	 * Releases all resources used by the System.Threading.ExecutionContext object.
	 * 
	 */
	@Override
	public void dispose()
	{
		if (securityContext != null)
		{
			securityContext.dispose();
		}
	}
	
	/**
	 * Returns data related to the specified object.
	 * 
	 * @param info
	 * @param context
	 */
	@Override
	public void getObjectData(SerializationInfo info, StreamingContext context)
	{
		if (info == null)
			throw new ArgumentNullException("info");
		
		throw new NotImplementedException();
	}

	/**
	 * Gets the security context.
	 * 
	 * @return the security context
	 */
	public SecurityContext getSecurityContext()
	{
		// Lazy creation: every later call returns this same instance.
		if (securityContext == null)
		{
			securityContext = new SecurityContext();
		}
		
		return securityContext;
	}

	/**
	 * Gets a value indicating whether the execution context flow is suppressed.
	 * 
	 * @return True
	 * 
	 *         if the System.Threading.ExecutionContext flow is suppressed; False if
	 *         it is not suppressed.
	 * 
	 */
	boolean getFlowSuppressed()
	{
		return flowSuppressed;
	}

	/**
	 * Sets the value indicating whether the execution context flow is suppressed.
	 * 
	 * @param value
	 */
	void setFlowSuppressed(boolean value)
	{
		flowSuppressed = value;
	}

	/**
	 * Restores the flow of the suppressed execution context.
	 * 
	 */
	public static void restoreFlow()
	{
		// Works on the calling thread's context, never on the context of another thread.
		ExecutionContext ec = Thread.getCurrentThread().get_ExecutionContext();
		// Throws when flow is not suppressed, so one suppression can be restored only once.
		if (!ec.getFlowSuppressed())
		{
			throw new InvalidOperationException();
		}

		ec.setFlowSuppressed(false);
	}
}
