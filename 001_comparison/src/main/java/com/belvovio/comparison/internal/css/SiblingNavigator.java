/*
 * Searches a node's siblings for a match, returning a two-slot array whose slot 0 comes from a
 * backward scan and slot 1 from a forward scan. Siblings are reached through previous and next
 * links for LinkedNode instances and through StyleUtils entry links for all other nodes, with each
 * candidate passed to the abstract findMatch with asChild set to false. The left and right sibling
 * references are plain stored fields, evaluate uses the base default, and resolveSibling always
 * throws IllegalStateException.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;

abstract class SiblingNavigator
	extends NavigatorBase
{
	private SiblingRef leftSibling;
	private SiblingRef rightSibling;
	
	SiblingNavigator(NavigationContext context)
	{
		super(context);
	}
	
	@Override
	final NavigationResult evaluate(NavigationRequest parent) throws Exception
	{
		return evaluateDefault(parent);
	}
	
	@Override
	final SiblingRef getLeftSibling()
	{
		return leftSibling;
	}
	
	@Override
	final void setLeftSibling(SiblingRef wrapper)
	{
		leftSibling = wrapper;
	}
	
	@Override
	final SiblingRef getRightSibling()
	{
		return rightSibling;
	}
	
	@Override
	final void setRightSibling(SiblingRef wrapper)
	{
		rightSibling = wrapper;
	}
	
	@Override
	final ResolvedSibling resolveSibling(SiblingRef wrapper)
	{
		throw new IllegalStateException();
	}
	
	/**
	 * A null result means no match; both scans keep going until they get a non-null result or run
	 * out of siblings.
	 */
	abstract MatchResult findMatch(NavigableNode node, boolean asChild) throws Exception;
	
	abstract void storeResult(NavigableNode node, MatchResult builder);
	
	// The following match is only looked up when no preceding one was found.
	final MatchResult[] findBoth(NavigableNode node, boolean asChild) throws Exception
	{
		MatchResult[] arr;
		(arr = new MatchResult[2])[0] = findPrevious(node);
		if (arr[0] == null)
		{
			arr[1] = findNext(node);
		}
		return arr;
	}
	
	private MatchResult findPrevious(NavigableNode node) throws Exception
	{
		MatchResult node2 = null;
		LinkedNode wrapper;
		if ((wrapper = TypeCast.safeCast((Object)node, LinkedNode.class)) != null)
		{
			LinkedNode source;
			// Starts at the nearest sibling, so the closest match wins.
			for (source = wrapper.getPrevious(); node2 == null && source != null; source = source.getPrevious())
			{
				node2 = findMatch(source, false);
			}
		}
		else
		{
			// Nodes that are not LinkedNode instances are treated as StyleUtils entries and walked
			// through previous entries instead.
			StyleUtils context = TypeCast.safeCast((Object)node, StyleUtils.class);
			StyleUtils ctx;
			StyleUtils temp;
			for (ctx = context, temp = (StyleUtils)context.getPreviousEntry(); node2 == null && temp != null; temp = (StyleUtils)temp.getPreviousEntry())
			{
				node2 = findMatch((NavigableNode)temp, false);
				ctx = temp;
			}
		}
		return node2;
	}
	
	private MatchResult findNext(NavigableNode node) throws Exception
	{
		MatchResult node2 = null;
		LinkedNode wrapper;
		if ((wrapper = TypeCast.safeCast((Object)node, LinkedNode.class)) != null)
		{
			LinkedNode source;
			for (source = wrapper.getNext(); node2 == null && source != null; source = source.getNext())
			{
				node2 = findMatch(source, false);
			}
		}
		else
		{
			StyleUtils context = TypeCast.safeCast((Object)node, StyleUtils.class);
			StyleUtils ctx;
			StyleUtils temp;
			for (ctx = context, temp = (StyleUtils)context.getNextEntry(); node2 == null && temp != null; temp = (StyleUtils)temp.getNextEntry())
			{
				node2 = findMatch((NavigableNode)temp, false);
				ctx = temp;
			}
		}
		return node2;
	}
}
