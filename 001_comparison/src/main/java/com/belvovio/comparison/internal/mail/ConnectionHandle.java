/*
 * Disposable handle whose dispose call disconnects the HttpURLConnection it holds.
 */
package com.belvovio.comparison.internal.mail;

import java.net.HttpURLConnection;

import com.belvovio.comparison.internal.enumsupport.Disposable;

class ConnectionHandle implements Disposable, Releasable {

	private HttpURLConnection connection;

	@Override
	public void dispose() {
		connection.disconnect();
	}

}
