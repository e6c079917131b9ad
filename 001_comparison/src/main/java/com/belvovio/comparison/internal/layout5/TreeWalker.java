package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.runtime.operators.Iterables;

import java.util.Iterator;

/// <summary>
/// Helper class for a tree traversals 
/// </summary>
public class TreeWalker
{
	/**
	Iterate through the tree with a depth-first search order
	*/
	public static void visitTree(ComparisonElement n, TreeVisitor<ComparisonElement> visitor, int depth)
	{
        visitor.enter(n, depth);
        visitor.visit(n, depth);
        if (n.getChildren4().size() > 0)
		{
			Iterator<ComparisonElement> enumerator = n.getChildren4().iterator();
			try
			{
                while (enumerator.hasNext())
                {
                    ComparisonElement cn = enumerator.next();
                    TreeWalker.visitTree(cn, visitor, depth + 1);
                }
            }
			finally
			{
				// Releases the iterator if it is disposable
				if (Iterables.isInstance(enumerator, CloseableIterator.class)) 
					((CloseableIterator) enumerator).dispose();
			}
		}
		visitor.leave(n, depth);
	}
	
	/**
	Finds the first node in the sub-tree, starting from the given node, that matches the filter
	 */
	public static ComparisonElement findNode(ComparisonElement n, Filter<ComparisonElement> filter)
	{
		if (filter.matches(n))
		{
			return n;
		}
		for (int i = 0; i < n.getChildren4().size(); i++)
		{
			ComparisonElement c = TreeWalker.findNode(n.getChildren4().childAt(i), filter);
			if (c != null)
			{
				return c;
			}
		}
		return null;
	}
}
