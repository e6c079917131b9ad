package com.belvovio.comparison.internal.c.a.n;

/**
 * Represents one save options.
 */
public final class OneSaveOptions extends SaveOptions {
	private String documentPassword;

	/**
	 * Initializes a new instance of the OneSaveOptions class.
	 */
	public OneSaveOptions() {
		// Every instance starts with save format code 7; the password stays null until set.
		this.setSaveFormat(7);
	}

	/**
	 * Gets document password.
	 */
	public String getDocumentPassword() {
		return documentPassword;
	}

	/**
	 * Sets document password.
	 */
	public void setDocumentPassword(String value) {
		documentPassword = value;
	}
}
