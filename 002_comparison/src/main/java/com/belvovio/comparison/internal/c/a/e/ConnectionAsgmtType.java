package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.api.model.common.EnumBase;

/**
 Connection assignment method.
*/

public final class ConnectionAsgmtType extends EnumBase
{
	private ConnectionAsgmtType()
	{		
	}
	
	/**
	 Use the main connection, otherwise use the default connection.
	*/

	public static final int UseMainOrDefault = 0;

	/**
	 Use only the main connection.
	*/

	public static final int UseMain = 1;

	/**
	 Use only the default connection.
	*/

	public static final int UseDefault = 2;

	static
    {
    	EnumBase.register(new EnumBase.SimpleEnum(ConnectionAsgmtType.class, Integer.class)
        {
    			{
                    addConstant(StringDecoder.decode(new byte[]{}), 0L);
                    addConstant(StringDecoder.decode(new byte[]{}), 1L);
                    addConstant(StringDecoder.decode(new byte[]{}), 2L);
    	        }
        });
    }

}
