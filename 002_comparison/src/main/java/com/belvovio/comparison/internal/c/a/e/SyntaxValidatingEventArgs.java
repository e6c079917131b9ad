package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.EventArgs;

/**
 Provides data for the SyntaxValidating event.
 */
public class SyntaxValidatingEventArgs extends EventArgs
{
	/**
	 Default constructor.

	 @param mailAddress Address.
	 */
	public SyntaxValidatingEventArgs(String mailAddress)
	{
		this.mail = mailAddress;
	}

	/**
	 Skip flag.
	 */
	private boolean skip;

	public final boolean getSkip()
	{
		return skip;
	}

	/**
	 The exchange servers to query.
	 */
	private String[] mailExchangeServers;

	String[] getMailExchangeServers()
	{
		return mailExchangeServers;
	}

	/**
	 Gets the result of the syntax validation.
	 */
	private ValidationResult result;

	public final ValidationResult getResult()
	{
		return result;
	}

	/**
	 Mail
	 */
	private final String mail;
}
