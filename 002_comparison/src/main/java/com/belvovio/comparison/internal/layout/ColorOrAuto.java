/*
 * Value node that holds an optional PointValue; without one it describes itself as "auto", which
 * is what createAuto builds from an empty token.
 */
package com.belvovio.comparison.internal.layout;

public final class ColorOrAuto extends ValueNode
{
	private PointValue value;

	public ColorOrAuto(TokenInfo token, PointValue value)
	{
		super(token);
		this.value = value;
	}
	public ColorOrAuto(TokenInfo token)
	{
		super(token);
	}

	@Override
	protected final String describe()
	{
	return (value == null) ? "auto" : value.toString();
	}

	public static ColorOrAuto createAuto()
	{
		return new ColorOrAuto(TokenInfo.empty());
	}
}
