/*
 * A fixed set of message templates for structure-element errors. Each constant wraps a pattern
 * with numbered {n} placeholders. format substitutes string arguments in order, and toString
 * returns the raw pattern. The private constructor means the constants below are the only
 * instances.
 */
package com.belvovio.comparison.internal.c.a.pdf.exceptions;

import com.belvovio.comparison.internal.formatting.StringFormatter;

public final class LineReader {

	private final String message;

	private LineReader(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return this.message;
	}

	/**
	 * The cast to Object[] passes args as the whole varargs array rather than as one element. For
	 * example, ELEMENT_ALREADY_APPENDED.format("P") yields "Element P already appended".
	 */
	public final String format(String... args) {
		return StringFormatter.format(this.message, (Object[]) args);
	}

	/**
	 * Takes two arguments: {0} is the element being appended and {1} is the target element.
	 */
	public final static LineReader ELEMENT_APPEND_IMPOSSIBLE = new LineReader(
			"Appending structure element {0} into structure element {1} is impossible");
	public final static LineReader ELEMENT_ALREADY_APPENDED = new LineReader("Element {0} already appended");
	public final static LineReader STANDARD_TYPE_NOT_REMAPPABLE = new LineReader(
			"Standard structure type {0} can't be remapped");
	public final static LineReader NON_STANDARD_TYPE_MAPPED = new LineReader(
			"Non-standard structure type {0} has already mapped on standard type {1}");
	public final static LineReader TAG_ELEMENT_IMPOSSIBLE = new LineReader(
			"Tag structure element {0} is impossible");
	public final static LineReader ATTRIBUTE_COLLECTION_ABSENT = new LineReader(
			"Attribute collection of structure element is absent");
	/**
	 * Argument order is the actual owner first, then the expected owner.
	 */
	public final static LineReader ATTRIBUTE_OWNER_MISMATCH = new LineReader(
			"Attribute owner is '{0}'. But must be '{1}'");
	public final static LineReader ATTRIBUTE_VALUE_REJECTED = new LineReader(
			"For attribute {0} doesn't allow to set {1} value");
	/**
	 * One argument, the required element count; for example, format("4") gives "Array must contain
	 * 4 elements".
	 */
	public final static LineReader ARRAY_SIZE_MISMATCH = new LineReader(
			"Array must contain {0} elements");
	public final static LineReader ATTRIBUTE_NOT_INITIALIZED = new LineReader(
			"Attribute value was not initialized");
	public final static LineReader ELEMENT_ID_EMPTY = new LineReader(
			"Structure element ID can not be null or empty");
	public final static LineReader ELEMENT_ID_DUPLICATE = new LineReader(
			"Structure element with ID='{0}' already exists");
}
