package com.belvovio.comparison.internal.c.a.e;

/**
 Defines conditions for thread search.
 */
public final class ThreadSearchConditions extends BaseSearchConditions
{
	private String algorithm;
	public final String getAlgorithm()
	{
		return this.algorithm;
	}
}
