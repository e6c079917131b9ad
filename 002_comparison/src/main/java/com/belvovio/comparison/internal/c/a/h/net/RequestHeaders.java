package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Net.WebHeaderCollection;

public class RequestHeaders extends WebHeaderCollection {
	/**
	 * Request header collection; adds nothing to WebHeaderCollection.
	 */
	public RequestHeaders() {
		super();
	}
}
