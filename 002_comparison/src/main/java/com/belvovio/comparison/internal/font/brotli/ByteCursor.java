/*
 * Holds a read position, a length and a buffer list, and lets callers read and write these three
 * fields by name through string-keyed accessors; any other name is passed on to DynamicBase.
 */
package com.belvovio.comparison.internal.font.brotli;

class ByteCursor extends DynamicBase {
	/**
	 * Skips init, leaving the fields at their Java defaults: length and pos 0, buffer null.
	 */
	public ByteCursor(EmptyConstants empty) {
	}

	public int length;

	public int pos;

	public ObjectList<Object> buffer;

	/**
	 * init has an empty body, so this constructor leaves the same defaults as the EmptyConstants
	 * one.
	 */
	public ByteCursor() {
		ByteCursor.init(this);
	}

	public static void init(ByteCursor ByteCursor) {
	}

	/**
	 * The double-valued setter narrows with a Java cast, which truncates toward zero, so 3.9
	 * stores 3 and -2.7 stores -2, yet the double passed in is what gets returned. buffer is not
	 * numeric, so that name falls through to the superclass here.
	 */
	@Override
	public double __hx_setField_f(String field, double value, boolean handleProperties) {
		switch (field) {
			case "length" : {
				this.length = ((int) (value));
				return value;
			}

			case "pos" : {
				this.pos = ((int) (value));
				return value;
			}

			default : {
				return super.__hx_setField_f(field, value, handleProperties);
			}
		}
	}

	@Override
	public Object __hx_setField(String field, Object value, boolean handleProperties) {
		switch (field) {
			case "buffer" : {
				this.buffer = ((ObjectList<Object>) (value));
				return value;
			}

			case "length" : {
				this.length = (DynamicUtil.toInt(value));
				return value;
			}

			case "pos" : {
				this.pos = (DynamicUtil.toInt(value));
				return value;
			}

			default : {
				return super.__hx_setField(field, value, handleProperties);
			}
		}
	}

	@Override
	public Object __hx_getField(String field, boolean throwErrors, boolean isCheck, boolean handleProperties) {
		switch (field) {
			case "buffer" : {
				return this.buffer;
			}

			case "length" : {
				return this.length;
			}

			case "pos" : {
				return this.pos;
			}

			default : {
				return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
			}
		}
	}

	@Override
	public double __hx_getField_f(String field, boolean throwErrors, boolean handleProperties) {
		switch (field) {
			case "length" : {
				return this.length;
			}

			case "pos" : {
				return this.pos;
			}

			default : {
				return super.__hx_getField_f(field, throwErrors, handleProperties);
			}
		}
	}

	@Override
	public void __hx_getFields(ObjectList<String> baseArr) {
		((ObjectList<String>) (baseArr)).push((("pos")));
		((ObjectList<String>) (baseArr)).push((("length")));
		((ObjectList<String>) (baseArr)).push((("buffer")));
		super.__hx_getFields(baseArr);
	}
}
