/*
 * Holds a list of float indent distances plus a 24-bit BitArray, built either from an array or by
 * parsing a property whose code must be 7186. The constructor rejects null and arrays longer than
 * 255, so the count fits the single unsigned byte that readFrom reads and getIndentCount returns.
 * Equality compares the arrays entry by entry, while hashCode looks only at their length.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.c.a.n.b.runtime.Copyable;
import com.belvovio.comparison.internal.c.a.n.b.runtime.Equality;
import com.belvovio.comparison.internal.c.a.n.b.runtime.MathFunctions;
import com.belvovio.comparison.internal.c.a.n.system.collections.BitArray;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentException;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.n.system.exceptions.ArgumentOutOfRangeException;

public class OutlineIndents implements Copyable<OutlineIndents> {

	public OutlineIndents(float[] rgIndents)
	{
		if (rgIndents == null)
		{
		    throw new ArgumentNullException("rgIndents");
		}

		if (rgIndents.length > 255)
		{
		    throw new ArgumentOutOfRangeException("rgIndents", "rgIndents MUST NOT contain more than 255 items");
		}

		setIndents(rgIndents);
		// Each instance starts with a new BitArray(24); only readFrom replaces it, through the
		// private setter, with the bits it parsed.
		setIndentBits(new BitArray(24));
	}

	public byte getIndentCount()
	{
	    return (byte)getIndents().length;
	}

	private BitArray indentBits;

	public BitArray getIndentBits()
	{
	    return indentBits;
	}

	private void setIndentBits(BitArray value)
	{
	    indentBits = value;
	}

	private float[] indents;

	public float[] getIndents()
	{
	    return indents;
	}

	private void setIndents(float[] value)
	{
	    indents = value;
	}

	public static OutlineIndents createDefault()
	{
	    return new OutlineIndents(new float[] {(float)0.5, 0, (float)0.75, (float)0.75});

	}

	@Override
	public boolean equals(Object obj)
	{
	    if (Equality.referenceEquals(null, obj))
	    {
	        return false;
	    }

	    if (Equality.referenceEquals(this, obj))
	    {
	        return true;
	    }

	    if (!Equality.getType(obj).typeEquals(Equality.getType(this)))
	    {
	        return false;
	    }

	    return equalsIndents((OutlineIndents)obj);
	}

	/**
	 * Hashes only the array length because equalsIndents compares values with a tolerance; arrays
	 * that pass that test always have equal lengths, so they hash alike.
	 */
	@Override
	public int hashCode()
	{
	    return getIndents().length;
	}

	public boolean equalsIndents(OutlineIndents indents)
	{
	    if (Equality.referenceEquals(this, indents))
	    {
	        return true;
	    }

	    if (Equality.referenceEquals(null, indents))
	    {
	        return false;
	    }

	    if (getIndents().length != indents.getIndents().length)
	    {
	        return false;
	    }

	    // Entries match while their difference is at most Float.MIN_VALUE; for example 0.75
	    // against 0.5 differs by 0.25 and ends the loop with false.
	    for (int i = 0; i < getIndents().length; i++)
	    {
	        if (MathFunctions.abs(getIndents()[i] - indents.getIndents()[i]) > Float.MIN_VALUE)
	        {
	            return false;
	        }
	    }

	    return true;
	}

	public static OutlineIndents readFrom(Property property)
	{
		if (property.getPropertyId().getCode() != 7186)
		{
		    throw new ArgumentException("Property of format RgOutlineIndentDistance is expected");
		}

		// The payload is parsed in a fixed order: one count byte, then 24 bits, then that many
		// floats.
		BitReader reader = new BitReader(property.getLengthPrefixedValue().getData());
		byte indentCount = reader.readByte();
		BitArray indentBits = reader.readBits(24);

		// The count byte is masked with 0xFF, so a stored byte of 0xC8 yields 200 floats instead
		// of a negative array size.
		float[] indents = new float[indentCount & 0xFF];
		for (int i = 0; i < indents.length; i++)
		{
		    indents[i] = reader.readFloat();
		}

		OutlineIndents result = new OutlineIndents(indents);
		result.setIndentBits(indentBits);

		return result;
	}

}
