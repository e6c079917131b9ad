package com.belvovio.comparison.internal.c.a.h.net;

public class MultipartFormDataContent extends MultipartContent {
	/**
	 * Content-Type becomes multipart/form-data with a generated boundary.
	 */
	public MultipartFormDataContent() {
		super("form-data");
    }
}
