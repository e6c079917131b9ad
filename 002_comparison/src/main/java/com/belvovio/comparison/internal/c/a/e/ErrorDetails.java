/*
 * Holds an error's domain and reason and renders both through one format string in toString. The
 * no-argument constructor leaves both fields null.
 */
package com.belvovio.comparison.internal.c.a.e;

public class ErrorDetails
{

	public ErrorDetails()
	{
	}

	public ErrorDetails(String domain, String reason)
	{
		super();
		this.domain = domain;
		this.reason = reason;
	}

	/**
	 * The domain of the error.
	 */
	private String domain;

	/**
	 * The reason of the error.
	 */
	private String reason;

	@Override
	public String toString()
	{
		return com.belvovio.comparison.internal.c.a.e.internal.util.StringHelper
				.format(StringDecoder.decode(new byte[] {}),
						new Object[] { domain, reason });
	}

}
