/*
 * For each array item, reads a StringPair from the parent's reader and appends it to the parent's
 * TypeCodes2 items when it is not null. The item index is ignored.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.enumsupport.IntegerCallback;

class FirstItemAppender extends IntegerCallback {
	final TypeCodesReader parent;

	FirstItemAppender(TypeCodesReader typeCodesReader) {
		this.parent = typeCodesReader;
	}

	public void onItem( Integer index) {
		StringPair[] value = { null };
		new ReaderHelper().read(parent.reader, value);
		if (value[0] != null) {
			parent.holder[0].getItems().addItem(value[0]);
		}
	}

	@Override
	public void invoke( Object otherToken) {
		onItem((Integer) otherToken);
	}

}
