package com.belvovio.comparison.internal.document.render;

/**
 * Item handle that builds its StyleEntry from the path and options on the first resolveItem call
 * and sets its display name from the descriptor's name. Later calls return that same instance.
 */
class LazyItem extends HandleBasedItem {
	private final String path;
	private final ComparisonOptions options;
	private StyleEntry item;

	public LazyItem(String path, ComparisonOptions options, FileDescriptor layout) {
		super(layout);
		this.path = path;
		this.options = options;
	}

	@Override
	public StyleEntry resolveItem() {
		if (item == null) {
			item = new StyleEntry(path, options);
			item.setDisplayName(getLayout().getName());
		}
		return item;
	}
}
