/*
 * Holds a single Buffer, created at construction, as a RecordSource of ChartSeries.
 */
package com.belvovio.comparison.internal.layout5;

class BufferHolder2 implements RecordSource<ChartSeries> {
	private final Buffer buffer;

	BufferHolder2() {
		buffer = new Buffer();
	}

}
