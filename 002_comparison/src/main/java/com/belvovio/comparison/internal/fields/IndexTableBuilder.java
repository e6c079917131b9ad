/*
 * Collects distinct field indices from a RecordReader3 into an int array that ends with -1. build
 * clears the seen flags and the count, then reads entries 1 to size2()-1 either as strings mapped
 * through KEY_TABLE and toIndex or as ints. addIndex keeps each index from 1 to 51 once, in
 * first-seen order. getResult writes the terminator and returns the internal array, which the next
 * build overwrites.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.runtime.lang.AttributeIndex;

class IndexTableBuilder {
	private ProjectModel owner;
	private String[] names;
	private String key = StringDecoder.decode(new byte[]{});
	private boolean[] used;
	private int[] result;
	private int count;
	
	IndexTableBuilder(ProjectModel model) {
		// used has one slot per index 0 to 51, and result has 53 so all 51 usable indices plus the
		// -1 terminator fit.
		used = new boolean[52];
		result = new int[53];
		this.owner = model;
	}


	void build(RecordReader3 reader, boolean convert) {
		names = TaskFieldLookup.lookup(this.key);
		this.count = 0;
		// Flags are reset on every build so that deduplication covers only the current reader.
		for (int i = 0; i < 52; i++) {
			used[i] = false;
		}

		int size = reader.size2();
		// Entry 0 is never read; collection starts at entry 1.
		for (int i = 1; i < size; i++) {
			this.addIndex(convert ? toIndex(reader.getString(i)) : reader.getInt(i));
		}
	}
	
	// The collected indices are terminated by -1
	public int[] getResult() {
		result[count] = -1;
		return result;
	}

	private void addIndex(int idx) {
		// Indices of 52 or more, 0 (the value toIndex gives for an unmatched key) and repeats are
		// dropped. For example, entries 5, 5, 60 and 0 leave result as [5, -1].
		if ((idx >= used.length) || (idx == 0) || (used[idx])) {
			return;
		}

		used[idx] = true;
		result[count] = idx;
		count++;
	}
	

	/**
	 * The position of a key in these 35 entries selects the case in toIndex, so entries and cases
	 * 0 to 34 must stay aligned.
	 */
	private static final AttributeIndex KEY_TABLE = new AttributeIndex(
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{}),
			StringDecoder.decode(new byte[]{})
	);

	private int toIndex(String key)
	{
		// Positions 0 to 10 map to indices 1 to 11 in a shuffled order, for example position 6
		// maps to 2. Positions 11 to 17 map to 20 to 26, 18 to 22 map to 30 to 34, and 23 to 34
		// map to 40 to 51.
		switch (KEY_TABLE.indexOf(key))
		{
			case 0: return 1;
			case 1: return 5;
			case 2: return 6;
			case 3: return 7;
			case 4: return 8;
			case 5: return 9;
			case 6: return 2;
			case 7: return 3;
			case 8: return 4;
			case 9: return 10;
			case 10: return 11;
			case 11: return 20;
			case 12: return 21;
			case 13: return 22;
			case 14: return 23;
			case 15: return 24;
			case 16: return 25;
			case 17: return 26;
			case 18: return 30;
			case 19: return 31;
			case 20: return 32;
			case 21: return 33;
			case 22: return 34;
			case 23: return 40;
			case 24: return 41;
			case 25: return 42;
			case 26: return 43;
			case 27: return 44;
			case 28: return 45;
			case 29: return 46;
			case 30: return 47;
			case 31: return 48;
			case 32: return 49;
			case 33: return 50;
			case 34: return 51;
		}

		// A key not in KEY_TABLE returns 0, which addIndex then discards.
		return 0;
	}
}
