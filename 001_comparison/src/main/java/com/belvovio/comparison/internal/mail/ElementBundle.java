/*
 * Gathers two address lists and two booleans from a BaseState and later replays both lists into a
 * message's settings sink. The constructor does all the reading, so the bundle is a snapshot:
 * changes made to the state afterwards are not seen.
 */
package com.belvovio.comparison.internal.mail;

import java.util.Iterator;

public final class ElementBundle {
	private ItemList4 parsedItems;
	private ItemList4 defaultItems;
	private boolean flagOne;
	private boolean flagTwo;

	ElementBundle(BaseState state) {
		super();
		Preconditions.checkNotNull(state, StringDecoder.decode(new byte[]{}));
		byte[] data = state.getBytes(state.resolveId(33373));
		// A missing or zero-length byte value yields an empty list rather than a call to the
		// parser.
		if (data == null || data.length <= 0) {
			this.parsedItems = new ItemList4();
		} else {
			this.parsedItems = ItemListParser.parse(data, false);
		}

		// Each boolean lookup falls back to false when the state has no value for it.
		Boolean flag = state.getBoolean(state.resolveId(33370));
		if (flag == null) {
			flag = false;
		}

		this.flagOne = flag.booleanValue();
		flag = state.getBoolean(6488075L);
		if (flag == null) {
			flag = false;
		}

		this.flagTwo = flag.booleanValue();
		this.defaultItems = state.getDefaultItems();
	}

	public final boolean isFlagTwo() {
		return this.flagTwo;
	}

	public final ItemList4 getDefaults() {
		return this.defaultItems;
	}

	final void applyTo(MessageItem message) {
		Preconditions.checkNotNull(message, StringDecoder.decode(new byte[]{}));
		ItemSink sink = message.getSettings();
		// Default items are added before parsed items, and a null list is treated as empty.
		Iterable items = this.defaultItems == null ? new ItemList4() : this.defaultItems;
		Iterator iterator = items.iterator();

		while (iterator.hasNext()) {
			AddressSpec spec = (AddressSpec) iterator.next();
			// The argument to toInfo is recomputed for each spec and is true when the message has
			// no LOOKUP_KEY value.
			sink.add(spec.toInfo(message.findValue(ValueBase.LOOKUP_KEY) == null));
		}

		items = this.parsedItems == null ? new ItemList4() : this.parsedItems;
		iterator = items.iterator();

		while (iterator.hasNext()) {
			AddressSpec spec = (AddressSpec) iterator.next();
			sink.add(spec.toInfo(message.findValue(ValueBase.LOOKUP_KEY) == null));
		}

	}

	public ElementBundle() {
		super();
		this.parsedItems = new ItemList4();
		this.defaultItems = new ItemList4();
	}
}
