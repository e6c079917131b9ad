/*
 * Holds two ItemList collections and a Boolean enabled flag that starts as null rather than false,
 * plus a class-wide DEFAULT_NAME.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.api.mail.enumsupport.ItemList;

/**
 * Form options model.
 */
public class OptionsModel {
	static final String DEFAULT_NAME = StringDecoder.decode(new byte[] {});
	
	private ItemList items = new ItemList();
	private Boolean enabled = null;
	private ItemList entries = new ItemList();
}
