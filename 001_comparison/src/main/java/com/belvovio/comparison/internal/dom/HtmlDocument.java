/*
 * Implements an HTML document node that owns its child tree, creates nodes, answers queries and
 * drives page loading for a DomDocument engine. The constructor interns the fixed node names in
 * the shared name table and sets up the style, iterator and ready-state helpers. Each EventSlot
 * field maps one named DOM event onto the document's own addEventListener and removeEventListener.
 * startLoad tears down the current children and scheduler work, then chains scheduler tasks: an
 * optional error-handler step, an EncodingResolver that fixes the encoding through
 * configureReader, and a LoadTask that waits for the load event on the engine's settings object.
 * Tag, class and qualified-name queries return ElementList views; id and name lookups go through
 * the engine's store.
 */
package com.belvovio.comparison.internal.dom;

import com.belvovio.comparison.internal.converters.html.engine.Charsets;
import com.belvovio.comparison.internal.html.DomDocument;
import com.belvovio.comparison.internal.html.HtmlElementName;
import com.belvovio.comparison.internal.converters.html.engine.LoadOptions2;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.ChildNodeList;
import com.belvovio.comparison.internal.converters.html.engine.collections.ElementList;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.ElementListBase;
import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.converters.html.engine.dom.annotations.Exposed;
import com.belvovio.comparison.internal.converters.html.engine.dom.annotations.Hidden;
import com.belvovio.comparison.internal.converters.html.engine.dom.annotations.Internal;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.CaptureOptions;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.converters.html.engine.dom.dispatch.EventHost;
import com.belvovio.comparison.internal.converters.html.engine.dom.dispatch.EventListener;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.EventNameFilter;
import com.belvovio.comparison.internal.c.a.h.c.events.CssRuleList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleSheetHolder;
import com.belvovio.comparison.internal.converters.html.engine.dom.traversal.NodeFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.NodeIterator;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.NodeIteratorImpl;
import com.belvovio.comparison.internal.converters.html.engine.dom.traversal.TraversalRoot;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalker;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalkerImpl;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.AttributeValueFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.CssClassFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.ParentFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.QualifiedNameFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.converters.html.engine.dom.xpath.ContentSource;
import com.belvovio.comparison.internal.converters.html.engine.dom.xpath.ContextFactory;
import com.belvovio.comparison.internal.converters.html.engine.dom.xpath.DispatchResult;
import com.belvovio.comparison.internal.converters.html.engine.dom.xpath.XPathDocument;
import com.belvovio.comparison.internal.converters.html.engine.framework.errors.ErrorFactory;
import com.belvovio.comparison.internal.core.engine.html.support.writers.LineWriter;
import com.belvovio.comparison.internal.core.engine.html.support.writers.TextStreamWriter;
import com.belvovio.comparison.internal.converters.html.engine.framework.layout.LayoutInfo;
import com.belvovio.comparison.internal.converters.html.engine.framework.properties.NamedProperty;
import com.belvovio.comparison.internal.c.a.h.f.subscription.SubscribeHelper;
import com.belvovio.comparison.internal.converters.html.engine.framework.runtime.lang.ButtonRecordData;
import com.belvovio.comparison.internal.converters.html.engine.framework.runtime.lang.Delegate;
import com.belvovio.comparison.internal.converters.html.engine.framework.runtime.lang.Disposable;
import com.belvovio.comparison.internal.converters.html.engine.framework.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.converters.html.engine.framework.runtime.lang.UriException;
import com.belvovio.comparison.internal.converters.html.engine.framework.runtime.lang.encoding.EncodingHelper;
import com.belvovio.comparison.internal.converters.html.engine.framework.runtime.lang.http.RequestContext;
import com.belvovio.comparison.internal.converters.html.engine.framework.runtime.lang.xml.BorderStyle;
import com.belvovio.comparison.internal.converters.html.engine.framework.runtime.support.EventSlot;
import com.belvovio.comparison.internal.converters.html.engine.framework.runtime.support.TypeUtils;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Scope;
import com.belvovio.comparison.internal.c.a.h.f.stylesheet.ScriptHolder;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.StyleCache;
import com.belvovio.comparison.internal.timers.DisposableTask;
import com.belvovio.comparison.internal.converters.html.engine.framework.tasks.IObservable;
import com.belvovio.comparison.internal.converters.html.engine.framework.tasks.IObserver;
import com.belvovio.comparison.internal.converters.html.engine.framework.tasks.TaskHandle;
import com.belvovio.comparison.internal.converters.html.engine.framework.text.EncodingDetector;
import com.belvovio.comparison.internal.converters.html.engine.framework.text.ITextBufferReader;
import com.belvovio.comparison.internal.converters.html.engine.framework.text.IdMap;
import com.belvovio.comparison.internal.converters.html.engine.framework.utils.DocumentUtils;
import com.belvovio.comparison.internal.validation.XmlNameValidator;
import com.belvovio.comparison.internal.links.HyperlinkEntry;
import com.belvovio.comparison.internal.links.LinkContainer;
import com.belvovio.comparison.internal.http2.HttpRequest;
import com.belvovio.comparison.internal.http2.HttpResponse;
import com.belvovio.comparison.internal.converters.html.engine.services.ConfigService;
import com.belvovio.comparison.internal.converters.html.engine.services.DispatchService;
import com.belvovio.comparison.internal.jsmap.MetadataProvider;
import com.belvovio.comparison.internal.converters.html.engine.services.NodeResolver;
import com.belvovio.comparison.internal.jsmap.ResourceProvider;

import java.util.Iterator;

/**
 * Extends Node2 as the root of its tree and takes the style-sheet holder, event host, traversal
 * root and XPath document roles, so one object handles node creation, event registration,
 * iteration and loading. Nodes created here receive this document as their owner. getOwnerDocument
 * returns null, because a document has no owner of its own.
 */
@Internal
@Exposed
public class HtmlDocument extends Node2 implements CssStyleSheetHolder, EventHost, TraversalRoot, XPathDocument, LayerSet, ChildContainer {

    /**
     * Engine this document belongs to. It supplies the scheduler, timers, services, settings and
     * element store used throughout, and dispose tears it down together with the document.
     */
    final DomDocument engine;
    /**
     * Scope that guards dispose. Teardown runs only while the scope is neither active nor flagged
     * as disposed, and a lock taken from the scope is held while it runs.
     */
    private final Scope syncMonitor = Disposables.newScope();
    /**
     * Backs getReadyState and setReadyState. The constructor creates it as an ObservableProperty
     * given this document, the name ReadyState and the readystatechange event name.
     */
    private final NamedProperty<String> readyState;
    public long revision;
    
    /**
     * Node names interned through CssConstants.nameTable in the constructor, so these strings are
     * the instances held by that shared table; getNodeName returns documentNodeName.
     */
    public String cdataNodeName;
    public String commentNodeName;
    public String fragmentNodeName;
    public String documentNodeName;
    public String entityNodeName;
    public String textNodeName;
    public String strReservedXml;
    /**
     * The xml and xmlns prefixes and the three reserved namespace strings are interned the same
     * way as the node names, right after them in the constructor.
     */
    public String strReservedXmlns;
    public String strReservedXhtmlns;
    public String strXml;
    public String strXmlns;
    /**
     * Script holders for load success and failure, kept as public fields for other code to set and
     * read.
     */
    public ScriptHolder loadedCallback;
    public ScriptHolder failedCallback;
    
    /**
     * StyleCache bound to this document; getChildNodesList returns it and getChildNodesByName
     * looks styles up in it by name.
     */
    private final StyleCache elementFactory;
    public int IgnoreDestructiveWritesCounter;
    /**
     * Created once in the constructor and returned by getNodeFactory.
     */
    private final RequestContext nodeFactory;
    /**
     * Declared as a CssRuleList but filled with a ChildNodeList bound to this document;
     * getStyleSheet returns it.
     */
    private final CssRuleList cssContext;
    /**
     * Set by the instance initializer of readyStateChangeEvent. It is declared before the slot and
     * has no initializer of its own, so the value assigned during field initialization is the one
     * kept.
     */
    public EventListener readyStateChangeDispatcher;
    /**
     * Slot for readystatechange listeners. Like every slot in this class, add and remove take a
     * Delegate, cast it to EventListener and forward it to the document's listener registry under
     * the event name. A Delegate of any other type fails with ClassCastException.
     */
    public EventSlot<EventListener> readyStateChangeEvent =  new EventSlot<EventListener>() {
            {
                // Instance initializer of the anonymous slot. It runs while HtmlDocument's fields
                // are initialized, after the superclass constructor and before the constructor
                // body, and stores in the outer field a listener that passes one event to each of
                // the slot's handlers.
                readyStateChangeDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        // Handlers are called in iteration order with the same sender and event.
                        // An exception from one handler ends the loop, so the handlers after it
                        // are not called for that event.
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            // Unlike most slots, readystatechange listeners are registered with CaptureOptions
            // whose afterNative flag is set. CaptureOptions are built only here, in loadEvent and
            // in LoadTask.
            public void addListener(EventListener listener) {
                CaptureOptions options = new CaptureOptions();
                options.setAfterNative(true);
                HtmlDocument.this.addEventListener("readystatechange", listener, options);
            }

            // Removal passes the plain capture flag false rather than a CaptureOptions object.
            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("readystatechange", listener, false);
            }

            // Generic EventSlot callers use these Delegate overloads; they only cast and hand off
            // to removeListener and addListener.
            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener abortDispatcher;
    /**
     * Slot for abort. Adding and removing both pass the capture flag false, the pattern every slot
     * follows except readystatechange and load.
     */
    public EventSlot<EventListener> abortEvent = new EventSlot<EventListener>() {
            {
                abortDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("abort", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("abort", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };    
    public EventListener blurDispatcher;
    /**
     * Slot for blur listeners on the document; its initializer fills blurDispatcher, which calls
     * the slot's handlers in order.
     */
    public EventSlot<EventListener> blurEvent = new EventSlot<EventListener>() {
            {
                blurDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("blur", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("blur", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener cancelDispatcher;
    /**
     * Slot for cancel. A Delegate given to add must be an EventListener, since it is cast before
     * registration.
     */
    public EventSlot<EventListener> cancelEvent = new EventSlot<EventListener>() {
            {
                cancelDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("cancel", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("cancel", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener canPlayDispatcher;
    /**
     * Slot for canplay; registration and removal both target the enclosing document through
     * HtmlDocument.this, not the slot object.
     */
    public EventSlot<EventListener> canPlayEvent = new EventSlot<EventListener>() {
            {
                canPlayDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("canplay", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("canplay", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };    
    public EventListener canPlayThroughDispatcher;
    /**
     * Slot for canplaythrough, paired with canPlayThroughDispatcher, which its initializer fills
     * during field initialization.
     */
    public EventSlot<EventListener> canPlayThroughEvent = new EventSlot<EventListener>() {
            {
                canPlayThroughDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("canplaythrough", listener, false);
            }

            public void removeListener(EventListener listener) {
               HtmlDocument.this.removeEventListener("canplaythrough", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    /**
     * Filled by changeEvent's initializer. This field is named changeDispatcher2, while the other
     * dispatchers follow the eventNameDispatcher pattern.
     */
    public EventListener changeDispatcher2;
    /**
     * Slot for change listeners; add and remove use the lower-case DOM name change.
     */
    public EventSlot<EventListener> changeEvent = new EventSlot<EventListener>() {
            {
                changeDispatcher2 = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("change", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("change", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener clickDispatcher;
    /**
     * Slot for click. Listeners are registered with the capture flag false, so they are not
     * capture-phase listeners.
     */
    public EventSlot<EventListener> clickEvent = new EventSlot<EventListener>() {
            {
                clickDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("click", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("click", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };    
    public EventListener cueChangeDispatcher;
    /**
     * Slot for cuechange, registered on the document with the same plain capture flag as the other
     * media slots.
     */
    public EventSlot<EventListener> cueChangeEvent = new EventSlot<EventListener>() {
            {
                cueChangeDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("cuechange", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("cuechange", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener doubleClickDispatcher;
    /**
     * Slot named doubleClickEvent but registered under the DOM event name dblclick, so callers of
     * addEventListener must use that name to reach the same listeners.
     */
    public EventSlot<EventListener> doubleClickEvent = new EventSlot<EventListener>() {
            {
                doubleClickDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("dblclick", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("dblclick", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };   
    public EventListener durationChangeDispatcher;
    /**
     * Slot for durationchange; its dispatcher field is filled before the HtmlDocument constructor
     * body runs.
     */
    public EventSlot<EventListener> durationChangeEvent = new EventSlot<EventListener>() {
            {
                durationChangeDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("durationchange", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("durationchange", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener emptiedDispatcher;
    /**
     * Slot for emptied, one of the media events the document accepts listeners for.
     */
    public EventSlot<EventListener> emptiedEvent = new EventSlot<EventListener>() {
            {
                emptiedDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("emptied", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("emptied", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener endedDispatcher;
    /**
     * Slot for ended; removal passes false, the same flag used when adding.
     */
    public EventSlot<EventListener> endedEvent = new EventSlot<EventListener>() {
            {
                endedDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("ended", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("ended", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener errorDispatcher;
    /**
     * Slot for error events dispatched to the document. It is separate from LoadTask.setError,
     * which records failures of the encoding step.
     */
    public EventSlot<EventListener> errorEvent = new EventSlot<EventListener>() {
            {
                errorDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("error", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("error", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };    
    public EventListener focusDispatcher;
    /**
     * Slot for focus; the cast in add and remove makes a non-EventListener Delegate fail before
     * anything is registered.
     */
    public EventSlot<EventListener> focusEvent = new EventSlot<EventListener>() {
            {
                focusDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("focus", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("focus", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener inputDispatcher;
    /**
     * Slot for input listeners, mapped to the DOM event name input.
     */
    public EventSlot<EventListener> inputEvent = new EventSlot<EventListener>() {
            {
                inputDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("input", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("input", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };  
    public EventListener invalidDispatcher;
    /**
     * Slot for invalid; its initializer stores the fan-out listener in invalidDispatcher.
     */
    public EventSlot<EventListener> invalidEvent = new EventSlot<EventListener>() {
            {
                invalidDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("invalid", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("invalid", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener keyDownDispatcher;
    /**
     * Slot for keydown. The three key slots differ only in the event name they pass.
     */
    public EventSlot<EventListener> keyDownEvent = new EventSlot<EventListener>() {
            {
                keyDownDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("keydown", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("keydown", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener keyPressDispatcher;
    /**
     * Slot for keypress, registered and removed with the capture flag false.
     */
    public EventSlot<EventListener> keyPressEvent = new EventSlot<EventListener>() {
            {
                keyPressDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("keypress", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("keypress", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener keyUpDispatcher;
    /**
     * Slot for keyup; its dispatcher calls handlers in iteration order.
     */
    public EventSlot<EventListener> keyUpEvent = new EventSlot<EventListener>() {
            {
                keyUpDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("keyup", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("keyup", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener loadDispatcher;
    /**
     * Slot for load listeners on the document itself; LoadTask listens for load on the engine's
     * settings object instead.
     */
    public EventSlot<EventListener> loadEvent = new EventSlot<EventListener>() {
            {
                loadDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            // Registered with afterNative set, matching readystatechange and the listener LoadTask
            // places on the engine settings for the same event name.
            public void addListener(EventListener listener) {
                CaptureOptions options = new CaptureOptions();
                options.setAfterNative(true);
                HtmlDocument.this.addEventListener("load", listener, options);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("load", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener loadedDataDispatcher;
    /**
     * Slot for loadeddata; the Delegate overloads forward to addListener and removeListener.
     */
    public EventSlot<EventListener> loadedDataEvent = new EventSlot<EventListener>() {
            {
                loadedDataDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("loadeddata", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("loadeddata", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener loadedMetadataDispatcher;
    /**
     * Slot for loadedmetadata, registered with the plain capture flag.
     */
    public EventSlot<EventListener> loadedMetadataEvent = new EventSlot<EventListener>() {
            {
                loadedMetadataDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("loadedmetadata", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("loadedmetadata", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener loadStartDispatcher;
    /**
     * Slot for loadstart; its initializer fills loadStartDispatcher.
     */
    public EventSlot<EventListener> loadStartEvent = new EventSlot<EventListener>() {
            {
                loadStartDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("loadstart", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("loadstart", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener mouseDownDispatcher;
    /**
     * Slot for mousedown. The mouse slots differ only in the DOM event name they register.
     */
    public EventSlot<EventListener> mouseDownEvent = new EventSlot<EventListener>() {
            {
                mouseDownDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("mousedown", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("mousedown", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener mouseEnterDispatcher;
    /**
     * Slot for mouseenter; adding goes through the document's addEventListener with false.
     */
    public EventSlot<EventListener> mouseEnterEvent = new EventSlot<EventListener>() {
            {
                mouseEnterDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("mouseenter", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("mouseenter", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener mouseLeaveDispatcher;
    /**
     * Slot for mouseleave, the counterpart of mouseEnterEvent.
     */
    public EventSlot<EventListener> mouseLeaveEvent = new EventSlot<EventListener>() {
            {
                mouseLeaveDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("mouseleave", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("mouseleave", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener mouseMoveDispatcher;
    /**
     * Slot for mousemove; mouseMoveDispatcher calls each of its handlers for every event it is
     * given.
     */
    public EventSlot<EventListener> mouseMoveEvent = new EventSlot<EventListener>() {
            {
                mouseMoveDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("mousemove", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("mousemove", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener mouseOutDispatcher;
    /**
     * Slot for mouseout, registered under that lower-case name.
     */
    public EventSlot<EventListener> mouseOutEvent = new EventSlot<EventListener>() {
            {
                mouseOutDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("mouseout", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("mouseout", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };  
    public EventListener mouseOverDispatcher;
    /**
     * Slot for mouseover; its removal mirrors the add call exactly.
     */
    public EventSlot<EventListener> mouseOverEvent = new EventSlot<EventListener>() {
            {
                mouseOverDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("mouseover", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("mouseover", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener mouseUpDispatcher;
    /**
     * Slot for mouseup; a Delegate passed to add must be an EventListener.
     */
    public EventSlot<EventListener> mouseUpEvent = new EventSlot<EventListener>() {
            {
                mouseUpDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("mouseup", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("mouseup", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener wheelDispatcher;
    /**
     * Slot for wheel, registered on the document with the capture flag false.
     */
    public EventSlot<EventListener> wheelEvent = new EventSlot<EventListener>() {
            {
                wheelDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("wheel", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("wheel", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener pauseDispatcher;
    /**
     * Slot for pause, one of the media slots that share the same structure.
     */
    public EventSlot<EventListener> pauseEvent = new EventSlot<EventListener>() {
            {
                pauseDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("pause", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("pause", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener playDispatcher;
    /**
     * Slot for play; its dispatcher is stored in playDispatcher during field initialization.
     */
    public EventSlot<EventListener> playEvent = new EventSlot<EventListener>() {
            {
                playDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("play", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("play", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener playingDispatcher;
    /**
     * Slot for playing, distinct from playEvent by event name only.
     */
    public EventSlot<EventListener> playingEvent = new EventSlot<EventListener>() {
            {
                playingDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("playing", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("playing", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener progressDispatcher;
    /**
     * Slot for progress; add and remove both forward to the document under that name.
     */
    public EventSlot<EventListener> progressEvent = new EventSlot<EventListener>() {
            {
                progressDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("progress", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("progress", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };   
    public EventListener rateChangeDispatcher;
    /**
     * Slot for ratechange, registered and removed with false.
     */
    public EventSlot<EventListener> rateChangeEvent = new EventSlot<EventListener>() {
            {
                rateChangeDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("ratechange", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("ratechange", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };    
    public EventListener resetDispatcher;
    /**
     * Slot for reset; the cast in add fails for Delegates that are not EventListeners.
     */
    public EventSlot<EventListener> resetEvent = new EventSlot<EventListener>() {
            {
                resetDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("reset", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("reset", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };    
    public EventListener resizeDispatcher;
    /**
     * Slot for resize, registered on the document rather than on the engine settings.
     */
    public EventSlot<EventListener> resizeEvent = new EventSlot<EventListener>() {
            {
                resizeDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("resize", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("resize", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };    
    public EventListener scrollDispatcher;
    /**
     * Slot for scroll; its dispatcher passes sender and event unchanged to each handler.
     */
    public EventSlot<EventListener> scrollEvent = new EventSlot<EventListener>() {
            {
                scrollDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("scroll", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("scroll", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener seekedDispatcher;
    /**
     * Slot for seeked, the counterpart of seekingEvent.
     */
    public EventSlot<EventListener> seekedEvent = new EventSlot<EventListener>() {
            {
                seekedDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("seeked", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("seeked", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener seekingDispatcher;
    /**
     * Slot for seeking; its initializer fills seekingDispatcher.
     */
    public EventSlot<EventListener> seekingEvent = new EventSlot<EventListener>() {
            {
                seekingDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("seeking", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("seeking", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener selectDispatcher;
    /**
     * Slot for select listeners, registered with the plain capture flag.
     */
    public EventSlot<EventListener> selectEvent = new EventSlot<EventListener>() {
            {
                selectDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("select", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("select", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener showDispatcher;
    /**
     * Slot for show, added and removed under that event name.
     */
    public EventSlot<EventListener> showEvent = new EventSlot<EventListener>() {
            {
                showDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("show", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("show", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };    
    public EventListener stalledDispatcher;
    /**
     * Slot for stalled, one of the media slots.
     */
    public EventSlot<EventListener> stalledEvent = new EventSlot<EventListener>() {
            {
                stalledDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("stalled", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("stalled", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener submitDispatcher;
    /**
     * Slot for submit; registration goes to the document through HtmlDocument.this.
     */
    public EventSlot<EventListener> submitEvent = new EventSlot<EventListener>() {
            {
                submitDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("submit", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("submit", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener suspendDispatcher;
    /**
     * Slot for suspend; its dispatcher is assigned before the constructor body runs.
     */
    public EventSlot<EventListener> suspendEvent = new EventSlot<EventListener>() {
            {
                suspendDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("suspend", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("suspend", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener timeUpdateDispatcher;
    /**
     * Slot for timeupdate, registered and removed with false.
     */
    public EventSlot<EventListener> timeUpdateEvent = new EventSlot<EventListener>() {
            {
                timeUpdateDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("timeupdate", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("timeupdate", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    }; 
    public EventListener toggleDispatcher;
    /**
     * Slot for toggle; its Delegate overloads only cast and forward.
     */
    public EventSlot<EventListener> toggleEvent = new EventSlot<EventListener>() {
            {
                toggleDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("toggle", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("toggle", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener volumeChangeDispatcher;
    /**
     * Slot for volumechange, the last of the media change slots.
     */
    public EventSlot<EventListener> volumeChangeEvent = new EventSlot<EventListener>() {
            {
                volumeChangeDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("volumechange", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("volumechange", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };
    public EventListener waitingDispatcher;
    /**
     * Slot for waiting; like every slot except readystatechange and load, it passes false when
     * adding.
     */
    public EventSlot<EventListener> waitingEvent = new EventSlot<EventListener>() {
            {
                waitingDispatcher = new EventListener() {
                    @Override
                    public void handleEvent(Object sender, DomEvent evt) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            EventListener handler = (EventListener)iterator.next();
                            handler.handleEvent(sender, evt);
                        }
                    }
                };
            }

            public void addListener(EventListener listener) {
                HtmlDocument.this.addEventListener("waiting", listener, false);
            }

            public void removeListener(EventListener listener) {
                HtmlDocument.this.removeEventListener("waiting", listener, false);
            }

            @Override
            public void remove(Delegate listener) {
                removeListener((EventListener) listener);
            }

            @Override
            public void add(Delegate listener) {
                addListener((EventListener) listener);
            }
    };



    /**
     * Current document address. getDocumentURI, getOrigin and getBaseURI read it without a null
     * check, so it must be set before they are called.
     */
    private HyperlinkEntry location;
    private boolean strictErrorChecking;
    /**
     * Byte state read and written by getState and setState; starts at 0.
     */
    private byte state = 0;
    /**
     * Registry that records every NodeIteratorImpl made by createNodeIterator.
     */
    private NodeIteratorImpl.IteratorRegistry nodeRegistry;
    /**
     * Document type set through setVersion. createElement and createAttribute compare it with the
     * HTML document types to decide whether to lower-case names.
     */
    LoadOptions2 version;
    /**
     * Set by EncodingResolver.configureReader during a load; getEncodingName reads its code page.
     */
    private EncodingHelper encoding;
    /**
     * Cache for getResolver, filled lazily from the locator.
     */
    private NodeResolver lookupResolver;
    /**
     * Factory set only through the private setLocator; createDocumentType and getResolver depend
     * on it.
     */
    private DocumentFactory locator;
    /**
     * Line writer behind addExtensions, removeExtensions and getIdMap.
     */
    LineWriter xpathProcessor;

    /**
     * Builds an empty document. The superclass gets a null argument, resources come from the
     * engine's job, and a new factory, iterator registry, style list and style cache are created.
     * The fixed node names and the xml, xmlns and reserved namespace strings are then interned,
     * and the ready-state property is created last. The event slot fields have already been
     * initialized at this point, since Java runs field initializers before the rest of the
     * constructor body.
     */
    public HtmlDocument(DomDocument engine) {
        super(null);
        this.engine = engine;
        this.setResources(engine.job());
        this.nodeFactory = new RequestContext();
        this.setNodeRegistry(new NodeIteratorImpl.IteratorRegistry());
        this.cssContext = new ChildNodeList(this);
        this.elementFactory = new StyleCache(this);
        this.documentNodeName = CssConstants.nameTable.add("#document");
        this.fragmentNodeName = CssConstants.nameTable.add("#document-fragment");
        this.commentNodeName = CssConstants.nameTable.add("#comment");
        this.textNodeName = CssConstants.nameTable.add("#text");
        this.cdataNodeName = CssConstants.nameTable.add("#cdata-section");
        this.entityNodeName = CssConstants.nameTable.add("#entity");
        this.strXmlns = CssConstants.nameTable.add("xmlns");
        this.strXml = CssConstants.nameTable.add("xml");
        this.strReservedXmlns = CssConstants.nameTable.add(CssConstants.Namespaces.XMLNS);
        this.strReservedXml = CssConstants.nameTable.add(CssConstants.Namespaces.XML);
        this.strReservedXhtmlns = CssConstants.nameTable.add(CssConstants.Namespaces.XHTML);
        this.readyState = new ObservableProperty<>(this, "ReadyState", "readystatechange");
    }

    /**
     * @param engine DOM implementation for which the document will be created.
     * @param request  The load request.
     */
    public HtmlDocument(DomDocument engine, LoadParamsWithOutput request) {
        // Runs the basic constructor first, so every field exists before loading starts. A
        // non-null output from the request is registered with the inherited listeners before
        // startLoad, so it is in place for the whole load.
        this(engine);
        if (request.getOutput() != null) {
            this.listeners.register(request.getOutput());
        }

        this.startLoad(request);
    }

    /**
     * Wraps an already received response in LoadParams. The source is the response's own request,
     * the input is the response, and workflowFlags become the flags LoadTask tests: bit 1 delays
     * completion until load and bit 2 disposes the source. Because the input is non-null,
     * startLoad skips the error-handler step.
     */
    public void load(HttpResponse response, byte workflowFlags) {
        LoadParams request = new LoadParams();
        request.setSource(response.getRequest());
        request.setInput(response);
        request.setFlags(workflowFlags);
        this.startLoad(request);
    }

    /** Creates and loads the document from the given request. */
    private void startLoad(final LoadParams params) {
        // The lock is on the HtmlDocument class, not on this instance, so loads of any two
        // documents in the process run one at a time.
        synchronized (HtmlDocument.class) {
            // The scheduler is paused while the old tree is torn down, then cleared of queued
            // tasks and timers before it resumes, so nothing queued for the previous content runs
            // against the new load.
            this.getEngine().getScheduler().pause();

            // Removes children one at a time from the front until none remain. The finally
            // disposes each removed child even if removeChild throws, and such an exception then
            // leaves the loop and startLoad.
            while (getFirstChild() != null) {
                Node2 child = getFirstChild();
                try {
                    this.removeChild(child);
                }
                finally {
                        if (child != null) {
                            child.dispose();
                        }
                }
            }

            // Clearing happens after the old children are disposed, so tasks queued on the
            // scheduler while they were being removed are dropped as well.
            this.getEngine().getScheduler().clear();
            this.getEngine().getTimers().clear();
            this.getEngine().getScheduler().resume();
            // The engine is pointed at this document before any load step is created.
            this.getEngine().setDocumentNode(this);
            // One-element arrays let the anonymous callbacks read and replace the task and the
            // current step, because Java only lets them capture final locals. Creating the
            // LoadTask here already registers its load listener and, when flag bit 1 is clear,
            // completes it at once.
            final LoadTask[] task = new LoadTask[]{new HtmlDocument.LoadTask(this, params)};

            try {
                final TaskHandle[] step = new TaskHandle[1];
                // Without an input response, the first step asks the engine's error handler for a
                // replacement source and stores it back in params. With an input, the first step
                // does nothing and only gives the chain a starting point.
                if (params.getInput() == null) {
                    step[0] = this.getEngine().getScheduler().createTask(new ButtonRecordData() {
                        @Override
                        public void invoke(Object t) {
                            params.setSource(HtmlDocument.this.getEngine().getErrorHandler().handle(params.getSource()));
                        }
                    });
                }
                else {
                    step[0] = this.getEngine().getScheduler().createTask(new ButtonRecordData() {
                        @Override
                        public void invoke(Object t) {
                        }
                    });
                }

                // When the first step emits, step[0] is replaced by a new EncodingResolver for the
                // task. The resolver is wrapped so that any error records the exception on the
                // task and completes it, and the result is posted to the scheduler with the
                // argument 4.
                step[0] = SubscribeHelper.subscribeNext(step[0], new ButtonRecordData() {
                    @Override
                    public void invoke(Object t) {
                        step[0] = new HtmlDocument.EncodingResolver(HtmlDocument.this, task[0]);
                        step[0] = SubscribeHelper.subscribeError(step[0], new ButtonRecordData() {
                            // Failure path: stores the exception on the load task and completes
                            // it, so a failed encoding step still ends the task instead of leaving
                            // it pending.
                            public void onFailure(Exception e) {
                                task[0].setError(e);
                                task[0].complete();
                            }

                            @Override
                            public void invoke(Object t) {
                                onFailure((Exception) t);
                            }
                        });
                        HtmlDocument.this.getEngine().getScheduler().post(step[0], 4);
                    }
                });
                // Runs the chain built by subscribeNext; step[0] is replaced inside the callback
                // only once the first step emits.
                this.getEngine().getScheduler().run(step[0]);
            }
            finally {
                // The load task is disposed when startLoad exits, whether run returned normally or
                // threw.
                if (task[0] != null) {
                    task[0].dispose();
                }
            }

        }
    }


    public RequestContext getNodeFactory() {
        return this.nodeFactory;
    }

    /**
     * All documents share the one static table in CssConstants, the same table the constructor
     * interned its names into.
     */
    public BorderStyle getNameTable() {
        return CssConstants.nameTable;
    }

    /**
     * A document is the top of its own tree, so it reports no owner document.
     */
    @Override
    public HtmlDocument getOwnerDocument() {
        return null;
    }

    /**
     * Both this accessor and getEngine return the same engine, typed once as DocumentEnvironment
     * and once as DomDocument.
     */
    public DocumentEnvironment getEnvironment() {
        return this.engine;
    }

    public DomDocument getEngine() {
        return this.engine;
    }
    @Exposed
    public DocumentFactory getLocator() {
        return this.locator;
    }
    /**
     * Private although marked Exposed; this is the only place in the class that assigns locator.
     */
    @Exposed
    private void setLocator(DocumentFactory value) {
        this.locator = value;
    }    

    public HyperlinkEntry getLocation() {
        return this.location;
    }

    public void setLocation(HyperlinkEntry value) {
        this.location = value;
    }

    /**
     * Reads the href of location; throws NullPointerException while location is unset.
     */
    @Exposed
    public String getDocumentURI() {
        return this.getLocation().getHref();
    }

    /**
     * Delegates to the origin of location, with the same requirement that location is set.
     */
    @Exposed
    public String getOrigin() {
        return this.getLocation().getOrigin();
    }

    /**
     * Looks for base elements only inside the first head element. Each base with a non-empty href
     * is resolved against location through the MetadataProvider service, and the first that
     * resolves wins. A base whose href fails with UriException is skipped and the next one is
     * tried. With no head, no usable base, or every resolution failing, the document's own href is
     * returned.
     */
    @Override
    public String getBaseURI() {
        XmlElement2 headTag = DocumentUtils.firstOrNull(getElementsByTagName(HtmlElementName.nameOf(CssConstants.TagNames.HEAD)));
        if (headTag != null) {
            Iterator iterator = headTag.getElementsByTagName(HtmlElementName.nameOf(CssConstants.TagNames.BASE)).nodeIterator();
            try {
                while (iterator.hasNext()) {
                    XmlElement2 baseTag = (XmlElement2)iterator.next();
                    String href = baseTag.getAttribute("href");
                    //If no *href* is specified the base tag is ignored
                    if (!StringUtils.isNullOrEmpty(href)) {
                        try {
                            return this.getEnvironment().getService(MetadataProvider.class).getMetadata().resolve(getLocation(), href).getHref();
                        } catch (UriException ignored) {
                            //Ignore invalid 
                        }
                    }
                }
            }
            finally {
                // The element-list iterator is disposed only if it implements Disposable;
                // getDoctype and getDocumentElement dispose their child iterators the same way.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }
            }
        }

        return this.getLocation().getHref();
    }

    @Override
    public String getNodeName() {
        return documentNodeName;
    }

    @Override
    public int getNodeType() {
        // 9 is the DOM node type for a document. getDoctype and getDocumentElement test children
        // for 10 (document type) and 1 (element), and adoptNode tests 11 (fragment).
        return 9;
    }

    public byte getState() {
        return this.state;
    }

    public void setState(byte value) {
        this.state = value;
    }

    /**
     * Turns the code page chosen by configureReader into a charset name. encoding is set only
     * during a load, so calling this before configureReader has run throws NullPointerException.
     */
    @Exposed
    public String getEncodingName() {
        return Charsets.getName(this.encoding.getCodePage());
    }

    /**
     * getCharset and getInputEncoding both return the same name as getEncodingName.
     */
    @Exposed
    public String getCharset() {
        return this.getEncodingName();
    }

    @Exposed
    public String getInputEncoding() {
        return this.getEncodingName();
    }

    /**
     * Round-trips version through LoadOptions2: setVersion parses the string and getVersion turns
     * it back into a name.
     */
    @Exposed
    public String getVersion() {
        return LoadOptions2.toName(this.version);
    }

    @Exposed
    public void setVersion(String value) {
        this.version = LoadOptions2.parse(value);
    }

    @Exposed
    public String getReadyState() {
        return this.readyState.getValue();
    }

    /**
     * Writes through the observable property created in the constructor rather than to a plain
     * field.
     */
    @Exposed
    public void setReadyState(String value) {
        this.readyState.setValue(value);
    }

    public LoadOptions2 getVersionValue() {
        return this.version;
    }


   /**
    * Returns the first child with node type 10, or null when there is none. Only direct children
    * are searched, and the iterator is disposed in the finally when it is Disposable.
    */
   @Exposed
   @Hidden
   public DocumentTypeNode getDoctype() {
       Iterator children = this.getChildNodes().nodeIterator();

       try {
           while(children.hasNext()) {
               Node2 node = (Node2)children.next();
               if (node.getNodeType() == 10) {
                   return (DocumentTypeNode)node;
               }
           }
       }
       finally {
           if (TypeUtils.isInstanceOf(children, Disposable.class)) {
               ((Disposable)children).dispose();
           }
       }

       return null;
   }

   /**
    * Returns the first direct child whose node type is 1, that is the root element, or null when
    * the document has no element child.
    */
   @Exposed
    public XmlElement2 getDocumentElement() {
        Iterator children = this.getChildNodes().nodeIterator();

       try {
           while(children.hasNext()) {
               Node2 node = (Node2)children.next();
               if (node.getNodeType() == 1) {
                   return (XmlElement2)node;
               }
           }
       }
       finally {
           if (TypeUtils.isInstanceOf(children, Disposable.class)) {
               ((Disposable)children).dispose();
           }
       }

       return null;
    }

    /**
     * For HTML5, HTML and LEGACY_HTML documents the name is lower-cased invariantly and placed in
     * the XHTML namespace; for any other version it is kept as given, with a null namespace.
     * Example: createElement("DIV") in an HTML5 document asks the resolver for div in XHTML, but
     * in another version for DIV with no namespace.
     */
    @Exposed
    public XmlElement2 createElement(String tagName) {
        String namespaceUri = null;
        if (LoadOptions2.areEqual(CssConstants.DocumentTypes.HTML5, this.version) || LoadOptions2.areEqual(CssConstants.DocumentTypes.HTML, this.version) || LoadOptions2.areEqual(CssConstants.DocumentTypes.LEGACY_HTML, this.version)) {
            tagName = StringUtils.toLowerInvariant(tagName);
            namespaceUri = CssConstants.Namespaces.XHTML;
        }
        // Creation goes through getResolver, so the locator must be set before the first call.
        return this.getResolver().createElement(QualifiedName.create(tagName, null, namespaceUri, this), this);
    }


    @Exposed
    public XmlElement2 createElementNS(String namespaceURI, String qualifiedName) {
        // No case folding here: QualifiedName.parse takes the namespace and qualified name exactly
        // as given.
        return this.getResolver().createElement(QualifiedName.parse(namespaceURI, qualifiedName, this), this);
    }

    @Exposed
    public DocumentFragmentNode createDocumentFragment() {
        return new DocumentFragmentNode(this);
    }
    
    @Exposed
    public Text2 createTextNode(String data) {
        return new Text2(data, this);
    }
    
    @Exposed
    public CommentNode createComment(String data) {
        return new CommentNode(data, this);
    }

    @Exposed
    public CDataSection createCDATASection(String data) {
        return new CDataSection(data, this);
    }

    @Exposed
    public ProcessingInstruction createProcessingInstruction(String target, String data) {
        return new ProcessingInstruction(target, data, this);
    }

    /**
     * Names that fail XmlNameValidator are rejected with an invalid character error before
     * anything else. Lower-casing applies only to HTML and HTML5 documents; LEGACY_HTML is not in
     * this check, unlike in createElement. Example: "ID" becomes "id" in an HTML5 document but
     * stays "ID" in a LEGACY_HTML one. The created attribute has no prefix and no namespace.
     */
    @Exposed
    public AttrImpl createAttribute(String name) {
        if (!XmlNameValidator.isValidName(name)) {
            throw ErrorFactory.invalidCharacterError();
        } else {
            if (LoadOptions2.areEqual(CssConstants.DocumentTypes.HTML, this.version) || LoadOptions2.areEqual(CssConstants.DocumentTypes.HTML5, this.version)) {
                name = StringUtils.toLowerInvariant(name);
            }

            return this.createAttributeNode(QualifiedName.create(name, null, null, this));
        }
    }

    /**
     * Unlike createAttribute, the name is not passed through XmlNameValidator or lower-cased here;
     * QualifiedName.parse handles namespace and prefix.
     */
    @Exposed
    public AttrImpl createAttributeNS(String namespaceURI, String qualifiedName) {
        return this.createAttributeNode(QualifiedName.parse(namespaceURI, qualifiedName, this));
    }

    /**
     * Shared end point of both attribute factories; the resolver builds the attribute with this
     * document as owner.
     */
    private AttrImpl createAttributeNode(QualifiedName name) {
        return this.getResolver().createAttribute(name, this);
    }

    @Exposed
    public EntityReference createEntityReference(String name) {
        return new EntityReference(name, this);
    }

    /**
     * Delegates to the locator with the name, public id and system id.
     */
    @Exposed
    public DocumentTypeNode createDocumentType(String name, String publicId, String systemId, String internalSubset) {
        return this.getLocator().createDocumentType(name, publicId, systemId);
    }
    
    /**
     * Returns an ElementList over this document filtered by TagNameFilter; getBaseURI uses it to
     * find head.
     */
    @Exposed
    public NamedNodeListBase getElementsByTagName(String localName) {
        return new ElementList(this, new TagNameFilter(localName));
    }
    
    /**
     * Filters by QualifiedNameFilter on namespace and local name.
     */
    @Exposed
    public NamedNodeListBase getElementsByTagNameNS(String namespace, String localName) {
        return new ElementList(this, new QualifiedNameFilter(namespace, localName, "*"));
    }

    /**
     * Searches the tree itself instead of the engine store. A tree walker showing elements only
     * (mask 1), with an AttributeValueFilter for the id, returns its first match, cast to
     * XmlElement2 or null. The walker is disposed in the finally even when the walk or cast
     * throws.
     */
    public XmlElement2 getElementById3(String id) {
        TreeWalker walker = this.createTreeWalker(this, 1L, new AttributeValueFilter(id));

        try {
            return TypeUtils.castOrNull(walker.nextNode(), XmlElement2.class);
        }
        finally {
            if (walker != null) {
                walker.dispose();
            }

        }

    }

    /**
     * Returns an ElementList filtered by CssClassFilter for the given class names string.
     */
    @Exposed
    public NamedNodeListBase getElementsByClassName(String classNames) {
        return new ElementList(this, new CssClassFilter(classNames));
    }

    /**
     * Name lookup is answered by the engine's store, not by walking the tree.
     */
    public ElementListBase getElementsByName(String name) {
        return this.engine.getStore().getElementsByName(name, this);
    }

    /**
     * Unlike getElementById3, this asks the engine's store, so its result depends on what that
     * store has indexed.
     */
    public XmlElement2 getElementById(String id) {
        return this.engine.getStore().getElementById(id, this);
    }    

    /**
     * A null root is rejected with a not-supported error. Each iterator is added to the node
     * registry; createTreeWalker does not register its walkers.
     */
    @Override
    public NodeIterator createNodeIterator(Node2 root, long whatToShow, NodeFilter filter) {
        if (root == null) {
            throw ErrorFactory.notSupportedError();
        } else {
            NodeIteratorImpl iterator = new NodeIteratorImpl(root, whatToShow, filter);
            this.getNodeRegistry().addItem(iterator);
            return iterator;
        }
    }
    
    /**
     * Rejects a null root the same way as createNodeIterator, but returns the walker without
     * registering it.
     */
    @Override
    public TreeWalker createTreeWalker(Node2 root, long whatToShow, NodeFilter filter) {
        if (root == null) {
            throw ErrorFactory.notSupportedError();
        } else {
            return new TreeWalkerImpl(root, whatToShow, filter);
        }
    }
    
    /**
     * The walker shows elements only, so firstChild skips leading text, comment and doctype
     * children; the walker is disposed whatever happens.
     */
    public XmlElement2 getFirstElementChild() {
        TreeWalker walker = this.createTreeWalker(this, 1L, null);

        try {
            return TypeUtils.castOrNull(walker.firstChild(), XmlElement2.class);
        }
        finally {
            if (walker != null) {
                walker.dispose();
            }

        }

    }
    
    /**
     * Same as getFirstElementChild, but from the end of the child list.
     */
    public XmlElement2 getLastElementChild() {
        TreeWalker walker = this.createTreeWalker(this, 1L, null);

        try {
            return TypeUtils.castOrNull(walker.lastChild(), XmlElement2.class);
        }
        finally {
            if (walker != null) {
                walker.dispose();
            }

        }
    }

    /**
     * Returns null at once when there is no previous sibling. Otherwise an element-only node
     * iterator rooted at this document is stepped back once and then disposed.
     */
    public XmlElement2 getPreviousElementSibling() {
        if (this.getPreviousSibling() == null) {
            return null;
        } else {
            NodeIterator iterator = this.createNodeIterator(this, 1L, null);

            try {
                return TypeUtils.castOrNull(iterator.previousNode(), XmlElement2.class);
            }
            finally {
                if (iterator != null) {
                    iterator.dispose();
                }

            }
            
        }
    }

    /**
     * Returns null when there is no next sibling. Otherwise an element-only iterator rooted at
     * that sibling yields its next node, cast or null, and is disposed.
     */
    public XmlElement2 getNextElementSibling() {
        if (this.getNextSibling() == null) {
            return null;
        } else {
            NodeIterator iterator = this.createNodeIterator(this.getNextSibling(), 1L, null);

            try {
                return TypeUtils.castOrNull(iterator.nextNode(), XmlElement2.class);
            }
            finally {
                if (iterator != null) {
                    iterator.dispose();
                }

            }
        }
    }

    /**
     * Builds a new children list on every call and returns its length.
     */
    public int getChildElementCount() {
        return this.getChildren().getLength();
    }

    /**
     * Direct element children: an ElementList over this document with a ParentFilter naming this
     * document as the parent.
     */
    public NamedNodeListBase getChildren() {
        return new ElementList(this, new ParentFilter(this));
    }

    
    /**
     * Document nodes and null are refused with a not-supported error. Any other node is cloned
     * with this document as owner, deeply when deep is true.
     */
    @Exposed
    public Node2 importNode(Node2 importNode, boolean deep) {
        if (importNode != null && importNode.getNodeType() != 9) {
            return this.cloneInternal(importNode, this, deep);
        } else {
            throw ErrorFactory.notSupportedError();
        }
    }

    /**
     * Reports a fixed false; setXmlStandalone keeps no value.
     */
    @Exposed
    public boolean getXmlStandalone() {
        return false;
    }


    @Exposed
    public void setXmlStandalone(boolean value) {
    }

    /**
     * Reports no XML version; setXmlVersion keeps no value.
     */
    @Exposed
    public String getXmlVersion() {
        return null;
    }

    @Exposed
    public void setXmlVersion(String value) {
    }

    @Exposed
    public boolean getStrictErrorChecking() {
        return this.strictErrorChecking;
    }

    @Exposed
    public void setStrictErrorChecking(boolean value) {
        this.strictErrorChecking = value;
    }
    
    /**
     * A document cannot be adopted (not-supported error), and a type-11 fragment that is an
     * ElementModeNode raises a hierarchy request error. Otherwise the node is detached from its
     * parent first, and its owner document is switched only when it belonged to another document.
     * The same node is returned, not a copy. source must not be null, or getNodeType throws.
     */
    @Exposed
    public Node2 adoptNode(Node2 source) {
        if (source.getNodeType() == 9) {
            throw ErrorFactory.notSupportedError();
        } else if (source.getNodeType() == 11 && TypeUtils.isInstanceOf(source, ElementModeNode.class)) {
            throw ErrorFactory.hierarchyRequestError();
        } else {
            // The old owner is read before the node is detached, so the comparison reflects the
            // document it came from.
            HtmlDocument currentDocument = source.ownerDocument;
            if (source.getParentNode() != null) {
                source.getParentNode().removeChild(source);
            }

            if (this != currentDocument) {
                this.setOwnerDocument(source, this);
            }

            return source;
        }
    }
    
    /**
     * Hands the description string to DomEvent.createByType and returns that object.
     */
    public DomEvent createXPathNSResolver(String xpathNamespaceDescription) {
        return DomEvent.createByType(xpathNamespaceDescription);
    }

    /**
     * Writes the lines through writeLines when a line writer is set; with none set, the call does
     * nothing.
     */
    @Exposed
    public void addExtensions(String... newLines) {
        if (this.xpathProcessor != null) {
            this.xpathProcessor.writeLines(newLines);
        }
    }


    /**
     * Counterpart of addExtensions that uses writeLinesWithCr; it also does nothing when no writer
     * is set.
     */
    @Exposed
    public void removeExtensions(String... oldLines) {
        if (this.xpathProcessor != null) {
            this.xpathProcessor.writeLinesWithCr(oldLines);
        }
    }    
    /**
     * Returns the engine's settings, or null when the document has no engine.
     */
    @Exposed
    public LinkContainer getDomImplementation() {
        return this.engine != null ? this.engine.getSettings() : null;
    }

    /**
     * Asks the engine's DispatchService for an event source bound to this document and the given
     * context factory.
     */
    public ContentSource createEvent(String eventClassName, ContextFactory nodeTypeProvider) {
        return this.engine.getService(DispatchService.class).createEventSource(eventClassName, this, nodeTypeProvider);
    }    

    /**
     * Reads a node's dispatch context from the same service, reached through getEnvironment.
     */
    public ContextFactory getNodeTypeInfo(Node2 element) {
        return this.getEnvironment().getService(DispatchService.class).getContext(element);
    }
    
    /**
     * Creates a fresh event source on each call and dispatches it to eventTarget with the given
     * stage and data, returning the service's result.
     */
    public DispatchResult dispatchEvent(String eventType, Node2 eventTarget, ContextFactory nodeTypeProvider, int stage, Object data) {
        return this.createEvent(eventType, nodeTypeProvider).dispatch(eventTarget, stage, data);
    }    

    @Override
    public CssRuleList getStyleSheet() {
        return this.cssContext;
    }

    public StyleCache getChildNodesList() {
        return this.elementFactory;
    }

    /**
     * Looks the name up in the StyleCache made in the constructor.
     */
    public CssStyle getChildNodesByName(String name) {
        return this.elementFactory.getStyle(name);
    }

    /**
     * Lazily casts the locator to NodeResolver and caches it. While the locator is still null the
     * cache stays null and the cast is retried on the next call; a locator of any other type
     * throws ClassCastException.
     */
    private NodeResolver getResolver() {
        if (this.lookupResolver == null) {
            this.lookupResolver = (NodeResolver)this.getLocator();
        }

        return this.lookupResolver;
    }

    public NodeIteratorImpl.IteratorRegistry getNodeRegistry() {
        return this.nodeRegistry;
    }

    /**
     * Called only from the constructor, which installs a fresh registry.
     */
    private void setNodeRegistry(NodeIteratorImpl.IteratorRegistry value) {
        this.nodeRegistry = value;
    }

    /**
     * Requires xpathProcessor to be set; the id map comes from that writer.
     */
    public IdMap getIdMap() {
        return this.xpathProcessor.ids();
    }


    /**
     * Runs teardown only when the sync scope is neither active nor marked disposed, so a call made
     * while disposal is under way does nothing. The engine is disposed before the superclass,
     * under a lock taken from the scope for HtmlDocument. The lock is released in the finally even
     * if either dispose throws.
     */
    @Override
    protected void dispose(boolean disposing) {
        if (!this.syncMonitor.isActive() && !this.syncMonitor.isDisposedFlag()) {
            Disposable lock = this.syncMonitor.forType(HtmlDocument.class);

            try {
                this.engine.dispose();
                super.dispose(disposing);
            }finally {
                if (lock != null) {
                    lock.dispose();
                }
            }
        }
    }

    /**
     * Plain holder for one load: the request to fetch, the response already received (null when
     * none) and a flags byte that LoadTask reads.
     */
    public static class LoadParams {
        private HttpRequest source;
        private HttpResponse input;
        private byte flags;

        public HttpRequest getSource() {
            return this.source;
        }

        public void setSource(HttpRequest value) {
            this.source = value;
        }

        public HttpResponse getInput() {
            return this.input;
        }

        public void setInput(HttpResponse value) {
            this.input = value;
        }

        public byte getFlags() {
            return this.flags;
        }

        public void setFlags(byte value) {
            this.flags = value;
        }
    }

    /**
     * Waits for the load event of the engine's window. Flag 2 disposes the request once loaded,
     * flag 1 completes the task on load instead of right away.
     */
    public static class LoadTask extends DisposableTask {
        private LoadParams request;
        private ButtonRecordData callback;

        /**
         * Registers a one-shot load listener on the engine's settings object, which must be an
         * EventNode. When flag bit 1 is clear, the task completes here in the constructor, and the
         * listener still runs later to clean up.
         */
        public LoadTask(final HtmlDocument document, final LoadParams request) {
            this.setRequest(request);
            // The arrays make the settings node and the listener reachable from the callback,
            // which is created before the listener exists.
            final EventNode[] eventNodes = new EventNode[]{(EventNode) document.getEngine().getSettings()};
            final EventListener[] loadListener = new EventListener[1];

            this.callback = new ButtonRecordData() {
                @Override
                public void invoke(Object t) {
                    // The listener removes itself first, so a repeated load event does not run the
                    // cleanup twice; then the response input is disposed.
                    eventNodes[0].removeEventListener("load", loadListener[0], false);
                    request.getInput().dispose();
                    // Masking with 255 turns the signed byte into its unsigned value before the
                    // bit test. Example: flags 3 has both bits set, so on load the source request
                    // is disposed and the task completes. Flags 2 disposes the source on load, but
                    // the task was already completed in the constructor.
                    if (((request.getFlags() & 255) & (byte)2) == (byte)2) {
                        request.getSource().dispose();
                    }

                    if (((request.getFlags() & 255) & (byte)1) == (byte)1) {
                        LoadTask.this.complete();
                    }

                }
            };
            EventListener loadedListener = new EventListener() {
                @Override
                public void handleEvent(Object sender, DomEvent evt) {
                    LoadTask.this.onLoaded();
                }
            };
            loadListener[0] = loadedListener;
            // The same afterNative option that the document's own load and readystatechange slots
            // use.
            CaptureOptions options = new CaptureOptions();
            options.setAfterNative(true);
            eventNodes[0].addEventListener("load", loadedListener, options);
            if (((request.getFlags() & 255) & (byte)1) == (byte)0) {
                this.complete();
            }
        }

        public LoadParams getRequest() {
            return this.request;
        }

        private void setRequest(LoadParams value) {
            this.request = value;
        }

        /**
         * Public entry that runs the cleanup callback; the load listener calls it, and other code
         * can call it directly.
         */
        public void onLoaded() {
            this.callback.invoke(this);
        }
    }    

    /**
     * Adds an output filter that the HtmlDocument constructor registers with the document's
     * listeners before loading.
     */
    public static class LoadParamsWithOutput extends LoadParams {
        private EventNameFilter output;

        public EventNameFilter getOutput() {
            return this.output;
        }

        public void setOutput(EventNameFilter value) {
            this.output = value;
        }
    }

    /**
     * Scheduler task that, when subscribed, creates a reader from the ResourceProvider service,
     * configures it for the load task's input response and emits it. Exceptions from
     * configureReader reach the observer's onError, which startLoad turns into a failed load task.
     * An exception from createReader itself is thrown outside the try.
     */
    private static class EncodingResolver extends TaskHandle {
        public EncodingResolver(final HtmlDocument htmlDocument, final HtmlDocument.LoadTask loadTask) {
            super(new IObservable() {
                @Override
                public void subscribe(IObserver observer, int flags) {
                    TextStreamWriter reader = htmlDocument.getEngine().getService(ResourceProvider.class).createReader();
                    try {
                        observer.onNext(configureReader(reader, htmlDocument, loadTask.getRequest().getInput()));
                    }
                    catch (Exception e) {
                        observer.onError(e);
                    }
                }
            });
        }

        /**
         * Picks the document encoding: the configured one, then the charset of the response,
         * then detection from the content, and last the configured default.
         */
        static TextStreamWriter configureReader(TextStreamWriter buffer, final HtmlDocument document, final HttpResponse response) {
            LayoutInfo config = (LayoutInfo)document.engine.getService(ConfigService.class);
            // Step one: a forced or overridden configuration wins when its default encoding is
            // non-empty and supported. This step runs even if an encoding is left from an earlier
            // load; the later steps run only while encoding is still null.
            if ((config.isEncodingForced() || config.isEncodingOverridden()) && !StringUtils.isNullOrEmpty(config.getDefaultEncoding()) && Charsets.isSupported(config.getDefaultEncoding())) {
                document.encoding = Charsets.forName(config.getDefaultEncoding());
            }

            if (document.encoding == null) {
                // Step two: the charset parameter of the response's content type, used only when
                // it is non-empty and supported.
                String charSet = response.getHeaders().getContentType().getCharSet();
                if (!StringUtils.isNullOrEmpty(charSet) && Charsets.isSupported(charSet)) {
                    document.encoding = Charsets.forName(charSet);
                }
            }

            if (document.encoding == null) {
                // Step three: a separate reader over the response stream feeds EncodingDetector
                // and is disposed whatever the outcome, so the main buffer is not touched.
                TextStreamWriter encModuleBuf = document.engine.getService(ResourceProvider.class).createReader();

                try {
                    encModuleBuf.setStream(response.getContent().getStream());
                    document.encoding = new EncodingDetector(new ITextBufferReader(encModuleBuf)).detect();
                }
                finally {
                    if (encModuleBuf != null) {
                        encModuleBuf.dispose();
                    }

                }
            }

            if (document.encoding == null) {
                // Last resort: the configured default, looked up without the support check used in
                // step one.
                document.encoding = Charsets.forName(config.getDefaultEncoding());
            }

            // The chosen code page is applied to the buffer the caller will read from. Example:
            // with no forcing, a response that declares a supported charset sets encoding from
            // that charset, and detection is skipped.
            buffer.setEncoding(document.encoding.getCodePage());
            // When the request href equals the literal checked here, the response text is set on
            // the buffer directly.
            if ("about:string".equals(response.getRequest().getUrl().getHref())) {
                buffer.setContent(response.getContent().getText());
            }

            return buffer;
        }  
    }        

}
