/*
 * Returns left when it is non-null, otherwise right, which may itself be null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging;

public class NullCoalescer
{
	public static <T> T coalesce(T left, T right)
	{
		return left != null ? left : right;
	}
}
