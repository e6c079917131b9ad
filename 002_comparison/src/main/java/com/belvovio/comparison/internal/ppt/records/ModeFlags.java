/*
 * Flagged record of type 927 whose 32-bit value holds bit flags. The no-argument constructor
 * starts at zero and clears bits 0, 1 and 2. Each setter masks the value to 32 bits before setting
 * or clearing its bit.
 */
package com.belvovio.comparison.internal.ppt.records;

public class ModeFlags extends FlaggedLongRecord {
	public ModeFlags(long value) {
		super(927, false, value);
	}

	public ModeFlags() {
		super(927, false, 0L);
		setFlag1(false);
		setFlag2(false);
		setFlag4(false);
	}

	public boolean isFlag1() {
		// Masking to bit 0 leaves 0 or 1, so a value of 0x5 returns true.
		return (getValue() & 0xFFFFFFFFL & 0x1) == 1;
	}

	public void setFlag1(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x1 : (getValue() & 0xFFFFFFFFL) & ~0x1);
	}

	public void setFlag2(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x2 : (getValue() & 0xFFFFFFFFL) & ~0x2);
	}

	public void setFlag4(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x4 : (getValue() & 0xFFFFFFFFL) & ~0x4);
	}
	
}
