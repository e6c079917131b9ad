/*
 * Registers five integer constants, 0 through 4, with EnumBase from a static initializer that runs
 * once, when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase;

/** 
 Specifies the hash algorithm, which is used during the sign operation for a PDF document.
*/
public final class PdfDigitalSignatureHashAlgorithm extends com.belvovio.comparison.internal.c.a.t.private_.Exceptions.EnumBase
{
	static
	{
		// The SimpleValues subclass pairs this class with Integer.class and adds the values in
		// ascending order, one for each initializer block.
		EnumBase.register(new EnumBase.SimpleValues(PdfDigitalSignatureHashAlgorithm.class,Integer.class)
        {
            { addConstant(StringDecoder.decode(new byte[]{}), 0L); }

            { addConstant(StringDecoder.decode(new byte[]{}), 1L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 2L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 3L);}

            { addConstant(StringDecoder.decode(new byte[]{}), 4L);}

        });
    }
	
	private PdfDigitalSignatureHashAlgorithm() {}
}
