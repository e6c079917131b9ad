package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.words.contracts.enums.ComparisonFieldType;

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
