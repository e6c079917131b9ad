/*
 * Creates ResourceKey links. createLink passes href then name to the constructor, while withName
 * passes the new name and then the existing link's href.
 */
package com.belvovio.comparison.internal.http2;

import com.belvovio.comparison.internal.html.ResourceKey;

public class LinkFactory
{
    public ResourceKey createLink(String name, String href) {
        return new ResourceKey(href, name);
    }

    public ResourceKey withName(ResourceKey link, String name) {
        return new ResourceKey(name, link.getHref());
    }
}
