/*
 * Keeps a last-in, first-out stack of names and counts each push of the exact name "float";
 * popping removes the most recent name but never lowers that count.
 */
package com.belvovio.comparison.internal.c.a.pd.e.htmlentities;

import com.belvovio.comparison.internal.c.a.pd.e.collections.ArrayList2;

class NameStack implements ElementListener
{
	private XslFoWriter writer;
	private ArrayList2<String> nameList = new ArrayList2<>();
	private int floatCount;

	public NameStack(XslFoWriter writer)
	{
		this.writer = writer;
	}

	public void pushName(String purpose)
	{
		if ("float".equals(purpose))
		{
			floatCount++;
		}
		nameList.addItem(purpose);
	}

	public void popName()
	{
		nameList.removeAt(nameList.size() - 1);
	}
}
