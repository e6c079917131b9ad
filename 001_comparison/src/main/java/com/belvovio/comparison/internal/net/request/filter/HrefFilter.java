/*
 * Matches an exchange when the request URI's full href begins with the configured prefix; a prefix
 * "abc", for example, matches href "abcdef". It is a plain prefix test on the whole href.
 */
package com.belvovio.comparison.internal.net.request.filter;

import com.belvovio.comparison.internal.core.api.html.framework.platform.system.StringExtensions;
import com.belvovio.comparison.internal.http2.HttpExchange;
import com.belvovio.comparison.internal.core.api.html.net.RequestFilter;

public class HrefFilter extends RequestFilter
{
    private final String href;

    public HrefFilter(String href) {
        this.href = href;
    }

    @Override
    public boolean matches(HttpExchange context) {
        return StringExtensions.startsWith(context.getRequest().getUri().getHref(), href);
    }
}
