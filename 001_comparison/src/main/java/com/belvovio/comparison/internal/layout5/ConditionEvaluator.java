/*
 * Decides whether an element counts as unique: its property must be true, and none of its
 * secondary links may lead to an element whose parent is the same as this element's parent. An
 * element without secondary items passes once the property check holds, and the first clashing
 * link ends the scan with false.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.runtime.BitOps.Iterables;
import com.belvovio.comparison.internal.layout5.runtime.Defaults.CloseableIterator;
import java.util.Iterator;

final class ConditionEvaluator
{
	public static boolean isUnique(ComparisonElement element)
	{
		if (!element.getProperty(TypeTags.objectTag110.getKey()).isTrue())
		{
			return false;
		}
		if (!element.hasSecondaryItems())
		{
			return true;
		}
		ComparisonElement parent = element.getParent();
		Iterator iterator = element.getSecondaryRange().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NodeLink link = (NodeLink) iterator.next();
				if (link.getSecond().getParent().isSameAs(parent))
				{
					return false;
				}
			}
		}
		finally
		{
			if (Iterables.isInstanceOf(iterator, CloseableIterator.class))
			{
				((CloseableIterator) iterator).dispose();
			}
		}
		return true;
	}
}
