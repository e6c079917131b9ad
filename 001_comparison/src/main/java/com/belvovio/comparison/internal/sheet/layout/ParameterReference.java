/*
 * Binds a parameter to one FunctionMeta key, matched by reference identity, and holds the
 * ArrayItem supplied when it is invoked. Each entry point sets that item's type to 3 and stores it
 * in paramValue before any evaluation, so getParameterValue can return it for the bound key.
 * setMatched raises the matched flag only for that key, and reset clears it.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.cells.sheet.layout.debug.checks.DebugCheck;

class ParameterReference extends ParameterBase implements Evaluable {
	private final FunctionMeta boundKey;
	private ArrayItem paramValue;
	private boolean matched = false;

	public ParameterReference(Context ctx, ArrayItem item, FunctionMeta lambdaKey) {
		super(ctx, item);
		boundKey = lambdaKey;
	}

	/**
	 * Copies the key and the current paramValue, but matched starts false again.
	 */
	private ParameterReference(ParameterReference copyFrom) {
		super(copyFrom.context, copyFrom.value);
		this.boundKey = copyFrom.boundKey;
		this.paramValue = copyFrom.paramValue;
	}

	@Override
	public Parameter copy(Context ctx) {
		return new ParameterReference(this);
	}

	ArrayItem withParameter(ArrayItem item) {
		item.setType(3);
		paramValue = item;
		// Returns without evaluating: fallback when value is an error, otherwise value itself.
		if (isError(value))
			return fallback;
		return value;
	}

	@Override
	protected boolean matchesKey(FunctionMeta key) {
		return key == boundKey;
	}

	@Override
	protected ArrayItem getParameterValue(FunctionMeta key) {
		if (key != boundKey)
			return null;
		if (DebugCheck.isEnabled() && paramValue == null) {
			DebugCheck.report("Parameter value is null for LAMBDA, should be bug.");
		}
		return paramValue;
	}

	@Override
	protected BitMap resolveDefault() {
		return null;
	}

	@Override
	protected void setMatched(FunctionMeta key) {
		if (key == boundKey)
			matched = true;
	}

	@Override
	protected boolean isMatched() {
		return matched;
	}

	@Override
	protected void reset(BitMap map) {
		matched = false;
	}

	@Override
	public ArrayItem evaluateWith(ArrayItem item) {
		item.setType(3);
		paramValue = item;
		return evaluateValue();
	}

	@Override
	public ArrayItem evaluateChecked(ArrayItem item, boolean checkOnly) {
		item.setType(3);
		paramValue = item;
		// In check-only mode this returns null when value.test passes, and otherwise it evaluates.
		if (!checkOnly || !value.test(context, true))
			return evaluateValue();
		else
			return null;
	}

}
