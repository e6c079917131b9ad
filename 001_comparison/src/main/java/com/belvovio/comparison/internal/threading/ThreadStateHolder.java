/*
 * Per-thread state holding a lazily created document loader and a pending flag. releaseCurrent
 * clears that flag for the current thread's holder, and dispose releases the loader if one was
 * made. Deserialization through handle is not supported.
 */
package com.belvovio.comparison.internal.threading;

import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.Disposable;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.ArgumentNullException2;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.NotSupportedException2;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.ThreadAffinity;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.TiffImageException;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.runtime.serialization.CadFormatReader;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.runtime.serialization.InfoHandler;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.runtime.serialization.LayoutItem;
import com.belvovio.comparison.internal.external.vendor.compat.netlib.framework.system.context.CompositeDocumentLoader;

@ThreadAffinity
public final class ThreadStateHolder implements Disposable, InfoHandler {
    private CompositeDocumentLoader resource;
    private boolean pending;

    ThreadStateHolder() {
    }

	public void dispose() {
		if (resource != null) {
			resource.dispose();
		}
    }

    /**
     * Rejects null info first so callers get the argument error; any non-null info still ends in
     * NotSupportedException2.
     */
    public void handle(LayoutItem info, CadFormatReader reader)
	{
		if (info == null) {
			throw new ArgumentNullException2("info");
		}
		throw new NotSupportedException2();
	}

    /**
     * Creates the loader on the first call and returns that same loader afterwards; dispose only
     * acts once this has run.
     */
    public CompositeDocumentLoader getResource()
	{
		if (resource == null) {
			resource = new CompositeDocumentLoader();
		}
		return this.resource;
    }

    boolean isPending() {
		return this.pending;
	}

    void setPending(boolean value)
	{
		this.pending = value;
    }

    /**
     * Clears the pending flag of the current thread's state; fails if the flag is not set.
     */
	public static void releaseCurrent() {
		// Finds the holder through the current ContextHolder. ExecutionContext.release reaches
		// this in mode 1, and a second call throws unless setPending(true) ran in between.
		ThreadStateHolder stateHolder = ContextHolder.current().getThreadState();

		if (!stateHolder.isPending()) {
			throw new TiffImageException();
		}

		stateHolder.setPending(false);
	}
	
}
