/*
 * A node matcher of kind 17 that extends the base match to also accept type 35 entries whose
 * holder has kind 16.
 */
package com.belvovio.comparison.internal.css;

final class RangeNodeMatcher extends NodeMatcherBase
{
	@Override
	final boolean matches(DocNode node)
	{
		if (super.matches(node))
		{
			return true;
		}

		if (node.getNodeType() == 35)
		{
			ReaderEntry tag = (ReaderEntry) node;
			if (tag.getHolder().getKind() == 16)
			{
				return true;
			}
		}

		return false;
	}

	@Override
	final int getKind()
	{
		return 17;
	}
}
