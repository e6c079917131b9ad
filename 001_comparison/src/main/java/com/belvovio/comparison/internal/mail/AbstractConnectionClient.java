package com.belvovio.comparison.internal.mail;

/**
 * Base class for remote connection clients.
 */
public abstract class AbstractConnectionClient implements ConnectionContract {

	/**The default timeout.*/
	private static int defaultTimeout = 100000;

	/**
	 * The connection
	 */
	private TokenFetcher connection;

	/**
	 * The address
	 */
	private String address;

	/**
	 * The timeout
	 */
	private int timeout;

	/**
	 * The URL, taken from the connection when one is set
	 */
	@Override
	public String getUrl() {
		if (connection != null) {
			return connection.createDefault().getAddress();
		}

		return this.address;
	}

	/**
	 * The timeout
	 */
	@Override
	public int getTimeout() {
		return this.timeout;
	}

	/**
	 * Releases all resources used by {@link AbstractConnectionClient}
	 */
	@Override
	public void dispose() {
	}

	/**
	 * Closes the client
	 */
	@Override
	public void close() {
		this.dispose();
	}
}
