/*
 * Abstract base that holds an immutable id and boolean flag. write and getPayloadSize are abstract
 * and package-private, so only classes in this package can implement them.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.codec.office.slides.runtime.system.io.DataWriter;

public abstract class Record {
	private final int id;
	private final boolean flag;

	Record(int id, boolean flag) {
		this.id = id;
		this.flag = flag;
	}

	abstract void write(DataWriter writer);

	abstract int getPayloadSize();

	public int getId() {
		return this.id;
	}

	boolean isFlag() {
		return this.flag;
	}
}
