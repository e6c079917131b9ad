/*
 * For each array item, reads a string into the shared target slot and appends it to the parent's
 * TypeCodes2 names unless it is null or empty. The item index is ignored.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.enumsupport.IntegerCallback;

class NameAppender extends IntegerCallback {
	final String[] target;
	final TypeCodesReader parent;

	NameAppender(TypeCodesReader typeCodesReader, String[] name) {
		this.parent = typeCodesReader;
		this.target = name;
	}

	public void onItem( Integer index) {
		// The slot is reused, so each item overwrites the previous value.
		parent.outer.readString(parent.reader, target);
		if (!StringUtils.isNullOrEmpty(target[0])) {
			parent.holder[0].getNames().addItem(target[0]);
		}
	}

	@Override
	public void invoke( Object otherToken) {
		onItem((Integer) otherToken);
	}

}
