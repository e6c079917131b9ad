/*
 * Resolves a relative reference against a base through Url's two-argument constructor; the Url
 * overload passes the base's href string.
 */
package com.belvovio.comparison.internal.c.a.h.net;

import com.belvovio.comparison.internal.c.a.h.Url;

public class UrlResolver {

    public Url resolve(String baseUri, String relativeUri) {
        return new Url(relativeUri, baseUri);
    }

    public Url resolve(Url baseUri, String relativeUri) {
        return new Url(relativeUri, baseUri.getHref());
    }
}
