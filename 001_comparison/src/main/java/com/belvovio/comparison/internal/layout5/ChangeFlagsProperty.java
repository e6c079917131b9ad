/*
 * Decodes a cell as LookupCodec does, then sets its flags from bit 0x10 of byte 8 of the
 * bottom-right point, with the second flag always true.
 */
package com.belvovio.comparison.internal.layout5;

class ChangeFlagsProperty extends LookupCodec
{
	@Override
	public void decode(CalendarRule cell, QuadPoints bounds)
	{
		super.decode(cell, bounds);
		
		boolean visible = (bounds.getBottomRight().byteAt(8) & 0xFF & 0x10) == 0x10;
		cell.setFlags(new BooleanPair(visible, true));
	}
}
