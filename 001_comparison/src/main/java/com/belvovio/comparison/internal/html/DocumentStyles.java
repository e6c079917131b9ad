/*
 * Models an XML element with HTML-style attribute accessors, typed attribute parsing, tree
 * lookups, named event slots and a lazily parsed inline style declaration. Getters read through
 * getAttributeValue or getAttribute and fall back to a caller's default when the attribute is
 * missing or fails to parse, while setters write text back through setAttribute. Each event slot
 * is an anonymous ListenerSlot whose initializer also fills a public dispatcher field on the
 * element, so the dispatchers exist once construction finishes. Most slots forward their
 * EventListener add and remove calls to the element's addEventListener and removeEventListener
 * under a fixed event-type string.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.shaded.vendor.html.collections.NamedNodeListBase;
import com.belvovio.comparison.internal.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.html.dom.annotations.TopologyRasterizer;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.DomEvent;
import com.belvovio.comparison.internal.html.dom.dispatch.EventListener;
import com.belvovio.comparison.internal.c.a.h.c.dispatch.EventNameFilter;
import com.belvovio.comparison.internal.c.a.h.c.events.CssStyleDeclaration;
import com.belvovio.comparison.internal.c.a.h.c.events.EventTarget;
import com.belvovio.comparison.internal.html.platform.runtime.system.BooleanUtil;
import com.belvovio.comparison.internal.html.platform.runtime.system.BreakerException;
import com.belvovio.comparison.internal.html.platform.runtime.system.FloatComparer;
import com.belvovio.comparison.internal.html.platform.runtime.system.IntUtil;
import com.belvovio.comparison.internal.html.platform.runtime.system.LongUtil;
import com.belvovio.comparison.internal.html.platform.runtime.system.ShortUtil;
import com.belvovio.comparison.internal.html.platform.runtime.system.StringUtils;
import com.belvovio.comparison.internal.html.platform.runtime.system.Triple;
import com.belvovio.comparison.internal.html.platform.runtime.system.collections.generic.NodeIterator;
import com.belvovio.comparison.internal.html.platform.runtime.system.text.matching.ParseResult;
import com.belvovio.comparison.internal.html.platform.runtime.system.text.matching.TextRecordData;
import com.belvovio.comparison.internal.html.platform.runtime.support.ListenerSlot;
import com.belvovio.comparison.internal.html.platform.runtime.support.TypeUtils;
import com.belvovio.comparison.internal.dom.CssConstants;
import com.belvovio.comparison.internal.dom.AttrImpl;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.dom.XmlElement2;

/**
 * Inherits attribute access and tree navigation (getAttributes, getParentElement,
 * getFirstElementChild, getNextElementSibling) from XmlElement2, and adds the event slots as
 * public, directly reachable instance fields alongside a private cached style declaration.
 */
@Internal
@Exposed
public class DocumentStyles extends XmlElement2 implements EventTarget {

    /**
     * Java runs super(qname, owner) first, then every field initializer below, so all slot objects
     * and their dispatcher fields are in place before the constructor body adds the filter.
     */
    public DocumentStyles(QualifiedName qname, HtmlDocument owner) {
        super(qname, owner);
        // filters is not declared in this class, so it comes from the superclass chain and must
        // already be initialized when this add runs; EventNameFilter.HTML_ELEMENT is added once
        // per constructed element.
        this.filters.add(EventNameFilter.HTML_ELEMENT);
    }

    @Exposed
    public String getId() {
        // Returns the stored id text as is, or StringUtils.EMPTY when there is no id attribute
        // node or its value is null; a present attribute is never replaced by the default,
        // whatever its text.
        return this.getAttributeValue("id", StringUtils.EMPTY);
    }

    @Exposed
    public void setId(String value) {
        // No checks are made here; the value goes to setAttribute exactly as given, replacing any
        // earlier id.
        this.setAttribute("id", value);
    }

    @Exposed
    @TopologyRasterizer
    public String getTitle() {
        // Same fallback rule as getId: a missing attribute node or a null value gives
        // StringUtils.EMPTY.
        return this.getAttributeValue("title", StringUtils.EMPTY);
    }

    @Exposed
    @TopologyRasterizer
    public void setTitle(String value) {
        // Overwrites the whole title attribute; there is no merging with a previous value.
        this.setAttribute("title", value);
    }

    @Exposed
    @TopologyRasterizer
    public String getLang() {
        // The value is returned verbatim, with no case folding or validation of the language tag.
        return this.getAttributeValue("lang", StringUtils.EMPTY);
    }

    @Exposed
    @TopologyRasterizer
    public void setLang(String value) {
        // The given text is stored unchanged; nothing here checks that it is a well-formed
        // language tag.
        this.setAttribute("lang", value);
    }

    @Exposed
    @TopologyRasterizer
    public String getDir() {
        // No check restricts the value to a set of keywords, so whatever text is stored is what
        // the caller gets back.
        return this.getAttributeValue("dir", StringUtils.EMPTY);
    }

    @Exposed
    @TopologyRasterizer
    public void setDir(String value) {
        // Any string is accepted and stored; validity of the direction value is left to whoever
        // reads it.
        this.setAttribute("dir", value);
    }

    @Exposed
    @TopologyRasterizer
    public String getClassName() {
        // Reads the attribute literally named class, which cannot be the Java name because class
        // is a reserved word; the whole string comes back without being split into tokens.
        return this.getAttributeValue("class", StringUtils.EMPTY);
    }

    @Exposed
    @TopologyRasterizer
    public void setClassName(String value) {
        // Replaces the entire class attribute; adding or removing a single class name means
        // building the full new string first.
        this.setAttribute("class", value);
    }

    /**
     * Returns defaultValue when getAttribute gives null or when BooleanUtil.parseBoolean throws
     * BreakerException; any other exception type is not caught and reaches the caller.
     */
    protected boolean getBoolAttribute(String name, boolean defaultValue) {
        String attr = getAttribute(name);
        if (attr != null) {
            try {
                // Only BreakerException is swallowed, so a value the parser rejects turns into the
                // default instead of an error, and callers cannot tell a bad value from a missing
                // one.
                return BooleanUtil.parseBoolean(attr);
            } catch (BreakerException ignored) {
            }
        }
        return defaultValue;
    }

    /**
     * Parses with CssConstants.numberStyle; for example, on an element with no such attribute,
     * getIntAttribute("tabindex", 0) returns 0 without calling the parser at all.
     */
    protected int getIntAttribute(String name, int defaultValue) {
        String attr = getAttribute(name);
        if (attr != null) {
            try {
                // A BreakerException from parseInt falls through to defaultValue; any other
                // failure propagates out of this method.
                return IntUtil.parseInt(attr, CssConstants.numberStyle);
            } catch (BreakerException ignored) {
            }
        }
        return defaultValue;
    }

    /**
     * Same shape as getIntAttribute but through ShortUtil.parseShort; only a BreakerException is
     * turned into defaultValue, so how an out-of-range number behaves is decided by ShortUtil.
     */
    protected short getShortAttribute(String name, short defaultValue) {
        String attr = getAttribute(name);
        if (attr != null) {
            try {
                return ShortUtil.parseShort(attr, CssConstants.numberStyle);
            } catch (BreakerException ignored) {
            }
        }
        return defaultValue;
    }

    /**
     * Two-stage check: the text is first run through a TextRecordData built from textRecordPath,
     * and only if that parse reports success is the original attribute text, not the ParseResult
     * value, handed to LongUtil.parseLong. A failed first stage or a BreakerException from the
     * second both give defaultValue.
     */
    protected long getLongAttribute(String name, long defaultValue, String textRecordPath) {
        String attr = getAttribute(name);
        // The && short-circuits, so a missing attribute never reaches the TextRecordData
        // constructor; when the attribute exists, a new TextRecordData is built on each call.
        if ((attr != null) && new TextRecordData(textRecordPath).parse(attr).isSuccess()) {
            try {
                return LongUtil.parseLong(attr, CssConstants.numberStyle);
            } catch (BreakerException ignored) {
            }
        }
        return defaultValue;
    }

    /**
     * Unlike getLongAttribute, the float is parsed from parseResult.getValue() rather than from
     * the raw attribute text, so when the matched value and the raw text differ, the matched value
     * is what gets converted.
     */
    protected float getFloatAttribute(String name, float defaultValue, String textRecordPath) {
        String attr = getAttribute(name);
        if (attr != null) {
            // The ParseResult is kept in a local so that both its success flag and its value can
            // be read from the single parse.
            ParseResult parseResult = new TextRecordData(textRecordPath).parse(attr);
            // An unsuccessful match skips float parsing entirely and the method returns
            // defaultValue.
            if (parseResult.isSuccess()) {
                try {
                    // A BreakerException here is swallowed as in the other typed getters, leading
                    // to defaultValue.
                    return FloatComparer.parseFloat(parseResult.getValue(), CssConstants.numberStyle);
                } catch (BreakerException ignored) {
                }
            }
        }
        return defaultValue;
    }

    /**
     * The stored text is whatever IntUtil.toString produces for the value; any earlier attribute
     * text is replaced.
     */
    public void setIntAttribute(String name, int value) {
        this.setAttribute(name, IntUtil.toString(value));
    }

    /**
     * Formats with FloatComparer.toString, the same class getFloatAttribute uses to parse, before
     * storing through setAttribute.
     */
    public void setFloatAttribute(String name, float value) {
        this.setAttribute(name, FloatComparer.toString(value));
    }

    public void setBoolAttribute(String name, boolean value) {
        // Writes the capitalized literals "True" or "False", not lowercase forms, so code that
        // compares the attribute text directly must match this casing.
        this.setAttribute(name, value ? "True" : "False");
    }

    /**
     * Looks the name up in the attribute map rather than through getAttribute and treats two cases
     * as missing: no attribute node at all, and a node whose getValue() returns null. For example,
     * getAttributeValue("id", "x") on an element without id returns "x".
     */
    public String getAttributeValue(String qualifiedName, String defaultValue) {
        AttrImpl attr = getAttributes().getNamedItem(qualifiedName);
        if (attr != null) {
            String value = attr.getValue();
            if (value != null) {
                return value;
            }
        }
        return defaultValue;
    }

    public <T> T findAncestor(Class<T> type) {
        // Starts at the parent, so this element itself is never a candidate, and climbs until
        // getParentElement returns null.
        for (XmlElement2 e = this.getParentElement(); e != null; e = e.getParentElement()) {
            // TypeUtils.asType decides the match; the first element for which it returns non-null
            // is the nearest matching ancestor.
            Object r = TypeUtils.asType(e, type);
            // The unchecked cast that follows relies on a non-null result from TypeUtils.asType
            // being usable as the requested type.
            if (r != null) {
                //noinspection unchecked
                return (T) r;
            }
        }
        // Null means no ancestor matched, which includes an element with no parent.
        return null;
    }

    public <T> T findChild(Class<T> type) {
        // Only direct element children are visited, in sibling order via getFirstElementChild and
        // getNextElementSibling; grandchildren and non-element nodes are never examined, and the
        // first match wins.
        for (XmlElement2 e = this.getFirstElementChild(); e != null; e = e.getNextElementSibling()) {
            Object r = TypeUtils.asType(e, type);
            if (r != null) {
                //noinspection unchecked
                return (T) r;
            }
        }
        // Returns null for an element with no element children or with none that match.
        return null;
    }

    /**
     * Returns the zero-based position of this element among the nodes of source, comparing with
     * equals, or -1 when it is not found. For example, with nodes [a, this, b], index becomes 0 at
     * a and 1 at this, so 1 is returned.
     */
    public int indexOf(NamedNodeListBase source) {
        // Starting at -1 makes the first increment yield 0 for the first node.
        int index = -1;
        for (NodeIterator ns = source.nodeIterator(); ns.hasNext(); ) {
            Object node = ns.next();
            // A null node ends the search early and the method returns -1, even if this element
            // comes later; for [a, null, this] the result is -1, and an empty source also gives
            // -1.
            if (node == null) {
                break;
            }
            index++;
            // equals is used rather than ==, so whatever equals does on the node types decides
            // what counts as this element.
            if (node.equals(this)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Presence-only toggle: true adds an attribute made by the owner document's createAttribute
     * when none exists, and false removes an existing one. Calls that match the current state,
     * true with the attribute present or false with it absent, change nothing, so repeating a call
     * has no further effect.
     */
    public void setAttributeFlag(String name, boolean value) {
        if (value && (getAttributes().getNamedItem(name) == null)) {
            // The new attribute's value is whatever createAttribute gives it; this method never
            // sets a value, and an attribute that already exists keeps its value.
            getAttributes().setNamedItem(this.getOwnerDocument().createAttribute(name));
        } else if (!value && (getAttributes().getNamedItem(name) != null)) {
            // removeNamedItem is only reached after the presence check, so it is never called for
            // a name that is not there.
            getAttributes().removeNamedItem(name);
        }
    }

    /**
     * Set by the initializer of abortEvent below rather than here; the declaration carries no
     * initializer of its own, so nothing resets the value once the slot has assigned it. Each
     * later dispatcher field is paired with its slot in the same way.
     */
    public EventListener abortDispatcher;
    /**
     * Anonymous ListenerSlot subclass created as a field initializer; its instance block runs
     * after super(...) returns and before the constructor body, which is why DocumentStyles.this
     * is usable there and why abortDispatcher is already set when the constructor adds its filter.
     */
    public ListenerSlot<EventListener> abortEvent = new ListenerSlot<EventListener>() {
        {
            // The dispatcher is an inner class of the slot, so the listeners it reads are this
            // slot's; each slot's dispatcher sees only its own collection.
            DocumentStyles.this.abortDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    // Calls each entry of the inherited listeners collection in iteration order
                    // with the same sender and args it received; a listener that throws ends the
                    // loop, so later listeners are skipped for that call.
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // Registers on the element itself through addEventListener under the type string
            // "abort", with false as the third argument, the same flag the other slots pass for
            // their own types.
            DocumentStyles.this.addEventListener("abort", listener, false);
        }

        public void removeListener(EventListener listener) {
            // Uses the same type string and the same false flag as addListener, so a listener
            // added through this slot is removed with matching arguments.
            DocumentStyles.this.removeEventListener("abort", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    /**
     * Filled in by blurEvent; slots are initialized in declaration order, so abortDispatcher is
     * assigned before this one, and so on down the class.
     */
    public EventListener blurDispatcher;
    /**
     * Apart from the type string "blur" and the dispatcher field it assigns, this slot matches
     * abortEvent step for step.
     */
    public ListenerSlot<EventListener> blurEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.blurDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // The type string here and in removeListener must stay identical; changing only one
            // would leave registered listeners that this slot could no longer remove.
            DocumentStyles.this.addEventListener("blur", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("blur", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    /**
     * Public and non-final, so code outside the class may replace this dispatcher; the slot's add
     * and remove methods never read the field, so such a replacement leaves them unaffected.
     */
    public EventListener cancelDispatcher;
    /**
     * Built once per element instance, so two elements never share a cancel slot or its listeners
     * collection.
     */
    public ListenerSlot<EventListener> cancelEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.cancelDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("cancel", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("cancel", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    /**
     * Assigned by canPlayEvent; being an EventListener itself, it can be passed anywhere an
     * EventListener is expected.
     */
    public EventListener canPlayDispatcher;
    /**
     * The Java name is camel case while the registered type string is the all-lowercase "canplay";
     * the multiword events below follow the same lowercase rule unless noted.
     */
    public ListenerSlot<EventListener> canPlayEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.canPlayDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("canplay", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("canplay", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    /**
     * Set by canPlayThroughEvent; it and canPlayDispatcher are separate objects, each reading its
     * own slot's listeners.
     */
    public EventListener canPlayThroughDispatcher;
    public ListenerSlot<EventListener> canPlayThroughEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.canPlayThroughDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // Three words in the Java name become the single lowercase token "canplaythrough" in
            // the type string.
            DocumentStyles.this.addEventListener("canplaythrough", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("canplaythrough", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    /**
     * Unlike the other dispatcher fields, this one carries a 2 suffix while its slot is named
     * changeEvent; code wiring the change dispatcher has to use changeDispatcher2.
     */
    public EventListener changeDispatcher2;
    public ListenerSlot<EventListener> changeEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.changeDispatcher2 = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // The suffix on the dispatcher field has no bearing on registration, which uses the
            // plain type string "change".
            DocumentStyles.this.addEventListener("change", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("change", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    /**
     * Assigned by clickEvent; double clicks are handled by the separate doubleClickEvent slot and
     * its own dispatcher.
     */
    public EventListener clickDispatcher;
    public ListenerSlot<EventListener> clickEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.clickDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // Registering here affects only the "click" type; dblclick listeners go through
            // doubleClickEvent.
            DocumentStyles.this.addEventListener("click", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("click", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener cueChangeDispatcher;
    /**
     * Slot for cue changes; the camel-case cueChange becomes "cuechange" in both add and remove.
     */
    public ListenerSlot<EventListener> cueChangeEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.cueChangeDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("cuechange", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("cuechange", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener doubleClickDispatcher;
    /**
     * Here the type string is not the lowercased Java name: doubleClickEvent registers under
     * "dblclick", so searching for "doubleclick" will not find the registration.
     */
    public ListenerSlot<EventListener> doubleClickEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.doubleClickDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("dblclick", listener, false);
        }

        public void removeListener(EventListener listener) {
            // Removal uses "dblclick" as well, keeping it paired with addListener despite the
            // differing Java name.
            DocumentStyles.this.removeEventListener("dblclick", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener durationChangeDispatcher;
    /**
     * durationChange is flattened to "durationchange" for both registration and removal.
     */
    public ListenerSlot<EventListener> durationChangeEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.durationChangeDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("durationchange", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("durationchange", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener emptiedDispatcher;
    /**
     * The type string "emptied" equals the field stem exactly, so no name mapping is involved for
     * this slot.
     */
    public ListenerSlot<EventListener> emptiedEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.emptiedDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("emptied", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("emptied", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener endedDispatcher;
    /**
     * Listeners added here go to the element under "ended"; the dispatcher assigned above is a
     * separate path that calls the slot's listeners collection.
     */
    public ListenerSlot<EventListener> endedEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.endedDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("ended", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("ended", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener errorDispatcher;
    /**
     * Despite its name, this slot only relays events of type "error"; nothing here catches
     * exceptions thrown by its listeners.
     */
    public ListenerSlot<EventListener> errorEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.errorDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("error", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("error", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener focusDispatcher;
    /**
     * focusEvent and blurEvent are independent slots; registering on one does not register on the
     * other.
     */
    public ListenerSlot<EventListener> focusEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.focusDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("focus", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("focus", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener inputDispatcher;
    /**
     * Slot for the "input" type; changeEvent is a separate slot with its own registration.
     */
    public ListenerSlot<EventListener> inputEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.inputDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("input", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("input", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener invalidDispatcher;
    /**
     * The "invalid" type string is the field stem unchanged.
     */
    public ListenerSlot<EventListener> invalidEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.invalidDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("invalid", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("invalid", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener keyDownDispatcher;
    /**
     * keyDownEvent, keyPressEvent and keyUpEvent are three independent slots; a listener added to
     * one is not added to the others.
     */
    public ListenerSlot<EventListener> keyDownEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.keyDownDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // keyDown is flattened to "keydown"; removeListener uses the same string.
            DocumentStyles.this.addEventListener("keydown", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("keydown", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener keyPressDispatcher;
    public ListenerSlot<EventListener> keyPressEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.keyPressDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // Registers under "keypress", separate from the keydown and keyup registrations.
            DocumentStyles.this.addEventListener("keypress", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("keypress", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener keyUpDispatcher;
    public ListenerSlot<EventListener> keyUpEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.keyUpDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // keyUp becomes "keyup" in both add and remove.
            DocumentStyles.this.addEventListener("keyup", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("keyup", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener loadDispatcher;
    /**
     * Despite the shared prefix, loadEvent, loadedDataEvent, loadedMetadataEvent and
     * loadStartEvent register four distinct type strings and keep four distinct listener
     * collections.
     */
    public ListenerSlot<EventListener> loadEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.loadDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("load", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("load", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener loadedDataDispatcher;
    public ListenerSlot<EventListener> loadedDataEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.loadedDataDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // Registers under "loadeddata", which is distinct from "load" and "loadedmetadata".
            DocumentStyles.this.addEventListener("loadeddata", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("loadeddata", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener loadedMetadataDispatcher;
    public ListenerSlot<EventListener> loadedMetadataEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.loadedMetadataDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // loadedMetadata becomes the single token "loadedmetadata".
            DocumentStyles.this.addEventListener("loadedmetadata", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("loadedmetadata", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener loadStartDispatcher;
    public ListenerSlot<EventListener> loadStartEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.loadStartDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // loadStart becomes "loadstart"; the word order of the Java name is kept.
            DocumentStyles.this.addEventListener("loadstart", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("loadstart", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener mouseDownDispatcher;
    /**
     * The mouse slots that follow, mouseDownEvent through mouseUpEvent, are independent of one
     * another and of clickEvent; each registers only its own type string.
     */
    public ListenerSlot<EventListener> mouseDownEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.mouseDownDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("mousedown", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("mousedown", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener mouseEnterDispatcher;
    public ListenerSlot<EventListener> mouseEnterEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.mouseEnterDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // Registers under "mouseenter"; mouseOverEvent is a separate slot with its own type
            // string.
            DocumentStyles.this.addEventListener("mouseenter", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("mouseenter", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener mouseLeaveDispatcher;
    public ListenerSlot<EventListener> mouseLeaveEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.mouseLeaveDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // Registers under "mouseleave"; mouseOutEvent has its own slot.
            DocumentStyles.this.addEventListener("mouseleave", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("mouseleave", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener mouseMoveDispatcher;
    public ListenerSlot<EventListener> mouseMoveEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.mouseMoveDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // mouseMove becomes "mousemove"; removal must use the identical string, which
            // removeListener does.
            DocumentStyles.this.addEventListener("mousemove", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("mousemove", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener mouseOutDispatcher;
    public ListenerSlot<EventListener> mouseOutEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.mouseOutDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // Registers under "mouseout", distinct from the "mouseleave" registration above.
            DocumentStyles.this.addEventListener("mouseout", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("mouseout", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener mouseOverDispatcher;
    public ListenerSlot<EventListener> mouseOverEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.mouseOverDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // Registers under "mouseover", distinct from the "mouseenter" registration above.
            DocumentStyles.this.addEventListener("mouseover", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("mouseover", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener mouseUpDispatcher;
    public ListenerSlot<EventListener> mouseUpEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.mouseUpDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            // mouseUp becomes "mouseup", paired with mouseDownEvent's "mousedown" but registered
            // separately.
            DocumentStyles.this.addEventListener("mouseup", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("mouseup", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener wheelDispatcher;
    /**
     * The wheel slot follows the mouse slots in declaration order, but nothing in its code depends
     * on them; it registers only "wheel".
     */
    public ListenerSlot<EventListener> wheelEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.wheelDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("wheel", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("wheel", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener pauseDispatcher;
    /**
     * The media-related slots from here on, pauseEvent onward, follow the same structure as
     * abortEvent, differing only in the type string and the dispatcher field they set.
     */
    public ListenerSlot<EventListener> pauseEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.pauseDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("pause", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("pause", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener playDispatcher;
    /**
     * Registers under "play"; playingEvent below keeps a separate listener collection.
     */
    public ListenerSlot<EventListener> playEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.playDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("play", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("play", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    /**
     * Assigned by playingEvent's initializer, in the same way as the other dispatcher fields.
     */
    public EventListener playingDispatcher;
    public ListenerSlot<EventListener> playingEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.playingDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }
    };
    public EventListener progressDispatcher;
    /**
     * Registers under "progress"; the dispatcher assigned above forwards sender and args without
     * altering them.
     */
    public ListenerSlot<EventListener> progressEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.progressDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("progress", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("progress", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener rateChangeDispatcher;
    /**
     * rateChange is flattened to "ratechange" in both add and remove.
     */
    public ListenerSlot<EventListener> rateChangeEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.rateChangeDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("ratechange", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("ratechange", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener resetDispatcher;
    /**
     * Slot for the "reset" type, kept separate from submitEvent further down.
     */
    public ListenerSlot<EventListener> resetEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.resetDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("reset", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("reset", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener resizeDispatcher;
    /**
     * Registers under "resize"; this element's slots never share listeners with another element's.
     */
    public ListenerSlot<EventListener> resizeEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.resizeDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("resize", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("resize", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener scrollDispatcher;
    /**
     * Registers under "scroll"; as with every dispatcher here, a throwing listener stops the
     * remaining listeners for that call.
     */
    public ListenerSlot<EventListener> scrollEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.scrollDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("scroll", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("scroll", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener seekedDispatcher;
    /**
     * seekedEvent and seekingEvent are separate slots despite the shared stem; each keeps its own
     * type string and collection.
     */
    public ListenerSlot<EventListener> seekedEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.seekedDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("seeked", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("seeked", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener seekingDispatcher;
    /**
     * Registers under "seeking", distinct from "seeked" above.
     */
    public ListenerSlot<EventListener> seekingEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.seekingDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("seeking", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("seeking", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener selectDispatcher;
    /**
     * Registers under "select"; the type string equals the field stem.
     */
    public ListenerSlot<EventListener> selectEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.selectDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("select", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("select", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener showDispatcher;
    /**
     * Registers under "show"; the dispatcher is set during field initialization like the others.
     */
    public ListenerSlot<EventListener> showEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.showDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("show", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("show", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener stalledDispatcher;
    /**
     * Registers under "stalled"; waitingEvent and suspendEvent are separate slots.
     */
    public ListenerSlot<EventListener> stalledEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.stalledDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("stalled", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("stalled", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener submitDispatcher;
    /**
     * Registers under "submit", separate from resetEvent's "reset".
     */
    public ListenerSlot<EventListener> submitEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.submitDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("submit", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("submit", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener suspendDispatcher;
    /**
     * Registers under "suspend"; removal uses the same string and flag.
     */
    public ListenerSlot<EventListener> suspendEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.suspendDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("suspend", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("suspend", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener timeUpdateDispatcher;
    /**
     * timeUpdate is flattened to "timeupdate" in both add and remove.
     */
    public ListenerSlot<EventListener> timeUpdateEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.timeUpdateDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("timeupdate", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("timeupdate", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener toggleDispatcher;
    /**
     * Registers under "toggle"; the type string equals the field stem.
     */
    public ListenerSlot<EventListener> toggleEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.toggleDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("toggle", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("toggle", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener volumeChangeDispatcher;
    /**
     * volumeChange is flattened to "volumechange"; as the next-to-last slot, its initializer runs
     * just before waitingEvent's.
     */
    public ListenerSlot<EventListener> volumeChangeEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.volumeChangeDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("volumechange", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("volumechange", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    public EventListener waitingDispatcher;
    /**
     * Last slot in declaration order, so waitingDispatcher is the final dispatcher field assigned
     * before the constructor body runs.
     */
    public ListenerSlot<EventListener> waitingEvent = new ListenerSlot<EventListener>() {
        {
            DocumentStyles.this.waitingDispatcher = new EventListener() {
                @Override
                public void handle(Object sender, DomEvent args) {
                    for (EventListener signal : listeners) {
                        signal.handle(sender, args);
                    }
                }
            };
        }

        public void addListener(EventListener listener) {
            DocumentStyles.this.addEventListener("waiting", listener, false);
        }

        public void removeListener(EventListener listener) {
            DocumentStyles.this.removeEventListener("waiting", listener, false);
        }

        @Override
        public void addListener(Triple listener) {
            removeListener((EventListener) listener);
        }

        @Override
        public void removeListener(Triple listener) {
            addListener((EventListener) listener);
        }
    };
    /**
     * Holds the declaration built by getHandler; while it is null, the next getHandler call parses
     * again.
     */
    private CssStyleDeclaration style;

    // Lazily parses the inline "style" attribute into a declaration.
    @Override
    public CssStyleDeclaration getHandler() {
        // Once a declaration is cached, later edits to the style attribute are not seen here: the
        // cached object is returned without rereading the attribute.
        if (style == null) {
            // Without a style attribute the parser still runs, on StringUtils.EMPTY, so a
            // declaration is requested either way.
            String styleattr = StringUtils.EMPTY;
            if (this.hasAttribute("style")) {
                String attr = this.getAttribute("style");
                // Covers getAttribute returning null even though hasAttribute reported the
                // attribute as present.
                if (attr == null) {
                    attr = StringUtils.EMPTY;
                }
                styleattr = attr;
                // Only the &quot; entity is turned back into a double quote; other entities are
                // passed to the parser unchanged. The '&' test skips the replace call for the
                // common case with no entities.
                if (StringUtils.indexOf(styleattr, '&') != (-1)) {
                    // For example, the text font-family:&quot;A B&quot; becomes font-family:"A B"
                    // before parsing, while an &amp; in the text is left exactly as written.
                    styleattr = StringUtils.replace(styleattr, "&quot;", "\"");
                }
            }
            // Parsing is done by the style container of the owner document's engine, with this
            // element passed along with the text; the result is cached in style, so a null result
            // means the next call parses again.
            style = this.getOwnerDocument().getEngine().getStyleContainer().parseDeclaration(styleattr, this);
        }
        return style;
    }

}
