/*
 * Undoes a suppressed context flow, and behaves as a copyable struct. undo uses controlType to
 * restore either execution or security flow, then clears flowThread so that a second undo throws.
 * dispose calls undo only while flowThread is set. Clone, CloneTo and sameState give
 * field-by-field copying and equality.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Threading;

import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.vendor.platform.runtime.internal.ms.System.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.SecurityContext;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Struct;

public class AsyncFlowControl
	extends Struct<AsyncFlowControl>
	implements IDisposable
{
	private Thread flowThread;
	private int controlType;

	public void undo() {
		// A null flowThread marks the control as already undone; a newly constructed instance also
		// starts null, so undo throws on it too.
		if (flowThread == null)
			throw new InvalidOperationException("Can only be called once.");
		// A controlType of None, or any other value, matches no case, so only flowThread is
		// cleared.
		switch (controlType) {
			case AsyncFlowControlType.Execution:
				ExecutionContext.restoreFlow();
				break;
			case AsyncFlowControlType.Security:
				SecurityContext.restoreFlow();
				break;
		}
		flowThread = null;
	}

	@Override
	public void dispose() {
		// Guarding on flowThread means dispose does nothing after an undo or a second dispose,
		// instead of throwing.
		if (flowThread != null) {
			undo();
			flowThread = null;
			controlType = 0;
		}
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof AsyncFlowControl))
			return false;
		// Compares obj with a copy of this instance, field by field, using ObjectExtensions.equals
		// for the thread reference.
		return ((AsyncFlowControl) obj).sameState(Clone());
	}

    public void CloneTo(AsyncFlowControl t) {
        t.flowThread = flowThread;
        t.controlType = controlType;
    }

    @Override
    public AsyncFlowControl Clone() {
        AsyncFlowControl t = new AsyncFlowControl();
        CloneTo(t);
        return t;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean sameState(AsyncFlowControl t) {
        if (!ObjectExtensions.equals(t.flowThread, flowThread))
            return false;
        if (t.controlType != controlType)
            return false;
        return true;
    }
}
