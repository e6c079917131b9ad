/*
 * Combines conditions with logical AND: check asks each held condition in turn about the same
 * subject and passes only when all pass.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.libs.formats.project.private_.Collections.Generic.List;

import java.util.Iterator;

public class AndAllCondition<T> implements ICondition<T>
{
	private List<ICondition<T>> conditions;
	@Override
	public boolean check(T subject)
	{
		Iterator<ICondition<T>> condition$Iterator = this.conditions.iterator();
		ICondition<T> condition = null;
		while (condition$Iterator.hasNext())
		{
			condition = condition$Iterator.next();
			// The first failing condition ends the loop, so later conditions are not evaluated.
			if (!condition.check(subject))
			{
				return false;
			}
		}
		// Reached only when no condition failed, so an empty list yields true.
		return true;
	}
}
