package com.belvovio.comparison.internal.mail;

/**
 * Defines possible states of a connection.
 */
public final class ConnectionState
	extends com.belvovio.comparison.internal.enumsupport.EnumBase
{
	/**
	 * Connection is established and target remains available
	 */
	public static final int Open = 1;

	/**
	 * Target cannot be reached or connection is broken
	 */
	public static final int Broken = 16;

	static
	{
		com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.SimpleEnum
			(ConnectionState.class, Integer.class)
		{
					{
						addValue(StringDecoder.decode(new byte[] {}), 1L);
						addValue(StringDecoder.decode(new byte[] {}), 
							16L);
					}
		});
	}

	private ConnectionState()
	{
	}
}
