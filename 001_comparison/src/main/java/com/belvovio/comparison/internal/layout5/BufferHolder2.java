package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Buffer;

class BufferHolder2 implements RecordSource<ChartSeries> {
	private final Buffer buffer;

	BufferHolder2() {
		buffer = new Buffer();
	}

}
