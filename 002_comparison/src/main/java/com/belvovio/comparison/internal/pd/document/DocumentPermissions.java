package com.belvovio.comparison.internal.pd.document;

import com.belvovio.comparison.internal.core.engine.pd.impl.runtime.base.CssParser;
import com.belvovio.comparison.internal.core.engine.pd.impl.util.CssUtils;

/**
 * Document permissions flags.
 */
public final class DocumentPermissions implements Comparable
{

	private int[] flags = new int[12];

	/**
	 * Initializes a new instance of the DocumentPermissions class.
	 * 
	 * @param value Permission bits; the lowest 12 bits are stored as flags.
	 */
	public DocumentPermissions(int value)
	{
		int i2;
		// Clears the sign bit so each remainder below is 0 or 1, never -1.
		value &= 0x7fffffff;
		int i1 = 0;
		// Stores bit i in flags[i]; for example, 12 gives flags[2] = flags[3] = 1, and bits above
		// 11 are dropped.
		for (i1 = 0; i1 < 12; i1++)
		{
			i2 = value / 2;
			int i3 = value % 2;
			value = i2;
			this.flags[i1] = i3;
		}
	}

	/**
	 * Gets the value of document permissions.
	 * 
	 * @return Permissions value.
	 * 
	 */
	public int getValue()
	{
		int i1 = 0;
		int i2 = 1;
		for (int i3 = 0; i3 < 12; i3++)
		{
			i1 += (i2 * this.flags[i3]);
			i2 = (2 * i2);
		}
		return i1;
	}

	/**
	 * Determines whether contents modification is allowed.
	 * 
	 * @return true if contents modification is allowed; otherwise, false.
	 */
	public boolean isAllowModifyContents()
	{
		boolean result = false;
		// Flag 3 is the bit with value 8.
		if (this.flags[3] == 1)
		{
			result = true;
		}
		return result;
	}

	public int compareTo(Object obj)
	{
		DocumentPermissions entity = CssUtils.tryCast(obj, DocumentPermissions.class);
		// When tryCast gives null, the result is 1.
		if (entity == null)
		{
			return (1);
		}

		return (CssParser.compare(entity.getValue(), this.getValue()));
	}


    public int hashCode() {
        return super.hashCode();
    }
    public boolean equals(Object obj) {
        return super.equals(obj);
    }
}
