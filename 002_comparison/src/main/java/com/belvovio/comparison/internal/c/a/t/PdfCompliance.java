/*
 * Registers three integer constants, 0 to 2, with EnumBase during class initialization.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/** 
 Specifies the PDF standard compliance level for the document.
*/
public final class PdfCompliance extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
		// The constants are added in ascending order, one for each initializer block.
		EnumBase.register(new EnumBase.SimpleValues(PdfCompliance.class,Integer.class)
        {
            { addConstant(StringDecoder.decode(new byte[]{}), 0L); }

            { addConstant(StringDecoder.decode(new byte[]{}), 1L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 2L);}

        });
    }
	
	/**
	 * The constructor is private, so the class carries only its registered constants and never any
	 * instance state.
	 */
	private PdfCompliance() {}
}
