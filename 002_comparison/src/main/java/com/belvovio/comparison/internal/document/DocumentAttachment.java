/*
 * Describes an attachment as an element carrying a file string, a content type and a public
 * contentStream field. That field starts as null and has no accessor, so callers read and assign
 * it directly.
 */
package com.belvovio.comparison.internal.document;

import com.belvovio.comparison.internal.external.lib.pd.core.io.FileSpec;

public class DocumentAttachment extends Element2 {
	private String attachmentFile;
	private String attachmentContentType;
	public FileSpec contentStream = null;

	public DocumentAttachment() {
	}

	public String getDocumentAttachmentFile() {
		return this.attachmentFile;
	}

	public void setDocumentAttachmentFile(String value) {
		attachmentFile = value;
	}

	public String getDocumentAttachmentContentType() {
		return this.attachmentContentType;
	}

	public void setDocumentAttachmentContentType(String value) {
		attachmentContentType = value;
	}
}
