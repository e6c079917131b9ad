package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.imaging.core.context.ContextRegistry;
import com.belvovio.comparison.internal.imaging.core.data.DataObject;
import com.belvovio.comparison.internal.imaging.core.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

/**
 * flags selects what release frees: 1 the current thread's ContextSlot, 2 the ContextRegistry. Any
 * other value frees nothing.
 */
public class ScopedResource extends DataObject implements Disposable {

	private ManagedThread handle;
	private int flags;

	/**
	 * handle is cleared at the end, so a second call throws.
	 */
	public void release() {
		if (handle == null) {
			throw new InvalidOperationException2("Can only be called once.");
		}

		switch (flags) {
		case 1: // ContextSlot
			ContextSlot.releaseContext();
			break;
		case 2: // ContextRegistry
			ContextRegistry.clear();
			break;
		}
		handle = null;
	}

	/**
	 * Disposes instance
	 */
	@Override
	public void dispose() {
		// Releases only if still held, so dispose after release does nothing.
		if (handle != null) {
			release();
			handle = null;
			flags = 0;
		}
	}

	/**
	 * Gets the hash code
	 * 
	 * @return
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Gets bool value indicating whether there is equality between objects
	 * 
	 * @param obj
	 * @return
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ScopedResource)) {
			return false;
		}

		// Equal when obj has the same handle and flags as this instance.
		return ((ScopedResource) obj).stateEquals(duplicate());
	}

	/**
	 * Copies the state of this instance to the target
	 * 
	 * @param target
	 */
	public void copyTo(ScopedResource target) {
		// The target shares the same handle reference, so it can also be released.
		target.handle = handle;
		target.flags = flags;
	}

	/**
	 * Gets the exact clone of this instance
	 * 
	 * @return
	 */
	public ScopedResource duplicate() {
		ScopedResource retval = new ScopedResource();
		copyTo(retval);
		return retval;
	}

	/**
	 * Clones object
	 * 
	 * @return The clone of object
	 */
	@Override
	public Object clone() {
		return duplicate();
	}

	/**
	 * Gets boolean value indicating whether object state is equal to self
	 * 
	 * @param other
	 * @return
	 */
	private boolean stateEquals(ScopedResource other) {
		return ObjectUtils.areEqual(other.handle, handle) && other.flags == flags;
	}

	@Override
	public Object Clone() {
		return duplicate();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((ScopedResource) target);
	}

}
