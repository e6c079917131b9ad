/*
 * Captures seven header values from a WmfHeader at construction. Each field takes a getter whose
 * name differs from the field's: flags gets getVersion(), reserved gets getHeaderSize() and
 * checksum gets getParamCount().
 */
package com.belvovio.comparison.internal.vendor.api.platform.runtime.system.layout.imaging;

public final class GlyphMetrics
{
	private short version;
	private short reserved;
	private short flags;
	private int size;
	private short count;
	private int offset;
	private short checksum;

	public GlyphMetrics(com.belvovio.comparison.internal.wmf.header.WmfHeader wmfHeader)
	{
		version = wmfHeader.getTypeCode();
		flags = wmfHeader.getVersion();
		size = wmfHeader.getSize();
		reserved = wmfHeader.getHeaderSize();
		offset = wmfHeader.getMaxRecordSize();
		count = wmfHeader.getObjectCount();
		checksum = wmfHeader.getParamCount();
	}
}
