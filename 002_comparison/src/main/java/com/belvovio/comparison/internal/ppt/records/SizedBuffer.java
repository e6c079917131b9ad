/*
 * Blob property that passes an id and either a size or a byte array to BlobProperty.
 */
package com.belvovio.comparison.internal.ppt.records;

public class SizedBuffer extends BlobProperty {
	public SizedBuffer(int id, int value) {
		super(id, value);
	}

	public SizedBuffer(int id, byte[] value) {
		super(id, value);
	}
}
