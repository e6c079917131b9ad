/*
 * A shared ElementVisitor instance whose two callbacks ignore the context they receive.
 */
package com.belvovio.comparison.internal.shapes;

class NoOpListener implements ElementVisitor
{
	static final NoOpListener INSTANCE = new NoOpListener();

	private NoOpListener()
	{
	}

	@Override
	public void visitShape(AnimationContext ctx)
	{
	}

	@Override
	public void processShape(AnimationContext ctx)
	{
	}
}
