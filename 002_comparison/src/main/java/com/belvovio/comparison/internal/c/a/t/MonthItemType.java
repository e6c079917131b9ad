/*
 * Registers eleven integer constants, valued -1 through 9, for this class with EnumBase when the
 * class is initialized; the class holds no state of its own and cannot be instantiated.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/** 
 <p>Month item types.</p>
*/
public final class MonthItemType extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
		// Each instance initializer block in the anonymous SimpleValues subclass makes one
		// addConstant call, and the language runs those blocks in source order, so the values are
		// added in ascending order from -1.
		EnumBase.register(new EnumBase.SimpleValues(MonthItemType.class,Integer.class)
        {
            { addConstant(StringDecoder.decode(new byte[]{}), -1L); }

            { addConstant(StringDecoder.decode(new byte[]{}), 0L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 1L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 2L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 3L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 4L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 5L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 6L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 7L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 8L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 9L);}

        });
    }
	
	private MonthItemType() {}
}
