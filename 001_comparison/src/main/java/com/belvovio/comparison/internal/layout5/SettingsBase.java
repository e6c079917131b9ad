/*
 * Loads chart settings into a series record. The public load method caches the settings map,
 * stores the series as an options record, and resolves it as either an indexed or a table record.
 * It then calls the matching abstract loader and finally applies single-byte settings read from
 * one fixed cache entry. Subclasses implement both loaders and can override applyCustomSettings to
 * read more bytes from that same entry.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.core.interop.Iterables;
import com.belvovio.comparison.internal.layout5.core.collections.IntegerMap;

abstract class SettingsBase {
	private IntegerMap<Integer, ByteSlice> cache;
	private TableRecord primary;
	private IndexedRecord secondary;
	private BaseRecord2 options;

	protected final IntegerMap<Integer, ByteSlice> getCache() {
		return this.cache;
	}

	private void setCache(IntegerMap<Integer, ByteSlice> value) {
		this.cache = value;
	}

	protected final TableRecord getPrimary() {
		return this.primary;
	}

	private void setPrimary(TableRecord value) {
		this.primary = value;
	}

	protected final IndexedRecord getSecondary() {
		return this.secondary;
	}

	private void setSecondary(IndexedRecord value) {
		this.secondary = value;
	}

	protected final BaseRecord2 getOptions() {
		return this.options;
	}

	private void setOptions(BaseRecord2 value) {
		this.options = value;
	}

	private void loadRecords() {
		if (getSecondary() != null) {
			loadFromSecondary();
		} else {
			loadFromPrimary();
		}
	}

	protected abstract void loadFromPrimary();

	protected abstract void loadFromSecondary();

	protected void applyCustomSettings(ByteSlice bytes) {
	}

	public final void load(Element4 chartSeries,
			IntegerMap<Integer, ByteSlice> settingsData) {
		setCache(settingsData);
		setOptions(Iterables.tryCast(chartSeries,
				BaseRecord2.class));
		setSecondary(
				Iterables.tryCast(chartSeries,
						IndexedRecord.class));
		// The primary record is set only when the series is not an indexed record, so loadRecords
		// picks exactly one loader.
		if (getSecondary() == null) {
			setPrimary(
					Iterables.tryCast(chartSeries,
							TableRecord.class));
		}

		// Records load before settings, so the subclass loaders run before any options are
		// applied.
		loadRecords();
		loadSettings();
	}

	// Settings are stored as single bytes at fixed offsets.
	protected void applySettings(ByteSlice data) {
		// Masking with 255 reads each byte as an unsigned value from 0 to 255; the three flags are
		// true for any nonzero byte.
		getOptions().setValue(((data.byteAt(1467)) & 255));
		getOptions().setFirstOption(((data.byteAt(1468)) & 255) != 0);
		getOptions().setSecondOption(((data.byteAt(1469)) & 255) != 0);
		getOptions().setThirdOption(((data.byteAt(1470)) & 255) != 0);
	}

	private void loadSettings() {
		ByteSlice pointCount = DictionaryUtils
				.<Integer, ByteSlice>getValueOrDefault(getCache(),
						574619656, ByteSlice.EMPTY.copy())
				.copy();
		// A missing key defaults to an empty slice, and then no settings are applied.
		if (!pointCount.isNonEmpty()) {
			return;
		}

		applySettings(pointCount.copy());
		applyCustomSettings(pointCount.copy());
	}

}
