package com.belvovio.comparison.internal.c.a.h.f.filters;

import com.belvovio.comparison.internal.c.a.h.f.elements.ParseContext;
import com.belvovio.comparison.internal.lib.core.html.engine.xml.Matcher;

/// Child filter.
public class ChildTypeFilter extends Matcher
{
	private final int[] types;

	/// Initializes a new instance of the <see cref="ChildTypeFilter"/> class.
	/// <param name="childTypes">The child types.</param>
	public ChildTypeFilter(int... childTypes)
	{
		this.types = childTypes;
	}

	/// Matches the specified <paramref ref="context"/>.
	/// <param name="context">The context.</param>
	/// The matching result
	public boolean matches(ParseContext context)
	{
		// The scan starts at index 0, so an empty state array throws.
		int[] states = context.copyStates();
		int stateIndex = 0;
		// Only entries equal to 23 let the scan move on. [23, 23, 5] matches type 5, but [7, 5]
		// does not.
		while (true) {
			for (int current : types) {
				if (states[stateIndex] == current)
					return true;
			}

			// state 23 is passed through to the next state
			if (states[stateIndex] == 23 && stateIndex < states.length - 1) {
				stateIndex++;
				continue;
			}

			// The scan stops at the first state other than 23, or at the last entry.
			break;
		}

		return false;
	}

	/// Matchers test method.
	/// <param name="obj">The object.</param>
	/// The matching result.
	@Override public boolean test(Object obj)
	{
		return matches((ParseContext)obj);
	}
}
