/*
 * Orders reflected methods so that those declared on a base type sort before those of derived
 * types, using a comparator inside a holder class whose private constructor blocks instances.
 */
package com.belvovio.comparison.internal.c.a.ms.core.NUnit.Core;

import com.belvovio.comparison.internal.c.a.ms.System.Reflection.MethodInfo;
import com.belvovio.comparison.internal.c.a.ms.System.Type;
import com.belvovio.comparison.internal.c.a.ms.lang.Operators;

import java.util.Comparator;

public class Reflect
{
	private Reflect()
	{
	}

	private static class BaseTypesFirstComparer implements Comparator
	{
		public int compare(Object x, Object y)
		{
			MethodInfo xmi = Operators.as(x, MethodInfo.class);
			MethodInfo ymi = Operators.as(y, MethodInfo.class);

			// Arguments that are not methods compare as equal, so they get no defined order
			// relative to methods.
			if (xmi == null || ymi == null)
			{
				return 0;
			}

			Type xType = xmi.getDeclaringType();
			Type yType = ymi.getDeclaringType();

			if (xType == yType)
			{
				return 0;
			}
			else if (xType.isAssignableFrom(yType))
			{
				return -1;
			}
			else
			{
				return 1;
			}
		}
	}
}
