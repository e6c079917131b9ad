package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringChecks;

/**
 * Encapsulates an attachment export request.
 */
public class ExportRequest {
	private java.io.OutputStream output;
	private String inputName;
	private String outputName;
	private boolean stored;
	private boolean extracted;
	private Document2 document;

	/**
	 * This constructor leaves stored and extracted false and output null.
	 */
	ExportRequest(Document2 document, String direction, String attachmentName) {
		// The direction is checked before any field is set, and it is kept as the input name.
		StringChecks.checkArgument(direction);
		this.document = document;
		this.inputName = direction;
		this.outputName = attachmentName;
	}

	public String getInputName() {
		return this.inputName;
	}

	public String getOutputName() {
		return this.outputName;
	}

	final boolean isStored() {
		return this.stored;
	}

	public boolean isExtracted() {
		return this.extracted;
	}

	public java.io.OutputStream getOutput() {
		return output;
	}
}
