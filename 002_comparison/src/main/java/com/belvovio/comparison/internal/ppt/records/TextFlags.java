/*
 * Flags record of type 703 with bit access to its 32-bit value: tests for masks 0x80000 and 0x8,
 * and setters for masks 0x80000, 0x40000, 0x20000, 0x8, 0x4 and 0x2. Each setter masks the value
 * to 32 bits first and changes only its own bit.
 */
package com.belvovio.comparison.internal.ppt.records;

public class TextFlags extends FlagsBase {
	public TextFlags(long value) {
		super(703, false, value);
	}

	public TextFlags() {
		super(703, false, 0L);
	}

	public boolean isFlag20() {
		// Example: a value of 0x80008 makes both this and isFlag4 return true.
		return (getValue() & 0xFFFFFFFFL & 0x80000) == 524288L;
	}

	public void setFlag20(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x80000L : (getValue() & 0xFFFFFFFFL) & ~0x80000L);
	}

	public void setFlag19(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x40000L : (getValue() & 0xFFFFFFFFL) & ~0x40000L);
	}

	public void setFlag18(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x20000L : (getValue() & 0xFFFFFFFFL) & ~0x20000L);
	}

	public boolean isFlag4() {
		return (getValue() & 0xFFFFFFFFL & 8) == 8L;
	}

	public void setFlag4(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 8L : (getValue() & 0xFFFFFFFFL) & ~8L);
	}

	public void setFlag3(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 4L : (getValue() & 0xFFFFFFFFL) & ~4L);
	}

	public void setFlag2(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 2L : (getValue() & 0xFFFFFFFFL) & ~2L);
	}
}
