package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.am.I;

/**
 * Defines horizontal alignment values.
 */
public final class HorizontalAlignment extends I {
	static {
		// Registered with no named values.
		register(new I.e(HorizontalAlignment.class, Integer.class) {
		});
	}

	/**
	 * The private constructor stops instances; the type serves only through registration.
	 */
	private HorizontalAlignment() {
	}
}
