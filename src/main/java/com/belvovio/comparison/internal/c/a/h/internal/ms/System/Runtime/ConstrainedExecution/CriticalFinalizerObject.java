package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Runtime.ConstrainedExecution;

/**
 * Base type for objects whose finalization code is marked critical.
 * You cannot create an object of this type.
 */
public abstract class CriticalFinalizerObject {
    /**
     * Initializes a new instance of the
     * CriticalFinalizerObject class.
     */
    @ReliabilityContractAttribute
    protected CriticalFinalizerObject() {
    }

    /**
     * Runs the base finalizer of the current instance.
     */
    @Override
    @ReliabilityContractAttribute
    protected void finalize() throws Throwable {
        // Only the Object finalizer runs here, so subclasses that override finalize must chain to
        // this call to keep it.
        super.finalize();
    }
}
