/*
 * Adds nothing to BlobProperty beyond passing an id and size.
 */
package com.belvovio.comparison.internal.ppt.records;

public class SizedPair extends BlobProperty {
	public SizedPair(int id, int size) {
		super(id, size);
	}
}
