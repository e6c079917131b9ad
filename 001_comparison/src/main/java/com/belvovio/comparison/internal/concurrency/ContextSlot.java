package com.belvovio.comparison.internal.concurrency;

import com.belvovio.comparison.internal.imaging.core.context.ContextRegistry;
import com.belvovio.comparison.internal.imaging.core.serialization.ParamContext;
import com.belvovio.comparison.internal.imaging.core.serialization.ParamInfo;
import com.belvovio.comparison.internal.imaging.core.serialization.ValueSetter;
import com.belvovio.comparison.internal.imaging.core.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.imaging.core.exceptions.CadFormatException;
import com.belvovio.comparison.internal.imaging.core.exceptions.InvalidOperationException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

/**
 * 
 * Context Data object
 *
 * 
 */
@CadSerializable
public final class ContextSlot implements ValueSetter, Disposable {

	/**
	 * The context
	 */
	private ContextRegistry context;

	/**
	 * Constructor
	 */
	ContextSlot() {
	}

	@Override
	public void dispose() {
		// Only a context created by getContext is disposed.
		if (context != null) {
			context.dispose();
		}

	}

	@Override
	public void setValues(ParamInfo info, ParamContext target) {
		if (info == null) {
			throw new ArgumentNullException2("info");
		}

		// Any non-null info ends in CadFormatException.
		throw new CadFormatException();
	}

	/**
	 * Gets the context, creating it on first use.
	 *
	 * @return The context
	 */
	public ContextRegistry getContext() {
		// Created on first call and reused afterwards.
		if (context == null) {
			context = new ContextRegistry();
		}

		return context;
	}

	private boolean flag;

	/**
	 * Gets the context flag.
	 *
	 * @return The flag
	 */
	boolean getFlag() {
		return flag;
	}

	/**
	 * Sets the context flag.
	 *
	 * @param value
	 *            The value.
	 */
	void setFlag(boolean value) {
		this.flag = value;
	}

	/**
	 * Releases the context of the current thread; fails if the flag is not set.
	 */
	public static void releaseContext() {
		// Acts on the current thread's slot. The flag must already be set, or this throws; it is
		// then cleared so a second call throws.
		ContextSlot slot = ManagedThread.current().getLocalState();
        if (!slot.getFlag()) {
            throw new InvalidOperationException2();
        } else {
        	slot.setFlag(false);
        }
	}
}
