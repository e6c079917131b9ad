/*
 * Holds mutable writer state as public fields that callers read and set directly; the
 * package-private constructor keeps creation inside this package.
 * XmpMetadataWriter.writeMetadataStream sends the metadata stream body through softMask, so that
 * field must hold a stream by then.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.ported.lib.pd.runtime.io.ByteBuffer2;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.io.ContentStream;
import com.belvovio.comparison.internal.ported.lib.pd.runtime.io.PathShape;

/**
 * State kept by the PDF content writer.
 */
public final class PdfGraphicsState
{
	public int[] dashArray = new int[4];
	public boolean hasClip;
	public PathShape pathShape = null;
	public ColorSpaceSet colorSpace = new ColorSpaceSet();
	public int dashPhase;
	public ByteBuffer2 strokePaint = null;
	public ByteBuffer2 fillPaint = new ByteBuffer2();
	public ContentStream outlineGroup;
	public ContentStream softMask = null;
	public FieldEntry ownerShape;

	PdfGraphicsState()
	{
	}
	
	public final PathShape getPathShape()
	{
		return pathShape;
	}
	
	public final ByteBuffer2 getStrokePaint()
	{
		return strokePaint;
	}
	
	public final ContentStream getSoftMask()
	{
		return softMask;
	}
}
