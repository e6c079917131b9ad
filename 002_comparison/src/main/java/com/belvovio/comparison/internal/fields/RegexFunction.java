/*
 * Function token with one argument that classifies the argument's value by whether it already is,
 * or parses as, a Coordinate, returning one of several decoded constant strings.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.base.engine.runtime.system.Coordinate;
import com.belvovio.comparison.internal.core.base.engine.runtime.globalization.CultureInfo;

class RegexFunction extends ListValue2 {
	
	public RegexFunction() {
		super(XorStringDecoder.decode(new byte[] {}));
	}
	
	@Override
	protected int computeCount() {
		return 1;
	}

	@Override
	public Object convertValue(Object value) {
		try {
			Evaluator subArg0 = new Evaluator((this.getItems().itemAt(0)).getTokens());
			Object arg0Value = subArg0.evaluate(value);
			
			if (arg0Value instanceof Coordinate)
				return XorStringDecoder.decode(new byte[] {});
			
			Coordinate cd = new Coordinate();
			Coordinate[] columnReference = new Coordinate[] { cd }; 
			// The one-element array serves as the out parameter of Coordinate.parse, called on the
			// value's text with the invariant culture and 7.
			boolean isColumnReference = Coordinate.parse(arg0Value.toString(), CultureInfo.invariant(), 7, columnReference);
			columnReference[0].assignFrom(cd);  // out parameters
			if (isColumnReference)
				return XorStringDecoder.decode(new byte[] {});
		
			return XorStringDecoder.decode(new byte[] {});
		}
		catch(RuntimeException e) {
			// Any RuntimeException, including one from calling toString on a null argument value,
			// becomes InvalidDataException, which the enclosing Evaluator.evaluate catches.
			throw new InvalidDataException(this.formatText());
		}
	}

	@Override
	public Token copy() {
		return new RegexFunction();
	}
}
