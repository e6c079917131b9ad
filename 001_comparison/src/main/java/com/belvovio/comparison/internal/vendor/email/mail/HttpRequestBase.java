/*
 * Template for one HTTP command: run() calls send(), which builds the URL from baseUrl plus an
 * optional query, configures an HttpURLConnection, writes an optional body and reads the response.
 * Subclasses fill in the request through the hooks fillParams, body and bodyType, and receive the
 * result through handleResponse. The status field is set before handleResponse is called, so
 * overrides can branch on it. options must be set before send(), since send() reads its client
 * tag.
 */
package com.belvovio.comparison.internal.vendor.email.mail;

import com.belvovio.comparison.internal.vendor.email.mail.support.collections.NameValueMap;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.vendor.email.mail.support.text.ParamBuilder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base http request class.
 */
abstract class HttpRequestBase extends AbstractCommand {

	/**
	 * Enabled flag.
	 */
	static boolean enabled = true;

	/**
	 * Preset string.
	 */
	static final String PRESET_TEXT =
        StringDecoder.decode(
        new byte [] {}
    );

	/**
	 * Preset string.
	 */
	static final String PRESET_NAME =
        StringDecoder.decode(
        new byte [] {}
    );

	/**
	 * Preset string.
	 */
	static final String PRESET_VALUE =
        StringDecoder.decode(
        new byte [] {}
    );

	/**
	 * Base url.
	 */
	protected String baseUrl;

	/**
	 * Http method.
	 */
	protected String method;

	/**
	 * Command options.
	 */
	protected RequestOptions options;

	/**
	 * Response status.
	 */
	protected CommandStatus status;

	/**
	 * Gets base url.
	 *
	 * @return Base url value.
	 */
	public String getBaseUrl() {
		return baseUrl;
	}

	/**
	 * Gets timeout.
	 *
	 * @return Timeout value.
	 */
	public int getTimeout() {
		// Without options the timeout is 0, which HttpURLConnection treats as no timeout.
		return null == options ? 0 : options.getTimeout();
	}

	/**
	 * Gets body type.
	 *
	 * @return Body type value
	 */
	public abstract String bodyType();

	/**
	 * Runs command.
	 */
	@Override
	protected void run() {
		send();
	}

	/**
	 * Send request.
	 */
	private void send() {
		try {
			final ParamBuilder builder = new ParamBuilder();
			final String query = this.buildQuery();
			// An empty query from buildQuery leaves the URL as the bare base URL; otherwise base
			// and query are combined through a decoded format pattern.
			URL requestUrl = new URL(StringUtils.isNullOrEmpty(query) ?
									getBaseUrl() : StringUtils.format(StringDecoder.decode(
                                        new byte [] {}
                                    ), new Object[]{getBaseUrl(), query}));

			java.net.HttpURLConnection request =
            (java.net.HttpURLConnection)requestUrl.openConnection();

			// StringEncoder.configure sees the connection before any method or header is set.
			StringEncoder.configure(request);

			// One upper-cased method name is matched against a decoded constant and is sent as a
			// different method plus an extra header; every other name is sent upper-cased as
			// given, and a null method throws.
			if (StringDecoder.decode(
                new byte [] {}
            ).equals(method.toUpperCase())) {
				request.setRequestProperty(StringDecoder.decode(
                    new byte [] {}
                ), StringDecoder.decode(
                    new byte [] {}
                ));
				request.setRequestMethod(StringDecoder.decode(
                    new byte [] {}
                ));
			} else {
				request.setRequestMethod(method.toUpperCase());
			}

			// Read and connect timeouts share the same value.
			request.setReadTimeout(getTimeout());
			request.setConnectTimeout(getTimeout());
			// The header value joins a decoded constant with the client tag taken from options.
			String headerValue = StringUtils
				.join(new String[]{
					StringDecoder.decode(
                    new byte [] {}
                ),
					options.getClientTag() });
			request.setRequestProperty(StringDecoder.decode(
                new byte [] {}
            ),
				headerValue);
			request.setUseCaches(false);
			request.setDoInput(true);

			// The default body() is empty, so no output stream is opened unless a subclass
			// supplies bytes.
			byte[] requestBody = body();

			// Only a non-empty body sets doOutput and the length and content-type headers, the
			// latter from bodyType().
			if (requestBody.length > 0) {
				request.setDoOutput(true);
				request.setRequestProperty(StringDecoder.decode(
                    new byte [] {}
                ),
					"" + requestBody.length);
				request.setRequestProperty(StringDecoder.decode(
                    new byte [] {}
                ),
					this.bodyType());
				OutputStream stream = request.getOutputStream();

				try {
					stream.write(requestBody, 0, requestBody.length);
				} finally {
					stream.flush();
					stream.close();
				}
			}

			// Opening the output stream already connects, and HttpURLConnection ignores a later
			// connect() call.
			request.connect();

			// Any status of 400 or above throws here, with the code, the message and the error
			// body text, so handleResponse only sees lower codes.
			if (request.getResponseCode() >= 400) {
				throw new RemoteException(StringUtils.format(StringDecoder.decode(
					new byte[] {}),
				new Object[]{"Operation failed.",
				request.getResponseCode() + "/" + request.getResponseMessage(),
				this.readText(request.getErrorStream())}));
			}

			// Stored before handleResponse so subclasses can read the status code.
			status = new CommandStatus(request.getResponseCode(),
				request.getResponseMessage());
			byte[] responseBody = this.readBytes(request.getInputStream());
			// The ParamBuilder created at the start is passed in fresh and is not used by send()
			// itself.
			this.handleResponse(request.getContentType(), responseBody, builder);
		} catch(IOException ex) {
			// I/O failures from URL building, connecting or streaming are rethrown as
			// FormattedException.
			throw new FormattedException(ex);
		}
	}

	/**
	 * Read text data from stream.
	 *
	 * @param stream Input stream.
	 * @return Text value.
	 */
	private String readText(InputStream stream) {
		// getErrorStream can return null when there is no error body, giving an empty message
		// part.
		if (null == stream) {
			return "";
		}

		// InputStreamReader without a charset uses the platform default.
		BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
		StringBuilder stringBuilder = new StringBuilder();
		String line = null;

		try {
			// readLine drops line terminators, so lines are joined with no separator; a read error
			// ends the loop and keeps the text read so far.
			while((line = reader.readLine()) != null) {
				stringBuilder.append(line);
			}
		} catch(IOException ex) {
		}

		return stringBuilder.toString();
	}

	/**
	 * Read bytes data.
	 *
	 * @param stream Input stream.
	 * @return Bytes data value.
	 */
	private byte[] readBytes(InputStream stream) {
		if (null == stream) {
			return new byte[0];
		}

		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		try {
			// Copies the stream in 4096-byte chunks until read returns no more bytes.
			byte[] bytes = new byte[4096];
			int size = 0;

			while((size = stream.read(bytes)) > 0) {
				buffer.write(bytes, 0, size);
			}
		} catch(IOException ex) {
		}

		return buffer.toByteArray();
	}

	/**
	 * Handles response.
	 *
	 * @param contentType Content type.
	 * @param body Body.
	 * @param builder Param builder.
	 */
	protected abstract void handleResponse(
		String contentType, byte[] body, ParamBuilder builder);

	/**
	 * Build query string.
	 *
	 * @return Query string.
	 */
	protected String buildQuery() {
		ParamBuilder builder = new ParamBuilder();
		NameValueMap map = new NameValueMap();
		fillParams(map);

		// Each key and value is encoded with StringEncoder and formatted as one pair, and pairs
		// are joined with "&"; for two entries the result is pair1&pair2, and an empty map yields
		// an empty string.
		for (String key : (Iterable<String>) map) {
			String value = map.get(key);

			if (builder.length() > 0) {
				builder.append("&");
			}

			builder.appendFormat(StringDecoder.decode(new byte [] {}),
				new Object[]{StringEncoder.encode(key), StringEncoder.encode(value)});
		}

		return builder.toString();
	}

	/**
	 * Fill params to query string.
	 *
	 * @param map Map.
	 */
	protected void fillParams(NameValueMap map) {
	}

	/**
	 * Gets and returns body.
	 *
	 * @return Body value.
	 */
	protected byte[] body() {
		return new byte[0];
	}
}
