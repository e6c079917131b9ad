/*
 * Accepts a URL when its host and port equal the base URL's and its path starts with the base
 * path, after the base's last path segment has been emptied.
 */
package com.belvovio.comparison.internal.shared.markup.html.impl.filters;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.shared.markup.html.impl.platform.system.StringUtils;

public class FullUrlFilter extends UrlFilter {
    private final ResourceKey baseUrl;

    public FullUrlFilter(ResourceKey baseUrl) {
        // Works on a new key parsed from the href, so emptying a segment below does not touch the
        // caller's key.
        this.baseUrl = new ResourceKey(baseUrl.getHref());
        // clear the last path segment so only the containing path is compared
        if (this.baseUrl.urlRecord.pathSegments.size() > 0) {
            this.baseUrl.urlRecord.pathSegments.get_Item(this.baseUrl.urlRecord.pathSegments.size() - 1).setLength(0);
        }
    }

    @Override
    public boolean matches(ResourceKey url) {
        return StringUtils.areEqual(url.getHost(), baseUrl.getHost())
                && StringUtils.areEqual(url.getPort(), baseUrl.getPort())
                && StringUtils.startsWith(url.getPathname(), baseUrl.getPathname());
    }
}
