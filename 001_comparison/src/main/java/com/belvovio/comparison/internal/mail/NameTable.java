/*
 * Holds a fixed table of 50 entries, each with a code, a name and a flag, where each entry's code
 * equals its array index. A static block fills a name-to-index dictionary from the table when the
 * class loads. The lookups by name, isFlagged and canonicalName, go through that dictionary and
 * then read the entry, while nameOf indexes the array directly by code. None of the shown methods
 * change the table or the dictionary after that.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.enumsupport.GenericDelegate;
import com.belvovio.comparison.internal.mail.system.Support.CollectionFactory;
import com.belvovio.comparison.internal.mail.system.Support.ObjectUtils;

// Maps known names to their codes and flags.
public class NameTable {
    private static final Dictionary2<Long, String> nameCache = new Dictionary2<Long, String>();

	/**
	 * Value holder for one table row, copyable through both the standard clone and the
	 * GenericDelegate Clone and CloneTo methods; equality and hashing cover all three fields.
	 */
	private static class NameEntry extends GenericDelegate {
		public String name;
		public boolean flag;
		public int code;

		public NameEntry() {
		}

		public NameEntry(int code, String name, boolean flag) {
			this.code = code;
			this.name = name;
			this.flag = flag;
		}

		/**
		 * Copies field by field into an existing entry; the name reference is shared, not
		 * duplicated.
		 */
		public void copyInto(NameEntry item) {
			item.name = this.name;
			item.flag = this.flag;
			item.code = this.code;
		}

		public NameEntry copy() {
			NameEntry item = new NameEntry();
			this.copyInto(item);
			return item;
		}

		@Override
		public Object clone() {
			return copy();
		}

		private boolean sameAs(NameEntry other) {
			return ObjectUtils.equals(other.name, this.name) && other.flag == this.flag && other.code == this.code;
		}

		@Override
		public int hashCode() {
			// Standard 31-multiplier hash over code, flag and name, using 1231 and 1237 for true
			// and false as Boolean.hashCode does and 0 for a null name, so equal entries hash
			// alike.
			final int prime = 31;
			int result = 1;
			result = prime * result + this.code;
			result = prime * result + (this.flag ? 1231 : 1237);
			result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			// With assertions enabled, a null argument fails here with AssertionError; without
			// them, the reference check below returns false.
			assert obj != null;
			if (ObjectUtils.referenceEquals(null, obj)) {
				return false;
			}
			if (ObjectUtils.referenceEquals(this, obj)) {
				return true;
			}
			if (!(obj instanceof NameEntry)) {
				return false;
			}
			return this.sameAs((NameEntry) obj);
		}

		@Override
		public Object Clone() {
			return this.copy();
		}

		@Override
		public void CloneTo(Object item) {
			this.copyInto((NameEntry) item);
		}
	}

	/**
	 * Entry i is built with code i, which nameOf relies on when it indexes by code; the flags
	 * decide what isFlagged reports.
	 */
	private static final NameEntry[] ENTRIES = new NameEntry[]{
			/* 0 */
			new NameEntry(0, StringDecoder.decode(new byte[]
					{}), false), /* 1 */
			new NameEntry(1, "", false), /* 2 */
			new NameEntry(2, StringDecoder.decode(new byte[]
					{}), false), /* 3 */
			new NameEntry(3, StringDecoder.decode(new byte[]
					{}), false), /* 4 */
			new NameEntry(4, StringDecoder.decode(new byte[]
					{}), true), /* 5 */
			new NameEntry(5, StringDecoder.decode(new byte[]
					{}), true), /* 6 */
			new NameEntry(6, StringDecoder.decode(new byte[]
					{}), true), /* 7 */
			new NameEntry(7, StringDecoder.decode(new byte[]
					{}), true), /* 8 */
			new NameEntry(8, StringDecoder.decode(new byte[]
					{}), true), /* 9 */
			new NameEntry(9, StringDecoder.decode(new byte[]
					{}), true), /* 10 */
			new NameEntry(10, StringDecoder.decode(new byte[]
					{}), true), /* 11 */
			new NameEntry(11, StringDecoder.decode(new byte[]
					{}), true), /* 12 */
			new NameEntry(12, StringDecoder.decode(new byte[]
					{}), true), /* 13 */
			new NameEntry(13, StringDecoder.decode(new byte[]
					{}), false), /* 14 */
			new NameEntry(14, StringDecoder.decode(new byte[]
					{}), false), /* 15 */
			new NameEntry(15, StringDecoder.decode(new byte[]
					{}), true), /* 16 */
			new NameEntry(16, StringDecoder.decode(new byte[]
					{}), true), /* 17 */
			new NameEntry(17, StringDecoder.decode(new byte[]
					{}), true), /* 18 */
			new NameEntry(18, StringDecoder.decode(new byte[]
					{}), false), /* 19 */
			new NameEntry(19, StringDecoder.decode(new byte[]
					{}), false), /* 20 */
			new NameEntry(20, StringDecoder.decode(new byte[]
					{}), false), /* 21 */
			new NameEntry(21, StringDecoder.decode(new byte[]
					{}), false), /* 22 */
			new NameEntry(22, StringDecoder.decode(new byte[]
					{}), false), /* 23 */
			new NameEntry(23, StringDecoder.decode(new byte[]
					{}), false), /* 24 */
			new NameEntry(24, StringDecoder.decode(new byte[]
					{}), false), /* 25 */
			new NameEntry(25, StringDecoder.decode(new byte[]
					{}), false), /* 26 */
			new NameEntry(26, StringDecoder.decode(new byte[]
					{}), false), /* 27 */
			new NameEntry(27, StringDecoder.decode(new byte[]
					{}), false), /* 28 */
			new NameEntry(28, StringDecoder.decode(new byte[]
					{}), true), /* 29 */
			new NameEntry(29, StringDecoder.decode(new byte[]
					{}), true), /* 30 */
			new NameEntry(30, StringDecoder.decode(new byte[]
					{}), true), /* 31 */
			new NameEntry(31, StringDecoder.decode(new byte[]
					{}), true), /* 32 */
			new NameEntry(32, "", false), /* 33 */
			new NameEntry(33, StringDecoder.decode(new byte[]
					{}), true), /* 34 */
			new NameEntry(34, StringDecoder.decode(new byte[]
					{}), true), /* 35 */
			new NameEntry(35, StringDecoder.decode(new byte[]
					{}), false), /* 36 */
			new NameEntry(36, StringDecoder.decode(new byte[]
					{}), false), /* 37 */
			new NameEntry(37, StringDecoder.decode(new byte[]
					{}), false), /* 38 */
			new NameEntry(38, StringDecoder.decode(new byte[]
					{}), true), /* 39 */
			new NameEntry(39, StringDecoder.decode(new byte[]
					{}), true), /* 40 */
			new NameEntry(40, StringDecoder.decode(new byte[]
					{}), false), /* 41 */
			new NameEntry(41, StringDecoder.decode(new byte[]
					{}), false), /* 42 */
			new NameEntry(42, StringDecoder.decode(new byte[]
					{}), true), /* 43 */
			new NameEntry(43, StringDecoder.decode(new byte[]
					{}), true), /* 44 */
			new NameEntry(44, StringDecoder.decode(new byte[]
					{}), true), /* 45 */
			new NameEntry(45, StringDecoder.decode(new byte[]
					{}), true), /* 46 */
			new NameEntry(46, StringDecoder.decode(new byte[]
					{}), true), /* 47 */
			new NameEntry(47, StringDecoder.decode(new byte[]
					{}), true), /* 48 */
			new NameEntry(48, StringDecoder.decode(new byte[]
					{}), true), /* 49 */
			new NameEntry(49, StringDecoder.decode(new byte[]
					{}), true),};

	// Name -> entry index.
	private static final Dictionary2<String, Integer> entryIndex = new Dictionary2<String, Integer>(50, CollectionFactory.<String>createComparer());
	static {
		// Indexes the entries by name in table order; entries 1 and 32 both have an empty literal
		// name, so which index that key keeps depends on how addItem treats a repeated key.
		for (int i = 0; i < NameTable.ENTRIES.length; i++) {
			entryIndex.addItem(NameTable.ENTRIES[i].name, Integer.valueOf(i));
		}
	}

	// Returns the name associated with a code.
	static String nameOf(int code) {
		// -1 and 50, one below and one past the 50-entry range, return null; any other code is
		// used as an array index, so values outside 0..49 throw ArrayIndexOutOfBoundsException.
		switch (code) {
			case -1:
			case 50:
				return null;

			default:
				return ENTRIES[code].name;
		}
	}

	// Returns whether the entry for a name has its flag set.
	static boolean isFlagged(String name) {
		// Single-element array used as an out parameter for tryGetValue; its content is read only
		// when found is true.
		Integer[] BoxedIndex = {0};
		boolean found = entryIndex.tryGetValue(name, BoxedIndex);
		int i = BoxedIndex[0];
		if (found) {
			return NameTable.ENTRIES[i].flag;
		} else// Unknown names are not flagged.
		{
			return false;
		}
	}

	// Returns the table's spelling of a known name.
	static String canonicalName(String potentialAlias) {
		Integer[] BoxedIndex = {0};
		// Same lookup as isFlagged; the dictionary uses the comparer from CollectionFactory, so a
		// name that comparer treats as equal to a stored one maps to that entry.
		boolean found = entryIndex.tryGetValue(potentialAlias, BoxedIndex);
		int i = BoxedIndex[0];
		if (found) {
			// Returns the stored spelling, which differs from the input only when the comparer
			// matches names that are not identical.
			return NameTable.ENTRIES[i].name;
		} else// Leave other values as they are.
		{
			return potentialAlias;
		}
	}
}
