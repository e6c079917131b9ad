/*
 * Byte-array content adding nothing to ByteArrayContent; bytes are sent as given.
 */
package com.belvovio.comparison.internal.c.a.h.net;

public class FormUrlEncodedContent extends ByteArrayContent {
	public FormUrlEncodedContent(byte[] content) {
		super(content);
	}
}
