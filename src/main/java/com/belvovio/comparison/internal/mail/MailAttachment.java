/*
 * Immutable record of an attachment's file name, media type and size, each set once by package
 * code.
 */
package com.belvovio.comparison.internal.mail;

public class MailAttachment {
	private final long size;
	private final String fileName;
	private final String mediaType;

	MailAttachment(String fileName, String mediaType, long size) {
		this.fileName = fileName;
		this.mediaType = mediaType;
		this.size = size;
	}
}
