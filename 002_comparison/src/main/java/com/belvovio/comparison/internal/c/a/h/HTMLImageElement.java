/*
 * Implements an image element whose simple properties read and write same-named attributes, and
 * whose loading runs through updateImageData. That method bumps a revision counter and may serve
 * the source at once from the context's image cache. It then schedules a step that resolves the
 * URL, decides whether the new ImageRequest replaces currentRequest or waits as pendingRequest,
 * and starts a background fetch. The fetch result returns to the scheduler, where raster content
 * is decoded to validate it, the winning request is promoted and cached, and load or error events
 * fire, usually followed by loadend. The document's delaysLoadEventFlag is held from the fetch
 * start until its outcome is handled, and getPresentation exposes whichever request is current.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.Event;
import com.belvovio.comparison.internal.engine.markup.html.internal.exceptions.ExceptionFactory;
import com.belvovio.comparison.internal.engine.markup.html.internal.ms.System.Action;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Bitmap;
import com.belvovio.comparison.internal.engine.markup.html.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.engine.markup.html.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.h.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;

/**
 * Holds two request slots: currentRequest is what getPresentation returns, and pendingRequest is a
 * later load kept aside while the current one is in a state other than 0 or 3; both slots are
 * replaced, promoted or aborted only inside updateImageData and dispose.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLImageElement extends HTMLElement {

    /**
     * Starts as a fresh request with state 0 and a null url, so the first fetch takes this slot
     * directly rather than waiting as pending.
     */
    private ImageRequest currentRequest = new ImageRequest();

    /**
     * Set when a new request arrives while currentRequest is in a state other than 0 or 3; the
     * fetch completion paths promote it to currentRequest on success and on failure alike.
     */
    private ImageRequest pendingRequest;

    /**
     * Incremented by each updateImageData call that passes the security check; the main scheduled
     * step runs only if the value it captured still equals this counter.
     */
    private int algorithmRunRevision;
    public HTMLImageElement(QualifiedName name, Document doc)
    {
        super(name, doc);
    }

    @DOMNameAttribute
    public String getName() {
        return getAttributeOrDefault("name", StringExtensions.Empty);
    }

    @DOMNameAttribute
    public void setName(String value) {
        this.setAttribute("name", value);
    }

    @DOMNameAttribute
    public String getAlign() {
        return getAttributeOrDefault("align", StringExtensions.Empty);
    }

    @DOMNameAttribute
    public void setAlign(String value) {
        this.setAttribute("align", value);
    }

    @DOMNameAttribute
    public String getAlt() {
        return getAttributeOrDefault("alt", StringExtensions.Empty);
    }

    @DOMNameAttribute
    public void setAlt(String value) {
        this.setAttribute("alt", value);
    }

    @DOMNameAttribute
    public String getBorder() {
        return getAttributeOrDefault("border", StringExtensions.Empty);
    }

    @DOMNameAttribute
    public void setBorder(String value) {
        this.setAttribute("border", value);
    }

    @DOMNameAttribute
    public float getHeight() {
        // Passes 0f as the fallback together with a pattern of digits with an optional fractional
        // part; unlike hspace and vspace, the value is a float.
        return getAttributeOrDefault("height", 0f,"\\d+(.\\d+)?");
    }

    @DOMNameAttribute
    public void setHeight(float value) {
        this.setAttribute("height", value);
    }

    @DOMNameAttribute
    public int getHspace() {
        return getAttributeOrDefault("hspace", 0);
    }

    @DOMNameAttribute
    public void setHspace(int value) {
        this.setAttribute("hspace", value);
    }

    @DOMNameAttribute
    public boolean isMap() {
        // Reads only whether the attribute is present, so ismap="false" still yields true.
        return this.hasAttribute("ismap");
    }

    @DOMNameAttribute
    public void setMap(boolean value) {
        // With DOM toggleAttribute semantics, true adds the attribute and false removes it.
        this.toggleAttribute("ismap", value);
    }

    @DOMNameAttribute
    public String getLongDesc() {
        return getAttributeOrDefault("longdesc", StringExtensions.Empty);
    }

    @DOMNameAttribute
    public void setLongDesc(String value) {
        this.setAttribute("longdesc", value);
    }

    @DOMNameAttribute
    public String getSrc() {
        return getAttributeOrDefault("src", StringExtensions.Empty);
    }

    @DOMNameAttribute
    public void setSrc(String value) {
        this.setAttribute("src", value);
    }

    @DOMNameAttribute
    public String getUseMap() {
        return getAttributeOrDefault("usemap", StringExtensions.Empty);
    }

    @DOMNameAttribute
    public void setUseMap(String value) {
        this.setAttribute("usemap", value);
    }

    @DOMNameAttribute
    public int getVspace() {
        return getAttributeOrDefault("vspace", 0);
    }

    @DOMNameAttribute
    public void setVspace(int value) {
        this.setAttribute("vspace", value);
    }

    @DOMNameAttribute
    public float getWidth() {
        return getAttributeOrDefault("width", 0f, "\\d+(.\\d+)?");
    }

    @DOMNameAttribute
    public void setWidth(float value) {
        this.setAttribute("width", value);
    }

    /**
     * Drops the content of both request slots before the base disposal; abort clears only content,
     * so each request keeps its url and state.
     */
    @Override
    protected void dispose(boolean disposing)
    {
        if (this.currentRequest != null)
        {
            this.currentRequest.abort();
        }

        if (this.pendingRequest != null)
        {
            this.pendingRequest.abort();
        }

        super.dispose(disposing);
    }

    /**
     * Runs the load algorithm for a new source value, where a null or empty value counts as no
     * source and ends in an error event. Only the cache check is immediate; the rest runs in a
     * scheduled step, a background fetch and further scheduled actions that fire the events.
     */
    public void updateImageData(final String value)
    {
        // Skip loading when the 0x800 security flag is set
        if((nodeDocument.getContext().getSecurity() & 0x800) == 0x800)
        {
            return;
        }

        // Scheduled steps give up when a newer update has started meanwhile
        final int[] revision = new int[] { ++this.algorithmRunRevision};

        // One-element arrays let the anonymous Action classes below capture values fixed here, and
        // for newRequest a value assigned later inside the step, since captured locals must be
        // final.
        final DocumentContext[] contextRef = new DocumentContext[] { (DocumentContext)this.getOwnerDocument().getContext() };
        final String[] src = new String[] { null};
        // Stays null when value is null or empty; only the cache-hit path below passes it on to a
        // request.
        Float weight = null;
        if(!StringExtensions.isNullOrEmpty(value))
        {
            src[0] = value;
            weight = 1f;
        }

        if (src[0] != null)
        {
            try {
                // The resolved href is the cache key, the same key under which a finished load is
                // stored at the end of a successful fetch.
                final String key = contextRef[0].getService(INetworkService.class).getUrlResolver().resolve(getOwnerDocument().getBaseURI(), src[0]).getHref();
                if (contextRef[0].getImageCache().contains(key)) {
                    // The current request may be unavailable while the pending one is ready, so both are aborted
                    this.currentRequest.abort();

                    if (this.pendingRequest != null) {
                        this.pendingRequest.abort();
                    }

                    this.pendingRequest = null;

                    // The cached entry's content is placed into a new request in state 2, so
                    // getPresentation shows it before any scheduled step runs.
                    this.currentRequest = new ImageRequest();
                    this.currentRequest.setState((byte) 2);
                    this.currentRequest.setUrl(key);
                    this.currentRequest.setContent(contextRef[0].getImageCache().get_Item(key).getContent());
                    this.currentRequest.setWeight(weight);
                    // No return follows the hit, so the step scheduled below still runs for the
                    // same source; with currentRequest now in state 2, that step normally starts a
                    // pending fetch of the same URL.
                    contextRef[0].getScheduler().schedule(new Action() {
                        @Override
                        public void invoke(Object arg1) {
                            Event.EventInit ei = new Event.EventInit();
                            ei.setTrusted(true);
                            dispatchEvent(new Event("load", ei));
                        }
                    }, 4);
                }
            } catch (RuntimeException exc) {
                // Resolution is retried by the scheduled step below, which reports the error
            }
        }

        // Filled by the scheduled step and read by the background fetch and its follow-up actions,
        // which compare it against the two slots by identity.
        final ImageRequest[] newRequest = new ImageRequest[] { null};
        contextRef[0].getScheduler().schedule(new Action() {
            @Override
            public void invoke(Object arg1) {
                // Example: two calls before the scheduler runs capture 1 and 2 and leave the
                // counter at 2, so only the second call's step proceeds. Only this step checks the
                // revision; the later actions rely on the slot identity checks instead.
                if (revision[0] != algorithmRunRevision) return;
                // No source: both slots lose their content and currentRequest gets state 3; the
                // scheduled action then blanks its url and fires error, with no loadend on this
                // path.
                if (src[0] == null) {
                    currentRequest.setState((byte) 3);
                    currentRequest.abort();

                    if (pendingRequest != null) {
                        pendingRequest.abort();
                    }

                    pendingRequest = null;

                    contextRef[0].getScheduler().schedule(new Action() {
                        @Override
                        public void invoke(Object arg1) {
                            currentRequest.setUrl(StringExtensions.Empty);
                            Event.EventInit ei = new Event.EventInit();
                            ei.setTrusted(true);
                            dispatchEvent(new Event("error", ei));
                        }
                    }, 4);

                    return;
                }

                // loadstart is scheduled before resolution and the duplicate checks, so it is
                // queued even when the step returns early below.
                contextRef[0].getScheduler().schedule(new Action() {
                    @Override
                    public void invoke(Object arg1) {
                        Event.EventInit ei = new Event.EventInit();
                        ei.setTrusted(true);
                        dispatchEvent(new Event("loadstart", ei));
                    }

                }, 4);

                String resolvedHref;
                try {
                    // A resolution failure here ends the load: current is marked 3, both slots
                    // lose content, pending is cleared, and error then loadend are scheduled.
                    resolvedHref =  contextRef[0].getService(INetworkService.class).getUrlResolver().resolve(getOwnerDocument().getBaseURI(), src[0]).getHref();
                } catch (RuntimeException exc) {
                    currentRequest.setState((byte) 3);
                    currentRequest.abort();

                    if (pendingRequest != null) {
                        pendingRequest.abort();
                    }

                    pendingRequest = null;

                    contextRef[0].getScheduler().schedule(new Action() {
                        @Override
                        public void invoke(Object arg1) {
                            Event.EventInit ei = new Event.EventInit();
                            ei.setTrusted(true);
                            dispatchEvent(new Event("error", ei));
                            Event.EventInit ei2 = new Event.EventInit();
                            ei2.setTrusted(true);
                            dispatchEvent(new Event("loadend", ei2));
                        }
                    }, 4);

                    return;
                }

                // A pending request already targeting the same href is left to finish, so repeated
                // updates with one source do not start a second fetch.
                if (pendingRequest != null && StringExtensions.equals(pendingRequest.getUrl(), resolvedHref)) {
                    return;
                }

                // A current request for this href in state 1 also ends the step, after dropping
                // any pending request's content.
                if (StringExtensions.equals(currentRequest.getUrl(), resolvedHref) && (currentRequest.getState() & 0xFF) == 1) {
                    if (pendingRequest != null) {
                        pendingRequest.abort();
                    }

                    return;
                }

                // A pending request for another href loses its content before the new request is
                // created.
                if (pendingRequest != null) {
                   pendingRequest.abort();
                }

                newRequest[0] = new ImageRequest();
                newRequest[0].setUrl(resolvedHref);

                // Example: on the first load currentRequest is the fresh state-0 request, so the
                // new request replaces it; after a successful load it is in state 2, so the new
                // request goes to pendingRequest and the old image stays current until the fetch
                // resolves.
                if (0 != (currentRequest.getState() & 0xFF) && 3 != (currentRequest.getState() & 0xFF)) {
                    pendingRequest = newRequest[0];
                } else {
                    currentRequest = newRequest[0];
                }

                // Set before the fetch starts and cleared by a scheduled action on every
                // completion path below, including when the result is dropped.
                nodeDocument.flags.addFlag(Node.NodeFlags.delaysLoadEventFlag);

                contextRef[0].getScheduler().scheduleBackground(new Action() {
                    @Override
                    public void invoke(Object arg1) {
                        // The response and the message are disposed in nested finally blocks,
                        // response first, even when reading the body throws.
                        try {
                            RequestMessage message = new RequestMessage(newRequest[0].getUrl());
                            try {
                                ResponseMessage imgResponse = contextRef[0].getNetwork().send(message);
                                try {
                                    if (imgResponse.isSuccess()) {
                                        // The MIME type comes from the Content-Type header's media
                                        // type and decides below whether the bytes are decoded.
                                        newRequest[0].setMimeType(imgResponse.getHeaders().getContentType().getMediaType());
                                        newRequest[0].setContent(imgResponse.getContent().readAsByteArray());

                                    }
                                } finally {
                                    if (imgResponse != null)
                                        imgResponse.dispose();

                                }
                            } finally {
                                if (message != null)
                                    message.dispose();

                            }
                        } catch (RuntimeException ex) {
                        }
                        // Content arrived: promotion, caching and events are handed back to the
                        // scheduler rather than done in the background action.
                        if (newRequest[0].getContent() != null) {
                            contextRef[0].getScheduler().schedule(new Action() {
                                @Override
                                public void invoke(Object arg1) {
                                    nodeDocument.flags.removeFlag(Node.NodeFlags.delaysLoadEventFlag);

                                    // After shutdown or disposal the result is discarded, but only
                                    // after the load-delay flag has been released.
                                    if (contextRef[0].getLifecycle().isShutdown() || contextRef[0].getLifecycle().isDisposed()) {
                                        return;
                                    }

                                    // If the current request was marked failed while the fetch
                                    // ran, or a newer update replaced this request, the result is
                                    // dropped and no event fires.
                                    if (3 != (currentRequest.getState() & 0xFF) && newRequest[0] != null
                                            && (newRequest[0] == currentRequest || newRequest[0] == pendingRequest)) {
                                        try
                                        {
                                            // Raster content is validated by decoding it
                                            if (!MimeType.op_Equality(newRequest[0].getMimeType(), CultureConstants.MimeTypes.nonBitmapImage)) {
                                                // Only types other than the non-bitmap constant are
                                                // decoded; an image with width or height 0 raises an
                                                // invalid-image exception, which the catch below
                                                // turns into error and loadend.
                                                MemoryStream stream = new MemoryStream(newRequest[0].getContent());
                                                try {
                                                    Bitmap image = new Bitmap(stream);
                                                    try {
                                                        if (image.getWidth() == 0 || image.getHeight() == 0)
                                                            throw ExceptionFactory.createInvalidImageException();
                                                    } finally {
                                                        if (image != null)
                                                            image.dispose();
                                                    }
                                                } finally {
                                                    if (stream != null)
                                                        stream.dispose();
                                                }
                                            }

                                            // The request is marked 1 whichever slot holds it; if
                                            // it was pending, the old current content is dropped
                                            // and it is promoted, so currentRequest ends as this
                                            // request in either case.
                                            if (newRequest[0] == pendingRequest) {
                                                newRequest[0].setState((byte) 1);
                                            }

                                            if (newRequest[0] == currentRequest) {
                                                newRequest[0].setState((byte) 1);
                                            }

                                            if (newRequest[0] == pendingRequest) {
                                                currentRequest.abort();
                                                currentRequest = pendingRequest;
                                                pendingRequest = null;
                                            }

                                            // State 2 marks the finished request, and the cache
                                            // entry keyed by its href is the same object
                                            // getPresentation now returns, which a later cache hit
                                            // reads content from.
                                            newRequest[0].setState((byte) 2);
                                            contextRef[0].getImageCache().set_Item(newRequest[0].getUrl(), currentRequest);

                                            Event.EventInit ei = new Event.EventInit();
                                            ei.setTrusted(true);
                                            dispatchEvent(new Event("load", ei));
                                            Event.EventInit ei2 = new Event.EventInit();
                                            ei2.setTrusted(true);
                                            dispatchEvent(new Event("loadend", ei2));

                                        }
                                        catch (RuntimeException ex)
                                        {
                                            // A failing pending request still replaces the current
                                            // one: both lose content and the pending request
                                            // becomes current, so getPresentation shows a request
                                            // with no content and state 3 instead of the previous
                                            // image.
                                            if (newRequest[0] == pendingRequest) {
                                                if (currentRequest != null) {
                                                    currentRequest.abort();
                                                }

                                                if (pendingRequest != null) {
                                                    pendingRequest.abort();
                                                }

                                                currentRequest = pendingRequest;
                                                pendingRequest = null;
                                            }
                                            else
                                            {
                                                // Otherwise the failing request is the current one
                                                // itself and only its content is dropped.
                                                currentRequest.abort();
                                            }

                                            if (currentRequest != null)
                                            {
                                                currentRequest.setState((byte) 3);
                                            }

                                            Event.EventInit ei = new Event.EventInit();
                                            ei.setTrusted(true);
                                            dispatchEvent(new Event("error", ei));
                                            Event.EventInit ei2 = new Event.EventInit();
                                            ei2.setTrusted(true);
                                            dispatchEvent(new Event("loadend", ei2));
                                        }


                                        return;
                                    }
                                }
                            }, 4);

                            return;
                        }

                        // Null content covers every fetch failure: a thrown network error, a
                        // non-success response, or an empty read. These state changes run inside
                        // the background action itself. A request that a newer update replaced
                        // only releases the load delay, and no event fires.
                        if (newRequest[0] != currentRequest && newRequest[0] != pendingRequest) {
                            contextRef[0].getScheduler().schedule(new Action() {
                                @Override
                                public void invoke(Object arg1) {
                                    nodeDocument.flags.removeFlag(Node.NodeFlags.delaysLoadEventFlag);
                                }
                            }, 4);
                            return;
                        }
                        // The failed request gets state 3, both slots lose content, and a pending
                        // request is promoted, so the failure is what getPresentation shows.
                        newRequest[0].setState((byte) 3);
                        currentRequest.abort();

                        if (pendingRequest != null) {
                            pendingRequest.abort();
                        }

                        if (newRequest[0] == pendingRequest) {
                            currentRequest = pendingRequest;
                            pendingRequest = null;
                        }

                        // The load delay is released before error and loadend are dispatched.
                        contextRef[0].getScheduler().schedule(new Action() {
                            @Override
                            public void invoke(Object arg1) {
                                nodeDocument.flags.removeFlag(Node.NodeFlags.delaysLoadEventFlag);
                                dispatchEvent(Event.createEvent("error"));
                                dispatchEvent(Event.createEvent("loadend"));
                            }
                        }, 4);

                        return;
                    }
                });
            }
        }, 2);
    }

    /**
     * Returns the live current slot; a later promotion swaps in another object, so a caller
     * holding this one may see aborted, null content.
     */
    public ImageRequest getPresentation()
    {
        return currentRequest;
    }

    /**
     * Mutable record of one load attempt; the element writes its fields from the scheduled step,
     * the background fetch and the completion actions, and the image cache stores these objects
     * directly.
     */
    public static class ImageRequest
    {
        /**
         * Values set in this file are 1, 2 and 3, with 0 the default of a new request; the element
         * treats 0 and 3 alike when deciding whether a new load replaces the current request.
         */
        private byte state;

        private String url;

        private MimeType mimeType;
        private byte[] content;

        private Float weight = null;

        public byte getState() {
            return state;
        }

        public void setState(byte state) {
            this.state = state;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public MimeType getMimeType() {
            return mimeType;
        }

        public void setMimeType(MimeType mimeType) {
            this.mimeType = mimeType;
        }

        public byte[] getContent() {
            return content;
        }

        public void setContent(byte[] content) {
            this.content = content;
        }

        public void setWeight(Float weight) {
            this.weight = weight;
        }

        /**
         * Clears only the content; url, state and MIME type are kept, so an aborted request still
         * matches the href checks in updateImageData.
         */
        public void abort()
        {
            this.setContent((byte[])null);
        }
    }
}
