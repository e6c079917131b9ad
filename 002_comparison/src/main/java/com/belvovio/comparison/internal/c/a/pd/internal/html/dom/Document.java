/*
 * Implements the root node of a DOM tree. It creates nodes, answers tree queries, loads content
 * into itself and exposes one handler property per event name. Each OnX property forwards adds and
 * removes to addEventListener and removeEventListener under its event name, and its initializer
 * fills the matching OnXDelegate with a handler that calls every entry of lf_3. Every public
 * navigate overload fills a NavigationInit and ends in the private navigate. That method empties
 * the tree, sends the request when no response was supplied, and then schedules a ResponseLoader.
 * ResponseLoader picks the encoding from a fixed order of sources before passing the response to a
 * writer.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom;

import com.belvovio.comparison.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.comparison.internal.c.a.pd.internal.html.Url;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.NodeList;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.IDocumentStyle;
import com.belvovio.comparison.internal.c.a.h.dom.css.IStyleSheetList;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.DOMEventHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.IDocumentEvent;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.SVGDocument;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.IDocumentTraversal;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.INodeFilter;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.INodeIterator;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;
import com.belvovio.comparison.internal.c.a.h.dom.xpath.IXPathEvaluator;
import com.belvovio.comparison.internal.c.a.h.dom.xpath.IXPathExpression;
import com.belvovio.comparison.internal.c.a.h.dom.xpath.IXPathNSResolver;
import com.belvovio.comparison.internal.c.a.h.dom.xpath.IXPathResult;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.IDevice;
import com.belvovio.comparison.internal.c.a.h.services.INetworkService;
import com.belvovio.comparison.internal.c.a.h.services.IUserAgentService;
import com.belvovio.comparison.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.comparison.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.comparison.internal.c.a.pd.internal.l29v.l3u;
import com.belvovio.comparison.internal.c.a.pd.internal.l32k.l0p;
import com.belvovio.comparison.internal.c.a.pd.internal.l69u.l30l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.l1y;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Net.l0u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5f;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l5v;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l7j;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l7n;

import java.util.Iterator;

/**
 * Node is constructed with null for the document itself. getOwnerDocument is overridden to return
 * null, because the document is the top of its own tree and has no owner.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "Document")
public class Document extends Node implements INonElementParentNode, IParentNode, IDocumentStyle, IDocumentEvent, IDocumentTraversal, IXPathEvaluator {

    /**
     * These are the three readyState strings. No code in this class writes them; callers pass them
     * to setReadyState.
     */
    public static final String READY_STATE_LOADING = "loading";
    public static final String READY_STATE_INTERACTIVE = "interactive";
    public static final String READY_STATE_COMPLETE = "complete";
    /**
     * Package-private, so ResponseLoader reads services through document.context. getContext and
     * getBrowsingContext both return this same object, typed as IBrowsingContext and as the
     * concrete lj respectively. The constructor calls a method on it at once, so it must be
     * non-null when passed in.
     */
    final com.belvovio.comparison.internal.c.a.pd.internal.html.lj context;
    /**
     * Built in the constructor around this document. getComputedStyle asks it for the style of a
     * pseudo-element, and getStyleContainer returns the object itself.
     */
    private final l0p styleContainer;
    /**
     * Created once per document and returned as is by getCookies. navigate does not replace it, so
     * the same object stays in place across navigations.
     */
    private final l0u cookieContainer;
    /**
     * Built over this document in the constructor. getStyleSheets returns this same object on
     * every call.
     */
    private final IStyleSheetList styleSheets;
    /**
     * Guards dispose. Both of its checks must be false before the body runs, and the scope it
     * opens there is closed in a finally block.
     */
    private final com.belvovio.comparison.internal.c.a.pd.internal.l29n.lf disposable = com.belvovio.comparison.internal.c.a.pd.internal.l29n.lt.lf();
    /**
     * Backs getReadyState and setReadyState. It is built last in the constructor, with the
     * property name "ReadyState" and the event name "readystatechange".
     */
    private final l3u<String> readyState;
    public long revision;
    /**
     * These node names and reserved strings are all filled in the constructor, each through lI on
     * the same table object that getNameTable returns.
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
    public String strSignificantWhitespaceName;
    public String strSpace;
    public String strXml;
    public String strXmlns;
    public com.belvovio.comparison.internal.c.a.pd.internal.l35t.lI PendingRarsingBlockingScript;
    public com.belvovio.comparison.internal.c.a.pd.internal.l35t.lI CurrentScript;
    public int IgnoreDestructiveWritesCounter;
    /**
     * Filled by the OnReadyStateChange initializer while the field below is being built. Java runs
     * field initializers in declaration order, and this field has no initializer of its own, so
     * nothing later resets it to null.
     */
    public DOMEventHandler OnReadyStateChangeDelegate;
    /**
     * Handler property for "readystatechange". Its instance initializer runs during Document
     * construction, right after super(null) and before the constructor body, so
     * OnReadyStateChangeDelegate already exists when the constructor starts its own statements.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnReadyStateChange =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    // The delegate calls each handler held in lf_3, in iterator order, with the
                    // same sender and event. An exception thrown by one handler ends the loop, so
                    // handlers after it are not called for that event.
                    Document.this.OnReadyStateChangeDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            // Raw Iterator with a cast: any element of lf_3 that is not a
                            // DOMEventHandler throws ClassCastException at this point.
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                // Adding passes an options object on which lf(true) was called, and removing passes
                // true to match. Only this property and OnLoad add with an options object.
                public void lI(DOMEventHandler handler) {
                    com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.lf options = new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.lf();
                    options.lf(true);
                    // Registered on the Document itself, not on the window. NavigationTask adds
                    // its own load listener on the window, separately from these properties.
                    Document.this.addEventListener("readystatechange", handler, options);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("readystatechange", handler, true);
                }

                // the base callbacks are swapped: lI(l7j) removes, lf(l7j) adds
                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    /**
     * Assigned by the initializer of OnAbort below; like every OnXDelegate field it is declared
     * first and without an initializer, so the assignment is kept.
     */
    public DOMEventHandler OnAbortDelegate;
    /**
     * Handler property for "abort". Adding and removing both pass capture false, so a handler
     * added through this property is removed by the matching call with the same handler.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnAbort =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    // Created while OnAbort is being initialized, so OnAbortDelegate is non-null
                    // before the Document constructor body runs.
                    Document.this.OnAbortDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            // Each handler from lf_3 receives the unchanged sender and event. A
                            // throwing handler stops the calls to the handlers after it.
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                // Uses a plain boolean false, not an options object. Only the readystatechange and
                // load properties pass options objects.
                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("abort", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("abort", handler, false);
                }

                // Cast to DOMEventHandler so that the call binds to the DOMEventHandler overload
                // rather than back to this l7j method.
                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnBlurDelegate;
    /**
     * Handler property for "blur". Adds and removes both pass false, and OnBlurDelegate is filled
     * by this object's initializer during Document construction.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnBlur =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnBlurDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("blur", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("blur", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnCancelDelegate;
    /**
     * Handler property for "cancel". The l7j overrides cast and forward like those of the earlier
     * properties, so passing an l7j that is not a DOMEventHandler throws ClassCastException.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnCancel =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnCancelDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("cancel", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("cancel", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnCanplayDelegate;
    /**
     * Handler property for "canplay". The event string is all lower case while the field name
     * mixes cases; only the string matters to addEventListener.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnCanplay =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnCanplayDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("canplay", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("canplay", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnCanPlayThroughDelegate;
    /**
     * Handler property for "canplaythrough". It is registered on the document with capture false,
     * and OnCanPlayThroughDelegate calls the lf_3 entries in order.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnCanPlayThrough =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnCanPlayThroughDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("canplaythrough", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("canplaythrough", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnChangeDelegate;
    /**
     * Handler property for "change". Add and remove share the event name and the false flag, so
     * the two calls address the same listener entry.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnChange =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnChangeDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("change", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("change", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnClickDelegate;
    /**
     * Handler property for "click". OnClickDelegate is assigned during field initialization and
     * can be invoked to run each lf_3 handler with one sender and event.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnClick =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnClickDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("click", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("click", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnCueChangeDelegate;
    /**
     * Handler property for "cuechange". Each add and remove goes straight to this document's
     * listener methods, with capture false.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnCueChange =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnCueChangeDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("cuechange", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("cuechange", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnDblClickDelegate;
    /**
     * Handler property for "dblclick". The field name spells DblClick and the event string is
     * "dblclick", passed unchanged to both listener calls.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnDblClick =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnDblClickDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("dblclick", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("dblclick", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnDurationChangeDelegate;
    /**
     * Handler property for "durationchange". Its l7j entry points cast before forwarding, which
     * keeps them from calling themselves again.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnDurationChange =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnDurationChangeDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("durationchange", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("durationchange", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnEmptiedDelegate;
    /**
     * Handler property for "emptied". Registration is on the Document, with false for capture on
     * both the add and the remove side.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnEmptied =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnEmptiedDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("emptied", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("emptied", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnEndedDelegate;
    /**
     * Handler property for "ended". OnEndedDelegate forwards one event to every lf_3 handler,
     * stopping early only if a handler throws.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnEnded =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnEndedDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("ended", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("ended", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnErrorDelegate;
    /**
     * Handler property for "error". It forwards to this document's listener methods with capture
     * false; it is separate from the error path in navigate, which reports failures to the
     * NavigationTask instead.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnError =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnErrorDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("error", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("error", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnFocusDelegate;
    /**
     * Handler property for "focus". It pairs with OnBlur above, and both pass false on add and
     * remove.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnFocus =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnFocusDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("focus", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("focus", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnInputDelegate;
    /**
     * Handler property for "input". Both listener calls are made on Document.this, so they target
     * this document even though the code runs inside the anonymous class.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnInput =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnInputDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("input", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("input", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnInvalidDelegate;
    /**
     * Handler property for "invalid". Adds and removes use the same name and flag;
     * OnInvalidDelegate is set during field initialization.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnInvalid =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnInvalidDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("invalid", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("invalid", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnKeyDownDelegate;
    /**
     * Handler property for "keydown". The l7j overloads cast to DOMEventHandler so each call
     * resolves to the typed overload.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnKeyDown =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnKeyDownDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("keydown", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("keydown", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnKeyPressDelegate;
    /**
     * Handler property for "keypress". Registration and removal go to the document's listener list
     * with capture false.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnKeyPress =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnKeyPressDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("keypress", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("keypress", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnKeyUpDelegate;
    /**
     * Handler property for "keyup". OnKeyUpDelegate runs the lf_3 handlers in iterator order with
     * the given sender and event.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnKeyUp =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnKeyUpDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("keyup", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("keyup", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    /**
     * Filled by the OnLoad initializer below, in the same way as the other OnXDelegate fields.
     */
    public DOMEventHandler OnLoadDelegate;
    /**
     * Handler property for the document's "load" event. It is distinct from the window load
     * listener that NavigationTask registers, which is what drives the task's clean-up.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnLoad =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    // The delegate is assigned during field initialization, so OnLoadDelegate
                    // exists before the constructor body runs.
                    Document.this.OnLoadDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                // Like "readystatechange", "load" is added with an options object set through
                // lf(true) and removed with true.
                public void lI(DOMEventHandler handler) {
                    // A fresh options object is built on each add, then passed to addEventListener
                    // after lf(true) has been applied to it.
                    com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.lf options = new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.lf();
                    options.lf(true);
                    Document.this.addEventListener("load", handler, options);
                }

                // Removes with the boolean true, matching the readystatechange property's removal.
                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("load", handler, true);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnLoadedDataDelegate;
    /**
     * Handler property for "loadeddata". Adds and removes both pass false, unlike OnLoad, which
     * uses an options object and true.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnLoadedData =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnLoadedDataDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("loadeddata", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("loadeddata", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnLoadedMetadataDelegate;
    /**
     * Handler property for "loadedmetadata". The event string is passed unchanged to both listener
     * methods of this document.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnLoadedMetadata =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnLoadedMetadataDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("loadedmetadata", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("loadedmetadata", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnLoadStartDelegate;
    /**
     * Handler property for "loadstart". OnLoadStartDelegate calls every lf_3 handler for one event
     * in turn.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnLoadStart =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnLoadStartDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("loadstart", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("loadstart", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnMouseDownDelegate;
    /**
     * Handler property for "mousedown". It is registered on the document with capture false, and
     * OnMouseUp below pairs with it.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnMouseDown =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnMouseDownDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("mousedown", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("mousedown", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnMouseEnterDelegate;
    /**
     * Handler property for "mouseenter". Adds and removes match on name and flag; the l7j
     * overrides forward through a cast.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnMouseEnter =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnMouseEnterDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("mouseenter", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("mouseenter", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnMouseLeaveDelegate;
    /**
     * Handler property for "mouseleave". OnMouseLeaveDelegate is filled by this object's
     * initializer, before the constructor body runs.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnMouseLeave =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnMouseLeaveDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("mouseleave", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("mouseleave", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnMouseMoveDelegate;
    /**
     * Handler property for "mousemove". Both calls target Document.this with false for capture.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnMouseMove =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnMouseMoveDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("mousemove", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("mousemove", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnMouseOutDelegate;
    /**
     * Handler property for "mouseout". The delegate stops calling later lf_3 handlers if one of
     * them throws.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnMouseOut =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnMouseOutDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("mouseout", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("mouseout", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnMouseOverDelegate;
    /**
     * Handler property for "mouseover". Add and remove go to the document's listener methods with
     * the same name and flag.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnMouseOver =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnMouseOverDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("mouseover", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("mouseover", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnMouseUpDelegate;
    /**
     * Handler property for "mouseup". OnMouseUpDelegate forwards the sender and event unchanged.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnMouseUp =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnMouseUpDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("mouseup", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("mouseup", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnMouseWheelDelegate;
    /**
     * Handler property whose field says MouseWheel but whose event string is "wheel". Handlers
     * added here listen for "wheel", with capture false on both sides.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnMouseWheel =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnMouseWheelDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("wheel", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("wheel", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnPauseDelegate;
    /**
     * Handler property for "pause". It is registered on the document, and OnPauseDelegate runs the
     * lf_3 handlers.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnPause =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnPauseDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("pause", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("pause", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnPlayDelegate;
    /**
     * Handler property for "play". Adds and removes both pass false; the l7j overrides cast and
     * forward.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnPlay =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnPlayDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("play", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("play", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnPlayingDelegate;
    /**
     * Handler property for "playing". The event string differs from "play" above, so the two
     * properties keep separate listener entries.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnPlaying =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnPlayingDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("playing", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("playing", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnProgressDelegate;
    /**
     * Handler property for "progress". OnProgressDelegate is set during field initialization and
     * calls the lf_3 handlers in order.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnProgress =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnProgressDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("progress", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("progress", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnRateChangeDelegate;
    /**
     * Handler property for "ratechange". Both listener calls go to Document.this with false.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnRateChange =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnRateChangeDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("ratechange", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("ratechange", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnResetDelegate;
    /**
     * Handler property for "reset". The name and flag match between add and remove, so the same
     * handler object can be removed again.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnReset =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnResetDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("reset", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("reset", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnResizeDelegate;
    /**
     * Handler property for "resize". It listens on the document, not on the window returned by
     * getDefaultView.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnResize =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnResizeDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("resize", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("resize", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnScrollDelegate;
    /**
     * Handler property for "scroll". OnScrollDelegate passes one sender and event to each lf_3
     * handler.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnScroll =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnScrollDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("scroll", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("scroll", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnSeekedDelegate;
    /**
     * Handler property for "seeked". Adds and removes pass false; the l7j versions forward through
     * a cast to DOMEventHandler.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnSeeked =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnSeekedDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("seeked", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("seeked", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnSeekingDelegate;
    /**
     * Handler property for "seeking". Its event string is separate from "seeked" above, so
     * handlers added here do not receive that event.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnSeeking =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnSeekingDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("seeking", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("seeking", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnSelectDelegate;
    /**
     * Handler property for "select". It is registered on the document with capture false on both
     * calls.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnSelect =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnSelectDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("select", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("select", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnShowDelegate;
    /**
     * Handler property for "show". OnShowDelegate is filled while this field is built, before the
     * constructor body.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnShow =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnShowDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("show", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("show", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnStalledDelegate;
    /**
     * Handler property for "stalled". Add and remove share the name and the false flag.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnStalled =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnStalledDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("stalled", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("stalled", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnSubmitDelegate;
    /**
     * Handler property for "submit". OnSubmitDelegate calls each lf_3 handler with the same sender
     * and event.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnSubmit =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnSubmitDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("submit", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("submit", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnSuspendDelegate;
    /**
     * Handler property for "suspend". It forwards to the document's listener methods; the l7j
     * overloads cast first.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnSuspend =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnSuspendDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("suspend", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("suspend", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnTimeUpdateDelegate;
    /**
     * Handler property for "timeupdate". Registration and removal both use capture false on
     * Document.this.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnTimeUpdate =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnTimeUpdateDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("timeupdate", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("timeupdate", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnToggleDelegate;
    /**
     * Handler property for "toggle". OnToggleDelegate stops at the first lf_3 handler that throws.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnToggle =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnToggleDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("toggle", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("toggle", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnVolumeChangeDelegate;
    /**
     * Handler property for "volumechange". The event string is passed unchanged, with false on
     * both add and remove.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnVolumeChange =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnVolumeChangeDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("volumechange", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("volumechange", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    public DOMEventHandler OnWaitingDelegate;
    /**
     * Last handler property, for "waiting". Like the others, its delegate is assigned during field
     * initialization, before the Document constructor body starts.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf<DOMEventHandler> OnWaiting =
            new com.belvovio.comparison.internal.c.a.pd.internal.l89j.lf() {

                {
                    Document.this.OnWaitingDelegate = new DOMEventHandler() {

                        @Override
                        public void invoke(Object sender, Event e) {
                            for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                                DOMEventHandler handler = (DOMEventHandler) iterator.next();
                                handler.invoke(sender, e);
                            }
                        }
                    };
                }

                public void lI(DOMEventHandler handler) {
                    Document.this.addEventListener("waiting", handler, false);
                }

                public void lf(DOMEventHandler handler) {
                    Document.this.removeEventListener("waiting", handler, false);
                }

                @Override
                public void lI(l7j handler) {
                    lf((DOMEventHandler) handler);
                }

                @Override
                public void lf(l7j handler) {
                    lI((DOMEventHandler) handler);
                }
            };
    /**
     * Only stored by setStrictErrorChecking and returned by getStrictErrorChecking; no other
     * method in this class reads it.
     */
    private boolean strictErrorChecking;
    /**
     * Starts at 0 and changes only through setQuirksMode.
     */
    private byte quirksMode = 0;
    /**
     * Null until setContentType runs. createElement and createAttribute compare it against fixed
     * MIME constants to decide how to treat the names they receive.
     */
    MimeType contentType;
    /**
     * Assigned only inside resolveEncoding, and nothing in this class sets it back to null.
     * getCharacterSet reads it.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.l69if.l0p encoding;
    /**
     * Package-private, and not assigned anywhere in this class. write and writeLn skip their work
     * while it is null, and getParser requires it to be set.
     */
    com.belvovio.comparison.internal.c.a.pd.internal.l40u.ly lsParser;
    /**
     * Filled lazily by getDOMElementFactory, from the implementation cast to the factory type.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.html.services.lt factory;
    private IDOMImplementation implementation;
    /**
     * Set only through setLocation. getDocumentURI, getOrigin and getBaseURI read it and need it
     * to be set first.
     */
    private Location location;
    /**
     * Holds each node iterator made by createNodeIterator. Tree walkers are never added here.
     */
    private com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.lI.lI_2 iterators;

    /**
     * By the time this body runs, super(null) and every field initializer, including all OnX
     * properties and their delegates, have already run. The implementation is stored first because
     * getDOMElementFactory casts it later. The cookie container, iterator collection, style sheets
     * and style container are then built, the name strings are fetched, and readyState comes last.
     */
    public Document(com.belvovio.comparison.internal.c.a.pd.internal.html.lj context) {
        super(null);
        this.context = context;
        setImplementation(context.getDOMImplementation());
        this.cookieContainer = new l0u();
        this.setIterators(new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.lI.lI_2());
        this.styleSheets = new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lk(this);
        this.styleContainer = new l0p(this);
        // Each name is fetched through lI on the shared table object that getNameTable returns.
        // getNodeName returns strDocumentName.
        this.strDocumentName = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI("#document");
        this.strDocumentFragmentName = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI("#document-fragment");
        this.strCommentName = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI("#comment");
        this.strTextName = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI("#text");
        this.strCDataSectionName = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI("#cdata-section");
        this.strEntityName = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI("#entity");
        this.strXmlns = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI("xmlns");
        this.strXml = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI("xml");
        // The three reserved strings come from constants on lf.le. The constant behind
        // strReservedXhtmlns is the same one createElement sets as the namespace for its three
        // MIME types.
        this.strReservedXmlns = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.le.ld);
        this.strReservedXml = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.le.lb);
        this.strReservedXhtmlns = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj.lI(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.le.lI);
        this.readyState = new lh<>(this, "ReadyState", "readystatechange");
    }

    /**
     * Builds the document first, then hands a non-null event to EventMap.lI. That call therefore
     * happens before any child is removed or any request is scheduled.
     */
    public Document(com.belvovio.comparison.internal.c.a.pd.internal.html.lj context, EventNavigationInit init) {
        this(context);
        if (init.getEvent() != null) {
            EventMap.lI(init.getEvent());
        }
        this.navigate(init);
    }

    /**
     * The second Url argument is whatever l10l.lI returns for lt.lf() and the character l1y.lj.
     * From there the Url overload takes over, including its flags.
     */
    public void navigate(String address) {
        this.navigate(new Url(address,
                l10l.lI(new Object[]{com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.lt.lf(),
                        Character.valueOf(l1y.lj)})));
    }

    public void navigate(Url url) {
        NavigationInit init = new NavigationInit();
        // Flags 2 equal FLAG_DISPOSE_REQUEST without FLAG_COMPLETE. Since 2 & 0x01 is 0, the
        // NavigationTask completes as soon as it is built; since 2 & 0x02 is 2, the request is
        // disposed once the window load handler runs.
        init.setFlags((byte) 2);
        // The SVGDocument check comes first, so a document that passes both checks gets the lf
        // request. One that passes neither leaves the request null when navigate(init) runs.
        if (com.belvovio.comparison.internal.c.a.pd.internal.l38v.lf.lI(SVGDocument.class, this)) {
            init.setRequest(com.belvovio.comparison.internal.c.a.pd.internal.l41f.lI.lf(url));
        } else if (com.belvovio.comparison.internal.c.a.pd.internal.l38v.lf.lI(HTMLDocument.class, this)) {
            init.setRequest(com.belvovio.comparison.internal.c.a.pd.internal.l41f.lI.lI(url));
        }

        navigate(init);
    }

    /**
     * Uses the same flags and check order as navigate(Url), but the request is built from
     * in-memory content and a base URI through the two-argument factory methods.
     */
    public void navigate(String content, String baseUri) {
        NavigationInit init = new NavigationInit();
        init.setFlags((byte) 2);
        if (com.belvovio.comparison.internal.c.a.pd.internal.l38v.lf.lI(SVGDocument.class, this)) {
            init.setRequest(com.belvovio.comparison.internal.c.a.pd.internal.l41f.lI.lf(content, baseUri));
        } else if (com.belvovio.comparison.internal.c.a.pd.internal.l38v.lf.lI(HTMLDocument.class, this)) {
            init.setRequest(com.belvovio.comparison.internal.c.a.pd.internal.l41f.lI.lI(content, baseUri));
        }

        this.navigate(init);
    }

    /**
     * Stream form of the content overload. The stream and base URI go into the request factory
     * with flags 2, and the SVGDocument check again runs first.
     */
    public void navigate(Stream content, String baseUri) {
        NavigationInit init = new NavigationInit();
        init.setFlags((byte) 2);
        if (com.belvovio.comparison.internal.c.a.pd.internal.l38v.lf.lI(SVGDocument.class, this)) {
            init.setRequest(com.belvovio.comparison.internal.c.a.pd.internal.l41f.lI.lf(content, baseUri));
        } else if (com.belvovio.comparison.internal.c.a.pd.internal.l38v.lf.lI(HTMLDocument.class, this)) {
            init.setRequest(com.belvovio.comparison.internal.c.a.pd.internal.l41f.lI.lI(content, baseUri));
        }

        this.navigate(init);
    }

    /**
     * The caller's request is used as given, and flags stay at their default 0. NavigationTask
     * therefore completes at once, and its load callback disposes only the response, not the
     * request.
     */
    public void navigate(RequestMessage request) {
        NavigationInit init = new NavigationInit();
        init.setRequest(request);
        this.navigate(init);
    }

    /**
     * The caller's response and flags pass straight through. With a response already present, the
     * private navigate schedules an empty step instead of a network send. Example: flags 1 sets
     * FLAG_COMPLETE, so the task completes only when the window load handler fires, and the
     * request is kept because bit 0x02 is clear.
     */
    public void navigate(ResponseMessage response, byte flags) {
        NavigationInit init = new NavigationInit();
        init.setRequest(response.getRequest());
        init.setResponse(response);
        init.setFlags(flags);
        this.navigate(init);
    }

    /**
     * Locks on the Document class, not on this instance, so navigate calls on every Document in
     * the process run one at a time.
     */
    private void navigate(NavigationInit init) {
        synchronized (Document.class) {
            // These context calls, the one before the removal loop and the ones after it, run in
            // this fixed order around emptying the tree. Their effects are kept in the context,
            // not in this document.
            this.context.lk().lf();

            // getFirstChild is read afresh on each pass, so the loop ends only when the document
            // has no children left. If removeChild throws, the node is still disposed in finally
            // and the exception ends the navigation.
            while (this.getFirstChild() != null) {

                Node node = this.getFirstChild();
                try {
                    this.removeChild(node);
                } finally {
                    if (node != null) {
                        node.dispose();
                    }
                }
            }

            this.context.lk().lj();
            this.context.lh().lI();
            this.context.lk().lI();
            // Hands this document to the browsing context after the tree is empty and before any
            // request is scheduled.
            this.getBrowsingContext().lI(this);

            // One-element arrays let the anonymous callbacks read and replace these values; Java
            // lets such classes capture only effectively final locals.
            final NavigationTask[] tasks = new NavigationTask[]{new NavigationTask(this, init)};
            try {
                final com.belvovio.comparison.internal.c.a.pd.internal.l35l.lt[] operations = new com.belvovio.comparison.internal.c.a.pd.internal.l35l.lt[1];
                // With no response yet, the scheduled step sends init's request through the
                // context's network and stores the reply back into init. With a response already
                // present, an empty step keeps the same chaining shape.
                if (init.getResponse() == null) {
                    operations[0] = this.getBrowsingContext().lk().lI(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lf() {

                        @Override
                        public void lI(Object value) {
                            init.setResponse(Document.this.getBrowsingContext().getNetwork().send(init.getRequest()));
                        }
                    });
                } else {
                    operations[0] = this.getBrowsingContext().lk().lI(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lf() {

                        @Override
                        public void lI(Object value) {
                        }
                    });
                }

                // Chains a continuation onto the first step. When it runs, it builds a
                // ResponseLoader for the task, attaches an error handler and schedules the result
                // with the value 4. operations[0] is replaced at each stage, so it always holds
                // the latest link of the chain.
                operations[0] = com.belvovio.comparison.internal.c.a.pd.internal.l35v.lI.lI(operations[0], new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lf() {

                    @Override
                    public void lI(Object value) {
                        operations[0] = new ResponseLoader(Document.this, tasks[0]);
                        operations[0] = com.belvovio.comparison.internal.c.a.pd.internal.l35v.lI.lf(operations[0], new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lf<Exception>() {

                            @Override
                            public void lI(Exception ex) {
                                // An exception in the loader is stored on the task through lI, and
                                // the task is then given the same l0t call that NavigationTask
                                // uses to complete.
                                tasks[0].lI(ex);
                                tasks[0].l0t();
                            }
                        });
                        Document.this.getBrowsingContext().lk().lI(operations[0], 4);
                    }
                });
                // Schedules the chain built above through the same lk() object used for the inner
                // scheduling.
                this.getBrowsingContext().lk().lf(operations[0]);
            } finally {
                // The task is disposed whenever this method returns or throws, whatever state the
                // scheduled steps are in at that moment.
                if (tasks[0] != null) {
                    tasks[0].dispose();
                }
            }
        }
    }

    /**
     * Returns the field itself, the same object made in the constructor.
     */
    public l0u getCookies() {
        return this.cookieContainer;
    }

    /**
     * Returns a static table shared by every document, the same object the constructor took its
     * node names from.
     */
    public l30l getNameTable() {
        return com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lj;
    }

    @Override
    public Document getOwnerDocument() {
        // A document has no owner document, so this returns null rather than this.
        return null;
    }

    public IBrowsingContext getContext() {
        return this.context;
    }

    /**
     * Same object as getContext, but typed as lj so that navigate can reach lk(), lh(), getNetwork
     * and getWindow on it.
     */
    public com.belvovio.comparison.internal.c.a.pd.internal.html.lj getBrowsingContext() {
        return this.context;
    }

    @DOMNameAttribute(name = "implementation")
    public IDOMImplementation getImplementation() {
        return this.implementation;
    }

    @DOMNameAttribute(name = "implementation")
    private void setImplementation(IDOMImplementation value) {
        this.implementation = value;
    }

    public Location getLocation() {
        return this.location;
    }

    public void setLocation(Location value) {
        this.location = value;
    }

    @DOMNameAttribute(name = "documentURI")
    public String getDocumentURI() {
        // Requires location to be set; the value is the href of the current Location.
        return this.getLocation().getHref();
    }

    @DOMNameAttribute(name = "origin")
    public String getOrigin() {
        return this.getLocation().getOrigin();
    }

    @Override
    public String getBaseURI() {
        // Takes the first element, or null, among those with the tag name built from lf.lh.lf. The
        // choice of element is made by lb.lI.
        Element orDefault = com.belvovio.comparison.internal.c.a.pd.internal.l38v.lI.lI(this.getElementsByTagName(com.belvovio.comparison.internal.c.a.pd.internal.html.l0p.lI(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lh.lf)));
        if (orDefault != null) {
            // Only looks inside that first element for the second tag name; matching elements
            // elsewhere in the document are not considered.
            Iterator iterator = orDefault.getElementsByTagName(com.belvovio.comparison.internal.c.a.pd.internal.html.l0p.lI(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lh.lt))
                    .iterator();
            try {
                while (iterator.hasNext()) {
                    Element element = (Element) iterator.next();
                    String href = element.getAttribute("href");

                    // Each href that fails the l10l.lf test is resolved against the current
                    // location, and the first one that resolves is returned. An l5v thrown by
                    // resolving moves on to the next element.
                    if (!l10l.lf(href)) {
                        try {
                            return this.getContext().getService(INetworkService.class).getUrlResolver().resolve(this.getLocation(), href).getHref();
                        } catch (l5v ex) {
                            // an unresolvable href is skipped
                        }
                    }
                }
            } finally {
                // Disposal runs on every way out, including the early return from inside the loop.
                if (com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lf(iterator, l5f.class)) {
                    ((l5f) iterator).dispose();
                }
            }
        }

        // Reached when there is no first element, or when none of its matches yields a resolvable
        // href.
        return this.getLocation().getHref();
    }

    @Override
    public String getNodeName() {
        return this.strDocumentName;
    }

    @Override
    public int getNodeType() {
        // 9 is the DOM node type for a document. importNode and adoptNode reject nodes of this
        // type.
        return 9;
    }

    public byte getQuirksMode() {
        return this.quirksMode;
    }

    public void setQuirksMode(byte value) {
        this.quirksMode = value;
    }

    @DOMNameAttribute(name = "characterSet")
    public String getCharacterSet() {
        // Requires encoding to have been set by resolveEncoding. charset and inputEncoding return
        // this same value.
        return com.belvovio.comparison.internal.c.a.pd.internal.html.l0u.lb(this.encoding.l0p());
    }

    @DOMNameAttribute(name = "charset")
    public String getCharset() {
        return this.getCharacterSet();
    }

    @DOMNameAttribute(name = "inputEncoding")
    public String getInputEncoding() {
        return this.getCharacterSet();
    }

    @DOMNameAttribute(name = "contentType")
    public String getContentType() {
        // Turns the stored MimeType back into text. setContentType does the reverse through
        // MimeType.to_MimeType.
        return MimeType.to_String(this.contentType);
    }

    @DOMNameAttribute(name = "contentType")
    public void setContentType(String value) {
        this.contentType = MimeType.to_MimeType(value);
    }

    @DOMNameAttribute(name = "readyState")
    public String getReadyState() {
        return this.readyState.lI();
    }

    @DOMNameAttribute(name = "readyState")
    public void setReadyState(String value) {
        this.readyState.lI(value);
    }

    public MimeType getMimeType() {
        // Returns the stored MimeType object itself, where getContentType returns its text form.
        return this.contentType;
    }

    @DOMNameAttribute(name = "doctype")
    @DOMNullableAttribute
    public DocumentType getDoctype() {
        // Returns the first direct child of DOM node type 10 (document type), or null. Example:
        // children comment, doctype, html yield the doctype. A doctype below a direct child is not
        // found, because only direct children are scanned.
        Iterator iterator = this.getChildNodes().iterator();
        try {
            Node child;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                child = (Node) iterator.next();
            } while (child.getNodeType() != 10);
            return (DocumentType) child;
        } finally {
            // The iterator is disposed if it is an l5f, on both the null return and the found
            // return.
            if (com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lf(iterator, l5f.class)) {
                ((l5f) iterator).dispose();
            }
        }
    }

    @DOMNameAttribute(name = "documentElement")
    public Element getDocumentElement() {
        // Returns the first direct child of node type 1 (element), or null. Example: children
        // doctype, comment, html yield html; a document holding only a comment yields null.
        Iterator iterator = this.getChildNodes().iterator();
        try {
            Node child;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }
                child = (Node) iterator.next();
            } while (child.getNodeType() != 1);
            return (Element) child;
        } finally {
            if (com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lf(iterator, l5f.class)) {
                ((l5f) iterator).dispose();
            }
        }
    }

    @DOMNameAttribute(name = "createElement")
    public Element createElement(String localName) {
        String namespace = null;

        // For the three listed MIME constants, the name goes through l10l.ld and gets the
        // namespace constant behind strReservedXhtmlns. For any other content type, including an
        // unset one, the name is kept and the namespace stays null.
        if (MimeType.op_Equality(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lu.ld, this.contentType)
                || MimeType.op_Equality(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lu.lI, this.contentType)
                || MimeType.op_Equality(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lu.lv, this.contentType)) {
            localName = l10l.ld(localName);
            namespace = com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.le.lI;
        }

        // Creation goes through the implementation cast to the element factory. An implementation
        // of another type throws ClassCastException here on first use.
        return this.getDOMElementFactory().lI(le.lI(localName, null, namespace, this), this);
    }

    @DOMNameAttribute(name = "createElementNS")
    public Element createElementNS(String namespaceURI, String qualifiedName) {
        // No MIME-dependent change here: the namespace and qualified name go into le.lI exactly as
        // given.
        return this.getDOMElementFactory().lI(le.lI(namespaceURI, qualifiedName, this), this);
    }

    @DOMNameAttribute(name = "createDocumentFragment")
    public DocumentFragment createDocumentFragment() {
        // This node and the text, comment, CDATA and processing-instruction nodes below are built
        // directly with this document, without going through the element factory.
        return new DocumentFragment(this);
    }

    @DOMNameAttribute(name = "createTextNode")
    public Text createTextNode(String data) {
        return new Text(data, this);
    }

    @DOMNameAttribute(name = "createComment")
    public Comment createComment(String data) {
        return new Comment(data, this);
    }

    @DOMNameAttribute(name = "createCDATASection")
    public CDATASection createCDATASection(String data) {
        return new CDATASection(data, this);
    }

    @DOMNameAttribute(name = "createProcessingInstruction")
    public ProcessingInstruction createProcessingInstruction(String target, String data) {
        return new ProcessingInstruction(target, data, this);
    }

    @DOMNameAttribute(name = "createAttribute")
    public Attr createAttribute(String localName) {

        // The name must pass the l38if.lf check first; otherwise the exception from l34y.lI.lh()
        // is thrown before anything is created.
        if (!com.belvovio.comparison.internal.c.a.pd.internal.l38if.lf.lI(localName)) {
            throw com.belvovio.comparison.internal.c.a.pd.internal.l34y.lI.lh();
        }

        // Unlike createElement, only two of the three MIME constants, lI and ld but not lv, change
        // the name, and no namespace is set.
        if (MimeType.op_Equality(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lu.lI, this.contentType)
                || MimeType.op_Equality(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lf.lu.ld, this.contentType)) {
            localName = l10l.ld(localName);
        }

        return this.createAttribute(le.lI(localName, null, null, this));
    }

    @DOMNameAttribute(name = "createAttributeNS")
    public Attr createAttributeNS(String namespaceURI, String qualifiedName) {
        // Namespaced attributes skip both the name check and the MIME-based change.
        return this.createAttribute(le.lI(namespaceURI, qualifiedName, this));
    }

    private Attr createAttribute(le name) {
        // Both public attribute paths end here, in the factory's lf method.
        return this.getDOMElementFactory().lf(name, this);
    }

    @DOMNameAttribute(name = "createEntityReference")
    public EntityReference createEntityReference(String name) {
        return new EntityReference(name, this);
    }

    @DOMNameAttribute(name = "createDocumentType")
    public DocumentType createDocumentType(String name, String publicId, String systemId, String internalSubset) {
        // internalSubset is not passed on; only name, publicId and systemId reach the
        // implementation.
        return this.getImplementation().createDocumentType(name, publicId, systemId);
    }

    @DOMNameAttribute(name = "getElementsByTagName")
    public HTMLCollection getElementsByTagName(String tagname) {
        // Returns a new collection object on each call, built over the whole document with a
        // tag-name filter.
        return new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lt(this,
                new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.ld(tagname));
    }

    @DOMNameAttribute(name = "getElementsByTagNameNS")
    public HTMLCollection getElementsByTagNameNS(String namespaceURI, String localName) {
        // The filter receives "*" as its third argument, after the namespace and local name.
        return new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lt(this,
                new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.lb(namespaceURI, localName, "*"));
    }

    @Override
    public Element getElementById(String elementId) {
        // Walks only elements, filtered by lj for the given id, and returns the first match in
        // walker order, or null. The walker is disposed even if nextNode throws.
        ITreeWalker walker = this.createTreeWalker(this, 0x00000001L,
                new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.lj(elementId));
        try {
            return com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lI(walker.nextNode(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    @DOMNameAttribute(name = "getElementsByClassName")
    public HTMLCollection getElementsByClassName(String classNames) {
        // Returns a new collection over the document on each call, filtered by the class-name
        // string as given.
        return new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lt(this,
                new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.lt(classNames));
    }

    //<editor-fold desc="Traversal">
    public final INodeIterator createNodeIterator(Node root) {
        // 0xFFFFFFFF sets every whatToShow bit, so no node is skipped by type; the filter is null.
        return this.createNodeIterator(root, 0xFFFFFFFFL);
    }

    public final INodeIterator createNodeIterator(Node root, long whatToShow) {
        return this.createNodeIterator(root, whatToShow, null);
    }

    @Override
    public INodeIterator createNodeIterator(Node root, long whatToShow, INodeFilter filter) {
        // A null root is rejected with the exception from l34y.lI.lc() before any iterator exists.
        if (root == null) {
            throw com.belvovio.comparison.internal.c.a.pd.internal.l34y.lI.lc();
        }

        com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.lI iterator = new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.lI(root, whatToShow, filter);
        // Each node iterator is recorded in the document's iterator collection before being
        // returned.
        this.getIterators().addItem(iterator);
        return iterator;
    }

    public final ITreeWalker createTreeWalker(Node root) {
        return this.createTreeWalker(root, 0xFFFFFFFFL);
    }

    public final ITreeWalker createTreeWalker(Node root, long whatToShow) {
        return this.createTreeWalker(root, whatToShow, null);
    }

    @Override
    public ITreeWalker createTreeWalker(Node root, long whatToShow, INodeFilter filter) {
        if (root == null) {
            throw com.belvovio.comparison.internal.c.a.pd.internal.l34y.lI.lc();
        }

        // Tree walkers are not recorded anywhere, so callers own them and dispose them themselves,
        // as the methods below do.
        return new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.lj(root, whatToShow, filter);
    }
    //</editor-fold>

    //<editor-fold desc="ParentNode">
    @Override
    public Element getFirstElementChild() {
        // Direct element children are reached through firstChild on a walker rooted at the
        // document. The walker is disposed in finally.
        ITreeWalker walker = this.createTreeWalker(this, 0x00000001L, (INodeFilter) null); // SHOW_ELEMENT.

        try {
            return com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lI(walker.firstChild(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }

    @Override
    public Element getLastElementChild() {
        ITreeWalker walker = this.createTreeWalker(this, 0x00000001L, (INodeFilter) null); // SHOW_ELEMENT.

        try {
            // Same pattern as getFirstElementChild, but through lastChild, so the result is the
            // last direct element child, or null.
            return com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lI(walker.lastChild(), Element.class);
        } finally {
            if (walker != null) {
                walker.dispose();
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="NonDocumentTypeChildNode">
    @Override
    public Element getPreviousElementSibling() {
        // Returns null at once when the document has no previous sibling. Otherwise an
        // element-only iterator rooted at the document is asked for previousNode.
        if (this.getPreviousSibling() == null) {
            return null;
        }

        // Because this iterator comes from createNodeIterator, it is also added to the document's
        // iterator collection.
        INodeIterator iterator = this.createNodeIterator(this, 0x00000001L, (INodeFilter) null); // SHOW_ELEMENT.

        try {
            return com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lI(iterator.previousNode(), Element.class);
        } finally {
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }

    @Override
    public Element getNextElementSibling() {
        if (this.getNextSibling() == null) {
            return null;
        }

        // The iterator is rooted at the next sibling, not at the document. Its first nextNode
        // result, cast to Element, is returned.
        INodeIterator iterator = this.createNodeIterator(this.getNextSibling(), 0x00000001L, (INodeFilter) null); // SHOW_ELEMENT.

        try {
            return com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lI(iterator.nextNode(), Element.class);
        } finally {
            if (iterator != null) {
                iterator.dispose();
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="ParentNode">
    @Override
    public int getChildElementCount() {
        // Builds a fresh child collection and reads its length on each call.
        return this.getChildren().getLength();
    }

    @Override
    public HTMLCollection getChildren() {
        // The lI filter is built with this document, and a new collection is created on every
        // call.
        return new com.belvovio.comparison.internal.c.a.pd.internal.html.collections.lt(this,
                new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.filters.lI(this));
    }

    @Override
    public NodeList querySelectorAll(String selector) {
        // Selector matching is handed to the context's lb() object, with this document as the
        // scope; querySelector uses its lf method instead.
        return this.context.lb().lI(selector, this);
    }

    @Override
    public Element querySelector(String selector) {
        return this.context.lb().lf(selector, this);
    }
    //</editor-fold>

    //<editor-fold desc="Import/Export">
    @DOMNameAttribute(name = "importNode")
    public Node importNode(Node importedNode, boolean deep) {
        // Null nodes and document nodes (type 9) are rejected with the same exception. Anything
        // else goes to deepClone with this document and the deep flag.
        if (importedNode == null || importedNode.getNodeType() == 9) {
            throw com.belvovio.comparison.internal.c.a.pd.internal.l34y.lI.lc();
        }

        return deepClone(importedNode, this, deep);
    }
    //</editor-fold>

    @DOMNameAttribute(name = "xmlEncoding")
    private String getXmlEncoding() {
        return null;
    }

    @DOMNameAttribute(name = "xmlStandalone")
    public boolean getXmlStandalone() {
        // Fixed values: xmlStandalone reads false and xmlVersion reads null, and their setters
        // discard whatever they are given.
        return false;
    }

    @DOMNameAttribute(name = "xmlStandalone")
    public void setXmlStandalone(boolean value) {
    }

    @DOMNameAttribute(name = "xmlVersion")
    public String getXmlVersion() {
        return null;
    }

    @DOMNameAttribute(name = "xmlVersion")
    public void setXmlVersion(String value) {
    }

    @DOMNameAttribute(name = "strictErrorChecking")
    public boolean getStrictErrorChecking() {
        return this.strictErrorChecking;
    }

    @DOMNameAttribute(name = "strictErrorChecking")
    public void setStrictErrorChecking(boolean value) {
        this.strictErrorChecking = value;
    }

    @DOMNameAttribute(name = "adoptNode")
    public Node adoptNode(Node source) {
        // Order matters here. The old owner is read before the node is detached from its parent,
        // and adoptNode(source, this) runs only when that owner differs from this document.
        // Example: a node moved within the same document is only detached and returned.
        if (source.getNodeType() == 9) {
            throw com.belvovio.comparison.internal.c.a.pd.internal.l34y.lI.lc();
        }

        // 11 is the fragment node type. A fragment that is also a ShadowRoot is refused with the
        // exception from l34y.lI.lu(), a different one from the document case.
        if (source.getNodeType() == 11
                && com.belvovio.comparison.internal.c.a.pd.internal.l89j.lb.lf(source, ShadowRoot.class)) {
            throw com.belvovio.comparison.internal.c.a.pd.internal.l34y.lI.lu();
        }

        Document oldDoc = source.nodeDocument;
        if (source.getParentNode() != null) {
            source.getParentNode().removeChild(source);
        }

        if (this != oldDoc) {
            adoptNode(source, this);
        }

        return source;
    }

    @DOMNameAttribute(name = "renameNode")
    private Node renameNode(Node node, String namespaceURI, String qualifiedName) {
        // Always throws l7n.
        throw new l7n();
    }

    @Override
    public Event createEvent(String eventType) {
        // Delegates to Event.createEventByType and adds no checks of its own.
        return Event.createEventByType(eventType);
    }

    @DOMNameAttribute(name = "write")
    public void write(String... texts) {
        // Ignored while no parser is attached. Otherwise all texts go to the parser in one call;
        // writeLn uses the parser's lf method instead.
        if (this.lsParser != null) {
            this.lsParser.lI(texts);
        }
    }

    @DOMNameAttribute(name = "writeln")
    public void writeLn(String... texts) {
        if (this.lsParser != null) {
            this.lsParser.lf(texts);
        }
    }

    @Override
    public IXPathExpression createExpression(String expression, IXPathNSResolver resolver) {
        // Each call looks up the l0l service on the context. evaluate below builds a new
        // expression every time it runs.
        return context.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.l0l.class).lI(expression, this, resolver);
    }

    @Override
    public IXPathNSResolver createNSResolver(Node nodeResolver) {
        return this.getContext().getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.l0l.class).lI(nodeResolver);
    }

    @Override
    public IXPathResult evaluate(String expression, Node contextNode, IXPathNSResolver resolver, int type, Object result) {
        // Compiles the expression and evaluates it at once; the type and result arguments pass
        // through unchanged.
        return this.createExpression(expression, resolver).evaluate(contextNode, type, result);
    }

    @Override
    public IStyleSheetList getStyleSheets() {
        return this.styleSheets;
    }

    @DOMNameAttribute(name = "defaultView")
    public IWindow getDefaultView() {
        // Returns null when context is null, and the context's window otherwise.
        return (this.context != null ? this.context.getWindow() : null);
    }

    public l0p getStyleContainer() {
        return this.styleContainer;
    }

    public com.belvovio.comparison.internal.c.a.pd.internal.l32k.l0u getComputedStyle(String pseudoElement) {
        // Delegates to the style container, passing the pseudo-element name unchanged.
        return this.styleContainer.lI(pseudoElement);
    }

    public void renderTo(IDevice device) {
    }

    private com.belvovio.comparison.internal.c.a.pd.internal.html.services.lt getDOMElementFactory() {
        // Cast and cached on first use. The implementation cannot change afterwards, so the cached
        // value stays valid.
        if (this.factory == null) {
            this.factory = ((com.belvovio.comparison.internal.c.a.pd.internal.html.services.lt) this.getImplementation());
        }

        return this.factory;
    }

    public com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.lI.lI_2 getIterators() {
        return this.iterators;
    }

    private void setIterators(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.traversal.lI.lI_2 value) {
        this.iterators = value;
    }

    public com.belvovio.comparison.internal.c.a.pd.internal.l40j.lj getParser() {
        // Requires lsParser to be set; returns whatever its lt() method gives.
        return this.lsParser.lt();
    }

    @Override
    protected void dispose(boolean disposing) {
        // The body runs only while both disposable checks are false. The context is disposed
        // before Node's own disposal, and the scope is closed in finally even if either of those
        // throws.
        if (!this.disposable.lf() && !this.disposable.lI()) {
            l5f scope = this.disposable.lI(Document.class);
            try {
                this.context.dispose();
                super.dispose(disposing);
            } finally {
                if (scope != null) {
                    scope.dispose();
                }
            }
        }
    }

    /**
     * Ties one navigation to the window's load event. The constructor registers a load listener on
     * the window, and onLoad runs a callback that removes that listener, disposes the response,
     * disposes the request if flagged, and completes the task if flagged.
     */
    public static class NavigationTask extends com.belvovio.comparison.internal.c.a.pd.internal.l35l.lh {

        private NavigationInit init;
        private com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lf callback;

        public NavigationTask(final Document document, final NavigationInit init) {
            this.setInit(init);
            // The window is cast to EventTarget. The arrays let the callback, which is created
            // first, refer to the handler that is assigned later.
            final EventTarget[] target = new EventTarget[]{(EventTarget) document.getBrowsingContext().getWindow()};
            final DOMEventHandler[] loadHandler = {null};
            this.callback = new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lf() {

                @Override
                public void lI(Object value) {
                    // Removes with true, matching the options object that had lf(true) applied at
                    // registration.
                    target[0].removeEventListener("load", loadHandler[0], true);

                    // Requires the response to be set by now, either by the network step in
                    // navigate or by the caller of navigate(ResponseMessage, byte).
                    init.getResponse().dispose();

                    // flags & 0xFF turns the byte into an int holding its low eight bits before
                    // the flag mask is applied. Example: flags 3 gives 3 & 0x02 = 2, so the
                    // request is disposed, and 3 & 0x01 = 1, so the task completes in this
                    // callback.
                    if ((init.getFlags() & 0xFF & NavigationInit.FLAG_DISPOSE_REQUEST) == NavigationInit.FLAG_DISPOSE_REQUEST) {
                        init.getRequest().dispose();
                    }

                    // With FLAG_COMPLETE set, this is the only place the task completes. Without
                    // it, the constructor has already completed the task.
                    if ((init.getFlags() & 0xFF & NavigationInit.FLAG_COMPLETE) == NavigationInit.FLAG_COMPLETE) {
                        NavigationTask.this.l0t();
                    }
                }
            };

            DOMEventHandler handler = new DOMEventHandler() {

                @Override
                public void invoke(Object sender, Event ev) {
                    NavigationTask.this.onLoad();
                }
            };
            loadHandler[0] = handler;

            com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.lf options = new com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.lf();
            options.lf(true);
            // The listener is registered on the window, not through the document's OnLoad
            // property, so document load handlers do not drive this clean-up.
            target[0].addEventListener("load", handler, options);

            // without FLAG_COMPLETE the task completes at once instead of on the load event
            if ((init.getFlags() & 0xFF & NavigationInit.FLAG_COMPLETE) == 0) {
                this.l0t();
            }
        }

        public NavigationInit getInit() {
            return this.init;
        }

        private void setInit(NavigationInit value) {
            this.init = value;
        }

        /**
         * Public, so a direct call runs the same clean-up as the window load event does.
         */
        public void onLoad() {
            // Signal completed load and dispose data
            this.callback.lI((Object) this);
        }
    }

    /**
     * Plain holder for the request, response and flag byte passed through one navigation. The
     * flags are bits: 1, 2, or 3 for both.
     */
    public static class NavigationInit {

        /**
         * Bit 0x01: complete the task when the window load event fires, instead of at
         * construction.
         */
        public final static byte FLAG_COMPLETE = 0x01;
        /**
         * Bit 0x02: dispose the request when the load callback runs.
         */
        public final static byte FLAG_DISPOSE_REQUEST = 0x2;
        private RequestMessage request;
        private ResponseMessage response;
        private byte flags;

        public RequestMessage getRequest() {
            return this.request;
        }

        public void setRequest(RequestMessage value) {
            this.request = value;
        }

        public ResponseMessage getResponse() {
            return this.response;
        }

        public void setResponse(ResponseMessage value) {
            this.response = value;
        }

        public byte getFlags() {
            return this.flags;
        }

        public void setFlags(byte value) {
            this.flags = value;
        }
    }

    /**
     * Adds an event that the two-argument Document constructor hands to EventMap.lI before it
     * navigates.
     */
    public static class EventNavigationInit extends Document.NavigationInit {

        private com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.lb event;

        public com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.lb getEvent() {
            return this.event;
        }

        public void setEvent(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.lb value) {
            this.event = value;
        }
    }

    /**
     * Runs as a scheduled step once the response is available. It gets a writer from the lk
     * service, lets resolveEncoding set the encoding and feed the writer, and disposes the writer
     * in finally.
     */
    private static class ResponseLoader extends com.belvovio.comparison.internal.c.a.pd.internal.l35l.lt {

        public ResponseLoader(final Document document, final NavigationTask task) {

            super(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lf() {

                @Override
                public void lI(Object value) {
                    // Reads the response from the task's init, which either the network step or
                    // the caller filled in.
                    ResponseMessage response = task.getInit().getResponse();
                    com.belvovio.comparison.internal.c.a.pd.internal.l40u.lf writer = document.context.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lk.class).lf();
                    try {
                        resolveEncoding(writer, document, response);
                    } finally {
                        if (writer != null) {
                            writer.dispose();
                        }
                    }
                }
            });
        }

        /**
         * Chooses document.encoding in a fixed order: a charset forced by the user agent, then the
         * Content-Type charset, then detection from the content, then the agent charset as a last
         * fallback. Each later source is tried only while encoding is still null. It then hands
         * the encoding to the writer and returns that same writer.
         */
        static com.belvovio.comparison.internal.c.a.pd.internal.l40u.lf resolveEncoding(com.belvovio.comparison.internal.c.a.pd.internal.l40u.lf writer, Document document, ResponseMessage value) {

            // charset forced by the user agent
            com.belvovio.comparison.internal.c.a.pd.internal.l51if.lc agent = (com.belvovio.comparison.internal.c.a.pd.internal.l51if.lc) document.context.getService(IUserAgentService.class);
            // Applies only when agent.lf() or agent.lj() is true and the agent charset passes both
            // string checks. When it applies, this step overwrites any encoding already set.
            if ((agent.lf() || agent.lj())
                    && !l10l.lf(agent.getCharSet())
                    && com.belvovio.comparison.internal.c.a.pd.internal.html.l0u.lf(agent.getCharSet())) {
                document.encoding = com.belvovio.comparison.internal.c.a.pd.internal.html.l0u.lj(agent.getCharSet());
            }

            // charset from the Content-Type header
            if (document.encoding == null) {
                // The header charset is used only if it passes the same two checks as the agent
                // charset; otherwise this step leaves encoding unchanged.
                String charset = value.getHeaders().getContentType().getCharSet();
                if (!l10l.lf(charset) && com.belvovio.comparison.internal.c.a.pd.internal.html.l0u.lf(charset)) {
                    document.encoding = com.belvovio.comparison.internal.c.a.pd.internal.html.l0u.lj(charset);
                }
            }

            // detect the encoding from the content
            if (document.encoding == null) {
                // The detector is a separate object from the same service call as the writer. It
                // is fed the content stream and disposed right after use.
                com.belvovio.comparison.internal.c.a.pd.internal.l40u.lf detector = document.context.getService(com.belvovio.comparison.internal.c.a.pd.internal.html.services.lk.class).lf();
                try {
                    detector.lI(value.getContent().readAsStream());
                    // If this result leaves encoding null, the fallback below runs.
                    document.encoding = new com.belvovio.comparison.internal.c.a.pd.internal.l40j.lt(new com.belvovio.comparison.internal.c.a.pd.internal.l40j.lu(detector)).lI();
                } finally {
                    if (detector != null) {
                        detector.dispose();
                    }
                }
            }

            // fall back to the user agent charset
            if (document.encoding == null) {
                // Unlike the first step, the agent charset is used here without the checks.
                document.encoding = com.belvovio.comparison.internal.c.a.pd.internal.html.l0u.lj(agent.getCharSet());
            }

            // encoding must be non-null by this point. Its l0p() value goes to the writer, the
            // same value getCharacterSet formats.
            writer.lb(document.encoding.l0p());

            // string content is handed over as text
            if ("about:string".equals(value.getRequest().getRequestUri().getHref())) {
                // Only the exact href "about:string" is written here as text; other responses are
                // not passed to writer.lI in this method.
                writer.lI(value.getContent().readAsString());
            }

            // ResponseLoader ignores this return value and disposes the writer itself.
            return writer;
        }
    }
}
