/*
 * A one-argument function that evaluates its argument's formula against the given context. A
 * Double result is passed through Formatter2.apply, and any other result is returned unchanged.
 * copy returns a fresh instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.core.Formatter2;

class RenderPaint extends FunctionBase {
	public RenderPaint() {
		super(StringDecoder2.decode(new byte[] {}));
	}

	@Override
	public Expression copy() {
		return new RenderPaint();
	}

	@Override
	protected int arity() {
		return 1;
	}

	@Override
	public Object evaluate(Object context) {
		Object result = new FormulaEvaluator(getArguments().get_Item(0).getFormula()).evaluate(context);

		if (result instanceof Double) {
			result = Double.valueOf(Formatter2.apply(((Double) result).doubleValue()));
		}

		return result;
	}
}
