/*
 * Always reports any two shape lists as equal by returning 0, whatever its arguments; INSTANCE is
 * one shared, stateless comparer.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.shapes.runtime.collections.ReadOnlyList;

class ZeroOrderResolver implements SlideOrderComparer
{
	public static final ZeroOrderResolver INSTANCE = new ZeroOrderResolver();
	
	@Override
	public int compare(AnimationContext animationContext, ReadOnlyList<GroupShape> shapes)
	{
		return 0;
	}
}
