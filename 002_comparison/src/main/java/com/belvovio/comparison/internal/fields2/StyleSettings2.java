/*
 * Holds a colour, a position angle, a weight and a rotation. The hash XORs them together, and the
 * node always reports slot 2.
 */
package com.belvovio.comparison.internal.fields2;

final class StyleSettings2
	extends ParentNode
{
	private Paint2 colour;

    /**
     * Position starts as a new Angle, so hashCode can call getValue without a null check in the
     * default state.
     */
    private Angle position = new Angle();

	private double weight;

	private int rotation;

	final Paint2 getColour()
	{
		return this.colour;
	}

	final void setColour(Paint2 value)
	{
		this.colour = value;
	}

	final Angle getPosition()
	{
		return this.position;
	}

	final void setPosition(Angle value)
	{
		this.position = value;
	}

	final double getWeight()
	{
		return this.weight;
	}

	final void setWeight(double value)
	{
		this.weight = value;
	}

	final int getRotation()
	{
		return this.rotation;
	}

	final void setRotation(int value)
	{
		this.rotation = value;
	}

	@Override
    public final int hashCode()
	{
		// XOR is seeded with 2. A null colour adds nothing, and the doubles go through HashUtil
		// before being mixed in.
		int hashCode = 2;

		if (colour != null)
		{
			hashCode ^= colour.hashCode();
		}

		hashCode ^= com.belvovio.comparison.internal.datetime.HashUtil.hashDouble(this.position.getValue());

		hashCode ^= com.belvovio.comparison.internal.datetime.HashUtil.hashDouble(this.weight);

		hashCode ^= this.rotation;

		return hashCode;
	}

	@Override
	final int slotIndex()
	{
		// Every instance reports the same fixed slot.
		return 2;
	}
}
