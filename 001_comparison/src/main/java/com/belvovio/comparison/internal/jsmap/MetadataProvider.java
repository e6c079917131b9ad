/*
 * Service contract exposing a LinkFactory through getMetadata and an HttpHandlerChain through
 * getProperties.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.http2.HttpHandlerChain;
import com.belvovio.comparison.internal.http2.LinkFactory;

public interface MetadataProvider extends ServiceMarker {
    LinkFactory getMetadata();

    HttpHandlerChain getProperties();
}
