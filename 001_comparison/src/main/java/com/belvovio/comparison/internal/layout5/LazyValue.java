/*
 * Computes a value from a supplier on first request and reuses it for later calls across threads.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;

final class LazyValue<T> {
	private ValueSupplier<T> supplier;
	private final Object lock = new Object();
	private volatile T value;
	public LazyValue(ValueSupplier<T> supplier) {
		if (supplier == null) {
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{}));
		}
		this.supplier = supplier;
	}
	/**
	 * The volatile check skips the lock once set; the second check under the lock stops two
	 * threads both running the supplier, which is then dropped.
	 */
	final void initialize() {
		if (value == null) {
			synchronized(lock) {
				if (value == null) {
					value = supplier.get();
					supplier = null ;
				}
			}
		}
	}
	public final T getValue() {
		initialize();
		return value;
	}
}
