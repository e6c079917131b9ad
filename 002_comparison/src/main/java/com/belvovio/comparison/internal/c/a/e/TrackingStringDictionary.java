/*
 * Stores string values under case-insensitive names while keeping the names as callers spelled
 * them, and records whether anything changed. set_Item and remove keep two structures in step:
 * keys holds each name in the casing passed in, and values holds entries under the lowercased
 * name. parseParameters reads name=value pairs out of a header-style string and stores each one
 * through set_Item, which also sets the modified flag.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.mail.client.internal.text.StringAccumulator;
import com.belvovio.comparison.internal.vendor.mail.client.internal.util.StringHelper;
import com.belvovio.comparison.internal.vendor.mail.client.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.vendor.mail.client.system.collections.generic.List;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.FormatException;
import com.belvovio.comparison.internal.core.runtime.dotnet.system.exceptions.InvalidOperationException;

public class TrackingStringDictionary {
	/**
	 * Names in caller casing, in insertion order; getKeys hands out this list itself.
	 */
	private List<String> keys = new List();
	private final Dictionary<String, String> values = new Dictionary();
	/**
	 * Set by each set_Item and remove; only setModified clears it.
	 */
	private boolean modified;
	private boolean readOnly;

	TrackingStringDictionary() {
	}

	/**
	 * Looks the key up as given, without the lowercasing get_Item applies, so it matches only the
	 * lowercase form of stored names.
	 */
	public final boolean containsKey(String key) {
		return this.values.containsKey(key);
	}

	public final String get_Item(String key) {
		key = StringHelper.toLowerInvariant(key);
		// Returns null for an absent name; get_Item("Charset") finds an entry stored by
		// set_Item("charset", ...).
		return !this.values.containsKey(key) ? null : this.values.get_Item(key);
	}

	public final void set_Item(String key, String value) {
		if (this.readOnly) {
			throw new InvalidOperationException("The collection is read-only.");
		} else {
			// The list check uses the name as passed, while the value below is stored under the
			// lowercased name.
			if (!this.keys.containsItem(key)) {
				this.keys.addItem(key);
			}

			key = StringHelper.toLowerInvariant(key);
			this.values.set_Item(key, value);
			this.modified = true;
		}
	}

	final boolean isModified() {
		return this.modified;
	}

	final void setModified(boolean value) {
		this.modified = value;
	}

	List<String> getKeys() {
		return this.keys;
	}

	public final void remove(String key) {
		if (this.readOnly) {
			throw new InvalidOperationException("The collection is read-only.");
		} else {
			this.values.removeItemByKey(StringHelper.toLowerInvariant(key));
			// Removes from values by the lowercased name but from keys by the name as passed.
			this.keys.removeItem(key);
			this.modified = true;
		}
	}

	// Reads ';'-separated name=value parameters starting at the given index.
	final void parseParameters(String value, int startIndex) {
		// Each pass searches for a ';' from startIndex, so text before the first ';' is skipped
		// and every parameter must follow one.
		while(true) {
			int[] index = new int[]{startIndex};
			boolean endOfValueFound = !HeaderParser.skipWhitespace(value, index, false);
			int newIndex = index[0];
			if (endOfValueFound) {
				return;
			}

			int semicolonIndex = StringHelper.indexOf(value, ';', newIndex);
			if (semicolonIndex >= 0) {
				// Moves past a run of spaces and semicolons to its last ';'. In "a; ;b=1" the
				// search starts at index 1 and ends at index 3, so the name is read from index 4.
				for(int i = semicolonIndex; i < value.length(); ++i) {
					if (value.charAt(i) != ' ') {
						if (value.charAt(i) != ';') {
							break;
						}

						semicolonIndex = i;
					}
				}
			}

			if (semicolonIndex < 0) {
				return;
			}

			newIndex = semicolonIndex + 1;
			if (newIndex >= value.length()) {
				return;
			}

			index[0] = newIndex;
			String parameterName = HeaderParser.readToken(value, index, (StringAccumulator)null);
			newIndex = index[0];
			// An empty name after ';' is a format error, whereas a missing '=' just ends parsing.
			if (StringHelper.isNullOrEmpty(parameterName)) {
				throw new FormatException("An invalid character was found in header value.");
			}

			int equalIndex = StringHelper.indexOf(value, '=', newIndex);
			if (equalIndex < 0) {
				return;
			}

			startIndex = equalIndex + 1;
			if (startIndex >= value.length()) {
				return;
			}

			index[0] = startIndex;
			endOfValueFound = !HeaderParser.skipWhitespace(value, index, false);
			newIndex = index[0];
			if (endOfValueFound) {
				throw new FormatException("An invalid character was found in header value.");
			}

			String parameterValue;
			// A quoted value runs to the next quote or the end of the string, and parsing resumes
			// after the closing quote. An unquoted value runs up to the next ';', which the next
			// pass then finds.
			if (value.charAt(newIndex) == '"') {
				int valueStart = newIndex + 1;
				newIndex = StringHelper.indexOf(value, '"', valueStart);
				if (newIndex < 0) {
					newIndex = value.length();
				}

				parameterValue = StringHelper.substring(value, valueStart, newIndex - valueStart);
				parameterValue = StringHelper.trimChars(parameterValue, new char[]{' ', '\t', '\r', '\n'});
				startIndex = newIndex + 1;
			} else {
				int valueStart = newIndex;
				newIndex = StringHelper.indexOf(value, ';', valueStart);
				if (newIndex < 0) {
					newIndex = value.length();
				}

				parameterValue = StringHelper.substring(value, valueStart, newIndex - valueStart);
				parameterValue = StringHelper.trimChars(parameterValue, new char[]{' ', '\t', '\r', '\n'});
				startIndex = newIndex;
			}

			this.set_Item(parameterName, parameterValue);
		}
	}
}
