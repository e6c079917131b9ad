package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.WriterStack;

/**
 * Special class implementing a stack with default values.
 */
final class ValueStack
{
	/**
	 * The internal stack.
	 */
	private WriterStack<StackedValue> stack = new WriterStack<StackedValue>();

	/**
	 * Push a value.
	 */
	final void push(StackedValue v)
	{
		stack.push(v);
	}

	/**
	 * Pop a value, or the default value if the stack is empty.
	 */
	final StackedValue pop()
	{
		// Popping an empty stack returns a value from NodeFactory.createDefault() instead of
		// throwing; the size stays 0.
		return stack.size() == 0 ? NodeFactory.createDefault() : stack.pop();
	}

	/**
	 * Gets the size of the stack.
	 */
	final int size()
	{
		return stack.size();
	}
}
