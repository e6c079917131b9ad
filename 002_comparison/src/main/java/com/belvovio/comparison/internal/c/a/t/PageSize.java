/*
 * Registers seven integer constants, 0 through 6, with EnumBase once, at class initialization.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/** 
 Represents page paper sizes.
*/
public final class PageSize extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
		// Each initializer block adds one constant, the values run from 0 to 6 in source order,
		// and the second argument to SimpleValues is Integer.class.
		EnumBase.register(new EnumBase.SimpleValues(PageSize.class,Integer.class)
        {
            { addConstant(StringDecoder.decode(new byte[]{}), 0L); }

            { addConstant(StringDecoder.decode(new byte[]{}), 1L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 2L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 3L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 4L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 5L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 6L);}

        });
    }
	
	/**
	 * The private constructor means no instances are ever created.
	 */
	private PageSize() {}
}
