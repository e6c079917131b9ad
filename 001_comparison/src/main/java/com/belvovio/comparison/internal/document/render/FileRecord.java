package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.engine.notes.model.core.common.ExtendedGuid;

/**
* Provides basic information about file.
*/
class FileRecord {
	private String fileName;
	private int index;
	/**
	 * The identity is copied on set and on get, so the stored GUID cannot be changed through a
	 * returned or passed value.
	 */
	private ExtendedGuid identity = new ExtendedGuid();

	/**
	* Initializes a new instance of the {@link FileRecord} class.
	*/
	public FileRecord(String fileName) {
		setFileName(fileName);
	}

	/**
	* Gets the path of the file.
	*/
	public String getFileName() {
		return this.fileName;
	}
	private void setFileName(String value) {
		this.fileName = value;
	}

	/**
	 * FileNodeResolver sets this to 0 for node files and to 1 for item files.
	 */
	public int getIndex() {
		return this.index;
	}
	public void setIndex(int value) {
		this.index = value;
	}

	public ExtendedGuid getIdentity() {
		return this.identity.copy();
	}
	public void setIdentity(ExtendedGuid value) {
		this.identity = value.copy();
	}
}
