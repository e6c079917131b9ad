package com.belvovio.comparison.internal.document.render;

/**
 * Item handle over an already loaded StyleEntry; the constructor sets the display name on that
 * entry object itself, so any other holder of the same entry sees the change.
 */
class ReferencedItem extends HandleBasedItem {
	private final StyleEntry item;

	public ReferencedItem(StyleEntry item, FileDescriptor layout) {
		super(layout);
		this.item = item;
		this.item.setDisplayName(getLayout().getName());
	}

	@Override
	public StyleEntry resolveItem() {
		return item;
	}
}
