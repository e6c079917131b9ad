package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IntComparer;

/** 
 This class gives permissions to the PDF document.
*/
public final class DocumentPrivilege implements Comparable<Object>
{
	/** 
	 Specifies the bits according to the privilege
	*/
	private int[] bits;

	/** 
	 Gets the value Integer
	*/
	public int getValue()
	{
		// Rebuilds the value from the 12 stored bits. For example, bits[2] and bits[3] set give 4
		// + 8 = 12.
		int k = 1;
		int Value = 0;
		for (int i = 0; i < 12; i++)
		{
			Value += k * bits[i];
			k *= 2;
		}
		return Value;
	}

	/** 
	 If true, permits the document to be modified by operations other than those controlled by bits 4, 6, and 9.
	*/
	public boolean isAllowModifyContents()
	{
		boolean _allowModifyContents = false;
		// bits is 0-based, so index 3 is bit 4 in the 1-based numbering of the comments.
		if (bits[3] == 1)
		{
			_allowModifyContents = true;
		}
		return _allowModifyContents;
	}

	/** 
	 If true, permits text and graphics to be extracted.
	*/
	public boolean isAllowCopy()
	{
		boolean _allowCopy = false;
		// Index 4 is bit 5 in 1-based numbering.
		if (bits[4] == 1)
		{
			_allowCopy = true;
		}
		return _allowCopy;
	}

	/** 
	 If true, permits extracting text and graphics to support users with disabilities, such as for use with screen readers.
	*/
	public boolean isAllowScreenReaders()
	{
		boolean _allowScreenReaders = false;
		// Index 9 is bit 10 in 1-based numbering.
		if (bits[9] == 1)
		{
			_allowScreenReaders = true;
		}
		return _allowScreenReaders;
	}

	@Override
	public int compareTo(Object obj)
	{
		// Anything tryCast cannot turn into a DocumentPrivilege makes this return 1.
		DocumentPrivilege p = TypeHelper.tryCast(obj,DocumentPrivilege.class);
		if (p == null)
		{
			return 1;
		}

		// The arguments are passed as (other, this), not (this, other).
		return IntComparer.compare(p.getValue(), this.getValue());
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Identity equality: two instances with the same bits are not equal, although compareTo
		// compares them by getValue.
		return super.equals(obj);
	}

	/** 
	 Creates new instance of DocumentPrivilege class
	 
	 @param documentPrivilege privilege of the document.
	*/
	public DocumentPrivilege(int documentPrivilege)
	{
		this.bits = new int[12];
		// Clearing the sign bit keeps % and / non-negative. Only the low 12 bits are kept, so
		// getValue drops anything higher.
		int forBitUse = 0x7FFFFFFF & documentPrivilege;
		int decimalValue = forBitUse;
		int Remainder = 0;
		int no = 2;
		for (int i = 0; i < 12; i++)
		{
			Remainder = decimalValue % no;
			decimalValue = decimalValue / no;
			bits[i] = Remainder;
		}
		Remainder = 0;
	}

	/** 
	 Gets DocumentPrivilege class instance with the permissions allow all.
	*/
	public static DocumentPrivilege getAllowAll()
	{
		// 0xF3C sets bits[2..5] and bits[8..11] and clears bits[0], [1], [6], [7].
		return new DocumentPrivilege((int)0xF3C);
	}
}
