/*
 * Matches an exchange when the request URI's scheme equals any of the configured strings, each
 * normalized to end with a colon. The transfer handlers use it to pick the schemes they serve.
 */
package com.belvovio.comparison.internal.net.request.filter;

import com.belvovio.comparison.internal.core.api.html.framework.platform.system.StringExtensions;
import com.belvovio.comparison.internal.http2.HttpExchange;
import com.belvovio.comparison.internal.core.api.html.net.RequestFilter;

public class HeaderNameFilter extends RequestFilter
{
    private final String[] patterns;

    public HeaderNameFilter(String... filters) {
        patterns = new String[filters.length];
        for (int i = 0; i < filters.length; i++) {
            // For example, "ftp" becomes "ftp:" while "ftp:" is kept as it is, so a pattern never
            // ends in a doubled colon.
            patterns[i] = StringExtensions.endsWith(filters[i], ":") ? filters[i] : StringExtensions.appendChar(filters[i],
                    Character.valueOf(':'));
        }
    }

    @Override
    public boolean matches(HttpExchange context) {
        // Returns on the first matching pattern. With no filters the loop never runs and the
        // result is false.
        for (String pattern : patterns) {
            if (StringExtensions.sameText(pattern, context.getRequest().getUri().getScheme(),
                    (short) 5)) {
                return true;
            }
        }

        return false;
    }
}
