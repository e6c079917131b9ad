/*
 * Function token with one argument that evaluates it through a nested Evaluator and returns one of
 * two decoded constant strings, chosen by whether the result is a Double.
 */
package com.belvovio.comparison.internal.fields;

class IsNumberFunction extends ListValue2 {

	
	public IsNumberFunction() {
		super(XorStringDecoder.decode(new byte[] {}));
	}
	
	@Override
	protected int computeCount() {
		return 1;
	}

	@Override
	public Token copy() {
		return new IsNumberFunction();
	}

	@Override
	public Object convertValue(Object value) {
		Evaluator subArg0 = new Evaluator((this.getItems().itemAt(0)).getTokens());
		Object arg0Value = subArg0.evaluate(value);
		
		if (arg0Value instanceof Double)
			return XorStringDecoder.decode(new byte[] {});
		else
			return XorStringDecoder.decode(new byte[] {});
	}
}
