/*
 * Base for sessions that own an HTTP client: a subclass sets the protected connection, and close()
 * passes the close to it, so close() needs connection set first.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.session;

import com.belvovio.comparison.internal.vendor.lib.mail.shared.logging.Logger;
import com.belvovio.comparison.internal.vendor.lib.mail.shared.logging.LoggerFactory;
import com.belvovio.comparison.internal.http.HttpClient;

import java.io.Closeable;
import java.io.IOException;

public abstract class ClosableSession implements Closeable {
	private static final Logger LOGGER = LoggerFactory.getLogger(ClosableSession.class);

	/**
	 * A self-typed builder base, so subclass builders keep their own type; it only records the
	 * base URL given by the subclass constructor.
	 */
	public static abstract class Builder<B extends Builder<B>> {
		protected String baseUrl;

		protected Builder(String baseUrl) {
			this.baseUrl = baseUrl;
		}

	}

	protected HttpClient connection;

	@Override
	public void close() throws IOException {
		this.connection.close();
	}
}
