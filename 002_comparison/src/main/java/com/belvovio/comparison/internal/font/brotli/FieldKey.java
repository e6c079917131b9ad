/*
 * Binds a target object to a field name so the pair can be invoked as a callable and used as a
 * hash key.
 */
package com.belvovio.comparison.internal.font.brotli;

class FieldKey extends IndexRange {
	public FieldKey(Object target, String fieldName) {
		super(-1, -1);
		this.target = target;
		this.fieldName = fieldName;
	}

	public String fieldName;

	public Object target;

	@Override
	public Object invoke(ObjectList args) {
		return DynamicUtil.callField(target, fieldName, args);
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) {
			return false;
		}

		FieldKey o = ((FieldKey) (other));
		// Targets must be the same reference while names compare by value; hashCode mixes both
		// with XOR so equal keys hash alike.
		if (DynamicUtil.refEquals(o.target, target)) {
			return DynamicUtil.valueEquals(o.fieldName, fieldName);
		}

		return false;
	}

	@Override
	public int hashCode() {
		return (DynamicUtil.toInt(target.hashCode())) ^ (fieldName.hashCode());
	}
}
