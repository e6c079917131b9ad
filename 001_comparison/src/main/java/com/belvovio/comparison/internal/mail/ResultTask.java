package com.belvovio.comparison.internal.mail;

/*default*/class ResultTask extends Command2
{
	/**
	 * Cached value
	 */
	protected volatile EncodedValue cachedValue;
	
	/**
	 * Constructor
	 */
	public ResultTask(final String name, final Connection2 channel)
	{
		super(name, true, channel);
	}

	/**
	 * Constructor with an argument
	 */
	public ResultTask(final String name, final Connection2 channel, final String argument)
	{
		super(name, true, channel, argument);
	}
	
	/**
	 * Gets the cached value
	 */
	public final EncodedValue getCachedValue()
	{
		return this.cachedValue;
	}
	
	/**
	 * Caches the first result, or an empty value when there is none
	 */
	@Override
	public void processResponse()
	{
		this.cachedValue =
			((this.getResults() != null) && (this.getResults().length > 0))
			? this.getResults()[0]
			: new EncodedValue();
	}
}
