/*
 * Holds an array of RectangleValue entries, which starts with empty slots of the given size and
 * can be replaced as a whole.
 */
package com.belvovio.comparison.internal.ported.platform.shared.core.drawing.media.graphics.codecs.streams.formats.jpeg;

public class SegmentList {
	public SegmentList(int size) {

		this.segments = new RectangleValue[size];
	}

	private RectangleValue[] segments;
	public RectangleValue[] getSegments() {

		return this.segments;		
	}

	public void setSegments(RectangleValue[] value) {

		this.segments = value;		
	}
}
