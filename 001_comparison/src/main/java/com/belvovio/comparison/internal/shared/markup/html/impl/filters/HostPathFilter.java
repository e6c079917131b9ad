/*
 * Accepts a URL when its host and port equal the base URL's; the path is not checked, so any page
 * on that host and port matches.
 */
package com.belvovio.comparison.internal.shared.markup.html.impl.filters;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.StringUtils;

public class HostPathFilter extends UrlFilter {

    private final ResourceKey baseUrl;

    public HostPathFilter(ResourceKey baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public boolean matches(ResourceKey url) {
        return StringUtils.areEqual(url.getHost(), baseUrl.getHost())
                && StringUtils.areEqual(url.getPort(), baseUrl.getPort());
    }

}
