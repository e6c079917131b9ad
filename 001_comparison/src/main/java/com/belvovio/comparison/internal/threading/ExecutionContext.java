/*
 * Holds a context and a mode number. release undoes the matching thread-level state once and then
 * clears the context, while dispose does this only if the context is still set. Copies made by
 * copyTo or duplicate share the same context reference and mode.
 */
package com.belvovio.comparison.internal.threading;

import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.Disposable;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.DomUtils;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.TiffImageException;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.context.CompositeDocumentLoader;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.common.ObjectBase;

public class ExecutionContext extends ObjectBase implements Disposable {
    private int mode;
    private ContextHolder state;

	/**
	 * Mode 1 clears the pending flag of the current thread's state, and mode 2 releases the
	 * loader's current state. Any other mode only clears the context.
	 */
	public void release() {
		if (state == null) {
			throw new TiffImageException("Can only be called once.");
		}
		switch (mode) {
			case 1: {
				ThreadStateHolder.releaseCurrent();
				break;
			}
			case 2: {
				CompositeDocumentLoader.releaseCurrent();
				break;
			}
		}
		state = null;
	}

	/**
	 * Checking state first makes a second dispose do nothing instead of reaching the exception
	 * that release throws.
	 */
	public void dispose() {
		if (state != null) {
			release();

			state = null;
			mode = 0;
		}
	}

	public int hashCode() {
        return super.hashCode();

	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ExecutionContext)) return false;
		return ((ExecutionContext) obj).isEqualTo(duplicate());
	}

	public void copyTo(ExecutionContext obj) {
        obj.state = state;
        obj.mode = mode;
    }

	public ExecutionContext duplicate() {
		ExecutionContext obj = new ExecutionContext();
		copyTo(obj);
		return obj;
	}

	
	public Object clone() {
		return duplicate();
	}

	private boolean isEqualTo(ExecutionContext obj) {
		return DomUtils.equals(obj.state, state) && obj.mode == mode;
	}
	@Override
	public Object Clone() {
		return this.duplicate();
	}
}
