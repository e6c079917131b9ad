/*
 * Reads a record header from a byte array at an offset, taking a kind byte from offset plus 1 and
 * an int length from offset plus 2.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtil;

class RecordHeader3 extends NestedRecordWriter
{
	 public RecordHeader3(byte[] data,int offset)
	 {
		 super(data,offset);
		 this.kind = data[1 + offset];
		 this.length = ArrayUtil.readInt(data, 2 + offset);
	 }

    public final int getLength()
    {
        return length;
    }

    private final byte kind;
    private final int length;
}
