/*
 * Loads documents as LayerSet objects and caches them by normalized key, either from the bytes
 * already held by an image request or by fetching a name resolved against the host document's base
 * URI. Both paths send an HttpRequest through a copy of the host's context and its error handler,
 * load the response as a document, and dispose the response, request and stream in reverse order
 * of creation. The cache owns the documents it holds: dispose disposes each one and drops the map.
 */
package com.belvovio.comparison.internal.c.a.h.imaging;

import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.ImageRequest;
import com.belvovio.comparison.internal.html.ResourceKey;
import com.belvovio.comparison.internal.core.engine.html.dom.model.LayerSet;
import com.belvovio.comparison.internal.c.a.h.f.dom.NetworkError;
import com.belvovio.comparison.internal.core.engine.html.impl.rendering.ContextFactory;
import com.belvovio.comparison.internal.c.a.s.c.pipeline.RequestFactory;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.helpers.Operators;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.Disposable;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.collections.generic.Dictionary;
import com.belvovio.comparison.internal.core.engine.html.impl.runtime.lang.collections.generic.KeyValuePair;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.core.engine.html.services.ResolverService;

import java.util.Iterator;

public class ResourceCache implements Disposable {
    /**
     * Its context supplies every request context and the base URI; it must be set before the first
     * cache miss.
     */
    private ContextFactory host;

    public ContextFactory getHost() {
        return host;
    }

    public void setHost(ContextFactory value) {
        host = value;
    }

    /**
     * Keys are normalized URLs or names; values may be null.
     */
    private Dictionary<String, LayerSet> cache = new Dictionary<>();

    public LayerSet loadCached(final ImageRequest request, final String name, final ImageSource source) {
        // Without a request the name path is used.
        if (request == null) {
            return loadByName(name, source);
        }
        ImageRequest.Entry currentRequest = request.getCurrentRequest();
        // Only an entry whose state's low eight bits equal 2 is loaded; otherwise null is returned
        // and nothing is cached.
        if ((currentRequest.getState() & 255) != 2) {
            return null;
        }
        String key = StringUtils.normalizeKey(currentRequest.getUrl());
        LayerSet[] tempVar = {null};
        boolean wasFound = cache.tryGetValue(key, tempVar);
        LayerSet document = tempVar[0];
        // A hit returns the stored value, including a stored null.
        if (wasFound) {
            return document;
        } else {
            // Each load uses a fresh copy of the host context.
            DomDocument context = getHost().getContext().copy();
            // The request's stored bytes are wrapped in a stream and given to RequestFactory with
            // the request URL.
            ByteArrayStream memoryStream = new ByteArrayStream(currentRequest.getData());
            try {
                HttpRequest httpRequest = RequestFactory.createRequest(memoryStream, currentRequest.getUrl());
                try {
                    HttpResponse response = context.getErrorHandler().send(httpRequest);
                    try {
                        document = Operators.tryCast(context.loadDocument(response), LayerSet.class);
                    } finally {
                        if (response != null) {
                            response.dispose();
                        }
                    }
                } finally {
                    if (httpRequest != null) {
                        httpRequest.dispose();
                    }
                }
            } finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
            // The result is cached even when it is null because the loaded document is not a
            // LayerSet, so that URL is not loaded again.
            cache.addItem(key, document);
            return document;
        }
    }

    public LayerSet loadByName(final String name, final ImageSource source) {
        // Null or empty names give null without touching the cache.
        if (StringUtils.isNullOrEmpty(name)) {
            return null;
        }
        LayerSet document = null;
        String key = StringUtils.normalizeKey(name);
        LayerSet[] tempVar = {document};
        boolean wasFound = cache.tryGetValue(key, tempVar);
        document = tempVar[0];
        if (wasFound) {
            return document;
        } else {
            DomDocument context = getHost().getContext();
            try {
                DomDocument requestDocument = context.copy();
                // The name is resolved against the host document's base URI, not the copy's.
                ResourceKey resource = requestDocument.getService(ResolverService.class).getMetadata()
                        .resolve(context.getDocumentContext().getBaseURI(), name);
                HttpRequest httpRequest = new HttpRequest(resource);
                try {
                    HttpResponse response = requestDocument.getErrorHandler().send(httpRequest);
                    try {
                        // Only successful responses are loaded and cached; a failed response
                        // returns null and leaves the name uncached, so the next call tries again.
                        if (response.isSuccessful()) {
                            document = Operators.tryCast(requestDocument.loadDocument(response), LayerSet.class);
                            cache.addItem(key, document);
                        }
                    } finally {
                        if (response != null) {
                            response.dispose();
                        }
                    }
                } finally {
                    if (httpRequest != null) {
                        httpRequest.dispose();
                    }
                }
                return document;
            } catch (NetworkError networkError) {
                return document;
            }
        }
    }

    /**
     * Uses the same key normalization as the load methods; a key holding null still counts as
     * cached.
     */
    public boolean isCached(final String name) {
        return cache.containsKey(StringUtils.normalizeKey(name));
    }

    @Override
    public void dispose() {
        // The cache must not be used after dispose, which sets the map to null; a second dispose
        // then does nothing.
        if (cache != null) {
            Iterator iterator = cache.entries();
            try {
                while (iterator.hasNext()) {
                    LayerSet value = (LayerSet) ((KeyValuePair) iterator.next()).getValue();
                    if (value != null) {
                        value.dispose();
                    }
                }
            } finally {
                if (Operators.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            cache.clear();
            cache = null;
        }
    }
}
