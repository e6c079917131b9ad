package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteWriter;

public class PageSource {
	private ByteWriter source;
	private String name;
	private int depth;
	private boolean lazy;

	final void setDepth(int value) {
		depth = value;
	}

	final OutputWriter createWriter() {
		return new OutputWriter(source, lazy);
	}

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	final boolean hasSource() {
		// True whenever a byte writer is attached; createWriter hands it and the lazy flag to
		// OutputWriter.
		return source != null ? true : false;
	}

}
