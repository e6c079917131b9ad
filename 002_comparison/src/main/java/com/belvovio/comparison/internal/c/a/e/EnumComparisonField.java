/*
 * A comparison field that hands its name and builder to the base class and keeps a
 * ComparisonFieldType fixed at construction.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.util.ComparisonFieldType;

public final class EnumComparisonField extends ComparisonField
{
	private final ComparisonFieldType type;

	EnumComparisonField(ComparisonFieldType type, String name,
			MailQueryBuilder builder)
	{
		super(name, builder);
		this.type = type;
	}
}
