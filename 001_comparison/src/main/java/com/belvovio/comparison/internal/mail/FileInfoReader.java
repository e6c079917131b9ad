/*
 * Reads values at fixed offsets past a base of 0x202 in a byte array kept by reference; the number
 * in each getter's name is its offset from that base.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class FileInfoReader {
	private final byte[] data;
	/**
	 * Example: getValueAt40 reads at 0x202 + 40, byte index 554, and getValueAt116 reads at index
	 * 630.
	 */
	private final int base = 0x202;
	
	FileInfoReader(byte[] data) {
		this.data = data;
	}

	public final long getValueAt40() {
		return ArrayUtil.readInt64(data, base + 40);
	}

	public final long getValueAt44() {
		return ArrayUtil.readInt64(data, base + 44);
	}

	public final long getValueAt48() {
		return ArrayUtil.readInt64(data, base + 48);
	}

	public final long getValueAt52() {
		return ArrayUtil.readInt64(data, base + 52);
	}

	public final long getValueAt56() {
		return ArrayUtil.readInt64(data, base + 56);
	}

	public final long getValueAt60() {
		return ArrayUtil.readInt64(data, base + 60);
	}

	public final long getValueAt64() {
		return ArrayUtil.readInt64(data, base + 64);
	}

	public final long getValueAt68() {
		return ArrayUtil.readInt64(data, base + 68);
	}

	public final long getValueAt104() {
		return ArrayUtil.readInt64(data, base + 104);
	}

	public final long getValueAt108() {
		return ArrayUtil.readInt64(data, base + 108);
	}

	public final long getValueAt112() {
		return ArrayUtil.readInt64(data, base + 112);
	}

	public final long getValueAt116() {
		return ArrayUtil.readInt64(data, base + 116);
	}
	
}
