/*
 * Base for delegates; a null id means DelegateList matches no entries by id.
 */
package com.belvovio.comparison.internal.enumsupport;

public abstract class DelegateBase extends TextRecordData {

	public String getDelegateId() {
		return null;
	}

};
