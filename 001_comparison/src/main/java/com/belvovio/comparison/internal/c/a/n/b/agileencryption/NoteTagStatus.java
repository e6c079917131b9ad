/*
 * Holds ten boolean flags decoded from a single status property and compared as a unit. read
 * checks the property id, then takes ten consecutive bits from the property's bytes into flag1
 * through flag10 in that order. Equality and hashing cover all ten flags, so two statuses with the
 * same bits compare equal.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.runtime.BoolHash;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.core.runtime.Equality;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.system.exceptions.ArgumentException;

public class NoteTagStatus
{
	/**
	 * Each flag defaults to false, so a new NoteTagStatus has all ten flags cleared until read or
	 * a setter changes them.
	 */
	private boolean flag1;

	
	public boolean getFlag1()
	{
		return flag1;
	}

	
	public NoteTagStatus setFlag1(boolean value)
	{
		flag1 = value;
		return this;
	}

	private boolean flag2;

	
	public boolean getFlag2()
	{
		return flag2;
	}

	
	public NoteTagStatus setFlag2(boolean value)
	{
		flag2 = value;
		return this;
	}

	private boolean flag3;

	
	public boolean getFlag3()
	{
		return flag3;
	}

	
	public NoteTagStatus setFlag3(boolean value)
	{
		flag3 = value;
		return this;
	}

	private boolean flag4;

	
	public boolean getFlag4()
	{
		return flag4;
	}

	
	public NoteTagStatus setFlag4(boolean value)
	{
		flag4 = value;
		return this;
	}

	private boolean flag5;

	
	public boolean getFlag5()
	{
		return flag5;
	}

	
	public NoteTagStatus setFlag5(boolean value)
	{
		flag5 = value;
		return this;
	}

	private boolean flag6;

	
	public boolean getFlag6()
	{
		return flag6;
	}

	
	public NoteTagStatus setFlag6(boolean value)
	{
		flag6 = value;
		return this;
	}

	private boolean flag7;

	
	public boolean getFlag7()
	{
		return flag7;
	}

	
	public NoteTagStatus setFlag7(boolean value)
	{
		flag7 = value;
		return this;
	}

	private boolean flag8;

	
	public boolean getFlag8()
	{
		return flag8;
	}

	
	public NoteTagStatus setFlag8(boolean value)
	{
		flag8 = value;
		return this;
	}

	private boolean flag9;

	
	public boolean getFlag9()
	{
		return flag9;
	}

	
	public NoteTagStatus setFlag9(boolean value)
	{
		flag9 = value;
		return this;
	}

	private boolean flag10;

	
	public boolean getFlag10()
	{
		return flag10;
	}

	
	public NoteTagStatus setFlag10(boolean value)
	{
		flag10 = value;
		return this;
	}

	/**
	 * Checks identity first, then null, then the ten flags in order, returning false at the first
	 * flag that differs.
	 */
	protected boolean isSameAs(NoteTagStatus other)
	{
		if (Equality.referenceEquals(this, other))
		{
			return true;
		}
		if (Equality.referenceEquals(null, other))
		{
			return false;
		}
		return BoolHash.areEqual(this.getFlag1(),
							other.getFlag1())
				&& BoolHash.areEqual(this.getFlag2(),
							 other.getFlag2())
				&& BoolHash.areEqual(this.getFlag3(),
							 other.getFlag3())
				&& BoolHash.areEqual(this.getFlag4(),
							 other.getFlag4())
				&& BoolHash.areEqual(this.getFlag5(),
							 other.getFlag5())
				&& BoolHash.areEqual(this.getFlag6(),
							 other.getFlag6())
				&& BoolHash.areEqual(this.getFlag7(),
							 other.getFlag7())
				&& BoolHash.areEqual(this.getFlag8(),
							 other.getFlag8())
				&& BoolHash.areEqual(this.getFlag9(),
							 other.getFlag9())
				&& BoolHash.areEqual(this.getFlag10(),
							 other.getFlag10());
	}

	@Override
	public boolean equals(Object obj)
	{
		if (Equality.referenceEquals(null, obj))
		{
			return false;
		}
		// The type check comes before the cast, so an object Equality.getType reports as a
		// different type yields false instead of a ClassCastException.
		if (!Equality.getType(obj).isSame(Equality.getType(this)))
		{
			return false;
		}
		return isSameAs((NoteTagStatus)obj);
	}

	/**
	 * Combines the flags as hash * 397 ^ next, starting from flag1's BoolHash value, so the
	 * position of each flag affects the result, not just how many are set.
	 */
	@Override
	public int hashCode()
	{
		return ((((((((BoolHash.getHashCode(this.getFlag1()) * 397 ^ BoolHash.getHashCode(this.getFlag2()))
				* 397 ^ BoolHash.getHashCode(this.getFlag3()))
				* 397 ^ BoolHash.getHashCode(this.getFlag4()))
				* 397 ^ BoolHash.getHashCode(this.getFlag5()))
				* 397 ^ BoolHash.getHashCode(this.getFlag6()))
				* 397 ^ BoolHash.getHashCode(this.getFlag7()))
				* 397 ^ BoolHash.getHashCode(this.getFlag8()))
				* 397 ^ BoolHash.getHashCode(this.getFlag9()))
				* 397 ^ BoolHash.getHashCode(this.getFlag10());
	}

	public static NoteTagStatus read(Property property)
	{
		// Any property id other than 13415 is rejected with ArgumentException before its bytes are
		// read; NoteTagReader calls this only for that id.
		if (property.getPropertyId().getId() != 13415)
		{
			throw new ArgumentException("Property of format NoteTagPropertyStatus is expected");
		}

		NoteTagStatus value = new NoteTagStatus();
		// Each readBit call takes the next bit from the same BitReader, so the order of the ten
		// calls fixes which bit lands in which flag; any bits after the tenth are left unread.
		BitReader reader = new BitReader(property.getBytesValue());
		value.setFlag1(reader.readBit());
		value.setFlag2(reader.readBit());
		value.setFlag3(reader.readBit());
		value.setFlag4(reader.readBit());
		value.setFlag5(reader.readBit());
		value.setFlag6(reader.readBit());
		value.setFlag7(reader.readBit());
		value.setFlag8(reader.readBit());
		value.setFlag9(reader.readBit());
		value.setFlag10(reader.readBit());

		return value;
	}
}
