/*
 * Abstract base for processing settings that is a child node, owned and tracked, keeping two
 * handler lists and a ProcessingMode enumeration with one constant, None.
 */
package com.belvovio.comparison.internal.c.a.pd.processing;

import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.ChildNode;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.Handler;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.Owned;
import com.belvovio.comparison.internal.shaded.lib.pd.ai.Tracked;

public abstract class ProcessingBase implements ChildNode, Owned, Tracked 
{
	private final ItemList<Handler> handlers = new ItemList<Handler>();
	private ItemList<Handler> steps = new ItemList<Handler>();

	public static final class ProcessingMode extends EnumBase
	{
		static
		{
			register(new Definition(ProcessingMode.class, Integer.class)
			{
				{
					addConstant("None", 0L);
				}
			});
		}

		private ProcessingMode()
		{
		}
	}

	ProcessingBase()
	{
		// The step list starts with one null entry, so its size is 1 before anything else is added
		// and anyone reading it must allow for a null handler.
		steps.addItem(null);
	}
}
