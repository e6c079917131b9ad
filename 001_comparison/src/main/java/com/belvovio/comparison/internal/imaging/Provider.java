package com.belvovio.comparison.internal.imaging;

/**
 * A common base class for working with streams.
 */
public abstract class Provider {
	/**
	 * Loads or creates a stream of the current instance.
	 *
	 * @return A valid stream object.
	 */
	public abstract BinaryStream getStream();
}
