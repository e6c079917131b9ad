package com.belvovio.comparison.internal.mail;

/*default*/class NamedOption extends ValueBase implements Toggleable
{
	/**
	 * Option value
	 */
	private String Value;
	
	/**
	 * Enabled flag
	 */
	private boolean enabled = false;
	
	/**
	 * Default constructor
	 */
	public NamedOption()
	{
		super(OPTION_KIND);
	}
	
	/**
	 * Secondary constructor
	 */
	public NamedOption(final ValueOwner adjective, final String value)
	{
		super(OPTION_KIND, adjective);
		setValue(value);
	}
	
	/**
	 * Sets the option
	 */
	@Override
	protected void setValue(final String value)
	{
		Value = value;
	}
	
	/**
	 * Gets the option
	 */
	@Override
	protected String getValue()
	{
		return Value;
	}
	
	/**
	 * Gets the enabled flag
	 */
	@Override
	public boolean isEnabled()
	{
		return this.enabled;
	}
	
	/**
	 * Sets the enabled flag
	 */
	@Override
	public void setEnabled(final boolean access)
	{
		this.enabled = access;
	}
}
