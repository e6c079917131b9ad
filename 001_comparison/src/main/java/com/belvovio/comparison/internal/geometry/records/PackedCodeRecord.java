/*
 * Reads two unsigned 16-bit values: the first goes into a packed field exposed only through its
 * low byte, the second into the public mode.
 */
package com.belvovio.comparison.internal.geometry.records;

import com.belvovio.comparison.internal.shaded.vendor.cad.formats.runtime.DataObject;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;

public class PackedCodeRecord extends DataObject implements Cloneable
{
	private int packed;

	// Low byte of the packed 16-bit value
	public final int getPacked()
	{
		// For packed 0x1234 the masks reduce to packed & 0xff, giving 0x34.
		return (int)((packed & 0xffff & 0xff & 0xffff) >> 0 & 0xffff);
	}

	// Replaces the low byte, keeping the high byte
	public final void setPacked(int value)
	{
		// For packed 0x1234 and value 0x1AB only 0xAB survives the 0xff mask, so packed becomes
		// 0x12AB.
		packed = (int)((packed & 0xffff & ~0xff | ((int)(value & 0xffff) << 0 & 0xff)) & 0xffff);
	}

	public int mode;

	public final PackedCodeRecord read(ByteStreamReader reader)
	{
		packed = reader.readUInt16();
		mode = reader.readUInt16();
		return this;
	}

	public void copyTo(PackedCodeRecord target)
	{
		target.packed = packed;
		target.mode = mode;
	}

	public PackedCodeRecord copy()
	{
		PackedCodeRecord target = new PackedCodeRecord();
		copyTo(target);
		return target;
	}

	@Override
	public Object clone()
	{
		return copy();
	}

	private boolean isEqualTo(PackedCodeRecord obj)
	{
		// Compares the full 16-bit packed value, so two records with the same low byte but
		// different high bytes are unequal.
		return (obj.packed == this.packed) &&
			   (obj.mode == this.mode);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (!(obj instanceof PackedCodeRecord))
		{
			return false;
		}
		return isEqualTo(((PackedCodeRecord)obj));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object target)
	{
		copyTo(((PackedCodeRecord)target));
	}
}
