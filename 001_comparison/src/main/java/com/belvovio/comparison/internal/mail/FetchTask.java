/*
 * Runs a fetch on the owner connection in one of four modes, chosen by which constructor is used:
 * no tags, one tag, a pair of tags, or a tag collection. execute first requires a current session.
 * For the tagged modes it then runs an ExtendedTask when the connection reports the extension as
 * supported, and otherwise falls back to a TimedTask through executeBasic. Each subtask runs
 * synchronously through runAndWait.
 */
package com.belvovio.comparison.internal.mail;

class FetchTask extends BaseCopyTask
{
	private final int mode;
	private String name;
	private String first;
	private String second;
	private Iterable<String> names;
	/**
	 * Only the (owner, timeout) constructor sets this; the tagged constructors leave it at 0, and
	 * executeBasic passes that value to TimedTask.
	 */
	private int timeout;

	public FetchTask(Connection2 owner)
	{
		this(owner, 0);
	}

	public FetchTask(Connection2 owner, int timeout)
	{
		super(StringDecoder.decode(new byte[] {}), owner);

		this.mode = 0;
		this.timeout = timeout;
	}

	public FetchTask(Connection2 owner, String tag)
	{
		super(StringDecoder.decode(new byte[] {}), owner);
		this.mode = 1;
		this.name = tag;
	}

	public FetchTask(Connection2 owner, String tag, String tag2)
	{
		super(StringDecoder.decode(new byte[] {}), owner);
		this.mode = 2;
		this.first = tag;
		this.second = tag2;
	}

	public FetchTask(Connection2 owner, Iterable<String> tags)
	{
		super(StringDecoder.decode(new byte[] {}), owner);
		this.mode = 3;
		this.names = tags;
	}

	@Override
	void execute() {
		if (this.getSessionHandle().getCurrent() == null)
			throw new StreamReadException(StringDecoder.decode(new byte[] {}));

		switch (this.mode) {
			case 1:
				// A null answer counts as unsupported, and checking for null first stops the
				// Boolean comparison from unboxing null.
				if (getConnection().getExtensionSupported() != null && getConnection().getExtensionSupported() == true) {
					(new ExtendedTask(this, this.name)).runAndWait();
				} else {
					executeBasic();
				}
				break;
			case 2:
				if (getConnection().getExtensionSupported() != null && getConnection().getExtensionSupported() == true) {
					(new ExtendedTask(this, this.first, this.second)).runAndWait();
				} else {
					executeBasic();
				}
				break;
			case 3:
				if (getConnection().getExtensionSupported() != null && getConnection().getExtensionSupported() == true) {
					(new ExtendedTask(this, this.names)).runAndWait();
				} else {
					executeBasic();
				}
				break;
			default:
				executeBasic();
				break;
		}
	}
	public final void executeBasic() {
		(new TimedTask(this, this.timeout)).runAndWait();
	}
}
