/*
 * Reads availability intervals from a byte record and adds those with a positive unit count to the
 * owner's entries. The header holds a period count as a 16-bit value at offset 0 and a start
 * offset at offset 4. Each 20-byte slot holds a double at +0 and an end coordinate at +16. Each
 * interval starts where the previous one ended.
 */
package com.belvovio.comparison.internal.fields;

import com.belvovio.comparison.internal.fields.system.convert.BitUtils;
import com.belvovio.comparison.internal.fields.system.lang.Coordinate;

class AvailabilityParser
{
	private final Calculation owner;
	private final byte[] data;

	public AvailabilityParser(Calculation owner, byte[] data)
	{
		this.owner = owner;
		this.data = data;
	}

	// Reads the availability periods from the raw record
	public void parse()
	{
		int count = BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(data, 0)), 8);
		int position = BitUtils.toInt(Integer.valueOf(ByteReader.readInt16(data, 4)), 8);
		Coordinate current = new Coordinate(1984, 1, 1);
		Coordinate latest = new Coordinate(2049, 12, 31, 23, 59, 0);

		// The loop stops after count slots, or when fewer than 20 bytes remain at the current
		// position.
		for (int i = 0; i < count && data.length >= position + 20; i++)
		{
			SpaceState interval = new SpaceState();

			interval.applyLeftSpace(current.copy());
			// The stored double is scaled down by 10000, so a stored 25000.0 becomes 2.5 units.
			interval.setAvailableUnits(ByteReader.readDouble(data, position) / 10000.0);

			if (interval.getAvailableUnits() > 0)
			{
				owner.getEntries().add(interval);
			}

			Coordinate next = ByteReader.readDate(data, position + 16).copy();

			// An end equal to MIN_VALUE, or one at or beyond latest, closes the interval at latest
			// and ends parsing. Any other end is shifted back by 1.0 and also becomes the next
			// start.
			if (!Coordinate.notEqual(next, Coordinate.MIN_VALUE) || !Coordinate.lessThan(next, latest))
			{
				interval.applyRightSpace(latest.copy());
				break;
			}

			interval.applyRightSpace(next.shift(-1.0).copy());
			next.copyTo(current);
			position += 20;
		}
	}
}
