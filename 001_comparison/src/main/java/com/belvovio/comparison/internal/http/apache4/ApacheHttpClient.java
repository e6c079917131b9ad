/*
 * Adapts HttpRequest values to Apache HttpClient 4 requests and turns each reply into an
 * HttpResponse, either plainly through execute2 or with NTLM credentials through executeNtlm. Both
 * paths share one client built at construction. createRequest maps the verb, toUri parses the URL
 * with a fallback for bad query strings, and applyBody attaches the body for POST, PUT and PATCH
 * only. Each call reads the status, headers and whole body into memory and closes the Apache
 * response before returning. close() shuts the shared client, so it must come after the last call.
 */
package com.belvovio.comparison.internal.http.apache4;

import com.belvovio.comparison.internal.http.HttpMethod2;
import com.belvovio.comparison.internal.http.HttpRequest;
import com.belvovio.comparison.internal.http.HttpResponse;
import com.belvovio.comparison.internal.http.NtlmHttpClient;
import com.belvovio.comparison.internal.shared.lib.support.logging.core.Logger2;
import com.belvovio.comparison.internal.shared.lib.support.logging.core.LoggerFactory;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.config.AuthSchemes;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * {@link NtlmHttpClient} backed by Apache HttpClient 4 ({@code org.apache.http}).
 *
 * <p>All Apache types are kept inside this class; callers only see the
 * {@link HttpRequest} / {@link HttpResponse} value types.</p>
 */
public final class ApacheHttpClient implements NtlmHttpClient {
  private static final Logger2 LOG = LoggerFactory.getLogger(ApacheHttpClient.class);

  /**
   * One default client for the life of this object, reused by both execute methods and released
   * only by close().
   */
  private CloseableHttpClient client = HttpClients.createDefault();

  @Override
  public HttpResponse execute2(HttpRequest request) throws IOException {
    HttpRequestBase apacheRequest = createRequest(request);
    // setHeader replaces any header of the same name already on the request, and the map gives
    // each name one value, in insertion order.
    for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
      apacheRequest.setHeader(e.getKey(), e.getValue());
    }
    LOG.debug(">> {} {}", request.getMethod(), request.getUrl());

    // If execute throws, nothing was assigned, so the try below is never entered and there is no
    // response to close.
    CloseableHttpResponse apacheResponse = client.execute(apacheRequest);
    try {
      int code = apacheResponse.getStatusLine().getStatusCode();
      // Repeated response header names collapse: the last value wins and the name keeps the
      // position of its first occurrence, so two Set-Cookie headers leave only the second.
      Map<String, String> headers = new LinkedHashMap<>();
      for (Header h : apacheResponse.getAllHeaders()) {
        headers.put(h.getName(), h.getValue());
      }
      // A response without an entity yields an empty array; otherwise the whole body is read into
      // memory, which also consumes the stream before close.
      byte[] body = apacheResponse.getEntity() != null
          ? EntityUtils.toByteArray(apacheResponse.getEntity())
          : new byte[0];
      LOG.debug("<< {} {}", code, request.getUrl());
      return new HttpResponse(code, headers, body);
    } finally {
      // Closing in finally releases the connection even when reading the headers or body throws.
      apacheResponse.close();
    }
  }

  @Override
  public HttpResponse executeNtlm(HttpRequest request, String domain, String username, String password) throws IOException {
    HttpRequestBase apacheRequest = createRequest(request);
    for (Map.Entry<String, String> e : request.getHeaders().entrySet()) {
      apacheRequest.setHeader(e.getKey(), e.getValue());
    }

    // The provider is built per call and reaches the client only through this call's context;
    // AuthScope.ANY matches any host, port and realm. The workstation is passed as an empty
    // string, and a null domain becomes an empty one.
    BasicCredentialsProvider credsProvider = new BasicCredentialsProvider();
    credsProvider.setCredentials(
        AuthScope.ANY,
        new NTCredentials(username, password, "", domain != null ? domain : ""));

    // NTLM is tried before BASIC when the server or a proxy offers both.
    RequestConfig.Builder rcb = RequestConfig.custom()
        .setTargetPreferredAuthSchemes(Arrays.asList(AuthSchemes.NTLM, AuthSchemes.BASIC))
        .setProxyPreferredAuthSchemes(Arrays.asList(AuthSchemes.NTLM, AuthSchemes.BASIC));

    // The context carries the provider and config for this execution only, leaving the shared
    // client's own settings unchanged.
    HttpClientContext context = HttpClientContext.create();
    context.setCredentialsProvider(credsProvider);
    context.setRequestConfig(rcb.build());

    // Logs the domain but neither the username nor the password.
    LOG.debug(">> {} {} [NTLM domain={}]", request.getMethod(), request.getUrl(), domain);

    // Apart from the context, the response handling below matches execute2.
    CloseableHttpResponse apacheResponse = client.execute(apacheRequest, context);
    try {
      int code = apacheResponse.getStatusLine().getStatusCode();
      Map<String, String> headers = new LinkedHashMap<>();
      for (Header h : apacheResponse.getAllHeaders()) {
        headers.put(h.getName(), h.getValue());
      }
      byte[] body = apacheResponse.getEntity() != null
          ? EntityUtils.toByteArray(apacheResponse.getEntity())
          : new byte[0];
      LOG.debug("<< {} {} [NTLM]", code, request.getUrl());
      return new HttpResponse(code, headers, body);
    } finally {
      apacheResponse.close();
    }
  }

  @Override
  public void close() throws IOException {
    client.close();
  }

  /**
   * Only the three entity verbs pass through applyBody, so a body set on a GET, HEAD or DELETE
   * request is dropped. URL errors surface as IllegalArgumentException before any network call.
   */
  private HttpRequestBase createRequest(HttpRequest request) {
    URI uri = toUri(request.getUrl());
    HttpMethod2 method = request.getMethod();
    switch (method) {
      case GET:
        return new HttpGet(uri);
      case HEAD:
        return new HttpHead(uri);
      case DELETE:
        return new HttpDelete(uri);
      case POST:
        return applyBody(new HttpPost(uri), request);
      case PUT:
        return applyBody(new HttpPut(uri), request);
      case PATCH:
        return applyBody(new HttpPatch(uri), request);
      // Reached only by a constant not listed above, since each of the six current HttpMethod2
      // constants has a case.
      default:
        throw new IllegalArgumentException("Unsupported method: " + method);
    }
  }

  /**
   * Parses the URL with {@link URI#URI(String)}. If that fails, the part before
   * the first '?' is parsed on its own and the URI is rebuilt with the multi-arg
   * constructor (scheme, authority, path, query, fragment), passing everything
   * after the '?' as the query so that illegal characters in it get quoted.
   */
  private static URI toUri(String url) {
    try {
      return new URI(url);
    } catch (URISyntaxException first) {
      int q = url.indexOf('?');
      // Without a '?' there is no query to re-quote, so the first parse error is kept as the
      // cause.
      if (q < 0) throw new IllegalArgumentException("Invalid URL: " + url, first);
      String rawPath = url.substring(0, q);
      String rawQueryAndFragment = url.substring(q + 1);
      try {
        // Parse the part before '?', then rebuild with the multi-arg constructor,
        // which quotes illegal characters.
        URI partial = new URI(rawPath);
        // Everything after the first '?', including any '#', becomes the query, and the fragment
        // is always null, so a '#' there is quoted into the query instead of starting a fragment.
        return new URI(partial.getScheme(), partial.getAuthority(), partial.getPath(),
            rawQueryAndFragment, null);
      } catch (URISyntaxException second) {
        // Reached when the part before '?' is itself malformed, for example a space in the path,
        // or when the rebuilt URI is invalid.
        throw new IllegalArgumentException("Invalid URL: " + url, second);
      }
    }
  }

  /**
   * Wraps the bytes in a ByteArrayEntity with no content type set here; a null body leaves the
   * request without an entity.
   */
  private HttpRequestBase applyBody(HttpEntityEnclosingRequestBase target, HttpRequest request) {
    if (request.getBody() != null) {
      target.setEntity(new ByteArrayEntity(request.getBody()));
    }
    return target;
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
