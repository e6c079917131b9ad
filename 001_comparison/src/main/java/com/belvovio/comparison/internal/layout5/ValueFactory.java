/*
 * Holds static level data and fills a CalendarRule's week rules from numbering instances.
 * applyRules takes the instances from the rule's calculation settings. applyEntries calls
 * CalendarRule.createWeekRules when the collection is empty; otherwise it appends a copy of each
 * instance.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator;

import java.util.Collection;
import java.util.Iterator;

class ValueFactory
{
	/**
	 * Maps each index 0 to 6 to the value one higher, 1 to 7; filled in the static block below.
	 */
	private static final com.belvovio.comparison.internal.layout5.system.generic.CacheMap<Integer, Integer> levelMap = new com.belvovio.comparison.internal.layout5.system.generic.CacheMap<Integer, Integer>();
	private static final int[] levels = {1, 2, 3, 4, 5, 6, 7};

	static
	{
		levelMap.addItem(0, 1);
		levelMap.addItem(1, 2);
		levelMap.addItem(2, 3);
		levelMap.addItem(3, 4);
		levelMap.addItem(4, 5);
		levelMap.addItem(5, 6);
		levelMap.addItem(6, 7);
	}

	static void applyRules(CalendarRule rule)
	{
		applyEntries(rule, rule.getCalcSettings().getNumberingInstances());
	}

	static void applyEntries(CalendarRule rule, Collection<NumberingInstance> collection)
	{
		// The createWeekRules fallback runs only when no instance is given.
		if (collection.size() == 0)
		{
			CalendarRule.createWeekRules(rule);
		}
		else
		{
			Iterator<NumberingInstance> iterator = collection.iterator();
			try
			{
				while (iterator.hasNext())
				{
					NumberingInstance entry = iterator.next();
					rule.getWeekRules().add(entry.copy());
				}
			}
			finally
			{
				// Disposal runs in finally, so it happens even if adding an entry throws.
				if ((com.belvovio.comparison.internal.layout5.system.BitOps.Iterables.isInstanceOf(iterator, com.belvovio.comparison.internal.layout5.system.Defaults.CloseableIterator.class)))
				{
					((CloseableIterator) iterator).dispose();
				}
			}
		}
	}

	static com.belvovio.comparison.internal.layout5.system.generic.CacheMap<Integer, Integer> getLevelMap()
	{
		return levelMap;
	}

	/**
	 * Returns the static array itself, so a change made by any caller is seen by every later one.
	 */
	static int[] getLevels()
	{
		return levels;
	}
}
