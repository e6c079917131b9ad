/*
 * Adds no behaviour to BlobProperty; it only forwards the id and size.
 */
package com.belvovio.comparison.internal.ppt.records;

public class CoordinatePair extends BlobProperty {
	public CoordinatePair(int id, int size) {
		super(id, size);
	}
}
