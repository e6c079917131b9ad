/*
 * Orders ArgbColor objects by comparing the strings their getName returns with StringUtil.compare.
 */
package com.belvovio.comparison.internal.c.a.b.a.geometry;

import com.belvovio.comparison.internal.runtime.StringUtil;

import java.util.Comparator;

public class ColorComparers
{
	static final class NameComparer implements Comparator {
		@Override
		public int compare(Object x, Object y) {
			return StringUtil.compare(((ArgbColor)x).getName(), ((ArgbColor)y).getName());
		}
	}
}
