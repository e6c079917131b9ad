/*
 * XRecord reader that decodes the code-value block with the string code reader. It reads the
 * trailer from the owner-handle position and marks the output offset before writing it. It keeps
 * the single extra bit and the cloning flag of its parents.
 */
package com.belvovio.comparison.internal.cad.objectreaders;

import com.belvovio.comparison.internal.vendor.lib.cad.core.versions.ObjectContext;
import com.belvovio.comparison.internal.vendor.lib.cad.core.writers.WriteContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadXRecord;

public class CadXRecordTextHandler extends CadXRecordBitFlagReader
{
	public CadXRecordTextHandler(CadXRecord xRecord, int handle, ObjectContext context)
	{
		super(xRecord, handle, context);
	}
	
	@Override
	protected CadCodeValueReader createSubReader(byte [] trailer)
	{
		return new CadStringCodeReader(trailer, getVersion());
	}
	
	@Override
	protected void readTrailer()
	{
		seekToOwnerHandle();
		super.readTrailer();
	}
	
	@Override
	protected void writeTrailer(WriteContext writeContext)
	{
		markWrittenOffset();
		super.writeTrailer(writeContext);
	}
}
