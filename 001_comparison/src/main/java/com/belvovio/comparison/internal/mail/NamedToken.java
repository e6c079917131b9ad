/*
 * Holds one string under kind NAMED_TOKEN_VALUE and exposes it through the overridden setValue and
 * getValue; five shared instances are created when the class loads, each from a decoded byte
 * array.
 */
package com.belvovio.comparison.internal.mail;

class NamedToken extends ValueBase
{
	public static final NamedToken FIRST = new NamedToken(StringDecoder.decode(new byte[] {}));
	public static final NamedToken SECOND = new NamedToken(StringDecoder.decode(new byte[] {}));
	public static final NamedToken THIRD = new NamedToken(StringDecoder.decode(new byte[] {}));
	public static final NamedToken FOURTH = new NamedToken(StringDecoder.decode(new byte[] {}));
	public static final NamedToken FIFTH = new NamedToken(StringDecoder.decode(new byte[] {}));

	/**
	 * Stays null after the no-argument constructor until setValue is called.
	 */
	private String value;

	public NamedToken()
	{
		super(NAMED_TOKEN_VALUE);
	}

	public NamedToken(String value)
	{
		super(NAMED_TOKEN_VALUE);
		this.value = value;
	}

	public NamedToken(ElementContext context, String value)
	{
		super(NAMED_TOKEN_VALUE, context);
		this.value = value;
	}

	@Override
	protected void setValue(String value)
	{
		this.value = value;
	}

	@Override
	protected String getValue()
	{
		return value;
	}
}
