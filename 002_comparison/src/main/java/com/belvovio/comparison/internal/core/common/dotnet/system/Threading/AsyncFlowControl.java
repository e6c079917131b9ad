/*
 * Holds a captured thread and a flow type, and undoes a suppressed flow only once. undo picks the
 * execution or security restore by flow type, then clears the captured thread so a second call
 * fails. dispose calls undo only while a thread is still captured, so disposing twice does not
 * throw. Equality compares both fields by value.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.security.SecurityContext;
import com.belvovio.comparison.internal.core.common.dotnet.internal.types.ObjectExtensions;
import com.belvovio.comparison.internal.core.common.dotnet.internal.structs.Struct;
import com.belvovio.comparison.internal.core.common.dotnet.system.IDisposable;

public class AsyncFlowControl extends Struct<AsyncFlowControl> implements IDisposable {
    /**
     * A non-null value means undo is still allowed; undo and dispose set it back to null.
     */
    private Thread capturedThread;
    private int flowType;

    public void undo() {
        if (this.capturedThread == null) {
            throw new InvalidOperationException("Can only be called once.");
        }
        // 1 and 2 match the Execution and Security values of AsyncFlowControlType. Any other
        // value, such as 0, restores nothing but still marks the instance as used.
        switch (this.flowType) {
            case 1:
                ExecutionContext.restoreFlow();
                break;
            case 2:
                SecurityContext.restoreFlow();
                break;
        }
        this.capturedThread = null;
    }

    @Override
    public void dispose() {
        if (this.capturedThread != null) {
            undo();
            this.capturedThread = null;
            this.flowType = 0;
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AsyncFlowControl)) {
            return false;
        }
        // Checks the other instance's fields against a copy of this one's, using areEqual for the
        // thread and == for the flow type.
        return ((AsyncFlowControl) obj).sameStateAs(Clone());
    }

    @Override
    public void CloneTo(AsyncFlowControl dst) {
        dst.capturedThread = this.capturedThread;
        dst.flowType = this.flowType;
    }

    @Override
    public AsyncFlowControl Clone() {
        AsyncFlowControl records = new AsyncFlowControl();
        CloneTo(records);
        return records;
    }

    @Override
    public Object clone() {
        return Clone();
    }

    private boolean sameStateAs(AsyncFlowControl other) {
        return ObjectExtensions.areEqual(other.capturedThread, this.capturedThread) && other.flowType == this.flowType;
    }
}
