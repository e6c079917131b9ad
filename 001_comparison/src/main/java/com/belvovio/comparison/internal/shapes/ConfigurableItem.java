/*
 * Declares a configurable item with paired getters and setters for format, index, required,
 * read-only, visible and locked flags, length, count, type and name. The ElementSet target is the
 * only property here with no setter.
 */
package com.belvovio.comparison.internal.shapes;

public interface ConfigurableItem
{
	ImageData getFormat();
	void setFormat(ImageData value);
	int getIndex();
	void setIndex(int value);
	boolean isRequired();
	void setRequired(boolean value);
	boolean isReadOnly();
	void setReadOnly(boolean value);
	boolean isVisible();
	void setVisible(boolean value);
	long getLength();
	void setLength(long value);
	int getCount();
	void setCount(int value);
	ElementSet getTarget();
	int getType();
	void setType(int value);
	boolean isLocked();
	void setLocked(boolean value);
	String getName();
	void setName(String value);
}
