package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.Disposable;
import java.io.Closeable;

/**
 * Base class for all closeable resources.
 */
public abstract class AbstractCloseableResource implements Disposable, Closeable {
	/**
	 * Destroy the resource
	 */
	@Override
	public void dispose() {
	}

	/**
	 * Closes the resource
	 */
	@Override
	public void close() {
		this.dispose();
	}
}
