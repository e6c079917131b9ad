/*
 * Defines two connection states, Open with the value 1 and Broken with the value 16, and registers
 * them with EnumBase under decoded names.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.api.model.common.EnumBase;

public final class ConnectionState extends EnumBase
{
	private ConnectionState()
	{		
	}
	
	public static final int Open = 1;
	public static final int Broken = 16;

	static
    {
    	EnumBase.register(new EnumBase.SimpleEnum(ConnectionState.class, Integer.class)
        {
    			{
                    addConstant(StringDecoder.decode(new byte[]{}), 1L);
                    addConstant(StringDecoder.decode(new byte[]{}), 16L);
    	        }
        });
    }
}
