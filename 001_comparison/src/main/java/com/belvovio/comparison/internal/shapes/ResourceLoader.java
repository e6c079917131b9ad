/*
 * Resolves relative resource addresses and loads resources into memory. Local URIs go through the
 * UrlResolver; anything else opens a URL connection. A network load follows one HTTP 301, 302 or
 * 303 redirect, only to http or https, and copies the Set-Cookie header into the new request. The
 * whole body is read into a ByteStream before the connection is closed. Every failure is logged
 * through Compare.log and reported as null rather than thrown.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.common.io.ByteStream;
import com.belvovio.comparison.internal.shapes.common.io.ImageResource;
import com.belvovio.comparison.internal.c.a.s.c.media.Compare;
import com.belvovio.comparison.internal.shapes.common.streams.StreamReader;
import com.belvovio.comparison.internal.shapes.system.array.ResourceUri;
import com.belvovio.comparison.internal.shapes.system.array.resolving.UrlResolver;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class ResourceLoader implements ResourceSource {

    private final UrlResolver resolver;

    public ResourceLoader() {
        this.resolver = new UrlResolver();
    }

    @Override
    public String resolveUrl(String baseUri, String relativeUri) {
        try {
            // Any RuntimeException from parsing or resolving is logged, and the method then
            // returns null.
            return resolver.resolve(new ResourceUri(baseUri), relativeUri).toString();
        }
        catch (RuntimeException e) {
            Compare.log(e);
        }
        return null;
    }

    @Override
    public InputStream openStream(String uri) {
        // A null from fetchStream means the load failed, and it passes straight through as null.
        ImageResource stream = fetchStream(uri);
        if (stream == null) {
            return null;
        }

        return stream.toInputStream();
    }

    ImageResource fetchStream(String uri) {
        try {
            // A local URI that loads returns here. If parsing or loading throws, the error is
            // logged and the same string is tried as a URL below.
            if (new ResourceUri(uri).isLocal()) {
                return (ImageResource) resolver.load(new ResourceUri(uri), "", TypeChecks.classOf(ImageResource.class));
            }
        }
        catch (RuntimeException e) {
            Compare.log(e);
        }
        try {
            URLConnection conn = new URL(uri).openConnection();
            boolean isRedirect = false;
            if (conn instanceof HttpURLConnection) {
                // Reading the response code sends the request. Codes other than 200 and the three
                // redirect codes fall through, and getInputStream then throws IOException for
                // error responses, which ends in null.
                int responeCode = ((HttpURLConnection) conn).getResponseCode();
                if (responeCode != 200) {
                    if (responeCode == 302 || responeCode == 301 || responeCode == 303) {
                        isRedirect = true;
                    }
                }
                if(isRedirect) {
                    String redirectUrl = conn.getHeaderField("Location");
                    String cookies = conn.getHeaderField("Set-Cookie");
                    // A missing Location header gives a null string, so new URL throws
                    // MalformedURLException and the load returns null.
                    URL redirectTarget = new URL(redirectUrl);
                    String redirectProtocol = redirectTarget.getProtocol();
                    if (!"http".equalsIgnoreCase(redirectProtocol) && !"https".equalsIgnoreCase(redirectProtocol)) {
                        throw new IOException("Unsupported redirect protocol: " + redirectProtocol);
                    }
                    conn = redirectTarget.openConnection();
                    conn.setRequestProperty("Cookie", cookies);
                }
            }

            try {
                ImageResource conStream = ImageResource.fromStream(conn.getInputStream());
                try {
                    // The whole body is buffered before returning, so the returned stream no
                    // longer depends on the connection.
                    byte[] buffer = StreamReader.readAllBytes(conStream);
                    return new ByteStream(buffer);
                } finally {
                    if (conStream != null) {
                        conStream.dispose();
                    }
                }
            } finally {
                // Runs after the body is read or after a failure, closing the input stream and
                // disconnecting an HTTP connection.
                if (conn.getInputStream() != null) {
                    conn.getInputStream().close();
                }
                if (conn != null && conn instanceof HttpURLConnection) {
                    ((HttpURLConnection) conn).disconnect();
                }
            }
        } catch (MalformedURLException e) {
            Compare.log(e);
            return null;
        } catch (IOException e) {
            Compare.log(e);
            return null;
        } catch (RuntimeException e) {
            Compare.log(e);
            return null;
        }
    }
}
