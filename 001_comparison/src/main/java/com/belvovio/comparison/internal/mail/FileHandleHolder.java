/*
 * Wraps one AttachmentFactory in a RecordContainer. The handle is fixed at construction and
 * exposed read-only.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.RecordContainer;

public class FileHandleHolder extends RecordContainer {
	private final AttachmentFactory handle;

	public final AttachmentFactory getHandle() {
		return this.handle;
	}

	public FileHandleHolder(AttachmentFactory handle) {
		super();
		this.handle = handle;
	}
}
