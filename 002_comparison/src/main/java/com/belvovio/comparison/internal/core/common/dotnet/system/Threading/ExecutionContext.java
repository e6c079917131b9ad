/*
 * Carries a security context, made only when first asked for, and a flow-suppressed flag.
 * restoreFlow reads the current thread's context and clears the flag, failing if the flag was not
 * set; AsyncFlowControl.undo calls it for flow type 1. dispose releases the security context only
 * if one was made.
 */
package com.belvovio.comparison.internal.core.common.dotnet.system.Threading;

import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.common.dotnet.internal.serialization.SerializationInfo;
import com.belvovio.comparison.internal.core.common.dotnet.internal.serialization.StreamingContext;
import com.belvovio.comparison.internal.core.common.dotnet.internal.serialization.ISerializable;
import com.belvovio.comparison.internal.core.common.dotnet.internal.security.SecurityContext;
import com.belvovio.comparison.internal.core.common.dotnet.system.IDisposable;
import com.belvovio.comparison.internal.core.common.dotnet.system.SerializableAttribute;

@SerializableAttribute
public final class ExecutionContext implements ISerializable, IDisposable {
    private SecurityContext securityContext;
    private boolean FlowSuppressed;

    ExecutionContext() {}

    @Override
    public void dispose() {
        // The null check keeps dispose from creating a security context that was never requested.
        if (securityContext != null) {
            securityContext.dispose();
        }

    }

    @Override
    public void getObjectData(SerializationInfo p0, StreamingContext p1) {
        // A null argument throws ArgumentNullException with the name info before anything else is
        // tried.
        if (p0 == null) {
            throw new ArgumentNullException("info");
        }
        throw new NotImplementedException();
    }

    public SecurityContext getSecurityContext() {
        // Created on the first request and kept, so later calls return the same instance.
        if (securityContext == null) {
            securityContext = new SecurityContext();
        }
        return securityContext;
    }

    boolean getFlowSuppressed() {
        return FlowSuppressed;
    }
    void setFlowSuppressed(boolean value) {
        FlowSuppressed = value;
    }

    public static void restoreFlow() {
        ExecutionContext context = Thread.getCurrentThread().get_ExecutionContext();
        // Restoring a flow that is not suppressed throws InvalidOperationException and leaves the
        // flag unchanged.
        if (!context.getFlowSuppressed()) {
            throw new InvalidOperationException();
        }
        context.setFlowSuppressed(false);
    }
    
}
