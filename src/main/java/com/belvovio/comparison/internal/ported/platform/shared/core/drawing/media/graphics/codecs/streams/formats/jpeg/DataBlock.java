/*
 * Holds a byte array and a separate length, which the class does not check against the array's
 * size.
 */
package com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg;

public class DataBlock {
	private int length;
	public int getLength() {
		return length;
	}
	public void setLength(int value) {
		length = value;
	}

	private byte[] data;
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] value) {
		data = value;
	}
}
