/*
 * Holds two ItemList collections, items and extras, plus a shared SEPARATOR string decoded once
 * when the class is initialized.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.enumsupport.ItemList;

public class ItemsModel {
	static final String SEPARATOR = StringDecoder.decode(new byte[] {});

	private ItemList items = new ItemList();
	private ItemList extras = new ItemList();
}
