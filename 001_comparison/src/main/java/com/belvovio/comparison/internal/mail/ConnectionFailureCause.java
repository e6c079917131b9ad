/*
 * Holds integer codes for why a connection request failed, and registers them once at class load
 * so the shared enum support can look up each code from 0 to 4.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Defines possible codes for connection request failure.
 */
public final class ConnectionFailureCause
	extends com.belvovio.comparison.internal.enumsupport.EnumBase
{
	/**
	 * By default value or no failure occurred
	 */
	public static final int None = 0;

	public static final int UserBusy = 1;

	public static final int NoAnswer = 2;

	public static final int Unavailable = 3;

	/**
	 * Any other reasons of failure.
	 */
	public static final int Other = 4;

	static
	{
		// Each value added here pairs a label with the same number as a constant above, so the two
		// must change together.
		com.belvovio.comparison.internal.enumsupport.EnumBase.register(new com.belvovio.comparison.internal.enumsupport.EnumBase.SimpleEnum
			(ConnectionFailureCause.class, Integer.class)
		{
					{
						addValue(StringDecoder.decode(new byte[] {}), 
							0L);
						addValue(StringDecoder.decode(new byte[] {}), 1L);
						addValue(StringDecoder.decode(new byte[] {}), 2L);
						addValue(StringDecoder.decode(new byte[] {}), 3L);
						addValue(StringDecoder.decode(new byte[] {}), 
							4L);
					}
		});
	}

	/**
	 * The class only carries constants and is never instantiated.
	 */
	private ConnectionFailureCause()
	{
	}
}
