package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.c.a.n.internal.am.I;

public final class FontFaceType extends I {
	static {
		// Registered with no named values.
		register(new I.c(FontFaceType.class, Integer.class) {
		});
	}

	/**
	 * The private constructor stops instances; the type serves only through registration.
	 */
	private FontFaceType() {
	}
}
