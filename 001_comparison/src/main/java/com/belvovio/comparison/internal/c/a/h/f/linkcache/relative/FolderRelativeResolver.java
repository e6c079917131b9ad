/*
 * Rewrites a link only for the entry whose source URI matches baseUri, resolving it against a
 * folder named after that entry's target base name with _files and a separator appended; links for
 * any other entry are returned unchanged.
 */
package com.belvovio.comparison.internal.c.a.h.f.linkcache.relative;

import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.c.a.h.f.a.a.StringUtils;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.LayoutItem;
import com.belvovio.comparison.internal.c.a.h.f.linkcache.entries.CacheEntry;

public class FolderRelativeResolver extends LinkRewriter {
    private final ResourceKey baseUri;

    public FolderRelativeResolver(ResourceKey baseUri) {
        this.baseUri = baseUri;
    }

    @Override
    public String rewrite(String result, CacheEntry entry) {
        if (baseUri.matches(entry.getSourceUri())) {
            String baseName = LayoutItem.getBaseName(entry.getTargetUri().getHref());
            return LayoutItem.resolve(result, StringUtils.combine(baseName, "_files", LayoutItem.SEPARATOR));
        }
        return result;
    }
}
