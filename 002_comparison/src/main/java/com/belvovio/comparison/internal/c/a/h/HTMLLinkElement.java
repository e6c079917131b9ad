/*
 * Represents a link element whose attributes are read and written through plain accessors, and
 * which can own a link state that updateLink builds from a relation keyword. Only the "stylesheet"
 * keyword produces a state. StyleSheetLink creates a style sheet and adds it to the document's
 * collection, resolves href against the base URI, and schedules a fetch on the document's task
 * queue whose body is parsed into that sheet. A continuation then marks the sheet loaded, posts a
 * load or error event, and clears the document's delays-load flag that the constructor set.
 * Replacing or disposing the state cancels the load, removes the sheet and clears a still-pending
 * flag.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.StyleSheetCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Node;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ICSSStyleSheet;
import com.belvovio.comparison.internal.c.a.h.dom.css.ILinkStyle;
import com.belvovio.comparison.internal.c.a.h.dom.css.IStyleSheet;
import com.belvovio.comparison.internal.c.a.h.dom.events.Event;
import com.belvovio.comparison.internal.c.a.h.internal.css.StyleSheetImpl;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Action;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.GC;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.StreamReader;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.tasks.TaskExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.threading.LoadTask;
import com.belvovio.comparison.internal.c.a.h.internal.threading.TaskQueue;
import com.belvovio.comparison.internal.c.a.h.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.h.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;

import java.util.concurrent.atomic.AtomicReference;

@DOMObjectAttribute
@DOMNameAttribute
public class HTMLLinkElement extends HTMLElement implements ILinkStyle {
    /**
     * Relation keywords, looked up by position after lowercasing; only position 14, "stylesheet",
     * makes updateLink create a link state.
     */
    private static final com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap gStringSwitchMap = new com.belvovio.comparison.internal.c.a.h.internal.ms.lang.StringSwitchMap("alternate", "author", "bookmark", "external", "help", "icon", "license", "next", "nofollow", "noopener", "noreferrer", "prev", "search", "tag", "stylesheet");
    /**
     * Current link state; null until updateLink sees a stylesheet keyword, and set back to null
     * when updateLink replaces it.
     */
    private HTMLLinkElement.LinkState link;
    
    public HTMLLinkElement(final QualifiedName qualifiedName, final Document document) {
        super(qualifiedName, document);
    }
    
    @DOMNameAttribute
    public boolean getDisabled() {
        // Presence alone decides the result, so an attribute written as disabled="false" still
        // reads true.
        return this.hasAttribute("disabled");
    }
    
    @DOMNameAttribute
    public void setDisabled(final boolean toggle) {
        this.toggleAttribute("disabled", toggle);
    }
    
    @DOMNameAttribute
    public String getCharset() {
        // A missing attribute reads as "" rather than null; the other string getters below use the
        // same default.
        return this.getAttributeOrDefault("charset", "");
    }
    
    @DOMNameAttribute
    public void setCharset(final String name) {
        this.setAttribute("charset", name);
    }
    
    @DOMNameAttribute
    public String getHref() {
        // A literal "&amp;" in the stored href is returned as "&". For example,
        // "a.css?x=1&amp;y=2" reads back as "a.css?x=1&y=2". setHref stores the value unchanged,
        // so getHref can differ from what was set.
        String replace = this.getAttributeOrDefault("href", "");
        if (replace != null && com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions.indexOf(replace, "&amp;") != -1) {
            replace = com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions.replace(replace, "&amp;", "&");
        }
        return replace;
    }
    
    @DOMNameAttribute
    public void setHref(final String name) {
        this.setAttribute("href", name);
    }
    
    @DOMNameAttribute
    public String getHreflang() {
        return this.getAttributeOrDefault("hreflang", "");
    }
    
    @DOMNameAttribute
    public void setHreflang(final String name) {
        this.setAttribute("hreflang", name);
    }
    
    @DOMNameAttribute
    public String getMedia() {
        return this.getAttributeOrDefault("media", "");
    }
    
    @DOMNameAttribute
    public void setMedia(final String name) {
        this.setAttribute("media", name);
    }
    
    @DOMNameAttribute
    public String getRel() {
        return this.getAttributeOrDefault("rel", "");
    }
    
    @DOMNameAttribute
    public void setRel(final String name) {
        // Only writes the attribute; the link state, and so any stylesheet loading, changes only
        // when updateLink is called.
        this.setAttribute("rel", name);
    }
    
    @DOMNameAttribute
    public String getRev() {
        return this.getAttributeOrDefault("rev", "");
    }
    
    @DOMNameAttribute
    public void setRev(final String name) {
        this.setAttribute("rev", name);
    }
    
    @DOMNameAttribute
    public String getTarget() {
        return this.getAttributeOrDefault("target", "");
    }
    
    @DOMNameAttribute
    public void setTarget(final String name) {
        this.setAttribute("target", name);
    }
    
    @DOMNameAttribute
    public String getType() {
        return this.getAttributeOrDefault("type", "");
    }
    
    @DOMNameAttribute
    public void setType(final String name) {
        this.setAttribute("type", name);
    }
    
    @Override
    public IStyleSheet getSheet() {
        // No state means no sheet. Type 14 is given only by StyleSheetLink, so the cast matches,
        // and its sheet is itself null when href was empty.
        if (this.link == null) {
            return null;
        }
        if (this.link.getType() == 14) {
            return ((StyleSheetLink)this.link).getStyleSheet();
        }
        return null;
    }
    
    @Override
    protected void dispose(final boolean disposing) {
        if (this.link != null) {
            this.link.dispose();
        }
        super.dispose(disposing);
    }
    
    /**
     * The old state is disposed first, so its load is cancelled and its sheet removed even when
     * the new keyword is the same. A null keyword leaves no state. "StyleSheet" lowercases to
     * "stylesheet", position 14, and builds a StyleSheetLink, while "icon", position 5, leaves
     * link null.
     */
    public void updateLink(final String s) {
        if (this.link != null) {
            this.link.dispose();
            this.link = null;
        }
        if (s == null) {
            return;
        }
        if (HTMLLinkElement.gStringSwitchMap.of(StringExtensions.toLowerInvariant(s)) == 14) {
            this.link = new StyleSheetLink(this);
        }
    }
    
    /**
     * Loads an external style sheet for the element; all work starts in the constructor, so
     * creating one already touches the document and the network queue.
     */
    private static class StyleSheetLink extends LinkState
    {
        /**
         * Null when href is empty, since no sheet is created then; otherwise the object the
         * fetched text is parsed into.
         */
        private StyleSheetImpl styleSheet;
        /**
         * Ends up holding the task returned by continueWith rather than the fetch task, and that
         * is what dispose cancels.
         */
        private LoadTask loadTask;
        /**
         * Holds the action that clears the document's load delay; getAndSet(null) in both the
         * continuation and dispose lets it run at most once, whichever comes first.
         */
        private AtomicReference<Action> pendingAction;
        
        public StyleSheetLink(final HTMLLinkElement element) {
            super(element, (byte)14);
            // Created before the empty-href return so dispose can always call getAndSet on it.
            this.pendingAction = new AtomicReference<Action>();
            // With no href there is no sheet and no task, and the document's load event is not
            // delayed.
            if (StringExtensions.isNullOrEmpty(element.getHref())) {
                return;
            }
            final DocumentContext ctx = (DocumentContext)element.getOwnerDocument().getContext();
            final TaskQueue queue = ctx.getTaskQueue();
            // The sheet is registered before its content arrives, so the collection holds an empty
            // sheet until parsing finishes.
            this.styleSheet = (StyleSheetImpl)ctx.getStyleFactory().createStyleSheet(element);
            ((StyleSheetCollection)element.getOwnerDocument().getStyleSheets()).add(this.styleSheet);
            // A relative href is resolved against the document's base URI, and the sheet records
            // the absolute result.
            final Url url = ctx.getService(INetworkService.class).getUrlResolver()
                    .resolve(element.getOwnerDocument().getBaseURI(), element.getHref());
            this.styleSheet.setHref(url.getHref());
            // A non-success response leaves the sheet empty without raising an error; on success
            // the body is decoded with the Content-Type charset and parsed into the sheet. The
            // nested finally blocks dispose reader, response and request in reverse order of
            // creation.
            this.loadTask = queue.schedule(new Action() {
                @Override
                public void invoke(final Object obj) {
                    final RequestMessage requestMessage = new RequestMessage(url);
                    try {
                        final ResponseMessage responseMessage = ctx.getNetwork().send(requestMessage);
                        try {
                            if (responseMessage.isSuccess()) {
                                final StreamReader streamReader = new StreamReader(responseMessage.getContent().readAsStream(),
                                        Encodings.toEncoding(responseMessage.getHeaders().getContentType().getCharSet()));
                                try {
                                    ctx.getStyleFactory().parseStyleSheet(StyleSheetLink.this.styleSheet, streamReader.readToEnd());
                                }
                                finally {
                                    streamReader.dispose();
                                }
                            }
                        }
                        finally {
                            if (responseMessage != null) {
                                responseMessage.dispose();
                            }
                        }
                    }
                    finally {
                        requestMessage.dispose();
                    }
                }
            });
            // One-element array so the anonymous error handler can set a flag that the completion
            // action reads.
            final boolean[] loadFailed = { false };
            this.loadTask = TaskExtensions.continueWith(this.loadTask, new Action() {
                @Override
                public void invoke(final Object obj) {
                    StyleSheetLink.this.styleSheet.loadState.set(StyleSheetImpl.LoadState.LOADED);
                    // A failure recorded by the error handler suppresses the load event.
                    if (!loadFailed[0]) {
                        queue.post(new Action() {
                            @Override
                            public void invoke(final Object obj) {
                                element.dispatchEvent(Event.createEvent("load", new Event.EventInit()));
                            }
                        }, 1);
                    }
                    // Clears the document's load delay unless dispose already took the action.
                    final Action action = StyleSheetLink.this.pendingAction.getAndSet(null);
                    if (action != null) {
                        action.invoke(this);
                    }
                }
            }, new Action() {
                // Records the failure for the completion action and posts an error event on the
                // queue instead of dispatching it here.
                public void handleError(final Exception ex) {
                    loadFailed[0] = true;
                    queue.post(new Action() {
                        @Override
                        public void invoke(final Object obj) {
                            element.dispatchEvent(Event.createEvent("error"));
                        }
                    }, 1);
                }
                
                @Override
                public void invoke(final Object o) {
                    this.handleError((Exception)o);
                }
            });
            // The document's load event is held back until the stylesheet has finished loading.
            this.pendingAction.set(new Action() {
                @Override
                public void invoke(final Object obj) {
                    element.nodeDocument.flags.removeFlag(Node.NodeFlags.delaysLoadEventFlag);
                }
            });
            element.nodeDocument.flags.addFlag(Node.NodeFlags.delaysLoadEventFlag);
            // Starting the task last means the flag and the pending action are in place before any
            // completion can run.
            queue.start(this.loadTask);
        }
        
        public ICSSStyleSheet getStyleSheet() {
            return this.styleSheet;
        }
        
        @Override
        protected void dispose(final boolean disposing) {
            if (disposing) {
                if (this.loadTask != null) {
                    this.loadTask.cancel();
                }
                if (this.styleSheet != null) {
                    ((StyleSheetCollection)this.getOwner().getOwnerDocument().getStyleSheets()).remove(this.styleSheet);
                }
                // If the load never completed, this is what clears the document's delays-load
                // flag; otherwise the continuation already took the action and null comes back.
                final Action action = this.pendingAction.getAndSet(null);
                if (action != null) {
                    action.invoke(this);
                }
            }
            super.dispose(disposing);
        }
    }
    
    /**
     * Base for link states: keeps the owning element and the type code that getSheet checks, and
     * drops the owner when disposed.
     */
    private static class LinkState implements IDisposable
    {
        private HTMLLinkElement owner;
        private byte type;
        
        protected LinkState(final HTMLLinkElement owner, final byte type) {
            this.setOwner(owner);
            this.setType(type);
        }
        
        public HTMLLinkElement getOwner() {
            return this.owner;
        }
        
        private void setOwner(final HTMLLinkElement owner) {
            this.owner = owner;
        }
        
        public byte getType() {
            return this.type;
        }
        
        private void setType(final byte type) {
            this.type = type;
        }
        
        protected void dispose(final boolean disposing) {
            if (disposing) {
                this.setOwner(null);
            }
        }
        
        @Override
        public void dispose() {
            this.dispose(true);
            GC.suppressFinalize(this);
        }
    }
}
