/*
 * Holds an operator code, a TypeCode value and an int, and supports formatting, copying and value
 * equality over those three fields. Operator codes 0 to 3 map to symbols in operatorSymbol; any
 * other code makes toString throw ArgumentOutOfRangeException2. equals and hashCode use the same
 * three fields, so equal filters hash alike.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EnumUtils;
import com.belvovio.comparison.internal.exceptions.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.IntFormatter;
import com.belvovio.comparison.internal.mail.system.core.ObjectUtils;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.system.core.TypeCode;

class ComparisonFilter extends com.belvovio.comparison.internal.enumsupport.GenericDelegate {
	
	private int operator;
	private int typeCode;
	private int value;

	public ComparisonFilter() {
	}

	public ComparisonFilter(int operator, int typeCode, int value) {
		this.operator = operator;
		this.typeCode = typeCode;
		this.value = value;
	}

	public final int getOperator() {
		return operator;
	}

	public final int getValue() {
		return value;
	}

	public final int getTypeCode() {
		return typeCode;
	}

	@Override
	public String toString() {
		// Operator 0 prints only the value, so operatorSymbol is not called for it here.
		if (operator == 0) {
			return IntFormatter.format(value);
		}

		return StringUtils.format(StringDecoder.decode(new byte[]{}), new Object[] { operatorSymbol(operator),
				EnumUtils.toString(TypeCode.class, typeCode), value });
	}

	/**
	 * Codes outside 0 to 3 throw instead of producing text.
	 */
	private static String operatorSymbol(int operator) {
		switch (operator) {
		case 0:
			return " ";
		case 1:
			return StringDecoder.decode(new byte[]{});
		case 2:
			return ">=";
		case 3:
			return "<=";
		default:
			throw new ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}));
		}
	}

	public void copyTo(ComparisonFilter target) {
		target.operator = operator;
		target.typeCode = typeCode;
		target.value = value;
	}

	/**
	 * Starts from a default instance and overwrites all three fields, so the copy equals this
	 * filter.
	 */
	public ComparisonFilter copy() {
		ComparisonFilter tmp = new ComparisonFilter();
		copyTo(tmp);
		return tmp;
	}

	@Override
	public Object clone() {
		return copy();
	}

	private boolean matches(ComparisonFilter obj2) {
		return obj2.operator == operator && obj2.typeCode == typeCode && obj2.value == value;
	}

	/**
	 * Example: operator 2, value 5 and type code 9 give ((31 + 2) * 31 + 5) * 31 + 9 = 31877.
	 */
	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + operator;
		result = prime * result + value;
		result = prime * result + typeCode;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		// With assertions enabled a null argument fails here; otherwise the next check returns
		// false.
		assert (obj != null);
		if (ObjectUtils.referenceEquals(null, obj))
			return false;
		if (ObjectUtils.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof ComparisonFilter))
			return false;
		return matches((ComparisonFilter) obj);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object other) {
		copyTo((ComparisonFilter) other);
	}
}
