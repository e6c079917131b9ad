/*
 * Placement spec whose Length is built once at construction from the token and scale;
 * resolveLength and getLength both return that stored object.
 */
package com.belvovio.comparison.internal.fields2;

final class ConstantPaint extends PlacementSpec
{

	private Length paint;

	public ConstantPaint(ByteReader reader, int expressionToken, float scale)
	{
		super(reader, expressionToken);
		paint = LengthFactory.of(expressionToken, scale);
	}

	@Override
	public final Length resolveLength()
	{
		return paint;
	}

	@Override
	public final Length getLength()
	{
		return paint;
	}
}
