/*
 * Represents an immutable PostScript boolean whose value is fixed at construction. Equality
 * compares values, ordering is delegated to BooleanUtils.compare, and both getStringValue and
 * format render "true" or "false".
 */
package com.belvovio.comparison.internal.c.a.cd.f.postscript;

import com.belvovio.comparison.internal.c.a.cd.f.eb.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.f.ParseException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.BooleanUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;

@CadSerializable
public class PostScriptBoolean extends PostScriptObject {
	private final boolean value;

	/**
	 * The no-argument constructor yields false.
	 */
	public PostScriptBoolean() {
		this.value = false;
	}

	public PostScriptBoolean(boolean value) {
		this.value = value;
	}

	@Override
	public boolean isEqualTo(PostScriptObject other) {
		PostScriptBoolean otherBool = TypeUtils.as(other, PostScriptBoolean.class);
		// Comparing with any other type, including null, gives false rather than an exception.
		if (otherBool == null) {
			return false;
		}
		return getValue() == otherBool.getValue();
	}

	@Override
	public int compareValue(PostScriptObject other) {
		if (TypeUtils.isInstance(other, PostScriptBoolean.class)) {

			return BooleanUtils.compare(getValue(), ((PostScriptBoolean) other).getValue());
		}
		// Comparing with a non-boolean throws, so isLess and the other relational helpers throw on
		// mixed types.
		throw new ParseException2("Incorrect type for comparing with boolean value.");
	}

	@Override
	public int hashCode() {
		return BooleanUtils.hash(value);
	}

	public final boolean getValue() {
		return value;
	}

	@Override
	public String getStringValue() {
		return getValue() ? "true" : "false";
	}

	@Override
	public PostScriptObject copy() {
		// Immutable
		return new PostScriptBoolean(value);
	}

	@Override
	protected String format() {
		return getValue() ? "true" : "false";
	}
}
