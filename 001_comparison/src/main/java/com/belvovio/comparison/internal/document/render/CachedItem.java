/*
 * Base element provider that stores a file descriptor and an integer, both set once in the
 * constructor and returned by getLayout and getCount; subclasses supply getElement.
 */
package com.belvovio.comparison.internal.document.render;

abstract class CachedItem implements ElementProvider {
	private FileDescriptor properties;
	private int index;

	protected CachedItem(FileDescriptor properties, int index) {
		setProperties(properties);
		setIndex(index);
	}

	@Override
	public FileDescriptor getLayout() {
		return properties;
	}
	private void setProperties(FileDescriptor value) {
		properties = value;
	}

	@Override
	public int getCount() {
		return index;
	}
	private void setIndex(int value) {
		index = value;
	}
}
