/*
 * Implements the DOM document node: it holds the per-document parsing, encoding, style, cookie and
 * iterator state, creates nodes through a factory taken from the DOM implementation, and answers
 * lookups by walking or filtering its own subtree. Loading goes through navigate, which empties
 * the tree and resets the browsing context's task queue and sessions. It then chains an optional
 * network fetch with a NavigationTask that resolves the character encoding and feeds a buffer to
 * lsParser. A NavigationWaiter listens for the window's load event to release the request and
 * response messages. Each On* event object maps add and remove onto addEventListener and
 * removeEventListener for one event type, and its initializer also fills a matching *Delegate
 * field that forwards to that event's invocationList.
 */
package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.c.a.h.DocumentContext;
import com.belvovio.comparison.internal.core.web.html.EncodingHelper;
import com.belvovio.comparison.internal.c.a.h.MimeType;
import com.belvovio.comparison.internal.c.a.h.NameConverter;
import com.belvovio.comparison.internal.core.web.html.collections.FilteredCollection;
import com.belvovio.comparison.internal.core.web.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.core.web.html.collections.NodeList;
import com.belvovio.comparison.internal.core.web.html.collections.StyleSheetCollection;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.IDocumentStyle;
import com.belvovio.comparison.internal.c.a.h.dom.css.IStyleSheetList;
import com.belvovio.comparison.internal.c.a.h.dom.events.DOMEventHandler;
import com.belvovio.comparison.internal.core.web.html.dom.events.EventInit;
import com.belvovio.comparison.internal.core.web.html.dom.events.EventListenerOptions;
import com.belvovio.comparison.internal.c.a.h.dom.events.IDocumentEvent;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.IDocumentTraversal;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.INodeFilter;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.INodeIterator;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.ITreeWalker;
import com.belvovio.comparison.internal.core.web.html.dom.traversal.NodeIteratorImpl;
import com.belvovio.comparison.internal.core.web.html.dom.traversal.NodeIteratorImpl.IteratorCollection;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.TreeWalkerImpl;
import com.belvovio.comparison.internal.core.web.html.dom.traversal.filters.ChildElementFilter;
import com.belvovio.comparison.internal.core.web.html.dom.traversal.filters.ClassNameFilter;
import com.belvovio.comparison.internal.core.web.html.dom.traversal.filters.ElementIdNodeFilter;
import com.belvovio.comparison.internal.core.web.html.dom.traversal.filters.NamespaceNameFilter;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.TagNameFilter;
import com.belvovio.comparison.internal.c.a.h.dom.xpath.IXPathEvaluator;
import com.belvovio.comparison.internal.c.a.h.dom.xpath.IXPathExpression;
import com.belvovio.comparison.internal.c.a.h.dom.xpath.IXPathNSResolver;
import com.belvovio.comparison.internal.c.a.h.dom.xpath.IXPathResult;
import com.belvovio.comparison.internal.core.web.html.internal.disposal.DisposeTracker;
import com.belvovio.comparison.internal.core.web.html.internal.disposal.DisposeTrackers;
import com.belvovio.comparison.internal.core.web.html.internal.errors.ExceptionFactory;
import com.belvovio.comparison.internal.core.web.html.internal.ms.System.Action;
import com.belvovio.comparison.internal.core.web.html.internal.ms.System.FormatException;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.core.web.html.internal.ms.System.MulticastDelegate;
import com.belvovio.comparison.internal.core.web.html.internal.ms.System.Net.CookieContainer;
import com.belvovio.comparison.internal.core.web.html.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.core.web.html.internal.ms.System.Text.Encoding;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml.XmlNameTable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;
import com.belvovio.comparison.internal.core.web.html.internal.nodes.NodeListHelper;
import com.belvovio.comparison.internal.core.web.html.internal.observable.IObservableValue;
import com.belvovio.comparison.internal.core.web.html.internal.parsing.LsParser;
import com.belvovio.comparison.internal.core.web.html.internal.parsing.StreamBuffer;
import com.belvovio.comparison.internal.core.web.html.internal.scripting.IScriptable;
import com.belvovio.comparison.internal.core.web.html.internal.style.ComputedStyle;
import com.belvovio.comparison.internal.core.web.html.internal.style.StyleContainer;
import com.belvovio.comparison.internal.core.web.html.internal.taskchain.OperationChain;
import com.belvovio.comparison.internal.core.web.html.internal.tasks.Operation;
import com.belvovio.comparison.internal.core.web.html.internal.tasks.ResultTask;
import com.belvovio.comparison.internal.core.web.html.internal.text.DocumentParser;
import com.belvovio.comparison.internal.core.web.html.internal.text.EncodingDetector;
import com.belvovio.comparison.internal.core.web.html.internal.text.StreamAdapter;
import com.belvovio.comparison.internal.core.web.html.internal.useragent.UserAgentDetails;
import com.belvovio.comparison.internal.core.web.html.internal.validation.NameValidator;
import com.belvovio.comparison.internal.c.a.h.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.h.net.ResponseMessage;
import com.belvovio.comparison.internal.core.web.html.services.DOMElementFactory;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.h.services.IUserAgentService;
import com.belvovio.comparison.internal.core.web.html.services.StreamService;
import com.belvovio.comparison.internal.core.web.html.services.XPathService;
import com.belvovio.comparison.internal.c.a.h.window.IWindow;
import com.belvovio.comparison.internal.c.a.h.window.Location;

import java.util.Iterator;

/**
 * Represents the entire HTML or XML page. It is the root node of the HTML or
 * XML tree.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class Document extends Node implements INonElementParentNode,
        IParentNode, IDocumentStyle, IDocumentEvent, IDocumentTraversal,
        IXPathEvaluator {

    /**
     * Observable holder for the ready state string, created in the constructor with the property
     * name ReadyState and the event type readystatechange; it is read and written only through
     * getReadyState and setReadyState.
     */
    private final IObservableValue<String> readyState;
    public long revision;
    /**
     * The str* fields hold node names and reserved namespace strings that the constructor passes
     * through the shared CultureConstants.NAME_TABLE, the same table getNameTable returns, so each
     * name is stored in that table.
     */
    public String strCDataSectionName;
    public String strCommentName;
    public String strDocumentFragmentName;
    public String strDocumentName;
    public String strEntityName;
    public String strTextName;
    public String strReservedXml;
    public String strReservedXmlns;
    public String strReservedXhtmlns;
    public String strXml;
    public String strXmlns;
    public IScriptable PendingRarsingBlockingScript;

    public IScriptable CurrentScript;
    public int IgnoreDestructiveWritesCounter;
    /**
     * Assigned by the instance initializer of OnReadyStateChange below; field initializers run in
     * textual order right after super(null), so this field is null until that initializer has run,
     * and from then on it holds a handler that calls every entry of that Event's invocationList
     * with the same sender and event.
     */
    public DOMEventHandler OnReadyStateChangeDelegate;
    /**
     * Fired whenever the ready state changed
     */
    public Event<DOMEventHandler> OnReadyStateChange = new Event() {
        {
            // The initializer writes the outer document field rather than a member of the Event,
            // so the forwarding handler is reachable from the document while the loop still reads
            // the invocationList of this particular Event instance.
            OnReadyStateChangeDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    // Handlers run in list order; if one throws, the exception leaves the loop and
                    // the handlers after it are not called.
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        // Subscription goes through the DOM listener list, not invocationList: the handler is
        // registered for readystatechange with capture set, as OnLoad does, while every other
        // event in this class registers without capture.
        public void subscribe(DOMEventHandler handler) {
            EventListenerOptions options = new EventListenerOptions();
            options.setCapture(true);
            addEventListener("readystatechange", handler, options);
        }

        // Passes true for capture to mirror subscribe, because DOM listener removal matches on
        // type, handler and capture flag, and a false here would leave the capture registration in
        // place.
        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("readystatechange", handler, true);
        }

        // remove and add adapt the generic MulticastDelegate API of Event to subscribe and
        // unsubscribe; the cast throws ClassCastException for any delegate that is not a
        // DOMEventHandler.
        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Filled in by the initializer of OnAbort when that field is initialized; it walks the abort
     * Event's invocationList and calls each handler with the sender and event it received.
     */
    public DOMEventHandler OnAbortDelegate;
    /**
     * Raised when the loading of a resource has been aborted.
     */
    public Event<DOMEventHandler> OnAbort = new Event() {
        {
            OnAbortDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // abort listeners are added without capture, and unsubscribe passes false so the
            // removal matches this same registration.
            addEventListener("abort", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("abort", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set once from the initializer of OnBlur below; invoking it forwards one blur event to every
     * handler in that Event's invocationList, front to back.
     */
    public DOMEventHandler OnBlurDelegate;
    /**
     * Raised when the current document has lost focus. This event does not
     * bubble.
     */
    public Event<DOMEventHandler> OnBlur = new Event() {
        {
            OnBlurDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // Registers on the non-capturing blur listener list; add from the MulticastDelegate
            // API ends up here as well.
            addEventListener("blur", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("blur", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler for cancel, created by the initializer of OnCancel; an exception thrown
     * by one handler ends the loop before the later handlers run.
     */
    public DOMEventHandler OnCancelDelegate;
    /**
     * Raised when an action is cancelled.
     */
    public Event<DOMEventHandler> OnCancel = new Event() {
        {
            OnCancelDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // cancel registrations use capture false, and unsubscribe repeats that flag.
            addEventListener("cancel", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("cancel", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Holds the fan-out handler that OnCanplay builds; like the other *Delegate fields it is
     * public, and replacing it does not touch the listeners added through subscribe, which live in
     * the DOM listener list.
     */
    public DOMEventHandler OnCanplayDelegate;
    /**
     * Raised when the browser can start playing the specified audio/video (when
     * it has buffered enough to begin).
     */
    public Event<DOMEventHandler> OnCanplay = new Event() {
        {
            OnCanplayDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // Listens for canplay in the bubbling phase; what happens when the same handler is
            // added twice is decided by addEventListener.
            addEventListener("canplay", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("canplay", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Fan-out handler built by OnCanPlayThrough; it reads invocationList at call time, so entries
     * added to that list before a call are included in it.
     */
    public DOMEventHandler OnCanPlayThroughDelegate;
    /**
     * Raised when the browser estimates it can play through the specified
     * audio/video without buffering.
     */
    public Event<DOMEventHandler> OnCanPlayThrough = new Event() {
        {
            OnCanPlayThroughDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // The type string canplaythrough is all lowercase and has to equal the type used when
            // the event is dispatched, or these listeners never fire.
            addEventListener("canplaythrough", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("canplaythrough", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler created by the initializer of OnChange; it passes the sender and event
     * through unchanged to each entry of the list.
     */
    public DOMEventHandler OnChangeDelegate;
    /**
     * Raised when the value of an element has changed.
     */
    public Event<DOMEventHandler> OnChange = new Event() {
        {
            OnChangeDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // change is registered without capture; unsubscribe uses the same false flag so the
            // pair stays symmetric.
            addEventListener("change", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("change", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set by the initializer of OnClick; calling it invokes the click handlers held in that
     * Event's invocationList one after another.
     */
    public DOMEventHandler OnClickDelegate;
    /**
     * Occurs when the left mouse button is clicked while the pointer is over
     * the object.
     */
    public Event<DOMEventHandler> OnClick = new Event() {
        {
            OnClickDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // click handlers go on the bubbling listener list of the document through
            // addEventListener.
            addEventListener("click", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("click", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by the initializer of OnCueChange; it is null until the OnCueChange field
     * initializer has run during construction.
     */
    public DOMEventHandler OnCueChangeDelegate;
    /**
     * Raised when the text track has changed. This event does not bubble.
     */
    public Event<DOMEventHandler> OnCueChange = new Event() {
        {
            OnCueChangeDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // Registers for cuechange without capture; removal below passes the same flag.
            addEventListener("cuechange", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("cuechange", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler for dblclick built by OnDblClick; it calls each list entry in order with
     * the original sender and event.
     */
    public DOMEventHandler OnDblClickDelegate;
    /**
     * Occurs when the pointer is double-clicked over the object. A
     * double-click is defined as two distinct mouse clicks in a row.
     */
    public Event<DOMEventHandler> OnDblClick = new Event() {
        {
            OnDblClickDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // dblclick is a separate type from click, so these listeners are kept apart from the
            // ones added by OnClick.
            addEventListener("dblclick", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("dblclick", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by the initializer of OnDurationChange; it forwards one durationchange event to
     * every handler of that Event.
     */
    public DOMEventHandler OnDurationChangeDelegate;
    /**
     * Raised when the duration attribute has been updated.
     */
    public Event<DOMEventHandler> OnDurationChange = new Event() {
        {
            OnDurationChangeDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // durationchange uses the non-capturing registration, matched by the false passed in
            // unsubscribe.
            addEventListener("durationchange", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("durationchange", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Fan-out handler set up by OnEmptied; the loop uses a raw Iterator and casts each entry to
     * DOMEventHandler, so a list entry of another type throws ClassCastException.
     */
    public DOMEventHandler OnEmptiedDelegate;
    /**
     * Raised when the media has become empty. For example, this event is sent
     * if the media has already been loaded (or partially loaded), and the load
     * method is called to reload it.
     */
    public Event<DOMEventHandler> OnEmptied = new Event() {
        {
            OnEmptiedDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // emptied listeners are added with capture false.
            addEventListener("emptied", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("emptied", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Filled in by the initializer of OnEnded; it forwards to the entries of that Event's
     * invocationList in list order.
     */
    public DOMEventHandler OnEndedDelegate;
    /**
     * Raised when the end of audio/video playback has been reached.
     */
    public Event<DOMEventHandler> OnEnded = new Event() {
        {
            OnEndedDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // ended registration and removal both use capture false.
            addEventListener("ended", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("ended", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler for error, created by OnError's initializer; a handler that throws stops
     * the remaining handlers from being called.
     */
    public DOMEventHandler OnErrorDelegate;
    /**
     * Raised when a resource could not be loaded.
     */
    public Event<DOMEventHandler> OnError = new Event() {
        {
            OnErrorDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // error listeners are attached to the document without capture; unsubscribe must pass
            // the same flag to detach them.
            addEventListener("error", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("error", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set from the initializer of OnFocus; invoking it calls every focus handler in that Event's
     * list with the given sender and event.
     */
    public DOMEventHandler OnFocusDelegate;
    /**
     * Raised when the current document receives focus. This event does not
     * bubble.
     */
    public Event<DOMEventHandler> OnFocus = new Event() {
        {
            OnFocusDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // focus registrations use capture false, matching the removal in unsubscribe.
            addEventListener("focus", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("focus", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by OnInput's initializer; it relays an input event to each handler of that Event in
     * order.
     */
    public DOMEventHandler OnInputDelegate;
    /**
     * Raised when the value of an element is modified.
     */
    public Event<DOMEventHandler> OnInput = new Event() {
        {
            OnInputDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // input listeners go on the bubbling list; add through MulticastDelegate leads here
            // after the cast.
            addEventListener("input", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("input", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Fan-out handler built by OnInvalid; it is assigned during field initialization, before the
     * constructor body runs.
     */
    public DOMEventHandler OnInvalidDelegate;
    /**
     * Raised when an element does not satisfy its constraints.
     */
    public Event<DOMEventHandler> OnInvalid = new Event() {
        {
            OnInvalidDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // invalid is registered without capture and removed with the same flag.
            addEventListener("invalid", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("invalid", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler for keydown, created by the initializer of OnKeyDown; it hands the event
     * to each list entry in turn.
     */
    public DOMEventHandler OnKeyDownDelegate;
    /**
     * Occurs when the user presses a key
     */
    public Event<DOMEventHandler> OnKeyDown = new Event() {
        {
            OnKeyDownDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // keydown listeners use capture false; keypress and keyup below register under their
            // own types.
            addEventListener("keydown", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("keydown", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set by OnKeyPress's initializer; it calls each keypress handler from that Event's
     * invocationList in order.
     */
    public DOMEventHandler OnKeyPressDelegate;
    /**
     * Occurs when the user presses an alphanumeric key.
     */
    public Event<DOMEventHandler> OnKeyPress = new Event() {
        {
            OnKeyPressDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // keypress is registered non-capturing, and unsubscribe passes false to match.
            addEventListener("keypress", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("keypress", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by the initializer of OnKeyUp; a handler that throws ends the forwarding loop early.
     */
    public DOMEventHandler OnKeyUpDelegate;
    /**
     * Occurs when the user releases a key.
     */
    public Event<DOMEventHandler> OnKeyUp = new Event() {
        {
            OnKeyUpDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // keyup listeners go on the bubbling list through addEventListener.
            addEventListener("keyup", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("keyup", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler built by OnLoad; it walks that Event's invocationList like the other
     * *Delegate fields.
     */
    public DOMEventHandler OnLoadDelegate;
    /**
     * Raised when the document has loaded.
     */
    public Event<DOMEventHandler> OnLoad = new Event() {
        {
            OnLoadDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // Like readystatechange, load is registered with capture set, so these handlers sit in
            // the capture listener list rather than the bubbling one.
            EventListenerOptions options = new EventListenerOptions();
            options.setCapture(true);
            addEventListener("load", handler, options);
        }

        public void unsubscribe(DOMEventHandler handler) {
            // The true flag here must match the capture registration in subscribe, or the load
            // handler stays attached.
            removeEventListener("load", handler, true);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set by the initializer of OnLoadedData; it forwards loadeddata to every handler held by that
     * Event.
     */
    public DOMEventHandler OnLoadedDataDelegate;
    /**
     * The first frame of the media has finished loading.
     */
    public Event<DOMEventHandler> OnLoadedData = new Event() {
        {
            OnLoadedDataDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // loadeddata uses capture false for both adding and removing.
            addEventListener("loadeddata", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("loadeddata", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by OnLoadedMetadata's initializer; it passes the sender and event unchanged to each
     * list entry.
     */
    public DOMEventHandler OnLoadedMetadataDelegate;
    /**
     * The media's metadata has finished loading.
     */
    public Event<DOMEventHandler> OnLoadedMetadata = new Event() {
        {
            OnLoadedMetadataDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // The type is loadedmetadata, distinct from loadeddata above, so each Event manages
            // its own listeners.
            addEventListener("loadedmetadata", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("loadedmetadata", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Fan-out handler from the initializer of OnLoadStart; it is null until that field initializer
     * has run.
     */
    public DOMEventHandler OnLoadStartDelegate;
    /**
     * Raised when the loading of a resource or media starts.
     */
    public Event<DOMEventHandler> OnLoadStart = new Event() {
        {
            OnLoadStartDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // loadstart listeners register without capture.
            addEventListener("loadstart", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("loadstart", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler for mousedown, built by OnMouseDown; it calls the list entries front to
     * back.
     */
    public DOMEventHandler OnMouseDownDelegate;
    /**
     * Occurs when the user presses a mouse button over an object.
     */
    public Event<DOMEventHandler> OnMouseDown = new Event() {
        {
            OnMouseDownDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // mousedown is registered on the bubbling list; removal passes the matching false
            // flag.
            addEventListener("mousedown", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("mousedown", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set by OnMouseEnter's initializer; invoking it relays mouseenter to each handler of that
     * Event.
     */
    public DOMEventHandler OnMouseEnterDelegate;
    /**
     * Occurs when the user moves the mouse pointer into the bounds of the
     * object.
     */
    public Event<DOMEventHandler> OnMouseEnter = new Event() {
        {
            OnMouseEnterDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // mouseenter uses capture false here even though the Javadoc-level behaviour of the
            // event is decided by the dispatcher.
            addEventListener("mouseenter", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("mouseenter", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by the initializer of OnMouseLeave; an exception from one handler skips the handlers
     * after it.
     */
    public DOMEventHandler OnMouseLeaveDelegate;
    /**
     * Occurs when the user moves the mouse pointer outside the boundaries of
     * the object.
     */
    public Event<DOMEventHandler> OnMouseLeave = new Event() {
        {
            OnMouseLeaveDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // mouseleave registration and removal share the false capture flag.
            addEventListener("mouseleave", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("mouseleave", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler for mousemove from OnMouseMove's initializer; it walks invocationList
     * each time it is called.
     */
    public DOMEventHandler OnMouseMoveDelegate;
    /**
     * Occurs when the user moves the mouse over the object.
     */
    public Event<DOMEventHandler> OnMouseMove = new Event() {
        {
            OnMouseMoveDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // mousemove listeners are added without capture.
            addEventListener("mousemove", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("mousemove", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Fan-out handler set up by OnMouseOut; it passes the same sender and event to every entry.
     */
    public DOMEventHandler OnMouseOutDelegate;
    /**
     * Occurs when the user moves the mouse pointer outside the boundaries of
     * the object.
     */
    public Event<DOMEventHandler> OnMouseOut = new Event() {
        {
            OnMouseOutDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // Registers under mouseout, a type separate from mouseleave, so both Events can hold
            // different handlers.
            addEventListener("mouseout", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("mouseout", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by the initializer of OnMouseOver; it forwards mouseover to the handlers in list
     * order.
     */
    public DOMEventHandler OnMouseOverDelegate;
    /**
     * Occurs when the user moves the mouse pointer into the bounds of the
     * object.
     */
    public Event<DOMEventHandler> OnMouseOver = new Event() {
        {
            OnMouseOverDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // mouseover uses capture false, matched by unsubscribe.
            addEventListener("mouseover", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("mouseover", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set from OnMouseUp's initializer; it relays mouseup to every entry of that Event's
     * invocationList.
     */
    public DOMEventHandler OnMouseUpDelegate;
    /**
     * Occurs when the user releases a mouse button over an object.
     */
    public Event<DOMEventHandler> OnMouseUp = new Event() {
        {
            OnMouseUpDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // mouseup listeners go on the bubbling list of the document.
            addEventListener("mouseup", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("mouseup", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler built by the initializer of OnMouseWheel; it calls each list entry with
     * the received event.
     */
    public DOMEventHandler OnMouseWheelDelegate;
    /**
     * Occurs when the wheel button is rotated.
     */
    public Event<DOMEventHandler> OnMouseWheel = new Event() {
        {
            OnMouseWheelDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // Although the member is named OnMouseWheel, the listener is registered for the type
            // wheel, and removal uses wheel as well.
            addEventListener("wheel", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("wheel", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by OnPause's initializer; it forwards pause to each handler held by that Event.
     */
    public DOMEventHandler OnPauseDelegate;
    /**
     * Raised when the media is paused.
     */
    public Event<DOMEventHandler> OnPause = new Event() {
        {
            OnPauseDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // pause is registered without capture.
            addEventListener("pause", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("pause", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Fan-out handler set by the initializer of OnPlay; it stays null until that initializer has
     * run.
     */
    public DOMEventHandler OnPlayDelegate;
    /**
     * Raised when the media is no longer paused. It is fired after the play
     * method has returned.
     */
    public Event<DOMEventHandler> OnPlay = new Event() {
        {
            OnPlayDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // play listeners use capture false; playing below is a separate type.
            addEventListener("play", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("play", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler for playing, built by OnPlaying; list entries are called in order and a
     * throwing handler ends the loop.
     */
    public DOMEventHandler OnPlayingDelegate;
    /**
     * Raised when the audio/video has started playing.
     */
    public Event<DOMEventHandler> OnPlaying = new Event() {
        {
            OnPlayingDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // playing registration and removal share the false capture flag.
            addEventListener("playing", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("playing", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set by OnProgress's initializer; it passes progress events through to every entry of that
     * Event's list.
     */
    public DOMEventHandler OnProgressDelegate;
    /**
     * Raised when the browser is in the process of getting the media data.
     */
    public Event<DOMEventHandler> OnProgress = new Event() {
        {
            OnProgressDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // progress listeners are added on the bubbling list.
            addEventListener("progress", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("progress", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by the initializer of OnRateChange; it forwards ratechange to each handler in turn.
     */
    public DOMEventHandler OnRateChangeDelegate;
    /**
     * Raised when the playback rate for a media changes.
     */
    public Event<DOMEventHandler> OnRateChange = new Event() {
        {
            OnRateChangeDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // ratechange uses capture false for adding and removing.
            addEventListener("ratechange", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("ratechange", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Fan-out handler built by OnReset; it calls each reset handler with the original sender and
     * event.
     */
    public DOMEventHandler OnResetDelegate;
    /**
     * Raised when a form is reset.
     */
    public Event<DOMEventHandler> OnReset = new Event() {
        {
            OnResetDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // reset listeners register without capture, matched by unsubscribe.
            addEventListener("reset", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("reset", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set from the initializer of OnResize; it relays resize to the entries of that Event's
     * invocationList.
     */
    public DOMEventHandler OnResizeDelegate;
    /**
     * Raised when the document view is resized.
     */
    public Event<DOMEventHandler> OnResize = new Event() {
        {
            OnResizeDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // resize is registered on the document itself with capture false.
            addEventListener("resize", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("resize", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler for scroll, created by OnScroll's initializer; it walks the list at call
     * time.
     */
    public DOMEventHandler OnScrollDelegate;
    /**
     * Occurs when the scroll location of the given element gets changed.
     */
    public Event<DOMEventHandler> OnScroll = new Event() {
        {
            OnScrollDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // scroll listeners are added without capture.
            addEventListener("scroll", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("scroll", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by the initializer of OnSeeked; it forwards seeked to every handler in list order.
     */
    public DOMEventHandler OnSeekedDelegate;
    /**
     * Raised when seeking in the media has ended.
     */
    public Event<DOMEventHandler> OnSeeked = new Event() {
        {
            OnSeekedDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // seeked and seeking below register under separate types, each with capture false.
            addEventListener("seeked", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("seeked", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Fan-out handler set by OnSeeking; an exception from one handler stops the rest.
     */
    public DOMEventHandler OnSeekingDelegate;
    /**
     * Raised when a seeking operation has been begun.
     */
    public Event<DOMEventHandler> OnSeeking = new Event() {
        {
            OnSeekingDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // seeking listeners are added and removed with the same false flag.
            addEventListener("seeking", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("seeking", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler built by the initializer of OnSelect; it passes the event through
     * unchanged to each entry.
     */
    public DOMEventHandler OnSelectDelegate;
    /**
     * Raised when some text is selected.
     */
    public Event<DOMEventHandler> OnSelect = new Event() {
        {
            OnSelectDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // select is registered on the bubbling list.
            addEventListener("select", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("select", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set by OnShow's initializer; it relays show to every handler held by that Event.
     */
    public DOMEventHandler OnShowDelegate;
    /**
     * Raised when a contextmenu is shown.
     */
    public Event<DOMEventHandler> OnShow = new Event() {
        {
            OnShowDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // show listeners use capture false.
            addEventListener("show", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("show", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by the initializer of OnStalled; it forwards stalled to the list entries in order.
     */
    public DOMEventHandler OnStalledDelegate;
    /**
     * Raised when the media is trying to get data, but data is not available
     */
    public Event<DOMEventHandler> OnStalled = new Event() {
        {
            OnStalledDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // stalled registration and removal share the false capture flag.
            addEventListener("stalled", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("stalled", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Fan-out handler from OnSubmit's initializer; it calls each submit handler with the received
     * sender and event.
     */
    public DOMEventHandler OnSubmitDelegate;
    /**
     * Raised when a form is submitted.
     */
    public Event<DOMEventHandler> OnSubmit = new Event() {
        {
            OnSubmitDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // submit listeners are added without capture, matched by unsubscribe.
            addEventListener("submit", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("submit", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler for suspend, set by OnSuspend's initializer; it is null until that field
     * has been initialized.
     */
    public DOMEventHandler OnSuspendDelegate;
    /**
     * Raised when the media data loading has been suspended at the network
     * level.
     */
    public Event<DOMEventHandler> OnSuspend = new Event() {
        {
            OnSuspendDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // suspend is registered on the bubbling list.
            addEventListener("suspend", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("suspend", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Created by the initializer of OnTimeUpdate; it forwards timeupdate to each handler of that
     * Event.
     */
    public DOMEventHandler OnTimeUpdateDelegate;
    /**
     * Raised when the time indicated by the currentTime attribute changes.
     */
    public Event<DOMEventHandler> OnTimeUpdate = new Event() {
        {
            OnTimeUpdateDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // timeupdate listeners use capture false for both directions.
            addEventListener("timeupdate", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("timeupdate", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Fan-out handler built by OnToggle; list entries are called front to back.
     */
    public DOMEventHandler OnToggleDelegate;
    /**
     * Raised when a details element is opened or closed.
     */
    public Event<DOMEventHandler> OnToggle = new Event() {
        {
            OnToggleDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // toggle is registered without capture.
            addEventListener("toggle", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("toggle", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Set by the initializer of OnVolumeChange; it relays volumechange to every list entry.
     */
    public DOMEventHandler OnVolumeChangeDelegate;
    /**
     * Raised when the volume has been changed.
     */
    public Event<DOMEventHandler> OnVolumeChange = new Event() {
        {
            OnVolumeChangeDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // volumechange listeners are added and removed with capture false.
            addEventListener("volumechange", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("volumechange", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Forwarding handler for waiting, the last one set during field initialization, so every
     * *Delegate field is assigned once this initializer has run.
     */
    public DOMEventHandler OnWaitingDelegate;
    /**
     * Raised when playback has stopped because of a temporary lack of data
     */
    public Event<DOMEventHandler> OnWaiting = new Event() {
        {
            OnWaitingDelegate = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, e);
                    }
                }
            };
        }

        public void subscribe(DOMEventHandler handler) {
            // waiting registration uses capture false, matched by unsubscribe.
            addEventListener("waiting", handler, false);
        }

        public void unsubscribe(DOMEventHandler handler) {
            removeEventListener("waiting", handler, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            unsubscribe((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            subscribe((DOMEventHandler) delegate);
        }
    };

    /**
     * Only stored and returned by its accessors; nothing else in this class reads it.
     */
    private boolean strictErrorChecking;
    /**
     * Starts at 0 and changes only through setQuirksMode.
     */
    private byte quirksMode = 0;
    /**
     * Null until setContentType is called; createElement and createAttribute compare it against
     * the HTML, XML and XHTML constants to decide whether to lowercase names.
     */
    MimeType contentType;
    /**
     * Null until NavigationTask.resolveEncoding assigns it; getCharacterSet dereferences it, so
     * calling that before encoding resolution throws NullPointerException.
     */
    private Encoding encoding;
    /**
     * write and writeLn skip their work when this is null, while getParser and NavigationTask
     * dereference it directly and so require it to be set.
     */
    LsParser lsParser;
    final DocumentContext context;
    /**
     * Lazily filled cache of the DOM implementation cast to DOMElementFactory; see
     * getDOMElementFactory.
     */
    private DOMElementFactory factory;
    private IDOMImplementation implementation;
    private final CookieContainer cookieContainer;
    private final StyleContainer styleContainer;
    private final IStyleSheetList styleSheets;
    /**
     * Tracks the disposal state so the body of dispose(boolean) runs at most once, even when
     * called again while already disposing.
     */
    private final DisposeTracker disposable = DisposeTrackers.create();
    /**
     * Set only through setLocation; getDocumentURI, getOrigin and getBaseURI dereference it.
     */
    private Location location;
    /**
     * Collection that every iterator from createNodeIterator is added to; tree walkers are not
     * added.
     */
    private IteratorCollection iterators;

    /**
     * When this body starts, super(null) and every field initializer, including all On* events,
     * have already run, so each *Delegate field is set.
     */
    public Document(DocumentContext context) {

        super(null);
        this.context = context;
        // The implementation comes from the context and is later cast to DOMElementFactory for
        // element and attribute creation.
        setImplementation(context.getDOMImplementation());
        cookieContainer = new CookieContainer();
        setIterators(new NodeIteratorImpl.IteratorCollection());
        // The style sheet list and style container receive this before the constructor finishes.
        styleSheets = new StyleSheetCollection(this);
        styleContainer = new StyleContainer(this);
        // Node names are passed through the shared name table and the result is kept, so
        // getNodeName returns the stored instance.
        strDocumentName = CultureConstants.NAME_TABLE.add("#document");
        strDocumentFragmentName = CultureConstants.NAME_TABLE.add("#document-fragment");
        strCommentName = CultureConstants.NAME_TABLE.add("#comment");
        strTextName = CultureConstants.NAME_TABLE.add("#text");
        strCDataSectionName = CultureConstants.NAME_TABLE.add("#cdata-section");
        strEntityName = CultureConstants.NAME_TABLE.add("#entity");
        strXmlns = CultureConstants.NAME_TABLE.add("xmlns");
        strXml = CultureConstants.NAME_TABLE.add("xml");
        // Reserved namespace URIs from CultureConstants.NamespaceConstants are stored the same way
        // as the node names above.
        strReservedXmlns = CultureConstants.NAME_TABLE.add(CultureConstants.NamespaceConstants.XMLNS);
        strReservedXml = CultureConstants.NAME_TABLE.add(CultureConstants.NamespaceConstants.XML);
        strReservedXhtmlns = CultureConstants.NAME_TABLE.add(CultureConstants.NamespaceConstants.XHTML_NS);
        // readyState is created last and is final, so nothing earlier in the constructor may read
        // it.
        readyState = new ObservableProperty<>(this, "ReadyState", "readystatechange");
    }

    /**
     * Runs the base setup, registers the optional EventInit with EventMap, then navigates at once,
     * so loading starts from inside the constructor; NavigationOptions is a NavigationRequest, so
     * the private navigate is used.
     */
    public Document(DocumentContext context, NavigationOptions init) {
        this(context);
        if (init.getEventInit() != null) {
            EventMap.register(init.getEventInit());
        }
        navigate(init);
    }

    /**
     * Wraps an already received response with its request; because the response is set, the
     * private navigate enqueues an empty action instead of a network send. Flag bit 1 makes the
     * waiter finish on the window load event and bit 2 also disposes the request message; for
     * example flags 3 does both, and flags 0 finishes the waiter immediately.
     */
    public void navigate(ResponseMessage response, byte flags) {
        NavigationRequest navigation = new NavigationRequest();
        navigation.setRequestMessage(response.getRequest());
        navigation.setResponseMessage(response);
        navigation.setFlags(flags);
        navigate(navigation);
    }

    /**
     * Tears down the current tree, resets the browsing context's queue and sessions, then starts a
     * chained load operation and disposes the waiter when it returns.
     */
    private void navigate(final NavigationRequest init) {
        // Pausing first keeps queued tasks from running while the children are being removed and
        // disposed.
        context.getTaskQueue().pause();
        // Always removes the current first child until none is left; the finally block disposes
        // the child even when removeChild throws, in which case the exception still leaves the
        // loop.
        while (this.getFirstChild() != null) {
            Node firstChild = getFirstChild();
            try {
                removeChild(firstChild);
            } finally {
                if (firstChild != null) {
                    firstChild.dispose();
                }
            }
        }
        // The queue and sessions are cleared only after the tree is empty, and the queue resumes
        // so the operations of this navigation can run.
        context.getTaskQueue().clear();
        context.getSessions().clear();
        context.getTaskQueue().resume();
        // Makes this the context's document before any operation below reads getBrowsingContext.
        getBrowsingContext().setDocument(this);
        // One-element arrays let the anonymous Actions read and replace values, since Java lambdas
        // and inner classes can capture only effectively final locals; the waiter constructor
        // already registers its load listener and finishes at once when flag bit 1 is clear.
        final NavigationWaiter[] waiter = {new NavigationWaiter(this, init)};
        try {
            final Operation operation[] = {null};
            // Without a response, the first queued step sends the request through the network
            // service and stores the reply on init; with one, an empty action keeps the chain the
            // same shape.
            if (init.getResponseMessage() == null) {
                operation[0] = getBrowsingContext().getTaskQueue().enqueue(new Action() {
                    public void invoke(Object ignored) {
                        init.setResponseMessage(getBrowsingContext().getNetwork().send(init
                                .getRequestMessage()));
                    }
                });
            } else {
                operation[0] = getBrowsingContext().getTaskQueue().enqueue(new Action() {
                    public void invoke(Object ignored) {
                    }
                });
            }
            // After the first step, a NavigationTask is built and wrapped so that any error fails
            // the waiter with that error cast to Exception and then finishes it.
            operation[0] = OperationChain.then(operation[0], new Action() {
                public void invoke(Object ignored) {
                    operation[0] = new NavigationTask(Document.this, waiter[0]);
                    operation[0] = OperationChain.catchError(operation[0],
                            new Action() {
                                public void invoke(Object error) {
                                    waiter[0].fail((Exception) error);
                                    waiter[0].finish();
                                }
                            });
                    // The error-guarded task is handed to the queue's schedule method with the
                    // argument 4.
                    getBrowsingContext().getTaskQueue().schedule(operation[0], 4);
                }
            });
            // run receives the chained operation stored before the then callback executes; the
            // callback later overwrites operation[0] with the task it schedules.
            getBrowsingContext().getTaskQueue().run(operation[0]);
        } finally {
            // The waiter is disposed when this method returns, whether or not run threw.
            if (waiter[0] != null) {
                waiter[0].dispose();
            }
        }
    }

    /**
     * The single container created in the constructor; navigation does not replace it.
     */
    public CookieContainer getCookies() {
        return cookieContainer;
    }

    /**
     * Returns the static table shared by every document, the same one the constructor stores names
     * in.
     */
    public XmlNameTable getNameTable() {
        return CultureConstants.NAME_TABLE;
    }

    /**
     * Gets the owner document; always null for a document.
     *
     * @return null.
     */
    @Override
    public Document getOwnerDocument() {
        return null;
    }

    /**
     * getContext and getBrowsingContext return the same context object, typed as IBrowsingContext
     * and DocumentContext respectively.
     */
    public IBrowsingContext getContext() {
        return context;
    }

    public DocumentContext getBrowsingContext() {
        return context;
    }

    /**
     * Gets the document implementation.
     *
     * @return The document's document implementation.
     */
    @DOMNameAttribute
    public IDOMImplementation getImplementation() {
        return implementation;
    }

    /**
     * Private and called only from the constructor, so the implementation is fixed for the
     * document's lifetime.
     */
    @DOMNameAttribute
    private void setImplementation(IDOMImplementation value) {
        implementation = value;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location value) {
        location = value;
    }

    /**
     * Gets the document's URI/URL.
     *
     * @return The document's URL.
     */
    @DOMNameAttribute
    public String getDocumentURI() {

        // Throws NullPointerException when no Location has been set.
        return getLocation().getHref();
    }

    @DOMNameAttribute
    public String getOrigin() {
        // Same precondition as getDocumentURI: location must be set.
        return getLocation().getOrigin();
    }

    /**
     * Gets the document's base URI/URL.
     *
     * @return The document's base URL.
     */
    @Override
    public String getBaseURI() {
        // Looks only at base elements inside the first head element, in document order. For
        // example, with two base elements whose hrefs are empty and x/, the first is skipped and
        // x/ is resolved against the location; an href the resolver rejects with FormatException
        // is skipped and the next base is tried.
        Element element = NodeListHelper.first(this.getElementsByTagName(NameConverter
                .convert(CultureConstants.LayoutHelpers.HEAD_TAG)));
        if (element != null) {
            Iterator elements = element
                    .getElementsByTagName(NameConverter.convert(CultureConstants.LayoutHelpers.BASE_TAG))
                    .iterator();
            try {
                while (elements.hasNext()) {
                    String href = ((Element) elements.next()).getAttribute("href");
                    if (!StringExtensions.isNullOrEmpty(href)) {
                        try {
                            return this.getContext().getService(INetworkService.class).getUrlResolver()
                                    .resolve(this.getLocation(), href).getHref();
                        } catch (FormatException e) {

                        }
                    }
                }
            } finally {
                // The iterator is disposed when it implements IDisposable, also on the early
                // return from inside the loop.
                if (Operators.is(elements, IDisposable.class)) {
                    ((IDisposable) elements).dispose();
                }
            }
        }
        // Used when there is no head, no base with a usable href, or every candidate failed to
        // resolve.
        return this.getLocation().getHref();
    }

    /**
     * Gets the name of the node.
     *
     * @return The document node name.
     */
    @Override
    public String getNodeName() {

        // Returns the instance stored from the name table in the constructor.
        return strDocumentName;
    }

    /**
     * Gets the type of the current node.
     *
     * @return The Document node type.
     */
    @Override
    public int getNodeType() {

        // 9 is the DOM DOCUMENT_NODE type.
        return 9;
    }

    public byte getQuirksMode() {
        return quirksMode;
    }

    public void setQuirksMode(byte value) {
        quirksMode = value;
    }

    /**
     * Gets the document's character set as alias.
     *
     * @return The IANA name or alias for the used character set.
     */
    @DOMNameAttribute
    public String getCharacterSet() {
        // Maps the encoding's web name through EncodingHelper; encoding must already be resolved
        // by navigation.
        return EncodingHelper.toCharacterSet(encoding.getWebName());
    }

    /**
     * getCharset and getInputEncoding are aliases that return the same value as getCharacterSet.
     */
    @DOMNameAttribute
    public String getCharset() {
        return this.getCharacterSet();
    }

    @DOMNameAttribute
    public String getInputEncoding() {
        return this.getCharacterSet();
    }

    /**
     * Gets the document's content type string.
     *
     * @return The document's used content type as string.
     */
    @DOMNameAttribute
    public String getContentType() {
        // Converts the stored MimeType back to text; contentType is null until setContentType
        // runs.
        return MimeType.to_String(contentType);
    }

    @DOMNameAttribute
    public void setContentType(String value) {
        // Parses the string into a MimeType, which also changes how later createElement and
        // createAttribute calls treat name case.
        contentType = MimeType.to_MimeType(value);
    }

    @DOMNameAttribute
    public String getReadyState() {
        return readyState.getValue();
    }

    @DOMNameAttribute
    public void setReadyState(String value) {
        // Goes through the observable, which was constructed with the readystatechange event type.
        readyState.setValue(value);
    }

    public MimeType getMimeType() {
        return contentType;
    }

    /**
     * Gets the DocumentType object associated with this document.
     *
     * @return The DocumentType if available, otherwise null.
     */
    @DOMNameAttribute
    @DOMNullableAttribute
    public DocumentType getDoctype() {

        // Scans only direct children in order and returns the first of type 10, the DOM
        // DOCUMENT_TYPE_NODE; null when no child has that type, including when there are no
        // children.
        Iterator childNodes = this.getChildNodes().iterator();

        try {
            Node node;
            do {
                if (!childNodes.hasNext()) {
                    return null;
                }
                node = (Node) childNodes.next();
            } while (node.getNodeType() != 10);
            return (DocumentType) node;
        } finally {
            // The iterator is disposed when it implements IDisposable, on both the found and the
            // not-found return.
            if (Operators.is(childNodes, IDisposable.class)) {
                ((IDisposable) childNodes).dispose();
            }
        }
    }

    @DOMNameAttribute
    public Element getDocumentElement() {
        // Same scan as getDoctype but for type 1, the DOM ELEMENT_NODE, so the first element child
        // wins even if other nodes precede it.
        Iterator childNodes = this.getChildNodes().iterator();
        try {
            Node node;
            do {
                if (!childNodes.hasNext()) {
                    return null;
                }
                node = (Node) childNodes.next();
            } while (node.getNodeType() != 1);
            return (Element) node;
        } finally {
            if (Operators.is(childNodes, IDisposable.class)) {
                ((IDisposable) childNodes).dispose();
            }
        }
    }

    /**
     * Create an element.
     *
     * @return The element node.
     */
    @DOMNameAttribute
    public Element createElement(String localName) {
        // string stays null, meaning no namespace, unless the content type is one of the three
        // checked below.
        String string = null;
        // For HTML, XML and XHTML documents the name is lowercased and the XHTML namespace is
        // used; with any other content type, including null, the name is kept as given.
        if (MimeType
                .op_Equality(CultureConstants.MimeTypeConstants.HTML, contentType)
                || MimeType
                .op_Equality(CultureConstants.MimeTypeConstants.XML, contentType)
                || MimeType
                .op_Equality(CultureConstants.MimeTypeConstants.XHTML, contentType)) {
            // Example: createElement("DIV") in an HTML document builds the local name div in the
            // XHTML namespace.
            localName = StringExtensions.toLowerInvariant(localName);
            string = CultureConstants.NamespaceConstants.XHTML_NS;
        }
        // Creation goes through the factory taken from the DOM implementation, which owns the
        // element class for each name.
        return getDOMElementFactory().createElement(
                QualifiedName.create(localName, null, string, this), this);
    }

    @DOMNameAttribute
    public Element createElementNS(String namespaceURI, String qualifiedName) {
        // Unlike createElement, the name and namespace are passed through unchanged.
        return getDOMElementFactory().createElement(
                QualifiedName.create(namespaceURI, qualifiedName, this), this);
    }

    @DOMNameAttribute
    public DocumentFragment createDocumentFragment() {
        // These factories construct nodes with this document as owner; none of them inserts the
        // node into the tree.
        return new DocumentFragment(this);
    }

    @DOMNameAttribute
    public Text createTextNode(String data) {
        return new Text(data, this);
    }

    @DOMNameAttribute
    public Comment createComment(String data) {
        return new Comment(data, this);
    }

    @DOMNameAttribute
    public CDATASection createCDATASection(String data) {

        return new CDATASection(data, this);
    }

    /**
     * Create a processing instruction.
     *
     * @return The processing instruction node.
     */
    @DOMNameAttribute
    public ProcessingInstruction createProcessingInstruction(String target, String data) {
        return new ProcessingInstruction(target, data, this);
    }

    /**
     * Create an attribute.
     *
     * @return The attribute node.
     */
    @DOMNameAttribute
    public Attr createAttribute(String localName) {
        // The name is validated before any lowercasing, so an invalid name throws an invalid
        // character exception regardless of content type.
        if (!NameValidator.isValid(localName)) {
            throw ExceptionFactory.createInvalidCharacterException();
        }
        // Lowercases only for XML and HTML content types, not XHTML as createElement does; for
        // example ID becomes id in an HTML document but stays ID in an XHTML one.
        if (MimeType.op_Equality(CultureConstants.MimeTypeConstants.XML, contentType)
                || MimeType.op_Equality(CultureConstants.MimeTypeConstants.HTML, contentType)) {
            localName = StringExtensions.toLowerInvariant(localName);
        }
        // The attribute gets no prefix and no namespace.
        return createAttribute(QualifiedName.create(localName, (String) null, (String) null, this));
    }

    @DOMNameAttribute
    public Attr createAttributeNS(String namespaceURI, String qualifiedName) {
        return createAttribute(QualifiedName.create(namespaceURI, qualifiedName, this));
    }

    /**
     * Both public attribute creators end here and use the same factory as createElement.
     */
    private Attr createAttribute(QualifiedName qualifiedName) {
        return getDOMElementFactory().createAttribute(qualifiedName, this);
    }

    @DOMNameAttribute
    public EntityReference createEntityReference(String name) {
        return new EntityReference(name, this);
    }

    /**
     * Creates a document type; the internal subset is not used.
     */
    @DOMNameAttribute
    public DocumentType createDocumentType(String qualifiedName, String publicId, String systemId,
                                           String internalSubset) {

        // internalSubset is not passed on; only the name and the two identifiers reach the
        // implementation.
        return this.getImplementation().createDocumentType(qualifiedName, publicId, systemId);
    }

    /**
     * Obtains a list of all elements in the Document.
     *
     * @param tagname The local name or *.
     * @return A live HTML Collection of the matching elements.
     */
    @DOMNameAttribute
    public HTMLCollection getElementsByTagName(String tagname) {
        // Each call builds a new filtered collection over this document with a TagNameFilter.
        return new FilteredCollection(this, new TagNameFilter(tagname));
    }

    @DOMNameAttribute
    public HTMLCollection getElementsByTagNameNS(String namespaceURI, String localName) {
        // The filter receives "*" as its third argument alongside the namespace and local name.
        return new FilteredCollection(this, new NamespaceNameFilter(namespaceURI, localName, "*"));
    }

    /**
     * Obtains the first element in the document that matches the ID.
     *
     * @param elementId The string that contains the element's ID.
     * @return The first Element with that ID or null if there was no element
     * matching the ID.
     */
    public Element getElementById(String elementId) {
        // The walker starts at the document with whatToShow 1, the DOM SHOW_ELEMENT mask, and the
        // ID filter; its first nextNode gives the first matching element in document order, or
        // null when none matches.
        ITreeWalker walker = createTreeWalker(this, 1L,
                new ElementIdNodeFilter(elementId));
        try {
            return Operators.as(walker.nextNode(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    /**
     * Obtains a list of elements in the Document that have the same classname
     * string.
     *
     * @param classNames A classname or multiple classnames.
     * @return The live HTML Collection of elements with the given classnames.
     * (Empty if nothing found)
     */
    @DOMNameAttribute
    public HTMLCollection getElementsByClassName(String classNames) {
        // A new live collection is built on each call, filtered by the given class name string.
        return new FilteredCollection(this, new ClassNameFilter(classNames));
    }

    /**
     * Create a new node iterator.
     *
     * @param root       The starting node.
     * @param whatToShow The bitmap value indicating the types of nodes to show.
     * @param filter     A filter. If null, then no filter will be used.
     * @return The newly created NodeIterator.
     */
    @Override
    public INodeIterator createNodeIterator(Node root, long whatToShow, INodeFilter filter) {
        // A null root is rejected with a not-supported exception before anything is created.
        if (root == null) {
            throw ExceptionFactory.createNotSupportedException();
        }
        // Each iterator is added to the document's iterator collection, so every call adds one
        // more entry there.
        NodeIteratorImpl z = new NodeIteratorImpl(root, whatToShow, filter);
        getIterators().addItem(z);
        return z;
    }

    /**
     * Creates a new tree walker.
     *
     * @param root       The starting node.
     * @param whatToShow The bitmap value indicating the types of nodes to show.
     * @param filter     A filter. If null, then no filter will be used.
     * @return The newly created TreeWalker.
     */
    @Override
    public ITreeWalker createTreeWalker(Node root, long whatToShow, INodeFilter filter) {
        // Null root is rejected the same way as in createNodeIterator, but the walker is not
        // recorded anywhere.
        if (root == null) {
            throw ExceptionFactory.createNotSupportedException();
        }
        return new TreeWalkerImpl(root, whatToShow, filter);
    }

    /**
     * Gets the first child of element type.
     *
     * @return The element.
     */
    public Element getFirstElementChild() {
        // Uses a walker rooted at the document with the element mask, so firstChild returns the
        // first child that is an element.
        ITreeWalker walker = createTreeWalker(this, 1L, null);
        try {
            return Operators.as(walker.firstChild(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    /**
     * Gets the last child of element type.
     *
     * @return The element.
     */
    public Element getLastElementChild() {
        // Same walker setup as getFirstElementChild, asking for the last element child instead.
        ITreeWalker walker = createTreeWalker(this, 1L, null);
        try {
            return Operators.as(walker.lastChild(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    /**
     * Gets the previous sibling of element type.
     *
     * @return The element.
     */
    public Element getPreviousElementSibling() {
        // Returns null when the document itself has no previous sibling.
        if (getPreviousSibling() == null) {
            return null;
        }
        // The iterator comes from createNodeIterator, so it is also added to getIterators before
        // being disposed.
        INodeIterator iterator = createNodeIterator(this, 1L, null);
        try {
            return Operators.as(iterator.previousNode(), Element.class);
        } finally {
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }

    /**
     * Gets the next sibling of element type.
     *
     * @return The element.
     */
    public Element getNextElementSibling() {
        // Returns null when the document has no next sibling; otherwise the iterator starts at
        // that sibling.
        if (getNextSibling() == null) {
            return null;
        }
        INodeIterator iterator = createNodeIterator(this.getNextSibling(), 1L,
                null);
        try {
            return Operators.as(iterator.nextNode(), Element.class);
        } finally {
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }

    /**
     * Gets the number of child elements.
     *
     * @return The number of children that are elements.
     */
    public int getChildElementCount() {
        // Builds a new children collection on every call and returns its length.
        return this.getChildren().getLength();
    }

    /**
     * Gets a live HTML collection with all child-elements.
     *
     * @return The live collection with all children that are elements.
     */
    public HTMLCollection getChildren() {
        // Collection over this document filtered to its element children.
        return new FilteredCollection(this, new ChildElementFilter(this));
    }

    public NodeList querySelectorAll(String selector) {
        // Both selector methods delegate to the selector engine of the context with this document
        // as scope.
        return this.context.getSelectorEngine().queryAll(selector, this);
    }

    public Element querySelector(String selector) {
        return this.context.getSelectorEngine().queryFirst(selector, this);
    }

    @DOMNameAttribute
    public Node importNode(Node importedNode, boolean deep) {
        // Null and document nodes, type 9, are rejected with a not-supported exception.
        if (importedNode == null || importedNode.getNodeType() == 9) {

            throw ExceptionFactory.createNotSupportedException();
        }
        // The copy is made with this document as owner; deep decides whether descendants are
        // copied.
        return deepClone(importedNode, this, deep);
    }

    @DOMNameAttribute
    public boolean getXmlStandalone() {

        // Always returns false; the setter below ignores its argument.
        return false;
    }

    @DOMNameAttribute
    public void setXmlStandalone(boolean value) {

    }

    @DOMNameAttribute
    public String getXmlVersion() {
        // Always returns null; the setter below ignores its argument.
        return null;
    }

    @DOMNameAttribute
    public void setXmlVersion(String value) {

    }

    @DOMNameAttribute
    public boolean getStrictErrorChecking() {
        return strictErrorChecking;
    }

    @DOMNameAttribute
    public void setStrictErrorChecking(boolean value) {
        strictErrorChecking = value;
    }

    @DOMNameAttribute
    public Node adoptNode(Node source) {
        // Documents, type 9, cannot be adopted and throw a not-supported exception.
        if (source.getNodeType() == 9) {
            throw ExceptionFactory.createNotSupportedException();
        }
        // Type 11 is the DOM DOCUMENT_FRAGMENT_NODE; a fragment that is a ShadowRoot throws a
        // hierarchy request exception.
        if (source.getNodeType() == 11
                && Operators.is(source, ShadowRoot.class)) {
            throw ExceptionFactory.createHierarchyRequestException();
        }
        // The current owner is read before detaching so the comparison below uses the owner the
        // node had on entry.
        Document curDoc = source.nodeDocument;

        // The node is removed from its parent even when it already belongs to this document.
        if (source.getParentNode() != null) {
            source.getParentNode().removeChild(source);
        }
        // The owner switch runs only for a node from another document; adopting a node of this
        // document just detaches it.
        if (this != curDoc) {
            adoptNode(source, this);
        }
        return source;
    }

    public com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event createEvent(String eventType) {
        // Delegates to the static factory on the event class, keyed by the type string.
        return com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event.createEventByType(eventType);
    }

    /**
     * Write to the document.
     */
    @DOMNameAttribute
    public void write(String... texts) {
        // Forwards all strings to the parser; when no parser is set the call does nothing.
        if (lsParser != null) {
            lsParser.write(texts);
        }
    }

    /**
     * Write line to the document.
     */
    @DOMNameAttribute
    public void writeLn(String... texts) {
        // Same forwarding as write, using the parser's writeLn.
        if (lsParser != null) {
            lsParser.writeLn(texts);
        }
    }

    /**
     * Returns the window of the browsing context, or null if there is no
     * context.
     */
    @DOMNameAttribute
    public IWindow getDefaultView() {
        // Returns null only when context is null.
        return this.context != null ? this.context.getWindow() : null;
    }

    public IXPathExpression createExpression(String expression, IXPathNSResolver resolver) {
        // A new expression is built on each call through the context's XPath service, with this
        // document passed along.
        return context.getService(XPathService.class).createExpression(expression, this, resolver);
    }

    public IXPathNSResolver createNSResolver(Node nodeResolver) {
        return getContext().getService(XPathService.class).createNSResolver(nodeResolver);
    }

    public IXPathResult evaluate(String expression, Node contextNode, IXPathNSResolver resolver,
                                 int type, Object result) {

        // Compiles the expression on every call, then evaluates it against contextNode with the
        // requested result type and result object.
        return this.createExpression(expression, resolver).evaluate(contextNode, type, result);
    }

    @Override
    public IStyleSheetList getStyleSheets() {
        return styleSheets;
    }

    public StyleContainer getStyleContainer() {
        return styleContainer;
    }

    public ComputedStyle getComputedStyle(String pseudoElement) {
        // Delegates to the style container created in the constructor.
        return styleContainer.getComputedStyle(pseudoElement);
    }

    private DOMElementFactory getDOMElementFactory() {
        // The implementation is cast on first use and cached; a non-DOMElementFactory
        // implementation throws ClassCastException here.
        if (factory == null) {
            factory = (DOMElementFactory) getImplementation();
        }
        return factory;
    }

    public IteratorCollection getIterators() {
        return iterators;
    }

    private void setIterators(IteratorCollection value) {
        iterators = value;
    }

    public DocumentParser getParser() {
        // Requires lsParser to be set; otherwise NullPointerException.
        return this.lsParser.getParser();
    }

    @Override
    protected void dispose(boolean disposing) {
        // The guard skips the body when disposal is already running or finished, so nested or
        // repeated calls do nothing.
        if (!disposable.isDisposing() && !disposable.isDisposed()) {
            IDisposable disposeScope = disposable.beginDispose(Document.class);
            try {
                // The context is disposed before the base Node disposal, and the dispose scope is
                // closed even if either throws.
                context.dispose();
                super.dispose(disposing);
            } finally {
                if (disposeScope != null) {
                    disposeScope.dispose();
                }
            }
        }
    }

    /**
     * An Operation whose action reads the waiter's response, resolves the encoding into a fresh
     * buffer, copies the response body and hands the buffer to lsParser.
     */
    private static class NavigationTask extends Operation {

        public NavigationTask(final Document document, final NavigationWaiter waiter) {
            super(new Action() {
                public void invoke(Object ignored) {
                    // The response must be present by now, either given to navigate or stored by
                    // the earlier network step.
                    ResponseMessage response = waiter.getRequest().getResponseMessage();
                    StreamBuffer buffer = resolveEncoding(
                            document.context.getService(StreamService.class).createBuffer(), document, response);
                    try {
                        // For about:string the content was already written as a string by
                        // resolveEncoding, so the stream copy is skipped.
                        if (!"about:string".equals(response.getRequest().getRequestUri().getHref())) {
                            buffer.write(response.getContent().readAsStream());
                        }
                        // lsParser must be set; the buffer is disposed in finally once input
                        // returns or write throws.
                        document.lsParser.input(buffer);
                    } finally {
                        if (buffer != null) {
                            buffer.dispose();
                        }
                    }
                }
            });
        }

        /**
         * Chooses the encoding in a fixed order and stops at the first hit: the user agent charset
         * for Internet Explorer or legacy Edge when non-empty and supported, then the Content-Type
         * header charset, then detection from the content, then the user agent charset unchecked.
         */
        static StreamBuffer resolveEncoding(StreamBuffer buffer, Document document,
                                            ResponseMessage response) {
            UserAgentDetails service = ((UserAgentDetails) document.context
                    .getService(IUserAgentService.class));
            // Example: with a non-Internet Explorer user agent this step is skipped, and a header
            // charset that is supported is taken next.
            if ((service.isInternetExplorer() || service.isLegacyEdge())
                    && (!StringExtensions.isNullOrEmpty(service.getCharSet()))
                    && (EncodingHelper.isSupported(service.getCharSet()))) {
                document.encoding = EncodingHelper.getEncoding(service.getCharSet());
            }
            // A charset that is empty or not supported is ignored and resolution moves on.
            if (document.encoding == null) {
                String charset = response.getHeaders().getContentType().getCharSet();
                if (!(StringExtensions.isNullOrEmpty(charset)) && EncodingHelper.isSupported(charset)) {
                    document.encoding = EncodingHelper.getEncoding(charset);
                }
            }
            // Detection reads the response content into a separate temporary buffer, which is
            // disposed afterwards.
            if (document.encoding == null) {
                StreamBuffer streamBuffer = document.context.getService(StreamService.class)
                        .createBuffer();
                try {
                    streamBuffer.write(response.getContent().readAsStream());
                    document.encoding = new EncodingDetector(new StreamAdapter(streamBuffer))
                            .getEncoding();
                } finally {
                    if (streamBuffer != null) {
                        streamBuffer.dispose();
                    }
                }
            }
            // The last fallback calls getEncoding on the user agent charset without the emptiness
            // or support checks used above.
            if (document.encoding == null) {
                document.encoding = EncodingHelper.getEncoding(service.getCharSet());
            }
            // The chosen encoding must be non-null here, or this line throws NullPointerException.
            buffer.setEncoding(document.encoding.getWebName());
            // For about:string the content is read as a string and written into the buffer after
            // the encoding is set.
            if ("about:string".equals(response.getRequest().getRequestUri().getHref())) {
                buffer.writeString(response.getContent().readAsString());
            }
            return buffer;
        }
    }

    /**
     * Ties navigation completion to the window's load event: its completion action removes the
     * listener, disposes the messages according to the flags and may finish the task.
     */
    public static class NavigationWaiter extends ResultTask {

        private NavigationRequest request;

        public NavigationWaiter(final Document document, final NavigationRequest request) {
            this.setRequest(request);
            // The window is cast to EventTarget, and the listener is attached to it rather than to
            // the document.
            final EventTarget loadTarget[] = {(EventTarget) document.getBrowsingContext().getWindow()};
            // The array lets the completion action, created first, remove the handler that is
            // assigned to it later.
            final DOMEventHandler[] loadHandler = {null};
            completion = new Action() {
                public void invoke(Object paramArg1) {
                    // The capture flag true matches the registration made below.
                    loadTarget[0].removeEventListener("load", loadHandler[0], true);
                    // The response message is always disposed when load arrives.
                    request.getResponseMessage().dispose();
                    // Flag bit 2 also disposes the request message; flags 2 or 3 set it.
                    if ((request.getFlags() & 255 & 2) == 2) {
                        request.getRequestMessage().dispose();
                    }
                    // Flag bit 1 means finishing waits for load, so it is done here; flags 1 or 3
                    // set it.
                    if ((request.getFlags() & 255 & 1) == 1) {
                        NavigationWaiter.this.finish();
                    }
                }
            };
            loadHandler[0] = new DOMEventHandler() {
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event e) {
                    // Any load event seen by the window, in capture mode, runs the completion
                    // action.
                    NavigationWaiter.this.onLoad();
                }
            };
            EventListenerOptions options = new EventListenerOptions();
            options.setCapture(true);
            loadTarget[0].addEventListener("load", loadHandler[0], options);
            // With bit 1 clear the task finishes at once while the load listener stays registered
            // until load arrives.
            if ((this.request.getFlags() & 255 & 1) == 0) {
                this.finish();
            }
        }

        public NavigationRequest getRequest() {
            return request;
        }

        private void setRequest(NavigationRequest request) {
            this.request = request;
        }

        public void onLoad() {
            // Runs the completion with this waiter as argument; completion ignores the argument.
            this.completion.invoke(this);
        }

        private Action completion;

    }

    /**
     * Adds an optional EventInit that the second Document constructor registers before navigating.
     */
    public static class NavigationOptions extends NavigationRequest {

        private EventInit eventInit;

        public EventInit getEventInit() {
            return eventInit;
        }

        public void setEventInit(EventInit eventInit) {
            this.eventInit = eventInit;
        }
    }

    /**
     * Mutable holder passed through navigation: the request, the response filled in after sending
     * or given up front, and the flags bits read by NavigationWaiter.
     */
    public static class NavigationRequest {

        private RequestMessage requestMessage;

        private ResponseMessage responseMessage;

        /**
         * Bit 1 defers finishing to the load event, and bit 2 makes completion dispose the request
         * message.
         */
        private byte flags;

        public RequestMessage getRequestMessage() {
            return requestMessage;
        }

        public void setRequestMessage(RequestMessage requestMessage) {
            this.requestMessage = requestMessage;
        }

        public ResponseMessage getResponseMessage() {
            return responseMessage;
        }

        public void setResponseMessage(ResponseMessage responseMessage) {
            this.responseMessage = responseMessage;
        }

        public byte getFlags() {
            return flags;
        }

        public void setFlags(byte value) {
            flags = value;
        }
    }
}
