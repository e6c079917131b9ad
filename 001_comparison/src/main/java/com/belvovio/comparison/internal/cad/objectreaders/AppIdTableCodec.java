/*
 * Reads and writes the single trailing bit of an app-id table record: reading consumes the bit and
 * drops it, and writing always emits false, so the stream keeps the same layout in both
 * directions.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

public class AppIdTableCodec extends AppIdHandler
{
	public AppIdTableCodec(com.belvovio.comparison.internal.vendor.drawing.cad.fileformats.cad.cadtables.CadAppIdTableObject ownerObject, int dwgReleaseVersion, com.belvovio.comparison.internal.vendor.drawing.cad.core.context.ObjectContext objectContext)
	{
		super(ownerObject, dwgReleaseVersion, objectContext);
	}

	@Override
	protected void postRead()
	{
		// implicitly-add-handle flag, read and not kept
		readBit();
	}

	@Override
	protected void postWrite()
	{
		boolean implicitlyAddHandle = false;
		Writer.writeBit(implicitlyAddHandle);
	}
}
