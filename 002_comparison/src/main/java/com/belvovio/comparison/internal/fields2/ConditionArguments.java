/*
 * Reads a comparison from a parsed field code's positional arguments: argument 0 is the left side,
 * 1 the operator and 2 the right side, each fetched on demand from the parser kept at
 * construction.
 */
package com.belvovio.comparison.internal.fields2;

final class ConditionArguments implements ComparisonExpression
{
	private FieldCodeParser parser;

	ConditionArguments(FieldCodeParser parser)
	{
		this.parser = parser;
	}

	@Override
	public final String getLeftExpression() throws Exception
	{
		return parser.getArgument(0, false);
	}

	@Override
	public final String getComparisonOperator() throws Exception
	{
		return parser.getArgument(1, false);
	}

	@Override
	public final String getRightExpression() throws Exception
	{
		return parser.getArgument(2, false);
	}
}
