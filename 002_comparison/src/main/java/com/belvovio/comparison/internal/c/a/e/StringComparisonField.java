package com.belvovio.comparison.internal.c.a.e;

/**
 This class represents a field inside Query Field Collection which is used in
 queries. Provides a set of methods and fields for constructing
 queries.
 */
public final class StringComparisonField extends ComparisonField
{
	/**
	 Internal. Creates instance of StringComparisonField specifying query field name.

	 @param fieldName Field name.
	 @param queryBuilder The Query builder.
	 */
	StringComparisonField(String fieldName, MailQueryBuilder queryBuilder)
	{
		super(fieldName, queryBuilder);
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
