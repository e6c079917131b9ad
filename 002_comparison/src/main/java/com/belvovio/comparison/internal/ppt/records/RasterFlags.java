/*
 * Flags record of type 511 over a 32-bit value. Some low bits are paired with a higher bit: the
 * use methods set bit 22 for bit 6, bit 20 for bit 4, bit 19 for bit 3 and bit 16 for bit 0 before
 * writing the low bit. The getters and setters mask the value to 32 bits and test or change one
 * bit each.
 */
package com.belvovio.comparison.internal.ppt.records;

public class RasterFlags extends FlagsBase {
	public RasterFlags(long value) {
		super(511, false, value);
	}

	public RasterFlags() {
		super(511, false, 0L);
	}

	public boolean isBit22() {
		// 0x400000 is bit 22; the masked value equals it only when that bit is set.
		return (getValue() & 0xFFFFFFFFL & 0x400000) == 4194304L;
	}

	public void setBit22(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x400000L : (getValue() & 0xFFFFFFFFL) & ~0x400000L);
	}

	public boolean isBit21() {
		return (getValue() & 0xFFFFFFFFL & 0x200000) == 2097152L;
	}

	public void setBit20(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x100000L : (getValue() & 0xFFFFFFFFL) & ~0x100000L);
	}

	public boolean isBit19() {
		return (getValue() & 0xFFFFFFFFL & 0x80000) == 524288L;
	}

	public void setBit19(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 0x80000L : (getValue() & 0xFFFFFFFFL) & ~0x80000L);
	}

	public void setBit16(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 65536L : (getValue() & 0xFFFFFFFFL) & ~65536L);
	}

	public boolean isBit6() {
		return (getValue() & 0xFFFFFFFFL & 64) == 64L;
	}

	public void setBit6(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 64L : (getValue() & 0xFFFFFFFFL) & ~64L);
	}

	public boolean isBit5() {
		return (getValue() & 0xFFFFFFFFL & 32) == 32L;
	}

	public void setBit4(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 16L : (getValue() & 0xFFFFFFFFL) & ~16L);
	}

	public boolean isBit3() {
		return (getValue() & 0xFFFFFFFFL & 8) == 8L;
	}

	public void setBit3(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 8L : (getValue() & 0xFFFFFFFFL) & ~8L);
	}

	public void setBit0(boolean value) {
		setValue(value ? (getValue() & 0xFFFFFFFFL) | 1L : (getValue() & 0xFFFFFFFFL) & ~1L);
	}

	// true only when bit 22 marks bit 6 as used and bit 6 is set
	public boolean getEffectiveBit6() {
		return isBit22() && isBit6();
	}

	/**
	 * Sets bit 22 before bit 6, so getEffectiveBit6 then returns value.
	 */
	public void useBit6(boolean value) {
		setBit22(true);
		setBit6(value);
	}

	// bit 5 counts as set unless bit 21 marks it as used
	public boolean getEffectiveBit5() {
		// Example: with bits 21 and 5 both clear this returns true; with bit 21 set and bit 5
		// clear it returns false.
		return !(isBit21()) || isBit5();
	}

	/**
	 * Bit 20 is set whatever value is, so a call with false still marks bit 4 while clearing it.
	 */
	public void useBit4(boolean value) {
		setBit20(true);
		setBit4(value);
	}

	public void useBit3(boolean value) {
		setBit19(true);
		setBit3(value);
	}

	/**
	 * Bit 16 is set whatever value is, so a call with false still marks bit 0 while clearing it.
	 */
	public void useBit0(boolean value) {
		setBit16(true);
		setBit0(value);
	}
}
