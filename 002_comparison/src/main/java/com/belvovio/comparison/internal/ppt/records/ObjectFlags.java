/*
 * Flags record of type 959 with setters for bits 0, 1, 9, 15 and 17 of its 32-bit value. Each
 * setter masks the current value to 32 bits and then ORs in or ANDs out a single mask, so other
 * bits stay unchanged: setBit9(true) on 0x1 gives 0x201.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ObjectFlags extends FlagsBase {
	public ObjectFlags(long value) {
		super(959, false, value);
	}

	public ObjectFlags() {
		super(959, false, 0L);
	}

	public void setBit17(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x20000 : (getValue() & 0xFFFFFFFFL) & ~0x20000);
	}

	public void setBit15(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x8000 : (getValue() & 0xFFFFFFFFL) & ~0x8000);
	}

	public void setBit9(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x200 : (getValue() & 0xFFFFFFFFL) & ~0x200);
	}

	public void setBit1(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x2 : (getValue() & 0xFFFFFFFFL) & ~0x2 );
	}
	
	public void setBit0(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x1 : (getValue() & 0xFFFFFFFFL) & ~0x1 );
	}
}
