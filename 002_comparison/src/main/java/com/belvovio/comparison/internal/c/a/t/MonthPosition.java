/*
 * Registers six integer constants, -1 through 4, with EnumBase from a static initializer, which
 * runs once, when the JVM initializes this class.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/** 
 <p>
 Positions within a month.
 </p>
*/
public final class MonthPosition extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
		// SimpleValues is given this class and Integer.class, and the long literals passed to
		// addConstant run from -1 to 4 in ascending order.
		EnumBase.register(new EnumBase.SimpleValues(MonthPosition.class,Integer.class)
        {
            { addConstant(StringDecoder.decode(new byte[]{}), -1L); }

            { addConstant(StringDecoder.decode(new byte[]{}), 0L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 1L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 2L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 3L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 4L);}

        });
    }
	
	private MonthPosition() {}
}
