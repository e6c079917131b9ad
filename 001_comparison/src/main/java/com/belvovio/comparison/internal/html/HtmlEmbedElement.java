/*
 * Models an embedded-content element whose src, type, width and height are plain string
 * attributes. The constructor sets up two Lazy holders: one yields a DomDocument taken from the
 * owner's engine, and the other loads the resource named by src. Loading fetches that helper
 * document through getDocumentValue, resolves src against the owner's base URI and sends an HTTP
 * request. A successful response becomes a LayerSet that is registered with RefRegistry.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.dom.documents.LayerSet;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;
import com.belvovio.comparison.internal.core.engine.html.support.functional.Delegate;
import com.belvovio.comparison.internal.delegates.Lazy;
import com.belvovio.comparison.internal.core.engine.html.support.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.f.registry.RefRegistry;

@Internal
@Exposed
public class HtmlEmbedElement extends HtmlElement {
    private Lazy<DomDocument> lazyDocument;
    private Lazy<HtmlDocument> lazyResource;

    public HtmlEmbedElement(QualifiedName name, HtmlDocument owner) {
        super(name, owner);
        // The anonymous Delegate forwards invoke to createDocument, so the helper document is
        // produced through the Lazy holder instead of being stored directly.
        this.lazyDocument = new Lazy<DomDocument>(new Delegate() {
            @Override
            public Object invoke() {
                return getDocument();
            }

            public DomDocument getDocument() {
                return createDocument();
            }
        });
        // The resource uses the same pattern: invoke forwards to loadResource.
        this.lazyResource = new Lazy<HtmlDocument>(new Delegate() {
            @Override
            public Object invoke() {
                return getResource();
            }

            public HtmlDocument getResource() {
                return loadResource();
            }
        });
    }

    @Exposed
    public String getSrc() {
        return getAttribute("src", StringUtils.EMPTY);
    }

    @Exposed
    public void setSrc(String value) {
        setAttribute("src", value);
    }

    @Exposed
    public String getType() {
        return getAttribute("type", StringUtils.EMPTY);
    }

    @Exposed
    public void setType(String value) {
        setAttribute("type", value);
    }

    @Exposed
    public String getWidth() {
        return getAttribute("width", StringUtils.EMPTY);
    }

    @Exposed
    public void setWidth(String value) {
        setAttribute("width", value);
    }

    @Exposed
    public String getHeight() {
        return getAttribute("height", StringUtils.EMPTY);
    }

    @Exposed
    public void setHeight(String value) {
        setAttribute("height", value);
    }

    private DomDocument getDocumentValue() {
        // All access to the helper document goes through this holder, which loadResource uses for
        // service lookup, sending and loading.
        return this.lazyDocument.getValue();
    }

    /**
     * Returns null instead of throwing: a null or empty src, an unsuccessful response or any
     * runtime exception all end here with null.
     */
    private HtmlDocument loadResource() {
        if (getSrc() == null || getSrc().isEmpty()) {
            return null;
        }

        try {
            DomDocument document = getDocumentValue();
            // The src text is resolved relative to the owner document's base URI, using the
            // metadata from the helper document's MetadataProvider, to give the ResourceKey the
            // request is built from.
            ResourceKey location = document.getService(MetadataProvider.class).getMetadata().resolve(getOwnerDocument().getBaseURI(), getSrc());
            HttpRequest request = new HttpRequest(location);
            try {
                // The request is sent through the object returned by the helper document's
                // getErrorHandler.
                HttpResponse response = document.getErrorHandler().send(request);
                try {
                    if (response.isSuccessful()) {
                        LayerSet resource = TypeUtils.cast(document.loadDocument(response), LayerSet.class);
                        // Before it is returned, the loaded resource is registered under the
                        // registry entry looked up for the owner document.
                        RefRegistry.getInstance().register(RefRegistry.getInstance().lookup(getOwnerDocument()), resource);
                        return resource;
                    }
                } finally {
                    // The inner finally disposes the response before the outer one disposes the
                    // request, both on success and on exception.
                    if (response != null) {
                        response.dispose();
                    }
                }
            } finally {
                if (request != null) {
                    request.dispose();
                }
            }
        } catch (RuntimeException ignored) {
            //ignored
        }

        return null;
    }

    private DomDocument createDocument() {
        // Returns the result of copy() on the owner document's engine; this is the helper document
        // that loadResource works through.
        return getOwnerDocument().getEngine().copy();
    }
}
