package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Base command class.
 */
abstract class EncodedCommand extends NamedAsyncOperation {

	/**
	 * Enabled.
	 */
	private volatile boolean enabled;

	/**
	 * Lock object for thread safety.
	 */
	private final Object lock = new Object();

	/**
	 * Base constructor.
	 *
	 * @param protocol Command protocol name.
	 * @param connection Source connection
	 */
	protected EncodedCommand(final String protocol, final CancellableCommand connection) {
		this(protocol, false, connection, null);
	}

	/**
	 * Base constructor.
	 *
	 * @param protocol Command protocol name.
	 * @param isInput State of input value.
	 * @param connection Source connection
	 */
	protected EncodedCommand(final String protocol, final boolean isInput, final CancellableCommand connection) {
		this(protocol, isInput, connection, null);
	}

	/**
	 * Base constructor.
	 *
	 * @param protocol Command protocol name.
	 * @param isInput State of input value.
	 * @param connection Source connection
	 * @param config Command parameters
	 */
	protected EncodedCommand(final String protocol, final boolean isInput, final CancellableCommand connection, final String config) {
		super(protocol, connection, config);
		this.enabled = isInput;
	}

	/**
	 * Base constructor.
	 *
	 * @param protocol Command protocol name.
	 * @param isInput State of input value.
	 * @param connection Source connection
	 * @param config Command parameters
	 */
	protected EncodedCommand(final String protocol, final boolean isInput, final SocketConnection connection, final String config) {
		super(protocol, connection, config);
		this.enabled = isInput;
	}

	/**
	 * Gets values.
	 *
	 * @return Values value.
	 */
	public EncodedValue[] getEncodedValues() {
		return (EncodedValue[])getResult();
	}

	/**
	 * Sets values.
	 *
	 * @param value Values value.
	 */
	final void storeValues(final EncodedValue[] value) {
		setResult(value);
	}

	/**
	 * Gets enabled value.
	 *
	 * @return Enabled value.
	 */
	public boolean isEnabled() {
		synchronized(this.lock) {
			return this.enabled;
		}
	}

	/**
	 * Gets context.
	 *
	 * @return Context value.
	 */
	public final ContextInfo getContext() {
		return (ContextInfo)super.getTask();
	}

	/**
	 * Gets and returns connection.
	 *
	 * @return Mail connection value.
	 */
	public MailConnection getConnection() {
		return (MailConnection)getTask().getConnection();
	}

	/**
	 * Runs command.
	 */
	@Override
	public void sendRequest() {
		try {
			CommandBuilder builder = new CommandBuilder();
			builder.append(getName());

			String argument = this.getArgument();
			String argumentOrEmpty = argument;

			if (argumentOrEmpty == null) {
				argumentOrEmpty = "";
			}

			if (!"".equals(StringUtils.trim(argumentOrEmpty))) {
				builder.appendChar(' ');
				builder.append(argument);
	        }

			builder.appendLine(NEWLINE);
			getTask().enqueue(builder.build());
		} finally {
			setCancelRequested(true);
		}
	}
}
