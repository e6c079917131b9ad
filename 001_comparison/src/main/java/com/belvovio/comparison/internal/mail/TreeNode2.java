/*
 * Tree node holding a level, a list of child nodes and a list of ValueType items; getChildren
 * exposes the child list as a java.util.List through EmptyList.toJavaList.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;

import java.util.List;

public class TreeNode2
{
	private int level;
	
	private EmptyList<TreeNode2> children;
	
	private EmptyList<ValueType> items = new EmptyList<ValueType>();

	TreeNode2()
	{
		this.children = new EmptyList<TreeNode2>();
		this.level = 0;
	}

	final void setLevel(int value)
	{
		level = value;
	}

	final void setItems(EmptyList<ValueType> value)
	{
		// Replaces the list reference; the node then shares the caller's list rather than copying
		// it.
		items = value;
	}

	public final List<TreeNode2> getChildren()
	{
		return EmptyList.toJavaList(getChildList());
	}

	EmptyList<TreeNode2> getChildList()
	{
		return this.children;
	}
}
