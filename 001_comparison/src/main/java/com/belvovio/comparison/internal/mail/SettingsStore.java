/*
 * Holds three optional string settings in a dictionary under keys from ChainedIterator. Every
 * lookup and store holds syncLock, and a blank value counts as absent.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

public class SettingsStore {
	private final Dictionary2<String, String> values = new Dictionary2<String, String>();
	private final Object syncLock = new Object();

	final String lookupValue(String key) {
		synchronized (syncLock) {
			// A missing key gives null, which is also what a cleared setting reads as.
			return values.containsKey(key) ? values.get_Item(key) : null;
		}
	}

	final void storeValue(String key, String value) {
		// Null, empty or whitespace-only values are never stored: they remove an existing key and
		// are ignored for a new one. For example, storing "  " under a present key deletes it.
		// Non-blank values are stored as given, without trimming.
		synchronized (syncLock) {
			if (values.containsKey(key)) {
				String tmp = (value == null) ? (StringUtils.EMPTY) : (value);
				if (StringUtils.equals(
						StringUtils.trim(tmp),
						StringUtils.EMPTY)) {
					values.removeItemByKey(key);
				} else {
					values.set_Item(key, value);
				}
			} else {
				String tmp = (value == null) ? (StringUtils.EMPTY) : (value);

				if (!StringUtils.equals(
						StringUtils.trim(tmp),
						StringUtils.EMPTY)) {
					values.addItem(key, value);
				}
			}
		}
	}

	public final String getPrimary() {
		return lookupValue(ChainedIterator.PRIMARY_KEY);
	}

	final void setPrimary(String value) {
		storeValue(ChainedIterator.PRIMARY_KEY, value);
	}

	public final String getSecondary() {
		return lookupValue(ChainedIterator.SECONDARY_KEY);
	}

	final void setSecondary(String value) {
		storeValue(ChainedIterator.SECONDARY_KEY, value);
	}

	public final String getTertiary() {
		return lookupValue(ChainedIterator.TERTIARY_KEY);
	}

	final void setTertiary(String value) {
		storeValue(ChainedIterator.TERTIARY_KEY, value);
	}
}
