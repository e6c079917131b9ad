/*
 * A session type for the Google API whose builder fixes the base URL to the Google APIs host, so
 * callers never pass one.
 */
package com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.google.client;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.cloud.base.session.ClosableSession;

/**
 * A wrapper to Google API.
 */
public final class GoogleApiClient extends ClosableSession {

	public static final class ApiBuilder extends Builder<ApiBuilder> {
		public ApiBuilder() {
			super("https://www.googleapis.com");
		}
	}
}
