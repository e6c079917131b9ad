/*
 * Registers five integer constants, 1 through 5, with EnumBase when the class initializes; unlike
 * the neighbouring registries, this range starts at 1 and has no -1 or 0 entry.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/** 
 Ordinal numbers.
*/
public final class OrdinalNumber extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.SimpleValues(OrdinalNumber.class,Integer.class)
        {
            { addConstant(StringDecoder.decode(new byte[]{}), 1L); }

            { addConstant(StringDecoder.decode(new byte[]{}), 2L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 3L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 4L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 5L);}

        });
    }
	
	/**
	 * The constructor is private, so the class is never instantiated.
	 */
	private OrdinalNumber() {}
}
