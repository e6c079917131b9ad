package com.belvovio.comparison.internal.c.a.cd.system.Threading;

import com.belvovio.comparison.internal.c.a.cd.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.cd.internal.core.Disposable;
import com.belvovio.comparison.internal.c.a.cd.internal.core.ObjectEquality;
import com.belvovio.comparison.internal.c.a.cd.internal.security.SecurityContext;
import com.belvovio.comparison.internal.c.a.cd.internal.types.Struct;

/**
 * Used to control the flow of an execution context between threads.
 * 
 */
public class AsyncFlowControl extends Struct<AsyncFlowControl> implements Disposable
{
	/**
	 * undo and dispose treat a null thread as meaning the flow has already been restored.
	 */
	private Thread thread;
	
	/**
	 * 1 restores execution flow and 2 restores security flow, matching AsyncFlowControlType; any
	 * other value restores nothing.
	 */
	private int state;
	
	/**
	 * Restores the suppressed execution or security flow.
	 * Can only be called once.
	 * 
	 */
	public void undo()
	{
		if (this.thread == null)
		{
			throw new InvalidOperationException("Can only be called once.");
		}
		
		// A state other than 1 or 2 still clears the thread below, so a second undo call throws.
		switch (state)
		{
			case 1:
				ExecutionContext.restoreFlow();
				break;
	
			case 2:
				SecurityContext.restoreFlow();
				break;
		}
		
		// Cleared last: if restoreFlow throws, thread stays set and undo can be called again.
		this.thread = null;
	}
	
	/**
	 * Undoes the flow suppression if it is still active and clears this instance.
	 * 
	 */
	@Override
	public void dispose()
	{
		// Acts only while a thread is recorded, so disposing twice or after undo does nothing.
		if (thread != null)
		{
			undo();
			thread = null;
			state = 0;
		}
	}
	

	/**
	 * Returns the hash code for this instance.
	 * 
	 */
	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
	
	/**
	 * Determines whether two System.Threading.AsyncFlowControl objects are equal.
	 * 
	 * @param obj
	 * @return true, if successful
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof AsyncFlowControl))
		{
			return false;
		}
		
		return ((AsyncFlowControl)obj).sameAs(Clone());
	}
	
	/**
	 * Copies the state of this instance into the given instance.
	 * 
	 * @param dest - The instance that receives the copied state.
	 */
	public void CloneTo(AsyncFlowControl dest)
	{
		// Copies the reference, so both instances share the same Thread object.
		dest.thread = this.thread;
		dest.state = this.state;
	}

	
	/**
	 * Creates a copy of this instance.
	 * 
	 */
	@Override
	public AsyncFlowControl Clone()
	{
		AsyncFlowControl ev = new AsyncFlowControl();
		CloneTo(ev);
		return ev;
	}
	
	/**
	 * Creates a clone of this object instance.
	 * 
	 */
	@Override
	public Object clone()
	{
		return Clone();
	}
	

	/**
	 * Compares the thread and state of the given instance with this one.
	 * 
	 * @param value
	 * @return boolean
	 */
	private boolean sameAs(AsyncFlowControl value)
	{
		return ObjectEquality.areEqual(value.thread, this.thread) && value.state == this.state;
	}
}
