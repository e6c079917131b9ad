/*
 * Wraps a java.util.Date built from year, month, day and time parts, with a now() factory and
 * by-name access to the date field.
 */
package com.belvovio.comparison.internal.font.brotli;

import java.util.Date;

class DateValue extends DynamicBase {
	public DateValue(EmptyConstants empty) {
	}

	public Date date;

	public DateValue(int year, int month, int day, int hour, int minute, int second) {
		DateValue.initDate(this, year, month, day, hour, minute, second);
	}

	public static void initDate(DateValue DateValue, int year, int month, int day, int hour, int minute, int second) {
		// The deprecated Date constructor counts years from 1900, so a nonzero year has 1900
		// subtracted; year 0 is kept as 0, which Date reads as 1900. Month passes unchanged, and
		// that constructor counts months from 0.
		if (year != 0) {
			year = year - 1900;
		}
		 else {
			year = 0;
		}

		DateValue.date = new Date(year, month, day, hour, minute, second);
	}

	public static DateValue now() {
		// The zero-argument date is built only to be replaced at once by the current time.
		DateValue _this = new DateValue(0, 0, 0, 0, 0, 0);
		_this.date = new Date();
		return _this;
	}

	@Override
	public Object __hx_setField(String field, Object value, boolean handleProperties) {
		switch (field) {
			case "date" : {
				this.date = ((Date) (value));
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
			case "date" : {
				return this.date;
			}

			default : {
				return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
			}
		}
	}

	@Override
	public void __hx_getFields(ObjectList<String> baseArr) {
		((ObjectList<String>) (baseArr)).push((("date")));
		super.__hx_getFields(baseArr);
	}
}
