/*
 * Wraps a ChatCompletionService built over a URL and an HttpURLConnection. A connection opened by
 * the no-argument constructor is owned by the client, so dispose disconnects it. A connection
 * passed in by the caller stays open and is the caller's to close.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.api.shapes.client.endpoint.ContextFactory;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

import java.net.HttpURLConnection;

public final class LlmChatClient implements Disposable, ConnectionResource
{
	private ChatCompletionService chatService;

	private HttpURLConnection connection;

	// True only when this client created the connection itself and must close it.
	private boolean ownsConnection;

	/**
	 * Throws ArgumentNullException2 for a null or empty url or a null connection, before the
	 * service is built.
	 */
	public LlmChatClient(String url, HttpURLConnection connection)
	{
		if (StringUtil.isNullOrEmpty(url))
		{
			throw new ArgumentNullException2("url", "URL can't be null or empty");
		}

		if (connection == null)
		{
			throw new ArgumentNullException2("httpClient", "HttpClient instance is not provided");
		}

		this.connection = connection;

		this.chatService = new ChatCompletionService(new ContextFactory(url), "recommended", connection);
	}

	@Override
	public final void dispose()
	{
		if (ownsConnection)
		{
			connection.disconnect();
		}
	}

	public LlmChatClient()
	{
		this(ChatCompletionService.createDefaultConnection());

		// Set after delegation because the delegated constructors leave the flag false, as they do
		// for connections the caller supplies.
		this.ownsConnection = true;
	}

	public LlmChatClient(HttpURLConnection connection)
	{
		this("https://api.vendor.example/slides/llm/chat/completions", connection);
	}
}
