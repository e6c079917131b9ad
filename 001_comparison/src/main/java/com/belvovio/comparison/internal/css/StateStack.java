/*
 * Keeps a stack of graphics states, each push deriving a new state from the current one with new
 * bounds. An empty stack yields a fresh default state from currentState, and popState on it does
 * nothing; hitTest pairs the current state's point transform with its inverse.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.Matrix3;
import com.belvovio.comparison.internal.crypto.internal.WriterStack;

final class StateStack
{
	// current graphic state
	private WriterStack<GraphicsState> stack = new WriterStack<GraphicsState>();

	final void pushState(ShapeBounds newBounds)
	{
		GraphicsState currentEx = currentState().derive(newBounds);
		stack.push(currentEx);
	}

	final void popState()
	{
		if (stack.size() > 0)
		{
			stack.pop();
		}
	}

	final TransformPair hitTest(float xPos, float yPos, boolean isPerspective)
	{
		GraphicsState current = currentState();
		Matrix3 t = current.getTransform(xPos, yPos, isPerspective);
		Matrix3 it = current.getInverseTransform();
		return new TransformPair(t, it);
	}

	final GraphicsState currentState()
	{
		if (stack.size() == 0)
		{
			return new GraphicsState();
		}
		else
		{
			return stack.peek();
		}
	}
}
