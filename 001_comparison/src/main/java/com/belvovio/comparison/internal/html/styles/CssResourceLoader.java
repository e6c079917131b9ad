/*
 * Resolves a stylesheet reference by asking the wrapped loader for the URI read from the line
 * reader, then keeping the response's content and encoding only when its content type is empty or
 * "text/css"; other types yield a result with null content.
 */
package com.belvovio.comparison.internal.html.styles;

import com.belvovio.comparison.internal.engine.shared.html.rendering.resources.ResourceResult;
import com.belvovio.comparison.internal.engine.shared.html.rendering.resources.FontFolderOptions;
import com.belvovio.comparison.internal.engine.shared.html.rendering.resources.LineReader;
import com.belvovio.comparison.internal.engine.shared.html.rendering.loading.ResourceLoader;
import com.belvovio.comparison.internal.engine.shared.html.rendering.loading.ResourceRequest;
import com.belvovio.comparison.internal.engine.shared.html.rendering.loading.ResourceResponse;
import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.StringUtil;

public class CssResourceLoader implements FontFolderOptions
{
    private ResourceLoader loader;
    
    public CssResourceLoader(final ResourceLoader loader) {
        this.loader = loader;
    }
    
    @Override
    public final ResourceResult resolve(final Object o, final LineReader lineReader) {
        // The caller's object is passed to the loader unchanged, and the request carries only the
        // URI.
        return filterResponse(loader.load(o, buildRequest(lineReader)));
    }
    
    private static ResourceRequest buildRequest(final LineReader lineReader) {
        return new ResourceRequest(lineReader.getUri());
    }
    
    // Accepts only responses without a content type or with "text/css".
    private static ResourceResult filterResponse(final ResourceResponse response) {
        // The match is case-sensitive and exact, so "text/css; charset=utf-8" or "TEXT/CSS" fall
        // through to the empty result.
        if (StringUtil.isNullOrEmpty(response.getContentType()) || (!StringUtil.isNullOrEmpty(response.getContentType()) && "text/css".equals(response.getContentType()))) {
            return new ResourceResult(response.getContent(), response.getEncoding());
        }
        // No encoding is supplied here, only null content.
        return new ResourceResult(null);
    }
}
