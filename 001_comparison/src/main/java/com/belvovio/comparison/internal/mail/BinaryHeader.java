/*
 * Gives typed access to values at fixed offsets of a header byte array, which is held by reference
 * and not copied.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class BinaryHeader {
	private byte[] data;
	
	public BinaryHeader(final byte[] data) {
		this.data = data;
	}
	
	/**
	 * The cast to int keeps only the low 32 bits of the value read at offset 0.
	 */
	public final int getMagic() {
		return (int)ArrayUtil.readInt64(data, 0);
	}
	
	public final long getTimestamp() {
		return ArrayUtil.readInt64(data, 82);
	}	
}
