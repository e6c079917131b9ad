/*
 * Registers three integer constants, 0 to 2, with EnumBase when the class initializes.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/** 
 <p>Month label display options.</p>
*/
public final class MonthLabelDisplay extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
		EnumBase.register(new EnumBase.SimpleValues(MonthLabelDisplay.class,Integer.class)
        {
            { addConstant(StringDecoder.decode(new byte[]{}), 0L); }

            { addConstant(StringDecoder.decode(new byte[]{}), 1L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 2L);}

        });
    }
	
	/**
	 * The constructor is private, so no instances exist; the class only holds the constants
	 * registered above.
	 */
	private MonthLabelDisplay() {}
}
