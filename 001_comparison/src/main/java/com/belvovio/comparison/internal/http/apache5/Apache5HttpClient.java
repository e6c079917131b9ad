/*
 * Adapts HttpRequest values to Apache HttpClient 5 classic requests and sends them on one client
 * built at construction. ResponseHandler turns each reply into an HttpResponse. Because the
 * handler runs inside the client's execute, the library consumes the response and releases the
 * connection before execute2 returns. createRequest maps the verb and attaches any body, and
 * close() shuts the shared client.
 */
package com.belvovio.comparison.internal.http.apache5;

import com.belvovio.comparison.internal.http.HttpClient;
import com.belvovio.comparison.internal.http.HttpMethod2;
import com.belvovio.comparison.internal.http.HttpRequest;
import com.belvovio.comparison.internal.http.HttpResponse;
import com.belvovio.comparison.internal.shared.lib.support.logging.core.Logger2;
import com.belvovio.comparison.internal.shared.lib.support.logging.core.LoggerFactory;

import java.io.IOException;
import java.util.Map;

import org.apache.hc.client5.http.classic.methods.HttpDelete;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpHead;
import org.apache.hc.client5.http.classic.methods.HttpPatch;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpPut;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.io.entity.ByteArrayEntity;

/**
 * {@link HttpClient} backed by Apache HttpClient 5 ({@code org.apache.hc.client5}).
 *
 * <p>The {@code org.apache.hc.*} types stay private to this class; only the
 * {@link HttpRequest} / {@link HttpResponse} value types cross the public boundary.</p>
 */
public final class Apache5HttpClient implements HttpClient {
  private static final Logger2 LOG = LoggerFactory.getLogger(Apache5HttpClient.class);

  private CloseableHttpClient client = HttpClients.createDefault();

  @Override
  public HttpResponse execute2(HttpRequest request) throws IOException {
    HttpUriRequestBase req = createRequest(request);
    // setHeader replaces any header of the same name already on the request.
    for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
      req.setHeader(e.getKey(), e.getValue());
    }
    LOG.debug(">> {} {}", request.getMethod(), request.getUrl());
    // The handler is a raw HttpClientResponseHandler, so execute returns Object and the cast
    // restores the HttpResponse type.
    return (HttpResponse) client.execute(req, ResponseHandler.forRequest(request));
  }

  @Override
  public void close() throws IOException {
    client.close();
  }

  /**
   * The String constructors parse the URL themselves, so there is no query re-quoting fallback as
   * in the HC4 client, and a malformed URL fails before any request is sent.
   */
  private HttpUriRequestBase createRequest(HttpRequest request) {
    String url = request.getUrl();
    HttpMethod2 method = request.getMethod();
    HttpUriRequestBase apacheRequest;
    switch (method) {
      case GET:
        apacheRequest = new HttpGet(url);
        break;
      case HEAD:
        apacheRequest = new HttpHead(url);
        break;
      case DELETE:
        apacheRequest = new HttpDelete(url);
        break;
      case POST:
        apacheRequest = new HttpPost(url);
        break;
      case PUT:
        apacheRequest = new HttpPut(url);
        break;
      case PATCH:
        apacheRequest = new HttpPatch(url);
        break;
      default:
        // Reached only by a constant not listed above, since every current HttpMethod2 constant
        // has a case.
        throw new IllegalArgumentException("Unsupported method: " + method);
    }
    // Unlike the HC4 client, a non-null body is attached for every verb, including GET, HEAD and
    // DELETE; the null argument gives the entity no content type.
    if (request.getBody() != null) {
      apacheRequest.setEntity(new ByteArrayEntity(request.getBody(), null));
    }
    return apacheRequest;
  }

  /**
   * Groups three timeout defaults as private fields: connect 10000, socket 30000 and
   * connection-request 5000.
   */
  public static final class Timeouts {
    private int connectTimeout = 10000;
    private int socketTimeout = 30000;
    private int connectionRequestTimeout = 5000;
  }
}
