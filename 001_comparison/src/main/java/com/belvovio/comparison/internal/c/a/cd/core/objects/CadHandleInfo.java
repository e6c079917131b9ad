package com.belvovio.comparison.internal.c.a.cd.core.objects;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

/**
 * This class is a container for handle information
 * 
 */
@CadSerializable
public class CadHandleInfo {

	/**
	 * Readers give the code meaning. Code 5 carries a packed count or index, code 12 an offset
	 * subtracted from the owner's handle, and code 8 stands for the handle just below.
	 */
	private int code;
	private int count;
	private long value;

	/**
	 * Gets the code.
	 */
	public int getCode() {
		return code;
	}

	/**
	 * Sets the code.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * Gets the count.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Sets the count.
	 */
	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Gets the value.
	 */
	public long getValue() {
		return value;
	}

	/**
	 * Sets the value.
	 */
	public void setValue(long value) {
		this.value = value;
	}
}
