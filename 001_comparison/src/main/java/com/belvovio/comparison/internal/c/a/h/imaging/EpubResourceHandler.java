/*
 * Serves resources of an EPUB container as responses to HTTP exchanges. Each request's href is
 * first looked up in a per-instance byte cache. On a miss, the container parser finds the node,
 * its bytes are copied out and cached, and a 200 response is built and dispatched. If no node is
 * found, the exchange gets a 400 response with a text body; it is neither cached nor dispatched.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.core.engine.html.KeyKind;
import com.belvovio.comparison.internal.core.engine.html.LoadOptions2;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.epub.ContainerParser;
import com.belvovio.comparison.internal.epub.FileNode;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.operators.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.core.engine.html.foundation.runtime.system.io.PathUtils;
import com.belvovio.comparison.internal.http2.ByteArrayContent2;
import com.belvovio.comparison.internal.http2.HttpExchange;
import com.belvovio.comparison.internal.http2.HttpHandler;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.net.request.filter.HeaderNameFilter;

/**
 * Represents HTTP handler for EPUB package.
 */
public class EpubResourceHandler extends HttpHandler {

    /**
     * The Epub URI scheme
     */
    public static final KeyKind epubScheme = new KeyKind("epub://");

    /**
     * Keyed by the full request href; this class never removes entries, so each resource's bytes
     * stay for the handler's lifetime.
     */
    private ItemMap<String, byte[]> resourceCache;
    private ContainerParser resourceProvider;

    /**
     * Initializes a new instance of the {@link EpubResourceHandler} class.
     *
     * @param resourceProvider The resource provider.
     */
    public EpubResourceHandler(ContainerParser resourceProvider)

    {
        resourceCache = new ItemMap<String, byte[]>();

        // Adds a filter built from the epub scheme's protocol to the handler list inherited from
        // HttpHandler.
        getHandlers().addItem(new HeaderNameFilter(epubScheme.getProtocol()));
        this.resourceProvider = resourceProvider;
    }

    /**
     * Processes the specified input exchange.
     *
     * @param input The input exchange.
     */
    @Override
    public void process(final HttpExchange input) {
        // One-element array acts as an out parameter: tryGetValue fills slot 0 on a hit.
        byte[][] resource = {null};
        if (resourceCache.tryGetValue(input.getRequest().getRequestUri().getHref(), resource)) {
            input.setResponse(new HttpResponse(200));
            input.getResponse().setRequest(input.getRequest());
            input.getResponse().setBody(new ByteArrayContent2(resource[0]));
            // The media type comes from the last segment of the href, so a request for a path
            // ending in main.css is typed from the name main.css.
            input.getResponse().getHeaders().getContentType().setMediaType(LoadOptions2.fromFileName(PathUtils.getFileName(input.getRequest().getRequestUri().getHref())));
            dispatch(input);
        } else {
            FileNode resourceNode = resourceProvider.findNode(input.getRequest().getRequestUri());
            if (resourceNode == null) {
                // This branch sets no request on the response and does not call dispatch, unlike
                // both 200 branches.
                input.setResponse(new HttpResponse(400));
                input.getResponse().setBody(new ByteArrayContent2(CssConstants.DEFAULT_ENCODING.getBytes("No resource found.")));
            } else {
                byte[] data;
                // An in-memory byte stream gives its array directly; any other stream is read into
                // a buffer sized from its length.
                ByteArrayStream byteArrayStream = TypeUtils.asType(resourceNode.getStream(), ByteArrayStream.class);

                if (byteArrayStream != null) {
                    data = byteArrayStream.toArray();
                } else {
                    data = new byte[(int) resourceNode.getStream().getLength()];

                    // Rewinds first so that earlier reads of the same node's stream do not shift
                    // the copied bytes.
                    resourceNode.getStream().setPosition(0);
                    resourceNode.getStream().read(data, 0, data.length);
                }
                // Caching here lets a repeated request take the hit branch and skip the container
                // lookup.
                resourceCache.set_Item(input.getRequest().getRequestUri().getHref(), data);


                input.setResponse(new HttpResponse(200));
                input.getResponse().setRequest(input.getRequest());
                input.getResponse().setBody(new ByteArrayContent2(data));
                input.getResponse().getHeaders().getContentType().setMediaType(LoadOptions2.fromFileName(PathUtils.getFileName(input.getRequest().getRequestUri().getHref())));
                dispatch(input);
            }
        }
    }
}
