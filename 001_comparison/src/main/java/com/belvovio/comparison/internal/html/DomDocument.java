/*
 * Acts as the per-document context: the constructor gives each instance its own service container
 * over the source's service host, a request loader, an image request cache, a timer scheduler and
 * a started event loop, and copyWithSecurity builds a child over the same source. loadDocument
 * turns a successful HTTP response into a freshly created HtmlDocument, and resolveNode fetches
 * font data through the same loader and caches it per key. recordMutation walks from a changed
 * node through its ancestors, gathers the change dispatchers whose options accept the change,
 * enqueues one record for each, and lets scheduleObservers post a single delivery task. A static
 * ObserverRegistry, shared by all instances, fans node events out to registered mutation
 * observers, and dispose releases the owned objects.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.dom.DocumentFactory;
import com.belvovio.comparison.internal.dom.EventNode;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.vendor.markup.html.dom.MutationDispatcher;
import com.belvovio.comparison.internal.vendor.markup.html.dom.MutationObserver;
import com.belvovio.comparison.internal.dom.Node2;
import com.belvovio.comparison.internal.vendor.markup.html.dom.TextNode;
import com.belvovio.comparison.internal.c.a.h.c.changes.ChangeDispatcher;
import com.belvovio.comparison.internal.c.a.h.c.changes.ChangeOptions;
import com.belvovio.comparison.internal.c.a.h.c.changes.ChangeRecord;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.ErrorEvent;
import com.belvovio.comparison.internal.links.LinkContainer;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.http2.RequestDispatcher;
import com.belvovio.comparison.internal.vendor.markup.html.net.RequestHandler;
import com.belvovio.comparison.internal.c.a.h.f.xml.NameBitSet;
import com.belvovio.comparison.internal.vendor.markup.html.platform.errors.ErrorFactory;
import com.belvovio.comparison.internal.engine.html.core.impl.fontfaces.FontData;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Scope;
import com.belvovio.comparison.internal.vendor.markup.html.platform.observers.ListenerList;
import com.belvovio.comparison.internal.vendor.markup.html.platform.observers.entries.ListenerEntry;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.c.a.h.f.registry.Envelope;
import com.belvovio.comparison.internal.c.a.h.f.registry.RefRegistry;
import com.belvovio.comparison.internal.vendor.markup.html.platform.requests.RequestCache;
import com.belvovio.comparison.internal.vendor.markup.html.platform.scheduling.EventLoop;
import com.belvovio.comparison.internal.timers.TimerScheduler;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.StyleSheetListener;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.lang.BreakerException;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.lang.Disposable;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.lang.StringUtils;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.lang.Task;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.lang.collections.generic.ElementList;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.lang.collections.generic.ItemMap;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.lang.collections.generic.ItemSet;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.lang.collections.generic.Pair;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.reflection.AccessorAnnotation;
import com.belvovio.comparison.internal.vendor.markup.html.platform.system.reflection.Operators;
import com.belvovio.comparison.internal.core.engine.html.support.writers.LineWriter;
import com.belvovio.comparison.internal.core.engine.html.support.writers.TextStreamWriter;
import com.belvovio.comparison.internal.vendor.markup.html.services.DomImplementationService;
import com.belvovio.comparison.internal.jsmap.ElementFactory;
import com.belvovio.comparison.internal.jsmap.FullLayoutService;
import com.belvovio.comparison.internal.vendor.markup.html.services.LinkContainerService;
import com.belvovio.comparison.internal.jsmap.PageLayoutService;
import com.belvovio.comparison.internal.jsmap.ResourceProvider;
import com.belvovio.comparison.internal.jsmap.ServiceContainer;
import com.belvovio.comparison.internal.jsmap.ServiceLocator;
import com.belvovio.comparison.internal.jsmap.ServiceMarker;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public class DomDocument extends EventNode implements Document2, ServiceLocator {
    /**
     * Registrations are kept in an ElementList; each event method walks it and calls every
     * registration whose observer is still set, so a registration disposed while events are going
     * out gets no further calls.
     */
    private static class ObserverRegistry implements MutationDispatcher {
        private final ElementList<ObserverRegistration> observers = new ElementList<>();

        @Override
        public Disposable registerObserver(MutationObserver mutationObserver) {
            // The registration doubles as the unsubscribe handle: disposing it clears the observer
            // and removes it from the list, so the caller must keep it.
            ObserverRegistration result = new ObserverRegistration(this, mutationObserver);
            this.observers.addItem(result);
            return result;
        }

        private void unregisterObserver(ObserverRegistration registration) {
            this.observers.removeItem(registration);
        }

        @Override
        public void onNodeReplaced(Node2 oldNode, Node2 newNode) {
            // The finally disposes the iterator when it is Disposable, even if an observer throws;
            // the other event methods below repeat this loop and differ only in the callback.
            Iterator iterator = this.observers.itemIterator();
            try {
                while (iterator.hasNext()) {
                    ObserverRegistration registration = (ObserverRegistration) iterator.next();
                    if (registration.getObserver() != null) {
                        registration.getObserver().onNodeReplaced(oldNode, newNode);
                    }
                }
            } finally {
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        @Override
        public void onNodeRemoved(Node2 node) {
            Iterator iterator = this.observers.itemIterator();
            try {
                while (iterator.hasNext()) {
                    ObserverRegistration registration = (ObserverRegistration) iterator.next();
                    if (registration.getObserver() != null) {
                        registration.getObserver().onNodeRemoved(node);
                    }
                }
            } finally {
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        @Override
        public void onNodeInserted(Node2 node, Node2 node2, HtmlDocument document, boolean b) {
            Iterator iterator = this.observers.itemIterator();
            try {
                while (iterator.hasNext()) {
                    ObserverRegistration registration = (ObserverRegistration) iterator.next();
                    if (registration.getObserver() != null) {
                        registration.getObserver().onNodeInserted(node, node2, document, b);
                    }
                }
            } finally {
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        @Override
        public void onAttributeChanged(Node2 node, HtmlDocument document) {
            Iterator iterator = this.observers.itemIterator();
            try {
                while (iterator.hasNext()) {
                    ObserverRegistration registration = (ObserverRegistration) iterator.next();
                    if (registration.getObserver() != null) {
                        registration.getObserver().onAttributeChanged(node, document);
                    }
                }
            } finally {
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        @Override
        public void onTextChanged(TextNode textNode, String s, String s2, String s3, String s4) {
            Iterator iterator = this.observers.itemIterator();
            try {
                while (iterator.hasNext()) {
                    ObserverRegistration registration = (ObserverRegistration) iterator.next();
                    if (registration.getObserver() != null) {
                        registration.getObserver().onTextChanged(textNode, s, s2, s3, s4);
                    }
                }
            } finally {
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        @Override
        public void onNodeAdopted(Node2 node) {
            Iterator iterator = this.observers.itemIterator();
            try {
                while (iterator.hasNext()) {
                    ObserverRegistration registration = (ObserverRegistration) iterator.next();
                    if (registration.getObserver() != null) {
                        registration.getObserver().onNodeAdopted(node);
                    }
                }
            } finally {
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        /**
         * getAndSet(null) lets only the first dispose call unregister; later calls see null and
         * return, and getObserver returns null from then on, which the event loops use to skip it.
         */
        private static final class ObserverRegistration implements Disposable {
            private ObserverRegistry owner;
            private AtomicReference<MutationObserver> node = new AtomicReference<>();

            public ObserverRegistration(ObserverRegistry registry, MutationObserver observer) {
                this.owner = registry;
                this.node.set(observer);
            }

            @Override
            public void dispose() {
                MutationObserver observer = this.node.getAndSet(null);
                if (observer == null) {
                    return;
                }
                this.owner.unregisterObserver(this);
                this.owner = null;
            }

            public MutationObserver getObserver() {
                return this.node.get();
            }
        }
    }

    /**
     * A NameBitSet over a schema holding a single name; queuedFlag is the handle schema.add
     * returned for it and is used with get, set and clear.
     */
    private static class CompoundMicrotask extends NameBitSet {
        public static final int queuedFlag;
        private static AtomicReference<NameBitSet.NameRegistry> sharedState = new AtomicReference<>(null);

        public CompoundMicrotask() {
            super(sharedState.get());
        }

        static {
            // The static block fills sharedState before any constructor can run, so every instance
            // is built over this one schema.
            NameBitSet.NameRegistry schema = new NameBitSet.NameRegistry();
            queuedFlag = schema.add("MUTATION_OBSERVER_COMPOUND_MICROTASK_QUEUED");
            sharedState.set(schema);
        }
    }

    /**
     * Static, so one dispatcher and its observers serve every DomDocument in the process.
     */
    private static MutationDispatcher factory;

    public static MutationDispatcher getFactory() {
        return factory;
    }

    private static void setFactory(MutationDispatcher value) {
        factory = value;
    }

    // The shared dispatcher is created once, guarded by double-checked locking.
    static {
        if (getFactory() == null) {
            synchronized (FormatException2.initLock) {
                if (getFactory() == null) {
                    setFactory(new ObserverRegistry());
                    // Besides creating the registry, the block subscribes a StyleSheetListener, so
                    // it receives node events from the first one fanned out.
                    getFactory().registerObserver(new StyleSheetListener());
                }
            }
        }
    }

    /**
     * Holds the queued flag that keeps scheduleObservers from posting a second delivery task while
     * one is pending.
     */
    private final NameBitSet observerState = new CompoundMicrotask();
    /**
     * Consulted by dispose: an active or already disposed scope makes it skip teardown, and
     * forType(HtmlDocument.class) gives the handle released when teardown ends.
     */
    private final Scope tracker = Disposables.newScope();
    private ElementFactory dataSource;
    private LinkContainer renderer;
    private ByteStreamWrapper source;
    private ServiceContainer serviceRegistry;
    private DocumentFactory domImplementation;
    private TimerScheduler taskQueue;
    private FullLayoutService config;
    /**
     * Passed unchanged to clones by copy; copyWithSecurity can give a clone a different value.
     */
    private int security;
    private EventLoop eventLoop;
    private ListenerList listeners2;
    private HtmlDocument documentNode;
    /**
     * Set only by copyWithSecurity, so it stays null for a document built directly through a
     * constructor.
     */
    private DomDocument parent;
    private RequestHandler loader;
    /**
     * Request cache of HtmlImageElement.ImageRequest entries, created in the constructor through
     * setListeners and returned by getListeners.
     */
    private RequestCache<HtmlImageElement.ImageRequest> observers;
    private ParseContext store;

    /**
     * Static, so lazy creation of the link container in getSettings is serialized across all
     * documents, not per instance.
     */
    private static final Object lock = new Object();

    /**
     * Takes the security value from source itself.
     */
    public DomDocument(ByteStreamWrapper source) {
        this(source, source.getSecurity());
    }

    /**
     * Builds the service container from source's service host before the loader, caches, listener
     * list, timer and event loop, starts the loop only once all of these exist, then registers the
     * document against source's envelope and passes it to FormatException2.track.
     */
    public DomDocument(ByteStreamWrapper source, int security) {
        this.source = source;
        serviceRegistry = new ServiceContainer(source.getServiceHost());
        setSecurity(security);
        setLoader(new RequestDispatcher(this));
        setListeners(new RequestCache<HtmlImageElement.ImageRequest>(HtmlImageElement.ImageRequest.class));
        listeners2 = new ListenerList();
        setTaskQueue(new TimerScheduler(this));
        setEventLoop(new EventLoop(this));
        Envelope envelope = RefRegistry.getInstance().lookup(source);
        RefRegistry.getInstance().register(envelope, this);
        getEventLoop().start();
        FormatException2.track(this);
        // Each document, clones included, starts with its own empty font cache.
        nodeCache = new ItemMap<ResourceKey, FontData>();
    }

    /**
     * Clone with this document's own security value; see copyWithSecurity.
     */
    public DomDocument copy() {
        return copyWithSecurity(getSecurity());
    }

    /**
     * The clone takes the given security value and a parent link. It builds its own
     * services, loader, loops and caches over the shared source.
     */
    public DomDocument copyWithSecurity(int security) {
        DomDocument clone = new DomDocument(source, security);
        // This link is what getParent and getParentDocument later return for the clone.
        clone.setParent(this);
        return clone;
    }

    @Override
    public int getSecurity() {
        return security;
    }

    private void setSecurity(int security) {
        this.security = security;
    }

    public DomDocument getParent() {
        return parent;
    }

    @AccessorAnnotation("Parent")
    private void setParent(DomDocument parent) {
        this.parent = parent;
    }

    @AccessorAnnotation("DOMImplementation")
    public DocumentFactory getDomImplementation() {
        // Created once through DomImplementationService on first access and reused; loadDocument
        // creates every document node through it.
        if (domImplementation == null) {
            domImplementation = getService(DomImplementationService.class).create(this);
        }
        return domImplementation;
    }

    @Override
    public HtmlDocument getDocumentContext() {
        return documentNode;
    }

    public void setDocumentNode(HtmlDocument value) {
        documentNode = value;
    }

    @Override
    public LinkContainer getSettings() {
        // Lazily created through LinkContainerService; the second null check inside the static
        // lock stops two threads that both saw null from creating two containers.
        if (renderer == null) {
            synchronized (lock) {
                if (renderer == null) {
                    renderer = getService(LinkContainerService.class).create(this);
                }
            }
        }
        return renderer;
    }

    /**
     * Returns the loader, a RequestDispatcher from the constructor, which the loading tasks and
     * resolveNode use to send HTTP requests; it is null after dispose.
     */
    @Override
    public RequestHandler getErrorHandler() {
        return loader;
    }

    private void setLoader(RequestHandler value) {
        loader = value;
    }

    public ParseContext getStore() {
        return store;
    }

    public void setStore(ParseContext value) {
        store = value;
    }

    public ElementFactory getDataSource() {
        return dataSource;
    }

    public void setDataSource(ElementFactory value) {
        dataSource = value;
    }

    public Scope getTracker() {
        return tracker;
    }

    /**
     * Throws when the response is unsuccessful; otherwise replaces the current document node with
     * a new one, loads the response into it, raises a document-created event on this node and
     * returns the new node.
     */
    public HtmlDocument loadDocument(HttpResponse response) {
        if (!response.isSuccessful()) {
            throw ErrorFactory.create(StringUtils.format("'{0}' could not be found.",
                    new Object[]{response.getRequest().getUri()}));
        }
        String doctype = CssConstants.Doctypes.HTML;
        // Example: a header value listed in HTML_TYPES keeps the HTML doctype, while any other
        // value, an unlisted type included, switches to XHTML.
        if (!CssConstants.MimeTypes.HTML_TYPES.contains(response.getHeaders().getEntry().getValue())) {
            doctype = CssConstants.Doctypes.XHTML;
        }
        setDocumentNode(getDomImplementation().createElementNS(doctype, StringUtils.defaultNamespace, null));
        getDocumentContext().load(response, (byte) 3);
        // Raised only after load returns, so listeners see the filled document.
        accept(DomEvent.createNamed("document-created"));
        return getDocumentContext();
    }

    /**
     * Sets content on the tokenizer ResourceProvider supplies, builds a LineWriter for this
     * document at the current document's version and transfers the parsed tree into container; a
     * document must already be loaded because getDocumentContext is dereferenced.
     */
    public Node2 createNode(final Node2 container, String content) {
        TextStreamWriter tokenizer = getService(ResourceProvider.class).getSettings();
        tokenizer.setContent(content);
        final LineWriter builder = ((LineWriter) getService(ResourceProvider.class)
                .createItem(this, 1, getDocumentContext().getVersion()));
        return builder.transferTree(tokenizer, container, 0);
    }

    /**
     * A childList record carries no attribute name, namespace or old value.
     */
    public void recordChildList(Node2 target, ItemSet<Node2> added, ItemSet<Node2> removed, Node2 previous, Node2 next) {
        recordMutation("childList", target, null, null, null, added, removed, previous, next);
    }

    /**
     * An attributes record has empty added and removed sets and no sibling nodes.
     */
    public void recordAttribute(Node2 target, String name, String ns, String oldValue) {
        recordMutation("attributes", target, name, ns, oldValue, ChangeRecord.EMPTY_NODES, ChangeRecord.EMPTY_NODES, null, null);
    }

    /**
     * Walks from target through each ancestor via getParentNode, keeps dispatchers whose listener
     * options accept this category, then enqueues one ChangeRecord per dispatcher and schedules
     * delivery. Keying the map by dispatcher means a dispatcher matched on several ancestors still
     * gets one record.
     */
    public void recordMutation(String category, Node2 target, String name, String ns, String oldValue,
                               ItemSet<Node2> added, ItemSet<Node2> removed, Node2 previous, Node2 next) {
        ItemMap<ChangeDispatcher, String> dispatchers = new ItemMap<ChangeDispatcher, String>();
        for (Node2 current = target; current != null; current = current.getParentNode()) {
            Iterator iterator = current.getUserData().registrationIterator();
            try {
                while (iterator.hasNext()) {
                    ListenerEntry registration = (ListenerEntry) iterator.next();
                    ChangeOptions options = registration.options.copy();
                    // Entries on target itself pass this check; entries on ancestors pass only
                    // when their options are marked required.
                    if (current != target && !options.isRequired()) continue;
                    if ("attributes".equals(category) && !options.isEnabled()) continue;
                    // With a value filter set, an attribute passes only if name is in it and ns is
                    // null: a filter holding class passes a plain class change but skips style or
                    // a namespaced class.
                    if ("attributes".equals(category) && options.getValues() != null
                            && (!options.getValues().containsItem(name) || ns != null)) {
                        continue;
                    }
                    if ("characterData".equals(category) && !options.isReadOnly()) continue;
                    if ("childList".equals(category) && !options.isVisible()) continue;

                    ChangeDispatcher dispatcher = registration.dispatcher;
                    // A first match stores null; a later matching entry that asks for the old
                    // value overwrites it, and no entry ever resets it to null.
                    if (!dispatchers.containsKey(dispatcher)) {
                        dispatchers.set_Item(dispatcher, null);
                    }
                    // The old value is only kept for dispatchers that asked for it.
                    if (("attributes".equals(category) && options.isHidden())
                            || ("characterData".equals(category) && options.isMultiline())) {
                        dispatchers.set_Item(dispatcher, oldValue);
                    }
                }
            } finally {
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // Records are built only after the whole ancestor walk, so each dispatcher's old value
        // reflects every matching entry along the chain.
        Iterator iterator = dispatchers.entryIterator();
        try {
            while (iterator.hasNext()) {
                Pair entry = (Pair) iterator.next();
                ChangeRecord record = new ChangeRecord(category, target, added, removed, previous, next, name, ns,
                        (String) entry.getValue());
                ChangeDispatcher dispatcher = (ChangeDispatcher) entry.getKey();
                dispatcher.enqueue(record);
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Called even when no dispatcher matched, so a delivery task may be posted with nothing
        // enqueued.
        scheduleObservers();
    }

    /**
     * Many mutations in a row share one posted task; the task clears the flag as its first step,
     * so a mutation made during delivery posts a fresh task.
     */
    private void scheduleObservers() {
        if (observerState.get(CompoundMicrotask.queuedFlag)) return;
        observerState.set(CompoundMicrotask.queuedFlag);
        getEventLoop().post(new Task() {
            @Override
            public void invoke(Object state) {
                observerState.clear(CompoundMicrotask.queuedFlag);
                // Each dispatcher in listeners2 gets its own runLater task, so one that throws
                // BreakerException is reported as an ErrorEvent on the document without stopping
                // the rest.
                Iterator iterator = new ElementList<ChangeDispatcher>(listeners2).itemIterator();
                try {
                    while (iterator.hasNext()) {
                        ChangeDispatcher listener = (ChangeDispatcher) iterator.next();
                        // The one-element array carries the loop variable into the inner task.
                        final ChangeDispatcher[] holder = { listener };
                        getEventLoop().runLater(new Task() {
                            @Override
                            public void invoke(Object state) {
                                try {
                                    holder[0].invoke();
                                } catch (BreakerException e) {
                                    getDocumentContext().accept(new ErrorEvent(e));
                                }
                            }
                        });
                    }
                } finally {
                    if (Operators.is(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }, 2);
    }

    /**
     * Only updates an entry already keyed by name on element; an unknown name is ignored rather
     * than added.
     */
    public void updateAttribute(Node2 element, String name, String value) {
        if (element.listeners.containsKey(name)) {
            element.listeners.get(name).setValue(value);
        }
    }

    private final ItemMap<ResourceKey, FontData> nodeCache;

    /**
     * Returns a cached entry, a cached null included, without a request; otherwise sends a request
     * through the loader and, on success, builds FontData from the header entry's value and the
     * body bytes. If send throws, nothing is cached and the request is still disposed, so the key
     * is tried again on the next call.
     */
    public FontData resolveNode(ResourceKey key) {
        FontData[] fontDataHolder = {null};
        // tryGetValue writes the value through the one-element array; wasContained tells a cached
        // null apart from a missing key.
        boolean wasContained = nodeCache.tryGetValue(key, fontDataHolder);
        FontData fontData = fontDataHolder[0];
        if (wasContained) {
            return fontData;
        }

        HttpRequest httpRequest = new HttpRequest(key);
        try {
            HttpResponse httpResponse = getErrorHandler().send(httpRequest);
            try {
                if (httpResponse.isSuccessful()) {
                    fontData = new FontData(httpResponse.getHeaders().getEntry().getValue(), httpResponse.getBody().getBytes());
                }
                // Failed lookups are cached as null as well.
                nodeCache.addItem(key, fontData);
            } finally {
                // The response is disposed before the request in nested finally blocks, even when
                // building FontData throws.
                if (httpResponse != null) httpResponse.dispose();
            }
        } finally {
            if (httpRequest != null) httpRequest.dispose();
        }
        return fontData;
    }


    /**
     * Falls back to the PageLayoutService found in the service container and caches it; the cast
     * fails with ClassCastException if that service is not a FullLayoutService.
     */
    public FullLayoutService getConfig() {
        if (config == null) {
            config = (FullLayoutService) getService(PageLayoutService.class);
        }
        return config;
    }

    /**
     * Also registers value as the PageLayoutService, so getService and getConfig agree.
     */
    public void setConfig(FullLayoutService value) {
        config = value;
        register(value, PageLayoutService.class);
    }

    /**
     * Every lazy lookup in this class, such as the DOM implementation, link container, resource
     * provider and layout service, goes through this per-document container.
     */
    @Override
    public <TService extends ServiceMarker> TService getService(Class<TService> serviceType) {
        return serviceRegistry.getService(serviceType);
    }

    @Override
    public <TService extends ServiceMarker> void register(TService service, Class<TService> serviceType) {
        serviceRegistry.register(service, serviceType);
    }

    public TimerScheduler getTaskQueue() {
        return taskQueue;
    }

    private void setTaskQueue(TimerScheduler value) {
        taskQueue = value;
    }

    public EventLoop getEventLoop() {
        return eventLoop;
    }

    private void setEventLoop(EventLoop value) {
        eventLoop = value;
    }

    public RequestCache<HtmlImageElement.ImageRequest> getListeners() {
        return observers;
    }

    private void setListeners(RequestCache<HtmlImageElement.ImageRequest> value) {
        observers = value;
    }

    /**
     * Releases owned objects in a fixed order, starting with FormatException2.untrack and the
     * document node and ending with the service container, loader and event loop, nulling each so
     * a later pass finds nothing to dispose again; the scope from forType is disposed in finally
     * even if a step throws, and super.dispose runs afterwards, also when disposing is false.
     */
    @Override
    protected void dispose(boolean disposing) {
        if (disposing) {
            // This return also skips super.dispose, so the base class is not disposed on this
            // path.
            if (tracker.isActive() || tracker.isDisposed()) return;
            final Disposable scope = tracker.forType(HtmlDocument.class);
            try {
                FormatException2.untrack(this);
                if (getDocumentContext() != null) {
                    getDocumentContext().dispose();
                    setDocumentNode(null);
                }
                if (renderer != null) {
                    renderer.dispose();
                    renderer = null;
                }
                if (listeners2 != null) {
                    listeners2.clear();
                    listeners2 = null;
                }
                if (getTaskQueue() != null) {
                    getTaskQueue().dispose();
                    setTaskQueue(null);
                }
                // Only the reference is dropped; source is shared with clones and is not disposed
                // here.
                source = null;
                if (serviceRegistry != null) {
                    serviceRegistry.dispose();
                    serviceRegistry = null;
                }
                if (getErrorHandler() != null) {
                    getErrorHandler().dispose();
                    setLoader(null);
                }
                if (getEventLoop() != null) {
                    getEventLoop().dispose();
                    setEventLoop(null);
                }
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
        super.dispose(disposing);
    }

    @Override
    public Document2 getParentDocument() {
        // Null unless this document was made by copy or copyWithSecurity.
        return getParent();
    }
}
