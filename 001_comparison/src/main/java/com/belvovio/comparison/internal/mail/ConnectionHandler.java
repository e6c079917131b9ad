/*
 * Proxy connection that opens a tunnel over a caller's stream and supplies credentials and URIs
 * built from its own host, port, user and password. connect builds a RangeList request from this
 * handler, sends it, and turns every reply other than 200 into a FormattedException. rewrite and
 * buildUri make a URI from the inherited host and port, not from the URL they are given.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.CredentialFactory;
import com.belvovio.comparison.internal.enumsupport.NetworkCredentials;
import com.belvovio.comparison.internal.enumsupport.io.RandomAccessSource;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.core.UriBuilder;
import com.belvovio.comparison.internal.mail.runtime.net.WebProxy;

import java.net.URI;

/**
 * A class that specifies HTTP/HTTPS connection.
 */
public class ConnectionHandler extends ServerConnection implements WebProxy {
    /**
     * Connection type.
     */
    private byte kind;

    /**
     * Gets connection type.
     */
    public final byte getKind() {
        return kind;
    }

    @Override
    public void connect(RandomAccessSource stream, String host, int port) {
        // Stops at a null stream before any request is built.
        Preconditions.checkNotNull(stream, com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }));

        // The request gets this handler, so it can read the connection's settings, and
        // getStatusCode is only meaningful after send has run.
        RangeList request = new RangeList(this, stream, port, host);
        request.send();
        switch (request.getStatusCode()) {
            case 200:
                break;
            // 407 is the HTTP status for proxy authentication required, so the user and password
            // on this connection are missing or were refused.
            case 407:
                throw new FormattedException("Authentication required. Please, set up your credentials.");
            // Every other status, including other 2xx codes such as 204, raises an exception
            // carrying the server's status text.
            default:
                throw new FormattedException(request.getStatusDescription());
        }
    }

    @Override
    public final CredentialFactory createSession() {
        // Builds a new NetworkCredentials on each call from the user and password set at that
        // moment.
        return new NetworkCredentials(getUser(), getPassword());
    }

    boolean accepts(StreamReader uriRef) {
        return false;
    }

    URI buildUri(StreamReader uriRef) {
        UriBuilder uriBuilder = new UriBuilder(getHost());
        uriBuilder.setPort(getPort());
        // Sets a scheme only when the host begins with neither decoded prefix; a host already
        // beginning with one keeps its own. Port 443 picks the first decoded scheme, and any other
        // port, for example 8080, picks the second.
        if (!StringUtils.startsWith(getHost(), com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }), (short) 3)
                && !StringUtils.startsWith(getHost(), com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }),
                (short) 3))
            uriBuilder.setScheme(getPort() == 443 ? com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }) : com.belvovio.comparison.internal.mail.StringDecoder.decode(new byte[] {  }));

        return uriBuilder.toUri();
    }

    @Override
    public StreamReader rewrite(StreamReader url) {
        return StreamReader.fromUri(buildUri(url));
    }

    @Override
    public boolean shouldRewrite(StreamReader url) {
        // accepts returns false for every argument in this class, so this returns false too.
        return accepts(url);
    }
}
