package com.belvovio.comparison.internal.css;

public class Attachment {
	private int order;
	private String title;

	private String label;

	private byte[] data;

	/**
	 * The file name becomes the title and the description becomes the label.
	 */
	Attachment(String fileName, String description, int order) {
		this.label = description;
		this.order = order;
		setTitle(fileName);
	}

	public int getOrder() {
		return this.order;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String value) {
		this.title = value;
	}

	public String getLabel() {
		return this.label;
	}

	public void setData(byte[] value) {
		this.data = value;
	}

	final byte[] getData() {
		return this.data;
	}

	final boolean isEmpty() {
		// Null and zero-length data both count as empty.
		return data == null || data.length == 0;
	}
}
