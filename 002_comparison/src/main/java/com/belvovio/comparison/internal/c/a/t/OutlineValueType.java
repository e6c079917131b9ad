/*
 * Registers eight integer constants, 0 through 7, with EnumBase in a static initializer, and
 * blocks instantiation with a private constructor.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/** 
 Outline value types.
*/
public final class OutlineValueType extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
		// The anonymous SimpleValues subclass is bound to OutlineValueType and Integer.class; its
		// initializer blocks call addConstant in order, once for each value from 0 to 7.
		EnumBase.register(new EnumBase.SimpleValues(OutlineValueType.class,Integer.class)
        {
            { addConstant(StringDecoder.decode(new byte[]{}), 0L); }

            { addConstant(StringDecoder.decode(new byte[]{}), 1L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 2L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 3L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 4L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 5L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 6L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 7L);}

        });
    }
	
	private OutlineValueType() {}
}
