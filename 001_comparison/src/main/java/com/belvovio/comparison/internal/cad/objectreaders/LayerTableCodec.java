/*
 * Maps four layer bits in the stream to and from the layer table's flags: freeze to 1, viewport
 * freeze to 2 and locked to 4. The second bit is kept in colorNegated on read and taken from
 * isOff() on write.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

public class LayerTableCodec extends LayerEntryReader
{
	public LayerTableCodec(com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadtables.CadLayerTable layer, int dwgReleaseVersion, com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext objectContext)
	{
		super(layer, dwgReleaseVersion, objectContext);
	}

	@Override
	protected void readLayerExtra()
	{
		boolean addressFreeze = readBit();
		colorNegated = readBit();
		boolean addressVPfrezee = readBit();
		boolean addressLocked = readBit();
		// Built up from zero. For example, frozen and locked give 1|4 = 5.
		short flags = 0;
		if (addressFreeze)
		{
			flags = (short)(flags | 1);
		}
		if (addressVPfrezee)
		{
			flags = (short)(flags | 2);
		}
		if (addressLocked)
		{
			flags = (short)(flags | 4);
		}
		getLayerTable().setFlags(flags);
	}

	@Override
	protected void writeLayerExtra()
	{
		short flags = getLayerTable().getFlags();
		boolean addressFreeze = (flags & 1) > 0;
		boolean addressVPfrezee = (flags & 2) > 0;
		boolean addressLocked = (flags & 4) > 0;
		Writer.writeBit(addressFreeze);
		Writer.writeBit(isOff());
		Writer.writeBit(addressVPfrezee);
		Writer.writeBit(addressLocked);
	}
}
