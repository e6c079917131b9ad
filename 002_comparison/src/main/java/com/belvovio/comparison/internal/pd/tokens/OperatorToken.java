package com.belvovio.comparison.internal.pd.tokens;

import com.belvovio.comparison.internal.core.engine.pd.impl.runtime.base.TokenBase;

/**
 * Represents an operator token.
 */
final public class OperatorToken extends TokenBase
{
	/**
	 * Initializes a new instance of the <see cref="OperatorToken"/> class.
	 * 
	 * @param value The operator token value.
	 */
	public OperatorToken(String value)
	{
		// Unlike the other tokens here, this one derives from TokenBase rather than Token.
		super(value);
	}
}
