/*
 * Evaluates a formula held as a token sequence: toPostfix reorders the infix tokens into postfix
 * with an operator stack, filling in operand values from the supplied object, and evaluate runs
 * that list on a value stack, applying each binary FormulaOperator to the two values below it.
 * Function tokens such as FindFunction build their own Evaluator for each argument, so evaluation
 * nests. Values are written into the shared token objects, so each call overwrites those left by
 * the previous one.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.core.base.engine.runtime.lang.BitUtils;
import com.belvovio.comparison.internal.core.base.engine.runtime.collections.ObjectList;
import com.belvovio.comparison.internal.core.base.engine.runtime.collections.Sequence;
import com.belvovio.comparison.internal.core.base.engine.runtime.collections.Stack;
import com.belvovio.comparison.internal.core.base.engine.runtime.collections.TokenList;

class Evaluator {
	
	
	public Evaluator(Sequence<Token> tokens) {
		this.tokens = tokens;
	}
	
	
	/**
	* Evaluates the expression.
	* Value tokens take their values from the <b>value</b> parameter.
	* @param value Object containing values of all used fields.
	* @param dummy Extra argument passed to every binary operator.
	* @return Object with result.
	*/
	public Object evaluate(Object value, int dummy) {
		try {
			TokenList<Token> postfix = this.toPostfix(value);
			// An expression with no output tokens yields 0.0.
			if (postfix.size() == 0)
				return  BitUtils.wrap(Double.valueOf(0));

			Stack<Object> stack = new Stack<Object>();
			for(Token token : postfix) {
				if (this.isSpecialType(token.getType())) {
					// operand
					stack.push(token.getValue());
				}
				else {
					// operator
					FormulaOperator op = BitUtils.castTo(token, FormulaOperator.class);
					if (op != null) {
						// Right is popped first because it was pushed last: for postfix a b op,
						// left is a and right is b.
						Object right = stack.pop();
						Object left = stack.pop();
						stack.push(op.evaluateBinaryTyped(left, right, dummy));
					}
				}
			}
			
			return stack.pop();
		}
		catch(InvalidDataException e) {
			// An InvalidDataException, such as one raised by a RegexFunction argument, returns the
			// decoded constant instead of a computed value.
			return XorStringDecoder.decode(new byte[] {});
		}
	}
	
	/**
	 * Same steps as evaluate(value, dummy) with dummy fixed at 0; function tokens use this form
	 * for their arguments.
	 */
	public Object evaluate(Object value) {
		try {
			int dummy = 0;
			TokenList<Token> postfix = this.toPostfix(value);
			if (postfix.size() == 0)
				return  BitUtils.wrap(Double.valueOf(0));

			Stack<Object> stack = new Stack<Object>();
			for(Token token : postfix) {
				if (this.isSpecialType(token.getType())) {
					// operand
					stack.push(token.getValue());
				}
				else {
					// operator
					FormulaOperator op = BitUtils.castTo(token, FormulaOperator.class);
					if (op != null) {
						Object right = stack.pop();
						Object left = stack.pop();
						stack.push(op.evaluateBinaryTyped(left, right, dummy));
					}
				}
			}
			
			return stack.pop();
		}
		catch(InvalidDataException e) {
			return XorStringDecoder.decode(new byte[] {});
		}
	}
	
	private TokenList<Token> toPostfix(Object value) {
		TokenList<Token> result = new ObjectList<Token>();
		
		Stack<FormulaOperator> stack = new Stack<FormulaOperator>();
		FormulaOperator pendingUnary = null;
		
		for(Token token : tokens) {
			if (token.getType() == 30)
				continue;
			
			if (token.getType() == 29) {
				// Type 29 tokens are ListValue2 tokens whose value convertValue computes now from
				// value.
				token.setValue(((ListValue2)token).convertValue(value));
				result.add(token);
			}
			
			if (token.getType() == 25) {
				// value - apply the pending unary operator and copy to output
				if (pendingUnary != null) {
					// A pending unary applies only to this one value, so a unary placed before a
					// parenthesis reaches the first value inside it.
					token.setValue(pendingUnary.applyUnary(token.getValue()));
					pendingUnary = null;
				}
				result.add(token);
			}
			else if ((token.getType() == 28) || (token.getType() == 26) || token.getType() == 31 || token.getType() == 32) {
				// operand value - copy to output
				result.add(token);
			}
			else {
				IntValue pd = BitUtils.castTo(token, IntValue.class);
				if (pd != null) {
					// value taken from the supplied object
					pd.setValue(pd.extract(value));
					if (pendingUnary != null) {
						pd.setValue(pendingUnary.applyUnary(pd.getValue()));
						pendingUnary = null;
					}
					
					result.add(pd);
				}
				else if (token.getType() == 3) {
					// left parenthesis - push to stack
					stack.push((FormulaOperator)token);
				}
				else if (token.getType() == 5) {
					// right parenthesis - pop from stack and add to output
					while (stack.peek().getType() != 3) {
						result.add(stack.pop());
					}
					// Drops the matching left parenthesis, which a right parenthesis requires to
					// be on the stack.
					stack.pop();
				}
				else {
					FormulaOperator op = BitUtils.castTo(token, FormulaOperator.class);
					if (op != null) {
						// operator
						if (op.isUnary()) {
							// A unary operator waits for the next value, and a second unary
							// arriving before that value replaces the first.
							pendingUnary = op;
						}
						else {
							if (stack.size() == 0) {
								stack.push(op);
							}
							else {
								// Pops while the top is not a left parenthesis and its
								// hasHigherPriority(op) is false; for a + b the output is a b +.
								while ((stack.size() > 0) && (stack.peek().getType() != 3) && (!stack.peek().hasHigherPriority(op))) {
									result.add(stack.pop());
								}
								
								stack.push(op);
							}
						}
					}
				}
			}
		}
		
		// pop remaining from the stack
		while (stack.size() > 0) {
			result.add(stack.pop());
		}
		
		return result;
	}
	
	private boolean isSpecialType(int type) {
		return ((type == 25) || (type == 0) || (type == 28) || (type == 31) || (type == 32) ||
				(type == 29) || (type == 26));
	}

	
	private Sequence<Token> tokens;
}
