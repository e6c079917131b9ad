package com.belvovio.comparison.internal.c.a.b.a.j.reliability;

/**
 * Base class whose constructor and finalizer are marked with {@link ReliabilityContract}.
 */
public abstract class CriticalFinalizerObject {

    /**
     * Initializes a new instance of the {@link CriticalFinalizerObject} class.
     */
    @ReliabilityContract
    protected CriticalFinalizerObject() {
    }

    /**
     * Delegates to the default finalizer.
     */
    @Override
    @ReliabilityContract
    protected void finalize() throws Throwable {
        // Adds no cleanup of its own. The annotation is the only difference from the inherited
        // finalizer.
        super.finalize();
    }
}
