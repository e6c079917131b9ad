package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class RecordHeader
{
	public long timestamp;
	public int count;
	public int flags;
	public byte kind;
	public int offset;

	// reads the header fields from fixed positions of the raw bytes
	public RecordHeader(byte[] data)
	{
		this.timestamp = ArrayUtil.readInt64(data, 0);
		this.count = ArrayUtil.readInt32(data, 4);
		this.kind = data[6];
		this.flags = data[7] & 0xff;
		this.offset = ArrayUtil.readInt32(data, 8);
	}
}
