/*
 * Defines the connection failure causes as int constants from 0 to 4, and registers each one by
 * its decoded name with EnumBase.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.api.model.common.EnumBase;

/**
 Connection failure cause.
*/

public final class ConnectionFailureCause extends EnumBase
{
	/**
	 * The constructor is private because callers use the values as plain ints and never create
	 * instances.
	 */
	private ConnectionFailureCause()
	{		
	}
	
	/**
	 None.
	*/

	public static final int None = 0;

	/**
	 User busy.
	*/

	public static final int UserBusy = 1;

	/**
	 No answer.
	*/

	public static final int NoAnswer = 2;

	/**
	 Unavailable.
	*/

	public static final int Unavailable = 3;

	/**
	 Other cause.
	*/

	public static final int Other = 4;

	static
    {
    	// Registration runs once, when the class is initialised. Each long value mirrors one
    	// constant above, so any new constant needs a matching addConstant line.
    	EnumBase.register(new EnumBase.SimpleEnum(ConnectionFailureCause.class, Integer.class)
        {
    			{
                    addConstant(StringDecoder.decode(new byte[]{}), 0L);
                    addConstant(StringDecoder.decode(new byte[]{}), 1L);
                    addConstant(StringDecoder.decode(new byte[]{}), 2L);
                    addConstant(StringDecoder.decode(new byte[]{}), 3L);
                    addConstant(StringDecoder.decode(new byte[]{}), 4L);
    	        }
        });
    }

}
