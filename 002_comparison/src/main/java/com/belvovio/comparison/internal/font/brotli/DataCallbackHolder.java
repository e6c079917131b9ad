/*
 * Carries a data object, a callback object and an integer offset, reachable by name under the keys
 * cb_, data_ and data_off rather than under the Java field names.
 */
package com.belvovio.comparison.internal.font.brotli;

class DataCallbackHolder extends DynamicBase {
	public DataCallbackHolder(EmptyConstants empty) {
	}

	public Object data;

	public Object callback;

	public int dataOffset;

	public DataCallbackHolder() {
		DataCallbackHolder.init(this);
	}

	public static void init(DataCallbackHolder DataCallbackHolder) {
	}

	/**
	 * Stores a double into the Object-typed callback and data fields by autoboxing it to Double;
	 * only data_off is narrowed, truncating toward zero, so 7.8 becomes 7.
	 */
	@Override
	public double __hx_setField_f(String field, double value, boolean handleProperties) {
		switch (field) {
			case "cb_" : {
				this.callback = value;
				return value;
			}

			case "data_" : {
				this.data = value;
				return value;
			}

			case "data_off" : {
				this.dataOffset = ((int) (value));
				return value;
			}

			default : {
				return super.__hx_setField_f(field, value, handleProperties);
			}
		}
	}

	/**
	 * data_off is converted with DynamicUtil.toInt, while cb_ and data_ store the value as given;
	 * every other key goes to the superclass.
	 */
	@Override
	public Object __hx_setField(String field, Object value, boolean handleProperties) {
		switch (field) {
			case "cb_" : {
				this.callback = value;
				return value;
			}

			case "data_" : {
				this.data = value;
				return value;
			}

			case "data_off" : {
				this.dataOffset = (DynamicUtil.toInt(value));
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
			case "cb_" : {
				return this.callback;
			}

			case "data_" : {
				return this.data;
			}

			case "data_off" : {
				return this.dataOffset;
			}

			default : {
				return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
			}
		}
	}

	@Override
	public double __hx_getField_f(String field, boolean throwErrors, boolean handleProperties) {
		switch (field) {
			case "cb_" : {
				return DynamicUtil.toDouble(this.callback);
			}

			case "data_" : {
				return DynamicUtil.toDouble(this.data);
			}

			case "data_off" : {
				return this.dataOffset;
			}

			default : {
				return super.__hx_getField_f(field, throwErrors, handleProperties);
			}
		}
	}

	@Override
	public void __hx_getFields(ObjectList<String> baseArr) {
		((ObjectList<String>) (baseArr)).push((("data_off")));
		((ObjectList<String>) (baseArr)).push((("data_")));
		((ObjectList<String>) (baseArr)).push((("cb_")));
		super.__hx_getFields(baseArr);
	}
}
