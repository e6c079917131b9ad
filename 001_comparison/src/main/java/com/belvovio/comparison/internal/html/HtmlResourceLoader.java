package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.TypeInfo;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.Uri;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.BinaryWriter;
import com.belvovio.comparison.internal.core.markup.html.support.platform.system.xml.PhysicalAddress;

/**
 * Helper class to redirect our resource streams and feed HTML from
 * Resources.
 */
public class HtmlResourceLoader extends PhysicalAddress {
    /**
     * Convert the URI to an actual path.
     *
     * @param baseUrl  The base url.
     * @param resource The request for data.
     * @return The new url.
     */
    @Override
    public Uri resolveUri(Uri baseUrl, String resource) {
        // Resources the mapper knows resolve to their mapped path; anything else falls back to the
        // inherited resolution.
        String path = CssConstants.ResourceMapper.searchPath(resource);
        return path != null ? new Uri(path) : super.resolveUri(baseUrl, resource);
    }

    @Override
    public Object getEntity(Uri baseUrl, String resource, TypeInfo returnType) {
        // The mapper is keyed by the full base URL text, not the resource argument; a miss falls
        // back to the inherited loader.
        BinaryWriter binaryWriter = CssConstants.ResourceMapper.fetch(baseUrl.toString());
        return binaryWriter != null ? binaryWriter : super.getEntity(baseUrl, resource, returnType);
    }
}
