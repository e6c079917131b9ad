/*
 * Models an HTML element on top of the generic Element: it adds event fields, attribute-backed
 * string properties, typed attribute readers and writers, simple tree searches and an innerText
 * setter. Construction runs in a fixed order. First the superclass is built from a value obtained
 * through the document's context. Next, every event field initializer runs and stores a fan-out
 * DOMEventHandler into its private delegate field. Only then does the constructor body call
 * EventTarget.lI.lI(this). Each event field turns subscribe and unsubscribe calls into
 * addEventListener and removeEventListener on this element, with a fixed lowercase event type and
 * capture flag false. String properties share only the attribute map, while typed reads go from
 * getAttribute through an optional pattern match into convertValue, which falls back to the
 * caller's default on any exception.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.html.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Attr;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DocumentFragment;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Element;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.EventTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ICSSStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.dom.css.IElementCSSInlineStyle;
import com.belvovio.comparison.internal.c.a.h.dom.events.DOMEventHandler;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7u;
import com.belvovio.comparison.internal.c.a.pd.internal.l49n.l7v;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l10l;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l6u;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l7j;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l7n;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l9y;

import java.util.Iterator;

/**
 * Element subclass that meets IElementCSSInlineStyle through getStyle; each string property below
 * is a thin view over one fixed attribute name, so renaming a Java accessor leaves the attribute
 * it reads and writes unchanged.
 */
@DOMNameAttribute(name = "HTMLElement")
@com.belvovio.comparison.internal.c.a.pd.internal.le.lI
@DOMObjectAttribute
@com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
@l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "T:Aspose.Html.HTMLElement")
public class HTMLElement extends Element implements IElementCSSInlineStyle {
    /**
     * Starts null and no method here assigns it; getStyle obtains its declaration through
     * Element.lI rather than reading this field.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1y
    @l7u(lf = "F:Aspose.Html.HTMLElement.inlineStyle")
    private ICSSStyleDeclaration inlineStyle;
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1y
    @l7u(lf = "F:Aspose.Html.HTMLElement.overrideStyle")
    private ICSSStyleDeclaration overrideStyle;
    /**
     * Holds the fan-out handler that the OnAbort initializer stores. The field has no initializer,
     * so nothing resets it after OnAbort's initializer writes it. An explicit initializer placed
     * after OnAbort would overwrite that value, because Java runs field initializers in source
     * order.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnAbort")
    private DOMEventHandler OnAbortDelegate;
    /**
     * Subscription point for the "abort" event. The anonymous body runs while this HTMLElement's
     * field initializers run, which Java does only after the Element superclass constructor has
     * returned. Until then this field and OnAbortDelegate are both null, so code reached from the
     * superclass constructor cannot use them.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnAbort = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            // Inside the anonymous class a plain this is the event object, so HTMLElement.this is
            // needed to reach the enclosing element's delegate field.
            HTMLElement.this.OnAbortDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    // Walks lf_3 and forwards the same sender and event to each entry in iterator
                    // order. An entry that is not a DOMEventHandler raises ClassCastException at
                    // the cast. A handler that throws ends the loop, so the entries after it are
                    // not called for that event.
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Subscribes by passing handler unchanged to addEventListener with type "abort" and
        // capture false; to detach later, the caller must hand the same handler object to lf.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("abort", handler, false);
        }

        // Unsubscribes with the same type string and the same false capture flag that lI uses.
        // Keep both literals identical in lI and lf so that removal targets the registration lI
        // made.
        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("abort", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnBlur")
    private DOMEventHandler OnBlurDelegate;
    /**
     * Subscription point for "blur". Only the literal in lI and lf ties this block to an event.
     * Copying the block for a new event means changing both literals, the delegate field it writes
     * and the field name.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnBlur = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnBlurDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Registers handler under "blur" with capture false; lI adds nothing to lf_3 itself, its
        // only action is the addEventListener call.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("blur", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("blur", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnCanPlayThrough")
    private DOMEventHandler OnCanPlayThroughDelegate;
    /**
     * Event field for "canplaythrough", a separate literal from the "canplay" used by OnCanplay.
     * Listeners for the two must be removed through the same field they were added with.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnCanPlayThrough = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnCanPlayThroughDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "canplaythrough" on this element; each HTMLElement instance creates its
        // own OnCanPlayThrough object, so subscribing on one element does not subscribe on
        // another.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("canplaythrough", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("canplaythrough", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnCancel")
    private DOMEventHandler OnCancelDelegate;
    /**
     * Event field for "cancel". Being public final, the reference cannot be replaced after
     * construction, and callers change subscriptions only through its methods.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnCancel = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnCancelDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "cancel" on the enclosing element, reached as HTMLElement.this because
        // this inside the anonymous body refers to the event object.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("cancel", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("cancel", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnCanplay")
    private DOMEventHandler OnCanplayDelegate;
    /**
     * Event field for "canplay", distinct from "canplaythrough" in OnCanPlayThrough; the two
     * blocks differ only in the literal passed to addEventListener and removeEventListener.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnCanplay = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnCanplayDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler under "canplay" with capture false; a null handler is forwarded as is, and
        // what happens then depends on addEventListener.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("canplay", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("canplay", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnChange")
    private DOMEventHandler OnChangeDelegate;
    /**
     * Event field for "change"; its initializer runs once per HTMLElement construction and creates
     * two objects here, the event object and its fan-out delegate.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnChange = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "change"; lf takes the handler to remove, not just the event type, so a
        // subscriber must keep the reference it passed here.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("change", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("change", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnClick")
    private DOMEventHandler OnClickDelegate;
    /**
     * Event field for "click"; listeners attach to this element itself through HTMLElement.this,
     * not to the document or a parent element.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnClick = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnClickDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "click"; the call returns nothing, so there is no token to keep, and
        // detaching needs the handler object itself.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("click", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("click", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnCueChange")
    private DOMEventHandler OnCueChangeDelegate;
    /**
     * Event field for "cuechange"; the literal is the only thing that keeps this field's
     * registrations apart from those of the other event fields.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnCueChange = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnCueChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Registers handler under the literal "cuechange", passed verbatim with no case folding in
        // this method.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("cuechange", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("cuechange", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnDblClick")
    private DOMEventHandler OnDblClickDelegate;
    /**
     * Event field for "dblclick"; the field name OnDblClick and the literal differ in spelling and
     * case, so both must be kept in step by hand when editing.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnDblClick = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnDblClickDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "dblclick"; duplicates are not filtered here, so whether adding the
        // same handler twice registers it twice is up to addEventListener.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("dblclick", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("dblclick", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnDurationChange")
    private DOMEventHandler OnDurationChangeDelegate;
    /**
     * Event field for "durationchange"; the delegate stored in OnDurationChangeDelegate is the
     * only object in this block that walks lf_3, and neither lI nor lf calls it.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnDurationChange = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnDurationChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "durationchange"; nothing here checks that handler is non-null before
        // forwarding it.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("durationchange", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("durationchange", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnEmptied")
    private DOMEventHandler OnEmptiedDelegate;
    /**
     * Event field for "emptied"; OnEmptiedDelegate is still null when this initializer assigns it,
     * because the delegate field has no initializer of its own.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnEmptied = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnEmptiedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "emptied" on HTMLElement.this and leaves OnEmptiedDelegate untouched,
        // so it keeps the handler built at construction.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("emptied", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("emptied", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnEnded")
    private DOMEventHandler OnEndedDelegate;
    /**
     * Event field for "ended". The delegate it installs forwards only to lf_3 entries. A handler
     * given to lI reaches that loop only if something puts it into lf_3.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnEnded = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnEndedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "ended"; the order in which several handlers for this event run is not
        // decided by this method.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("ended", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("ended", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnError")
    private DOMEventHandler OnErrorDelegate;
    /**
     * Event field for "error"; a handler that throws inside OnErrorDelegate's loop ends the loop
     * at that entry, and no handler after it is called for that event.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnError = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnErrorDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "error" with capture false; exceptions from addEventListener propagate
        // to the caller, since nothing here catches them.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("error", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("error", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnFocus")
    private DOMEventHandler OnFocusDelegate;
    /**
     * Event field for "focus"; the capture flag is fixed to false in both lI and lf, so no
     * capture-phase registration can be made through this field.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnFocus = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnFocusDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "focus"; registering with another capture flag requires calling
        // addEventListener directly, because this method passes false.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("focus", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("focus", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnInput")
    private DOMEventHandler OnInputDelegate;
    /**
     * Event field for "input"; a listener added here and one added for "change" through OnChange
     * are separate registrations, even on the same element.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnInput = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnInputDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "input" with capture false; the parameter type is DOMEventHandler, so a
        // caller holding only an Object or l7j reference reaches a different overload.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("input", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("input", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnInvalid")
    private DOMEventHandler OnInvalidDelegate;
    /**
     * Event field for "invalid"; the delegate calls lf_3.iterator() on each invocation, so lf_3 is
     * read when the delegate runs, not copied at construction.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnInvalid = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnInvalidDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "invalid" through a single addEventListener call and does nothing else.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("invalid", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("invalid", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnKeyDown")
    private DOMEventHandler OnKeyDownDelegate;
    /**
     * Event field for "keydown", one of three key fields alongside OnKeyPress and OnKeyUp, each
     * with its own literal and its own delegate field.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnKeyDown = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnKeyDownDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "keydown"; no filtering by key happens in this block, so the handler
        // receives every event the dispatcher passes for this type.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("keydown", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("keydown", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnKeyPress")
    private DOMEventHandler OnKeyPressDelegate;
    /**
     * Event field for "keypress"; the delegate's loop passes ev unchanged, so a handler that
     * changes the Event affects what later entries in lf_3 see.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnKeyPress = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnKeyPressDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "keypress" with capture false; the method returns void and gives no
        // sign of whether the handler was already present.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("keypress", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("keypress", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnKeyUp")
    private DOMEventHandler OnKeyUpDelegate;
    /**
     * Event field for "keyup"; sender is forwarded untouched, so handlers see whatever object the
     * caller of OnKeyUpDelegate.invoke passed, not necessarily this element.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnKeyUp = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnKeyUpDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "keyup" to this element only. HTMLElement.this is bound when the event
        // object is created, so it refers to the element that created it.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("keyup", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("keyup", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnLoad")
    private DOMEventHandler OnLoadDelegate;
    /**
     * Event field for "load". Like every event field, its delegate is set before the constructor
     * body runs EventTarget.lI.lI(this), so that call already sees OnLoadDelegate assigned.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnLoad = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnLoadDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "load"; field initializers have completed once construction returns, so
        // OnLoad is not null for a caller holding a constructed element.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("load", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("load", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnLoadStart")
    private DOMEventHandler OnLoadStartDelegate;
    /**
     * Event field for "loadstart", a different literal from "load" in OnLoad, so each field keeps
     * its own registrations.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnLoadStart = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnLoadStartDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "loadstart" with capture false, using the same literal that lf passes
        // on removal.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("loadstart", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("loadstart", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnLoadedData")
    private DOMEventHandler OnLoadedDataDelegate;
    /**
     * Event field for "loadeddata". The delegate and the listeners added by lI are separate paths:
     * the delegate reads lf_3, while lI goes through addEventListener.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnLoadedData = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnLoadedDataDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "loadeddata" using the same capture flag, false, that lf passes when
        // removing.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("loadeddata", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("loadeddata", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnLoadedMetadata")
    private DOMEventHandler OnLoadedMetadataDelegate;
    /**
     * Event field for "loadedmetadata"; its instance initializer runs after the lf base-class
     * constructor, as Java completes superclass construction first.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnLoadedMetadata = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnLoadedMetadataDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "loadedmetadata"; the event type string is the only per-event
        // difference from the other lI methods in this class.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("loadedmetadata", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("loadedmetadata", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnMouseDown")
    private DOMEventHandler OnMouseDownDelegate;
    /**
     * Event field for "mousedown"; nothing in this block inspects buttons or coordinates, it only
     * routes the handler to the element's listener methods.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnMouseDown = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnMouseDownDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "mousedown"; each field covers one literal, so reacting to both press
        // and release needs a handler here and another through OnMouseUp.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("mousedown", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("mousedown", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnMouseEnter")
    private DOMEventHandler OnMouseEnterDelegate;
    /**
     * Event field for "mouseenter"; OnMouseEnter and OnMouseOver use different literals, so a
     * handler must be removed through the lf of the field it was added with.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnMouseEnter = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnMouseEnterDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "mouseenter" with capture false on the enclosing element.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("mouseenter", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("mouseenter", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnMouseLeave")
    private DOMEventHandler OnMouseLeaveDelegate;
    /**
     * Event field for "mouseleave"; the delegate loop uses a raw Iterator, so each entry is an
     * Object until the explicit cast to DOMEventHandler.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnMouseLeave = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnMouseLeaveDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "mouseleave"; nothing links it to OnMouseEnter, so subscribing to one
        // does not subscribe to the other.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("mouseleave", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("mouseleave", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnMouseMove")
    private DOMEventHandler OnMouseMoveDelegate;
    /**
     * Event field for "mousemove"; every handler in lf_3 runs synchronously inside
     * OnMouseMoveDelegate.invoke, so a slow handler delays the return of that call.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnMouseMove = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnMouseMoveDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "mousemove" through addEventListener on HTMLElement.this with capture
        // false.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("mousemove", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("mousemove", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnMouseOut")
    private DOMEventHandler OnMouseOutDelegate;
    /**
     * Event field for "mouseout"; the overrides taking l7j or Object cast their argument to
     * DOMEventHandler before forwarding, and an argument of another type fails there with
     * ClassCastException.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnMouseOut = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnMouseOutDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "mouseout" with capture false, the same flag its lf uses.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("mouseout", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("mouseout", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnMouseOver")
    private DOMEventHandler OnMouseOverDelegate;
    /**
     * Event field for "mouseover"; invoke returns void, so the delegate's loop can end early only
     * through an exception, never through a handler's result.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnMouseOver = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnMouseOverDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "mouseover"; there is no check here that the element is attached to a
        // document before registering.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("mouseover", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("mouseover", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnMouseUp")
    private DOMEventHandler OnMouseUpDelegate;
    /**
     * Event field for "mouseup"; when lf_3 yields no entries, OnMouseUpDelegate.invoke returns at
     * once without calling anything.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnMouseUp = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnMouseUpDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "mouseup" with capture false on this element.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("mouseup", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("mouseup", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnMouseWheel")
    private DOMEventHandler OnMouseWheelDelegate;
    /**
     * Event field named OnMouseWheel whose listeners are registered with the type "wheel", not
     * "mousewheel"; when matching this field to dispatch code, search for the literal rather than
     * the field name.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnMouseWheel = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnMouseWheelDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // The one lI whose literal differs from its field name: OnMouseWheel passes "wheel", and
        // lf passes the same literal so removal targets the same type.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("wheel", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("wheel", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnPause")
    private DOMEventHandler OnPauseDelegate;
    /**
     * Event field for "pause"; OnPause and OnPlay are independent, so logic that should react to
     * both needs a handler on each.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnPause = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnPauseDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "pause" with capture false.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("pause", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("pause", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnPlay")
    private DOMEventHandler OnPlayDelegate;
    /**
     * Event field for "play", a different literal from "playing" handled by OnPlaying.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnPlay = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnPlayDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "play"; the handler is not wrapped, so the object the caller passes is
        // the one given to addEventListener.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("play", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("play", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnPlaying")
    private DOMEventHandler OnPlayingDelegate;
    /**
     * Event field for "playing"; the delegate, as an inner anonymous object, holds an implicit
     * reference to this event object, which it needs in order to read lf_3.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnPlaying = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnPlayingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "playing" with capture false.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("playing", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("playing", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnProgress")
    private DOMEventHandler OnProgressDelegate;
    /**
     * Event field for "progress"; the delegate passes each handler the same ev object, so one
     * handler cannot give the next a different Event.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnProgress = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnProgressDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "progress"; nothing in this block removes the handler after it has run,
        // so it stays registered until lf is called with it.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("progress", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("progress", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnRateChange")
    private DOMEventHandler OnRateChangeDelegate;
    /**
     * Event field for "ratechange"; the delegate has no try block, so one failing handler
     * propagates its exception to the caller of invoke.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnRateChange = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnRateChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "ratechange" with capture false.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("ratechange", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("ratechange", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnReset")
    private DOMEventHandler OnResetDelegate;
    /**
     * Event field for "reset", a separate literal from "submit" in OnSubmit, so the two sets of
     * listeners are registered apart.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnReset = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnResetDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "reset" on HTMLElement.this.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("reset", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("reset", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnResize")
    private DOMEventHandler OnResizeDelegate;
    /**
     * Event field for "resize"; it registers on this element, so a listener added here is tied to
     * the element itself.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnResize = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnResizeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "resize" with capture false.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("resize", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("resize", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnScroll")
    private DOMEventHandler OnScrollDelegate;
    /**
     * Event field for "scroll"; when the delegate fires, handlers run in the order lf_3's iterator
     * yields them.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnScroll = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnScrollDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        // Adds handler for "scroll" with capture false.
        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("scroll", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("scroll", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnSeeked")
    private DOMEventHandler OnSeekedDelegate;
    /**
     * Event field for "seeked", distinct from "seeking" in OnSeeking; the two blocks differ only
     * in their literal and delegate field.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnSeeked = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnSeekedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("seeked", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("seeked", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnSeeking")
    private DOMEventHandler OnSeekingDelegate;
    /**
     * Event field for "seeking"; its lI and lf use identical literals and flags, which is what
     * lets lf undo lI.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnSeeking = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnSeekingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("seeking", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("seeking", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnSelect")
    private DOMEventHandler OnSelectDelegate;
    /**
     * Event field for "select"; subscribing through it changes nothing in OnSelectDelegate, which
     * stays the handler built when the element was constructed.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnSelect = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnSelectDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("select", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("select", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnShow")
    private DOMEventHandler OnShowDelegate;
    /**
     * Event field for "show"; sender may be any object the caller of OnShowDelegate.invoke
     * chooses, including null, and is forwarded as is.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnShow = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnShowDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("show", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("show", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnStalled")
    private DOMEventHandler OnStalledDelegate;
    /**
     * Event field for "stalled"; if lf_3 is null when OnStalledDelegate.invoke runs, the iterator
     * call throws NullPointerException.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnStalled = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnStalledDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("stalled", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("stalled", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnSubmit")
    private DOMEventHandler OnSubmitDelegate;
    /**
     * Event field for "submit"; nothing in this block cancels or inspects the Event, so any
     * handling of its default action happens in the handlers or in the dispatcher.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnSubmit = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnSubmitDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("submit", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("submit", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnSuspend")
    private DOMEventHandler OnSuspendDelegate;
    /**
     * Event field for "suspend"; the delegate loop continues after a handler returns normally,
     * whatever that handler did to ev.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnSuspend = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnSuspendDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("suspend", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("suspend", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnTimeUpdate")
    private DOMEventHandler OnTimeUpdateDelegate;
    /**
     * Event field for "timeupdate"; each call of its delegate creates a new iterator over lf_3.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnTimeUpdate = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnTimeUpdateDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("timeupdate", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("timeupdate", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnToggle")
    private DOMEventHandler OnToggleDelegate;
    /**
     * Event field for "toggle"; toggleAttribute further down does not call this field.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnToggle = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnToggleDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("toggle", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("toggle", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnVolumeChange")
    private DOMEventHandler OnVolumeChangeDelegate;
    /**
     * Event field for "volumechange"; in the delegate loop every entry receives the same sender
     * object.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnVolumeChange = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnVolumeChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("volumechange", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("volumechange", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l0h
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "E:Aspose.Html.HTMLElement.OnWaiting")
    private DOMEventHandler OnWaitingDelegate;
    /**
     * Event field for "waiting", the last event field, so once this initializer has run every
     * delegate field is assigned and the constructor body begins next.
     */
    public final com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf<DOMEventHandler> OnWaiting = new com.belvovio.comparison.internal.c.a.pd.internal.l107if.lf() {
        {
            HTMLElement.this.OnWaitingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, Event ev) {
                    for (Iterator iterator = lf_3.iterator(); iterator.hasNext();) {
                        DOMEventHandler handler = (DOMEventHandler) iterator.next();
                        handler.invoke(sender, ev);
                    }
                }
            };
        }

        public void lI(DOMEventHandler handler) {
            HTMLElement.this.addEventListener("waiting", handler, false);
        }

        public void lf(DOMEventHandler handler) {
            HTMLElement.this.removeEventListener("waiting", handler, false);
        }

        @Override
        public void lI(l7j delegate) {
            lf((DOMEventHandler) delegate);
        }

        @Override
        public void lf(l7j delegate) {
            lI((DOMEventHandler) delegate);
        }

        @Override
        public void lI(Object o) {
            lf((DOMEventHandler) o);
        }

        @Override
        public void lf(Object o) {
            lI((DOMEventHandler) o);
        }
    };

    /**
     * Builds the Element part first from a value produced through the document's context. doc must
     * be non-null and getContext() must return an lj whose lt() is non-null. Otherwise the cast or
     * a call fails with ClassCastException or NullPointerException before any event field exists.
     * After super returns, Java runs every field initializer, so all event fields and delegates
     * are set before the next statement.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.#ctor(DOMName,Document)")
    public HTMLElement(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lu name,
            com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lh doc) {
        super(((com.belvovio.comparison.internal.c.a.pd.internal.html.lj) doc.getContext()).lt().lI(name, doc));
        // Runs after all field initializers, so this element is handed on with every event
        // delegate already assigned; a call placed in a field initializer ahead of the event
        // fields would not have that guarantee.
        EventTarget.lI.lI(this).lI(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.ld.lf);
    }

    /**
     * Reads the "class" attribute, not one named className; an absent attribute or one whose value
     * is null gives l10l.lI.
     */
    @DOMNameAttribute(name = "className")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.ClassName")
    public final String getClassName_Rename_Namesake() {
        return getAttributeOrDefault("class", l10l.lI);
    }

    /**
     * Writes the "class" attribute through the inherited String setAttribute, which is the
     * attribute the getter reads back.
     */
    @DOMNameAttribute(name = "className")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.ClassName")
    public final void setClassName_Rename_Namesake(String value) {
        setAttribute("class", value);
    }

    @DOMNameAttribute(name = "innerText")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.InnerText")
    public final String getInnerText_Rename_Namesake() {
        throw new l7n();
    }

    /**
     * Replaces this element's content with nodes built from value. The fragment is built
     * completely first, then handed to replaceAll with this element. A null value throws
     * NullPointerException inside renderTextFragment before anything is replaced. Example: "a\nb"
     * becomes text "a", a br element, then text "b".
     */
    @DOMNameAttribute(name = "innerText")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.InnerText")
    public final void setInnerText_Rename_Namesake(String value) {
        replaceAll(renderTextFragment(getOwnerDocument(), value), this);
    }

    /**
     * Reads "dir" by the same rule as the class getter: missing attribute or null value yields
     * l10l.lI, otherwise the stored text unchanged, with no check of its content.
     */
    @DOMNameAttribute(name = "dir")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.Dir")
    public final String getDir() {
        return getAttributeOrDefault("dir", l10l.lI);
    }

    /**
     * Stores value as given; nothing here limits it to particular keywords.
     */
    @DOMNameAttribute(name = "dir")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.Dir")
    public final void setDir(String value) {
        setAttribute("dir", value);
    }

    /**
     * Reads "id"; unlike className, dir, lang and title it carries no DOMNullableAttribute, yet
     * the code path is the same and falls back to l10l.lI.
     */
    @DOMNameAttribute(name = "id")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.Id")
    public final String getId_Rename_Namesake() {
        return getAttributeOrDefault("id", l10l.lI);
    }

    /**
     * Writes "id" through setAttribute; uniqueness across the document is not checked here.
     */
    @DOMNameAttribute(name = "id")
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.Id")
    public final void setId_Rename_Namesake(String value) {
        setAttribute("id", value);
    }

    /**
     * Reads only this element's own "lang" attribute; ancestors are not consulted, so an element
     * without lang gets l10l.lI even when a parent has one.
     */
    @DOMNameAttribute(name = "lang")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.Lang")
    public final String getLang() {
        return getAttributeOrDefault("lang", l10l.lI);
    }

    @DOMNameAttribute(name = "lang")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.Lang")
    public final void setLang(String value) {
        setAttribute("lang", value);
    }

    /**
     * Obtains the declaration from Element.lI.lI(this), casts it to css.ld and calls lt(); any
     * other result type throws ClassCastException.
     */
    @Override
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.Style")
    public final ICSSStyleDeclaration getStyle() {
        return ((com.belvovio.comparison.internal.c.a.pd.internal.html.dom.css.ld) Element.lI.lI(this)).lt();
    }

    /**
     * Returns the raw "title" attribute text, or l10l.lI when the attribute is absent or its value
     * is null.
     */
    @DOMNameAttribute(name = "title")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.Title")
    public final String getTitle() {
        return getAttributeOrDefault("title", l10l.lI);
    }

    @DOMNameAttribute(name = "title")
    @DOMNullableAttribute
    @com.belvovio.comparison.internal.c.a.pd.internal.le.lI
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1if
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1k
    @l7u(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "", lf = "P:Aspose.Html.HTMLElement.Title")
    public final void setTitle(String value) {
        setAttribute("title", value);
    }

    /**
     * Delegates parsing to l49k.ld.lI with the target class and casts the result to T. Because of
     * erasure that cast is not checked here. A result of the wrong class therefore escapes the try
     * block and fails only where the caller uses it as T.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1y
    @l7u(lf = "M:Aspose.Html.HTMLElement.ConvertValue(string,T)")
    public <T> T convertValue(Class<T> typeOfT, String value, T default_) {
        try {
            return (T) com.belvovio.comparison.internal.c.a.pd.internal.l49k.ld.lI(value, typeOfT);
        } catch (Exception ex) {
            // Any Exception from the conversion lands here: the text "ConvertValue" goes to
            // l35y.lt.ld().lf and default_ is returned; Errors are not caught and propagate.
            com.belvovio.comparison.internal.c.a.pd.internal.l35y.lt.ld().lf("ConvertValue");
            return default_;
        }
    }

    /**
     * Looks the attribute up with getAttribute; null means absent and returns default_ without
     * calling convertValue, otherwise the whole attribute text is converted. Example: with no such
     * attribute and default_ 0 the result is 0. Text the converter rejects also ends in default_,
     * through convertValue's catch.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.GetAttributeOrDefault(string,T)")
    public final <T> T getAttributeOrDefault(Class<T> typeOfT, String name, T default_) {
        String attribute = getAttribute(name);
        if (attribute != null) {
            return convertValue(typeOfT, attribute, default_);
        }
        return default_;
    }

    /**
     * Like the three-argument form, but the attribute text is first run through a new l81p.lv
     * built from regex on every call. The value from match.lj() is converted only when match.lb()
     * is true. An absent attribute or a false match.lb() returns default_ unchanged.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.GetAttributeOrDefault(string,T,string)")
    public final <T> T getAttributeOrDefault(Class<T> typeOfT, String name, T default_, String regex) {
        String attribute = getAttribute(name);
        if (attribute != null) {
            com.belvovio.comparison.internal.c.a.pd.internal.l81p.ld match = new com.belvovio.comparison.internal.c.a.pd.internal.l81p.lv(regex)
                    .lf(attribute);
            if (match.lb()) {
                return convertValue(typeOfT, match.lj(), default_);
            }
        }
        return default_;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.GetAttributeOrDefault(string,string)")
    public final String getAttributeOrDefault(String name, String default_) {
        // Uses the attribute node from getAttributes() rather than getAttribute. A missing node
        // and a node whose getValue() is null both give default_; any other value, empty or not,
        // is returned as stored.
        Attr namedItem = getAttributes().getNamedItem(name);
        if (namedItem != null) {
            String value = namedItem.getValue();
            if (value != null) {
                return value;
            }
        }
        return default_;
    }

    /**
     * Scans direct element children only, first to last, via getFirstElementChild and
     * getNextElementSibling. Text and other non-element nodes are skipped and grandchildren are
     * never examined. Each child goes through l107if.ld.lI with typeOfT, and the first non-null
     * result is returned cast to T. Null means no child qualified, including when there are no
     * element children.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.GetChildOfType()")
    final <T> T getChildOfType(Class<T> typeOfT) {
        for (Element firstElementChild = getFirstElementChild(); firstElementChild != null; firstElementChild = firstElementChild.getNextElementSibling()) {
            Object o = com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(firstElementChild, typeOfT);
            if (o != null) {
                return (T) o;
            }
        }
        return null;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.GetParentOfType()")
    final <T> T getParentOfType(Class<T> typeOfT) {
        // Walks upward from the parent element, nearest first, and returns the first ancestor for
        // which l107if.ld.lI gives non-null; this element itself is never tested, and an element
        // with no parent element returns null at once.
        for (Element parentElement = getParentElement(); parentElement != null; parentElement = parentElement.getParentElement()) {
            Object o = com.belvovio.comparison.internal.c.a.pd.internal.l107if.ld.lI(parentElement, typeOfT);
            if (o != null) {
                return (T) o;
            }
        }
        return null;
    }

    /**
     * Returns the zero-based position of this element in collection, or -1. The counter starts at
     * -1 and is incremented before each comparison, so for items [a, this, c] it becomes 0 for a
     * and 1 for this, returning 1. A null item ends the search with -1 even when this element
     * comes later. An item that is not an Element throws ClassCastException.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.GetRowIndexInScopeOfCollection(HTMLCollection)")
    final int getRowIndexInScopeOfCollection(HTMLCollection collection) {
        com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.lk iterator = collection.iterator();
        int i = -1;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item == null) {
                return -1;
            }
            i++;
            // Matching uses equals, not identity, so the result follows whatever equals the
            // Element type defines.
            if (((Element) item).equals(this)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores the text "True" or "False", capitalized. A false value still leaves the attribute
     * present with text "False", whereas toggleAttribute adds or removes the attribute itself.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.SetAttribute(string,bool)")
    final void setAttribute(String name, boolean value) {
        setAttribute(name, value ? "True" : "False");
    }

    /**
     * Converts value with l9y.ld before storing it; the exact text form is decided by that helper,
     * not here.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.SetAttribute(string,float)")
    final void setAttribute(String name, float value) {
        setAttribute(name, l9y.ld(value));
    }

    /**
     * Converts value with l6u.lf and stores the string. An int argument such as 5 selects this
     * overload over the float one, because Java prefers the exact primitive match.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.SetAttribute(string,int)")
    final void setAttribute(String name, int value) {
        setAttribute(name, l6u.lf(value));
    }

    /**
     * Makes the attribute's presence follow on. With on true and the attribute absent, a new Attr
     * from the owner document's createAttribute is added, with whatever value that call gives it.
     * With on false and the attribute present, it is removed. The other two cases change nothing,
     * so repeated calls with the same flag leave the attribute as it is.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.ToggleAttribute(string,bool)")
    final void toggleAttribute(String attr, boolean on) {
        if (on && getAttributes().getNamedItem(attr) == null) {
            // If getOwnerDocument() returns null here, the createAttribute call throws
            // NullPointerException before the attribute map changes.
            getAttributes().setNamedItem(getOwnerDocument().createAttribute(attr));
        } else {
            if (!on && getAttributes().getNamedItem(attr) != null) {
                getAttributes().removeNamedItem(attr);
            }
        }
    }

    // Builds a fragment of text nodes, turning each CR, LF or CRLF into a <br> element.
    @com.belvovio.comparison.internal.c.a.pd.internal.l49n.l1p
    @l7u(lf = "M:Aspose.Html.HTMLElement.RenderTextFragment(Document,string)")
    private DocumentFragment renderTextFragment(com.belvovio.comparison.internal.c.a.pd.internal.html.dom.lh document,
            String input) {
        DocumentFragment fragment = document.createDocumentFragment();
        // index moves through input once overall; each outer pass consumes one run of non-break
        // characters and at most one line break.
        int index = 0;

        // An empty input skips this loop and returns an empty fragment; a null input throws
        // NullPointerException at the length call.
        while (index < input.length()) {
            // line accumulates the current run of characters, starting again from l10l.lI on each
            // pass.
            String line = l10l.lI;
            char charAt = input.charAt(index);

            // Collects characters up to the next CR or LF or the end. At the end of input charAt
            // keeps the last character read, because the inner guard stops the refresh. That is
            // why the break check below tests index against the length again.
            while (index < input.length() && charAt != '\r' && charAt != '\n') {
                line = line + charAt;
                ++index;
                if (index < input.length()) {
                    charAt = input.charAt(index);
                }
            }

            // A text node is appended only when l7v.lf(line) is false; when a pass starts directly
            // on a break character, line is still l10l.lI at this point.
            if (!l7v.lf(line)) {
                fragment.appendChild(document.createTextNode(line));
            }

            // Handles one break. For "ab\r\n\ncd", the first pass takes "ab", sees CR followed by
            // LF, skips both and adds one br. The next pass starts on the lone LF and adds a
            // second br. The last pass takes "cd" and adds no br because index reaches the end. LF
            // then CR counts as two breaks, since only CR followed by LF is merged.
            if (index < input.length() && (charAt == '\r' || charAt == '\n')) {
                // The index < length - 1 test guarantees charAt(index + 1) exists; for input
                // ending in a lone CR the pair test is skipped and that CR gives one br.
                if (index < input.length() - 1 && charAt == '\r' && input.charAt(index + 1) == '\n') {
                    ++index;
                }

                ++index;
                // A trailing break still yields a br, so "x\n" produces text "x" followed by one
                // br.
                fragment.appendChild(document.createElement("br"));
            }
        }

        return fragment;
    }
}
