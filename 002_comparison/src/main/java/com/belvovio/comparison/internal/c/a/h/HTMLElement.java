/*
 * Models an HTML element on top of the generic Element. It gives one typed event property for each
 * DOM event name, reads and writes common string attributes, and converts attribute text to and
 * from numbers and booleans. It also walks the element tree for typed parents or children and
 * builds a cached inline style declaration. Each On... Event field forwards its add and remove
 * calls to addEventListener and removeEventListener with a fixed event type string. The matching
 * ...Delegate field is assigned while that Event object is built, and it calls every handler in
 * its invocation list in turn. The typed attribute readers all start from the element's attributes
 * and fall back to a default the caller supplies when the attribute is absent or does not parse.
 */
package com.belvovio.comparison.internal.c.a.h;

import com.belvovio.comparison.internal.c.a.h.collections.HTMLCollection;
import com.belvovio.comparison.internal.c.a.h.dom.Attr;
import com.belvovio.comparison.internal.c.a.h.dom.CultureConstants;
import com.belvovio.comparison.internal.c.a.h.dom.Document;
import com.belvovio.comparison.internal.c.a.h.dom.Element;
import com.belvovio.comparison.internal.c.a.h.dom.QualifiedName;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.css.ICSSStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.dom.css.IElementCSSInlineStyle;
import com.belvovio.comparison.internal.c.a.h.dom.events.DOMEventHandler;
import com.belvovio.comparison.internal.c.a.h.dom.events.EventConstants;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.BooleanExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int16Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int32Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Int64Extensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.MulticastDelegate;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.SingleExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.Match;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Text.RegularExpressions.Regex;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Event;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

import java.util.Iterator;

/**
 * Beyond what Element holds, the only state of each instance is the pairs of event fields and the
 * lazily built inlineStyle; attributes, parent links and child links all come from Element.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class HTMLElement extends Element implements IElementCSSInlineStyle {
    /**
     * Holds the fan-out handler that OnAbort's initializer block builds. It is declared before
     * OnAbort and has no initializer of its own, so the value assigned while OnAbort is
     * constructed stays in place. Java runs instance initializers in textual order, and an
     * initializer on a field declared after OnAbort would overwrite the assignment.
     */
    public DOMEventHandler OnAbortDelegate;
    /**
     * Raw anonymous Event whose add and remove route to this element's own listener registry under
     * the type "abort". Callers using the generic API go through add(MulticastDelegate), which
     * casts, so passing any delegate that is not a DOMEventHandler throws ClassCastException.
     */
    public Event<DOMEventHandler> OnAbort = new Event() {

        // Registers value for "abort" with false as the third argument. removeListener passes the
        // same false, and a DOM-style removal must match type, listener and that flag to find the
        // registration.
        public void addListener(DOMEventHandler value) {
            addEventListener("abort", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("abort", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            // Instance initializer of the anonymous Event. It runs while the OnAbort field is
            // initialized, during HTMLElement construction after super(name, doc) has returned, so
            // OnAbortDelegate is null until then.
            OnAbortDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    // Calls each handler in invocationList in iteration order with the same sender
                    // and event; an empty list calls nothing. An exception thrown by one handler
                    // ends the loop, so the handlers after it are skipped.
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnBlurDelegate;
    /**
     * Same forwarding shape as OnAbort, bound to the type string "blur"; add and remove both end
     * in the typed listener methods.
     */
    public Event<DOMEventHandler> OnBlur = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("blur", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("blur", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnBlurDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        // Each entry is cast to DOMEventHandler as it comes out, so any other
                        // object in invocationList throws ClassCastException mid-dispatch, after
                        // the handlers before it have already run.
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnCancelDelegate;
    /**
     * Listener property for "cancel". Both add(MulticastDelegate) and addListener reach
     * addEventListener, so handlers attached either way share one registration path.
     */
    public Event<DOMEventHandler> OnCancel = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("cancel", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("cancel", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            // OnCancelDelegate is public and not final, so outside code can replace it after
            // construction. This initializer block runs only once per element, when OnCancel is
            // created.
            OnCancelDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnCanplayDelegate;
    /**
     * Bound to "canplay". The field is spelled OnCanplay while the next one is OnCanPlayThrough,
     * so each must be referenced exactly as declared.
     */
    public Event<DOMEventHandler> OnCanplay = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("canplay", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("canplay", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnCanplayDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        // Sender and args reach each handler unchanged. The loop neither inspects
                        // nor copies the event object, so a handler that changes args affects
                        // every handler after it.
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnCanPlayThroughDelegate;
    /**
     * The type string "canplaythrough" is all lower case, matching the DOM event name rather than
     * the camel case of the field name.
     */
    public Event<DOMEventHandler> OnCanPlayThrough = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("canplaythrough", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("canplaythrough", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnCanPlayThroughDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnChangeDelegate;
    /**
     * Property for "change". A handler must be removed with the same object reference it was added
     * with, because remove passes the delegate through unchanged to removeEventListener.
     */
    public Event<DOMEventHandler> OnChange = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("change", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("change", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            // A separate dispatcher object is created for every HTMLElement instance and every
            // event field, whether or not any handler is ever attached.
            OnChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnClickDelegate;
    /**
     * Property for "click". A double click is a separate type and goes through OnDblClick, not
     * through this field.
     */
    public Event<DOMEventHandler> OnClick = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("click", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("click", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnClickDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    // Handlers run one after another on the calling thread, in the order
                    // invocationList iterates them.
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnCueChangeDelegate;
    /**
     * Property for "cuechange", the lower-case joined form of the field name; wiring otherwise
     * matches OnAbort.
     */
    public Event<DOMEventHandler> OnCueChange = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("cuechange", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("cuechange", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnCueChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnDblClickDelegate;
    /**
     * Property for "dblclick". The DOM name is abbreviated while the field reads OnDblClick, so a
     * search for one spelling will not find the other.
     */
    public Event<DOMEventHandler> OnDblClick = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("dblclick", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("dblclick", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnDblClickDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnDurationChangeDelegate;
    /**
     * Property for "durationchange". Like every Event here, the anonymous class extends the raw
     * Event type, so the <DOMEventHandler> on the field is not checked when add is called; the
     * cast inside add does that check.
     */
    public Event<DOMEventHandler> OnDurationChange = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("durationchange", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("durationchange", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnDurationChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnEmptiedDelegate;
    /**
     * Property for "emptied"; add, remove and dispatch are wired the same way as OnAbort.
     */
    public Event<DOMEventHandler> OnEmptied = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("emptied", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("emptied", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnEmptiedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnEndedDelegate;
    /**
     * Property for "ended". Registration always passes false as the third argument, so no event
     * field in this class registers with true.
     */
    public Event<DOMEventHandler> OnEnded = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("ended", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("ended", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnEndedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnErrorDelegate;
    /**
     * Property for "error", which is only the DOM event name; this code does not route exceptions
     * thrown by handlers to it.
     */
    public Event<DOMEventHandler> OnError = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("error", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("error", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnErrorDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    // iterator() is called again at the start of each invoke, so the handler set
                    // is read at dispatch time rather than fixed when the delegate was built.
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnFocusDelegate;
    /**
     * Property for "focus"; its counterpart blur has its own field above, and handlers are not
     * shared between the two.
     */
    public Event<DOMEventHandler> OnFocus = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("focus", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("focus", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnFocusDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnInputDelegate;
    /**
     * Property for "input", a type distinct from "change" above; a handler meant for both must be
     * added to each field.
     */
    public Event<DOMEventHandler> OnInput = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("input", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("input", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnInputDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnInvalidDelegate;
    /**
     * Property for "invalid"; removal with removeListener needs the same handler instance that
     * addListener received.
     */
    public Event<DOMEventHandler> OnInvalid = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("invalid", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("invalid", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnInvalidDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnKeyDownDelegate;
    /**
     * Property for "keydown". keypress and keyup follow as separate fields, each with its own type
     * string and dispatcher.
     */
    public Event<DOMEventHandler> OnKeyDown = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("keydown", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("keydown", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnKeyDownDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnKeyPressDelegate;
    /**
     * Property for "keypress"; registration uses the same false flag as the other key events, so
     * their removals line up.
     */
    public Event<DOMEventHandler> OnKeyPress = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("keypress", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("keypress", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnKeyPressDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnKeyUpDelegate;
    /**
     * Property for "keyup", the last of the three key event fields.
     */
    public Event<DOMEventHandler> OnKeyUp = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("keyup", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("keyup", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnKeyUpDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnLoadDelegate;
    /**
     * Property for "load". The load-prefixed fields after it use their own type strings and do not
     * share handlers with this one.
     */
    public Event<DOMEventHandler> OnLoad = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("load", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("load", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnLoadDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnLoadedDataDelegate;
    /**
     * Property for "loadeddata"; add casts to DOMEventHandler before forwarding, as in every other
     * field.
     */
    public Event<DOMEventHandler> OnLoadedData = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("loadeddata", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("loadeddata", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnLoadedDataDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnLoadedMetadataDelegate;
    /**
     * Property for "loadedmetadata"; the field capitalizes Metadata as one word, matching the
     * single word in the string.
     */
    public Event<DOMEventHandler> OnLoadedMetadata = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("loadedmetadata", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("loadedmetadata", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnLoadedMetadataDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnLoadStartDelegate;
    /**
     * Property for "loadstart", joined into one lower-case word in the type string.
     */
    public Event<DOMEventHandler> OnLoadStart = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("loadstart", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("loadstart", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnLoadStartDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnMouseDownDelegate;
    /**
     * Property for "mousedown"; each of the mouse fields that follow maps to exactly one type
     * string.
     */
    public Event<DOMEventHandler> OnMouseDown = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("mousedown", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("mousedown", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnMouseDownDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnMouseEnterDelegate;
    /**
     * Property for "mouseenter", a type separate from "mouseover" further down.
     */
    public Event<DOMEventHandler> OnMouseEnter = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("mouseenter", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("mouseenter", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnMouseEnterDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnMouseLeaveDelegate;
    /**
     * Property for "mouseleave", a type separate from "mouseout" further down.
     */
    public Event<DOMEventHandler> OnMouseLeave = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("mouseleave", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("mouseleave", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnMouseLeaveDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnMouseMoveDelegate;
    /**
     * Property for "mousemove"; the handler reference given to add is the one that removal must
     * use later.
     */
    public Event<DOMEventHandler> OnMouseMove = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("mousemove", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("mousemove", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            // Like every other dispatcher here, OnMouseMoveDelegate is built eagerly, even if no
            // handler is ever attached.
            OnMouseMoveDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnMouseOutDelegate;
    /**
     * Property for "mouseout"; wiring matches OnAbort.
     */
    public Event<DOMEventHandler> OnMouseOut = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("mouseout", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("mouseout", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnMouseOutDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnMouseOverDelegate;
    /**
     * Property for "mouseover"; wiring matches OnAbort.
     */
    public Event<DOMEventHandler> OnMouseOver = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("mouseover", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("mouseover", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnMouseOverDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnMouseUpDelegate;
    /**
     * Property for "mouseup", the counterpart of "mousedown" above.
     */
    public Event<DOMEventHandler> OnMouseUp = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("mouseup", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("mouseup", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnMouseUpDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnMouseWheelDelegate;
    /**
     * The field is named OnMouseWheel but registers under "wheel". Code that dispatches by type
     * must use "wheel" to reach these handlers.
     */
    public Event<DOMEventHandler> OnMouseWheel = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("wheel", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("wheel", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnMouseWheelDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnPauseDelegate;
    /**
     * Property for "pause"; add and remove both pass the fixed flag false.
     */
    public Event<DOMEventHandler> OnPause = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("pause", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("pause", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnPauseDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnPlayDelegate;
    /**
     * Property for "play". "playing" is a separate type, handled by the next field.
     */
    public Event<DOMEventHandler> OnPlay = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("play", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("play", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnPlayDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnPlayingDelegate;
    /**
     * Property for "playing"; a handler on OnPlay is not reached through this field.
     */
    public Event<DOMEventHandler> OnPlaying = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("playing", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("playing", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnPlayingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnProgressDelegate;
    /**
     * Property for "progress"; wiring matches OnAbort.
     */
    public Event<DOMEventHandler> OnProgress = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("progress", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("progress", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnProgressDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnRateChangeDelegate;
    /**
     * Property for "ratechange", joined into one lower-case word in the type string.
     */
    public Event<DOMEventHandler> OnRateChange = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("ratechange", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("ratechange", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnRateChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnResetDelegate;
    /**
     * Property for "reset". It only registers and removes listeners and performs no other action
     * itself.
     */
    public Event<DOMEventHandler> OnReset = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("reset", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("reset", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnResetDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnResizeDelegate;
    /**
     * Property for "resize"; wiring matches OnAbort.
     */
    public Event<DOMEventHandler> OnResize = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("resize", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("resize", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnResizeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnScrollDelegate;
    /**
     * Property for "scroll"; wiring matches OnAbort.
     */
    public Event<DOMEventHandler> OnScroll = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("scroll", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("scroll", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnScrollDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnSeekedDelegate;
    /**
     * Property for "seeked". The next field uses "seeking", a different type, so a handler
     * attached to one is not called for the other.
     */
    public Event<DOMEventHandler> OnSeeked = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("seeked", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("seeked", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnSeekedDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnSeekingDelegate;
    /**
     * Property for "seeking"; wiring matches OnAbort.
     */
    public Event<DOMEventHandler> OnSeeking = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("seeking", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("seeking", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnSeekingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnSelectDelegate;
    /**
     * Property for "select"; wiring matches OnAbort.
     */
    public Event<DOMEventHandler> OnSelect = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("select", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("select", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnSelectDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnShowDelegate;
    /**
     * Property for "show"; wiring matches OnAbort.
     */
    public Event<DOMEventHandler> OnShow = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("show", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("show", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnShowDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnStalledDelegate;
    /**
     * Property for "stalled"; wiring matches OnAbort.
     */
    public Event<DOMEventHandler> OnStalled = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("stalled", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("stalled", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnStalledDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnSubmitDelegate;
    /**
     * Property for "submit". Like OnReset, it only registers and removes listeners and takes no
     * other action itself.
     */
    public Event<DOMEventHandler> OnSubmit = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("submit", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("submit", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnSubmitDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnSuspendDelegate;
    /**
     * Property for "suspend"; wiring matches OnAbort.
     */
    public Event<DOMEventHandler> OnSuspend = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("suspend", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("suspend", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnSuspendDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnTimeUpdateDelegate;
    /**
     * Property for "timeupdate", joined into one lower-case word in the type string.
     */
    public Event<DOMEventHandler> OnTimeUpdate = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("timeupdate", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("timeupdate", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnTimeUpdateDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnToggleDelegate;
    /**
     * Property for "toggle". This event field has no link to the toggleAttribute method further
     * down.
     */
    public Event<DOMEventHandler> OnToggle = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("toggle", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("toggle", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnToggleDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnVolumeChangeDelegate;
    /**
     * Property for "volumechange", joined into one lower-case word in the type string.
     */
    public Event<DOMEventHandler> OnVolumeChange = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("volumechange", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("volumechange", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnVolumeChangeDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public DOMEventHandler OnWaitingDelegate;
    /**
     * Property for "waiting", the last of the event fields. All of them are initialized before the
     * constructor body below runs.
     */
    public Event<DOMEventHandler> OnWaiting = new Event() {

        public void addListener(DOMEventHandler value) {
            addEventListener("waiting", value, false);
        }

        public void removeListener(DOMEventHandler value) {
            removeEventListener("waiting", value, false);
        }

        @Override
        public void remove(MulticastDelegate delegate) {
            removeListener((DOMEventHandler) delegate);
        }

        @Override
        public void add(MulticastDelegate delegate) {
            addListener((DOMEventHandler) delegate);
        }

        {
            OnWaitingDelegate = new DOMEventHandler() {
                @Override
                public void invoke(Object sender, com.belvovio.comparison.internal.c.a.h.dom.events.Event args) {
                    for (Iterator iterator = invocationList.iterator(); iterator.hasNext();) {
                        DOMEventHandler eventHandler = (DOMEventHandler) iterator.next();
                        eventHandler.invoke(sender, args);
                    }
                }
            };
        }
    };

    public HTMLElement(QualifiedName name, Document doc) {
        super(name, doc);
        // Runs after super(name, doc) and after every field initializer, so each On... Event and
        // its ...Delegate already exists at this point.
        EventMap.register(EventConstants.EVENT_ID);
    }

    @DOMNameAttribute
    public String getId_Rename_Namesake() {
        // Returns "" rather than null when there is no id attribute or its value is null, through
        // the String overload of getAttributeOrDefault.
        return getAttributeOrDefault("id", "");
    }

    @DOMNameAttribute
    public void setId_Rename_Namesake(String value) {
        // A String argument picks the inherited String overload of setAttribute, not the int,
        // float or boolean overloads declared below.
        setAttribute("id", value);
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public String getTitle() {
        // Like the id getter, this never returns null: a missing title and title="" both read as
        // "".
        return getAttributeOrDefault("title", "");
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public void setTitle(String value) {
        setAttribute("title", value);
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public String getLang() {
        // A missing lang also gives "", so this getter cannot tell an absent attribute from an
        // empty one.
        return getAttributeOrDefault("lang", "");
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public void setLang(String value) {
        setAttribute("lang", value);
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public String getDir() {
        // Returns the raw attribute text; nothing here limits it to particular direction keywords.
        return getAttributeOrDefault("dir", "");
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public void setDir(String value) {
        setAttribute("dir", value);
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public String getClassName_Rename_Namesake() {
        // Reads the attribute named "class" and returns its text whole, without splitting it into
        // separate class names.
        return getAttributeOrDefault("class", "");
    }

    @DOMNameAttribute
    @DOMNullableAttribute
    public void setClassName_Rename_Namesake(String value) {
        // Replaces the whole class attribute value rather than appending to it.
        setAttribute("class", value);
    }

    /**
     * Reads through getAttribute, where null means the attribute is absent. A present value that
     * BooleanExtensions.parse rejects by throwing the library's Exception type also yields
     * defaultVal; any other thrown type is not caught here and reaches the caller.
     */
    protected boolean getAttributeOrDefault(String name, boolean defaultVal) {
        String value = getAttribute(name);
        if (value != null) {
            try {
                return BooleanExtensions.parse(value);
            } catch (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception e) {
                return defaultVal;
            }
        }
        return defaultVal;
    }

    /**
     * Parses with CultureConstants.DEFAULT_CULTURE, so the result does not depend on a culture
     * given per call. getAttributeOrDefault("x", 0) binds here because 0 is an int literal.
     */
    protected int getAttributeOrDefault(String name, int defaultVal) {
        String value = getAttribute(name);
        if (value != null) {
            try {
                return Int32Extensions.parse(value, CultureConstants.DEFAULT_CULTURE);
            } catch (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception e) {
                return defaultVal;
            }
        }
        return defaultVal;
    }

    /**
     * Reached only when the default is typed short, such as (short) 0 or a short variable; the
     * fallback rules are the same as the int reader's.
     */
    protected short getAttributeOrDefault(String name, short defaultVal) {
        String value = getAttribute(name);
        if (value != null) {
            try {
                return Int16Extensions.parse(value, CultureConstants.DEFAULT_CULTURE);
            } catch (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception e) {
                return defaultVal;
            }
        }
        return defaultVal;
    }

    /**
     * The pattern acts only as a gate. When it matches, the whole attribute text, not just the
     * matched part, goes to Int64Extensions.parse. When it does not match, or the attribute is
     * absent, defaultVal comes back without any parsing. A new Regex is built from pattern on each
     * call.
     */
    protected long getAttributeOrDefault(String name, long defaultVal, String pattern) {
        String value = getAttribute(name);
        if (value != null) {
            Match m = new Regex(pattern).match(value);
            if (m.getSuccess()) {
                try {
                    // Parses value, unlike the float reader below, which parses only m.getValue().
                    return Int64Extensions.parse(value, CultureConstants.DEFAULT_CULTURE);
                } catch (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception e) {
                    return defaultVal;
                }
            }
        }
        return defaultVal;
    }

    /**
     * Unlike the long reader, this parses only the matched substring. If the pattern's match on
     * "12.5px" is "12.5", that text is parsed to 12.5f and "px" is ignored; a failed match or a
     * parse error returns defaultVal.
     */
    protected float getAttributeOrDefault(String name, float defaultVal, String pattern) {
        String value = getAttribute(name);
        if (value != null) {
            Match m = new Regex(pattern).match(value);
            if (m.getSuccess()) {
                try {
                    return SingleExtensions.parse(m.getValue(), CultureConstants.DEFAULT_CULTURE);
                } catch (com.belvovio.comparison.internal.c.a.h.internal.ms.System.Exception e) {
                    return defaultVal;
                }
            }
        }
        return defaultVal;
    }

    /**
     * Converts with Int32Extensions.toString and stores through the String overload. Java overload
     * rules send byte, short and char arguments here, while a long argument widens to float and
     * goes to the float overload instead.
     */
    public void setAttribute(String name, int value) {
        setAttribute(name, Int32Extensions.toString(value));
    }

    /**
     * Text comes from SingleExtensions.toString. Reading it back needs the float
     * getAttributeOrDefault with a pattern that matches this text.
     */
    public void setAttribute(String name, float value) {
        setAttribute(name, SingleExtensions.toString(value));
    }

    public void setAttribute(String name, boolean value) {
        // Stores the words "True" or "False", so an attribute set to false still exists and
        // hasAttribute reports it present; toggleAttribute is the method that adds or removes
        // presence.
        setAttribute(name, value ? "True" : "False");
    }

    /**
     * Goes through the attribute map's getNamedItem rather than getAttribute. It returns
     * defaultVal both when there is no Attr and when the Attr's value is null. A present empty
     * value is returned as it is: id="" with default "x" gives "".
     */
    public String getAttributeOrDefault(String name, String defaultVal) {
        Attr namedItem = getAttributes().getNamedItem(name);
        if (namedItem != null) {
            String value = namedItem.getValue();
            if (value != null) {
                return value;
            }
        }
        return defaultVal;
    }

    /**
     * Searches only strict ancestors, starting at the parent, so the element itself never matches
     * even if it is a T. A null from Operators.as means "not a T"; the nearest matching ancestor
     * wins, and running out of parents gives null. For a chain A > B > this, asking for A's type
     * checks B first, then returns A.
     */
    public <T> T getParentOfType(Class<T> type) {
        Element parent = getParentElement();

        while (parent != null) {
            T t = (T) Operators.as(parent, type);

            if (t != null) {
                return t;
            }

            parent = parent.getParentElement();
        }

        return null;
    }

    /**
     * Looks only at direct element children, walking from getFirstElementChild through
     * getNextElementSibling, and returns the first in document order that Operators.as accepts.
     * Grandchildren are never examined, and an element with no element children gives null.
     */
    public <T> T getChildOfType(Class<T> type) {
        Element child = getFirstElementChild();

        while (child != null) {
            T t = (T) Operators.as(child, type);
            if (t != null) {
                return t;
            }

            child = child.getNextElementSibling();
        }

        return null;
    }

    /**
     * Finds this element's zero-based position by walking the collection once. i starts at -1 and
     * is incremented before the comparison, so the first entry is index 0: for [a, this, b], a
     * gives i=0, then this gives i=1 and 1 is returned. An empty collection, one without this
     * element, or a null entry reached before a match all return -1.
     */
    public int getRowIndexInScopeOfCollection(HTMLCollection element) {
        IGenericEnumerator enumerator = element.iterator();

        int i = -1;
        while (enumerator.hasNext()) {
            Element obj = (Element) enumerator.next();
            if (obj == null)
            {
                // A null entry stops the walk at once, so entries after it are never checked, even
                // if this element is among them.
                return -1;
            }

            i++;
            // Compares with equals, so an Element subclass that overrides equals decides what
            // counts as this element.
            if (obj.equals(this))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Adds the attribute only when on is true and it is missing, and removes it only when on is
     * false and it is present. In the other two cases nothing changes, so on=true keeps the
     * current value of an existing attribute.
     */
    public void toggleAttribute(String attr, boolean on) {
        if (on && getAttributes().getNamedItem(attr) == null) {
            // The new Attr comes from the owner document's createAttribute, and no value is set on
            // it here before it goes into the map.
            getAttributes().setNamedItem(getOwnerDocument().createAttribute(attr));
        } else if (!on && getAttributes().getNamedItem(attr) != null) {
            getAttributes().removeNamedItem(attr);
        }
    }

    /**
     * Built on the first getStyle call and reused for the life of the element; nothing in this
     * class rebuilds it when the style attribute changes later.
     */
    private ICSSStyleDeclaration inlineStyle;

    @Override
    public ICSSStyleDeclaration getStyle() {
        // Lazy creation: the style attribute text is read only on the first call, when no
        // declaration has been cached yet.
        if (inlineStyle == null)
        {
            String content = StringExtensions.Empty;
            // When hasAttribute is false, content stays empty, so an element without a style
            // attribute still gets a declaration built from empty text.
            if (hasAttribute("style"))
            {
                content = getAttribute("style");
                // getAttribute can still return null for an attribute that is present, so it is
                // set to empty before the '&' check, which would otherwise receive null.
                if (content == null)
                {
                    content = StringExtensions.Empty;
                }
                // Only the &quot; entity is turned back into a double quote. Other entities pass
                // through unchanged. For example, font-family: &quot;Arial&quot; becomes
                // font-family: "Arial". The indexOf check skips the replace when the text contains
                // no '&'.
                if (StringExtensions.indexOf(content, '&') != -1)
                {
                    content = StringExtensions.replace(content, "&quot;", "\"");
                }
            }
            // Passes this element as the owner along with the text. The factory is reached through
            // the owner document's browsing context, so getOwnerDocument and getBrowsingContext
            // must both be non-null on the first call, or a NullPointerException is thrown.
            inlineStyle = getOwnerDocument().getBrowsingContext().getCssFactory().createStyleDeclaration(content, this);
        }
        return inlineStyle;
    }

}
