package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.api.model.common.EnumBase;

/**
 Specifies the compression method (if any) to apply.
*/

public final class CompressionType extends EnumBase
{
	private CompressionType()
	{		
	}
	
	/** The compression is not defined.*/
	public static final int NotDefined = -1;

	/** No compression is applied.*/
	public static final int None = 0;

	/** Deflate compression is applied. */
	public static final int Deflate = 1;


    static
    {
    	EnumBase.register(new EnumBase.ValueEnum(CompressionType.class, Integer.class)
        {
    			{
                    addConstant(StringDecoder.decode(new byte[]{}), -1L);
                    addConstant(StringDecoder.decode(new byte[]{}), 0L);
                    addConstant(StringDecoder.decode(new byte[]{}), 1L);
    	        }
        });
    }
}
