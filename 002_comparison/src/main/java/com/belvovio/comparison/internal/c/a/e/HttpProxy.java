package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.internal.b.MimeEntity;
import com.belvovio.comparison.internal.c.a.e.internal.b.StringHelper;
import com.belvovio.comparison.internal.c.a.e.internal.b.UriBuilder;
import com.belvovio.comparison.internal.c.a.e.internal.o.WebProxy;
import com.belvovio.comparison.internal.c.a.e.system.ICredentials;
import com.belvovio.comparison.internal.c.a.e.system.NetworkCredential;
import com.belvovio.comparison.internal.c.a.e.system.io.Stream;

import java.net.URI;

/**
 * Represents HTTP proxy
 */
public class HttpProxy extends Proxy implements WebProxy {

    private byte supportedAuthenticationMethods;

    /**
     * Gets list of available authentication methods, that supports proxy server.
     */
    public final byte getSupportedAuthenticationMethods() {
        return this.supportedAuthenticationMethods;
    }

    /**
     * Opens a connection to a proxy server.
     * @param stream Network stream to proxy server.
     * @param address The destination host. For example: "www.example.com".
     * @param port The destination port. For example: "25".
     */
    @Override
    public void setUpStream(Stream stream, String address, int port) {
        ArgumentChecks.checkNotNull(stream, StringDecoder.decode(new byte[]{}));
        HttpConnectRequest connectProxy = new HttpConnectRequest(this, stream, port, address);
        connectProxy.execute();

        switch (connectProxy.getStatusCode())
        {
            case 200:
                return;
            case 407:
                throw new com.belvovio.comparison.internal.c.a.e.AsposeException("Authentication required. Please, set up your credentials.");
            default:
                throw new AsposeException(connectProxy.getStatusMessage());

        }
    }

    @Override
    public final ICredentials getCredentials() {
        return new NetworkCredential(this.getUsername(), this.getPassword());
    }

    boolean isBypassedHost(MimeEntity host) {
        return false;
    }

    URI buildProxyUri(MimeEntity host)
    {
        UriBuilder proxyUriBuilder = new UriBuilder(this.getAddress());
        proxyUriBuilder.setPort(this.getPort());
        if (!StringHelper.startsWith(this.getAddress(), StringDecoder.decode(new byte[]{}), (short) 3) && !StringHelper.startsWith(this.getAddress(), StringDecoder.decode(new byte[]{}), (short) 3))
        {
            proxyUriBuilder.setScheme((this.getPort() == 443) ? StringDecoder.decode(new byte[]{}) : StringDecoder.decode(new byte[]{}));
        }

        return proxyUriBuilder.getUri();
    }


    /**
     Gets the proxy URI of the System.Net.IWebProxy instance.

     @param destination A System.Uri containing the URI of the Internet resource.
     @return A System.Uri  instance containing the URI of the proxy.
     */
    @Override
    public MimeEntity getProxy(MimeEntity destination) {
        return MimeEntity.fromUri(this.buildProxyUri(destination));
    }

    /**
     Indicates that the proxy should not be used for the specified host.

     @param host The  System.Uri HTTP involved in the request.
     @return true if the proxy should not be used for the host; otherwise, false.
     */
    @Override
    public boolean isBypassed(MimeEntity host) {
        return this.isBypassedHost(host);
    }

}
