/*
 * Models a DOM event and drives its dispatch through a tree of event targets. Each Event holds its
 * type, its bubbles and cancelable options, its trust flag and a timestamp, and a private Flags
 * bit set records initialization, an active dispatch, propagation stops and cancellation. dispatch
 * builds a path from the target's ancestors up through the document to its window. It then calls
 * invoke on each path entry in a capture pass, then on the target itself, and, when bubbles is
 * set, on the path again in reverse. invoke runs one target's listeners for the event type,
 * filtered by phase, and turns listener exceptions into ErrorEvent dispatches; stopPropagation,
 * stopImmediatePropagation and preventDefault set flags that dispatch and invoke check between
 * listener calls. Events from createEventByType must go through initEvent before they can be
 * dispatched, while EventInit carries the constructor options as dictionary entries plus a
 * separate trusted field.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.EventTarget;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Node;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNullableAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.Document2;
import com.belvovio.comparison.internal.c.a.pd.internal.html.DOMExceptions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.window.DocumentWindow;
import com.belvovio.comparison.internal.c.a.pd.internal.binding.Exposed;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.StringSwitchMap;
import com.belvovio.comparison.internal.c.a.pd.internal.bits.BitFlags;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.DictionaryExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.Cached;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.NodeProperty;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.Protected;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.ConstantAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.metadata.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.LinkedList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.LinkedListNode;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTime;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each instance owns its own Flags set. An instance can be dispatched again once a dispatch has
 * returned, because only DISPATCH is cleared at the end; stop and cancel flags stay set until
 * initEvent clears them.
 */
@DOMNameAttribute(name = "Event")
@Exposed
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                      truncatedMatch = "", member = "T:Aspose.Html.Dom.Events.Event")
public class Event extends DOMObject {
    /**
     * Phase value 2, set by dispatch while the target's own listeners run; invoke applies no
     * capture filter in this phase, so capturing and non-capturing listeners both run.
     */
    @DOMNameAttribute("AT_TARGET")
    @Exposed
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "F:Aspose.Html.Dom.Events.Event.AtTargetPhase")
    public static final int AT_TARGET_PHASE = 2;
    /**
     * Phase value 3, used while dispatch walks the path back from the target's parent outward;
     * invoke skips capturing listeners in this phase.
     */
    @DOMNameAttribute("BUBBLING_PHASE")
    @Exposed
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "F:Aspose.Html.Dom.Events.Event.BubblingPhase")
    public static final int BUBBLING_PHASE = 3;
    /**
     * Phase value 1, used for the first pass from the outermost path entry down to the target's
     * parent; invoke runs only capturing listeners in this phase.
     */
    @DOMNameAttribute("CAPTURING_PHASE")
    @Exposed
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "F:Aspose.Html.Dom.Events.Event.CapturingPhase")
    public static final int CAPTURING_PHASE = 1;
    /**
     * Phase value 0, set by the constructor and again at the end of dispatch, so it is the phase
     * an event reports outside dispatch.
     */
    @DOMNameAttribute("NONE")
    @Exposed
    @ConstantAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "F:Aspose.Html.Dom.Events.Event.NonePhase")
    public static final int NONE_PHASE = 0;
    /**
     * INITIALIZED and DISPATCH decide whether dispatch may start, STOP_PROPAGATION and
     * STOP_IMMEDIATE_PROPAGATION end the listener loops, and CANCELED backs defaultPrevented and
     * the result of dispatch.
     */
    @FieldAttribute
    @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Events.Event.flags")
    private Event.Flags flags = new Event.Flags();
    private boolean bubbles;
    private boolean cancelable;
    /**
     * Set by invoke to the target whose listeners are running and reset to null when dispatch
     * finishes, so outside dispatch it reads null.
     */
    private EventTarget currentTarget;
    private int eventPhase;
    /**
     * Taken from EventInit at construction; the createEvent helpers set it to true first, and
     * initEvent resets it to false.
     */
    private boolean trusted;
    /**
     * Holds the dispatch argument and keeps it after dispatch returns; only initEvent clears it
     * back to null.
     */
    private EventTarget target;
    /**
     * Holds the current DateTime tick count as a long, taken at construction and again by
     * initEvent.
     */
    private long timeStamp;
    private String type;
    /**
     * Upper-case names accepted by createEventByType; their positions 0 to 9 are the case labels
     * of its switch, so the order here and those labels must change together.
     */
    private static final StringSwitchMap eventTypeIndex = new StringSwitchMap("CUSTOMEVENT", "EVENT",
                                                       "EVENTS", "HTMLEVENTS",
                                                       "KEYBOARDEVENT",
                                                       "KEYEVENTS",
                                                       "MOUSEEVENT",
                                                       "MOUSEEVENTS", "UIEVENT",
                                                       "UIEVENTS");

    @DOMNameAttribute(name = "bubbles")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.Bubbles")
    public final boolean getBubbles() {
        return this.bubbles;
    }

    @DOMNameAttribute(name = "bubbles")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.Bubbles")
    private void setBubbles(boolean value) {
        this.bubbles = value;
    }

    @DOMNameAttribute(name = "cancelable")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.Cancelable")
    public final boolean getCancelable() {
        return this.cancelable;
    }

    @DOMNameAttribute(name = "cancelable")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.Cancelable")
    private void setCancelable(boolean value) {
        this.cancelable = value;
    }

    @DOMNameAttribute(name = "currentTarget")
    @DOMNullableAttribute
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.CurrentTarget")
    public final EventTarget getCurrentTarget() {
        return this.currentTarget;
    }

    @DOMNameAttribute(name = "currentTarget")
    @DOMNullableAttribute
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.CurrentTarget")
    final void setCurrentTarget(EventTarget value) {
        this.currentTarget = value;
    }

    /**
     * CANCELED is set only by preventDefault, and only for a cancelable event outside a passive
     * listener; dispatch returns the negation of this value.
     */
    @DOMNameAttribute(name = "defaultPrevented")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.DefaultPrevented")
    public final boolean getDefaultPrevented() {
        return this.flags.has(Flags.CANCELED);
    }

    @DOMNameAttribute(name = "eventPhase")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.EventPhase")
    public final int getEventPhase() {
        return this.eventPhase;
    }

    /**
     * Package-private so that only dispatch and the constructor drive the phase; listeners can
     * read it but not change it.
     */
    @DOMNameAttribute(name = "eventPhase")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.EventPhase")
    final void setEventPhase(int value) {
        this.eventPhase = value;
    }

    @DOMNameAttribute(name = "isTrusted")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.IsTrusted")
    public final boolean isTrusted() {
        return this.trusted;
    }

    @DOMNameAttribute(name = "isTrusted")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.IsTrusted")
    private void setTrusted(boolean value) {
        this.trusted = value;
    }

    @DOMNameAttribute(name = "target")
    @DOMNullableAttribute
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.Target")
    public final EventTarget getTarget() {
        return this.target;
    }

    @DOMNameAttribute(name = "target")
    @DOMNullableAttribute
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.Target")
    final void setTarget(EventTarget value) {
        this.target = value;
    }

    @DOMNameAttribute(name = "timeStamp")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.TimeStamp")
    public final long getTimeStamp() {
        return this.timeStamp;
    }

    @DOMNameAttribute(name = "timeStamp")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.TimeStamp")
    private void setTimeStamp(long value) {
        this.timeStamp = value;
    }

    /**
     * Used by invoke as the key for the listener lookup, so an event from createEventByType has
     * the empty type, and matches only listeners under that key, until initEvent sets a real one.
     */
    @DOMNameAttribute(name = "type")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.Type")
    public final String getType() {
        return this.type;
    }

    @DOMNameAttribute(name = "type")
    @Exposed
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "origin", exactMatch = "", orderedMatch = "", paramlessMatch = "",
                          truncatedMatch = "",
                          member = "P:Aspose.Html.Dom.Events.Event.Type")
    private void setType(String value) {
        this.type = value;
    }

    /**
     * An empty EventInit leaves bubbles and cancelable false, since the dictionary lacks both
     * keys, and leaves trusted false as a plain field default.
     */
    @Exposed
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.Dom.Events.Event.#ctor(#1)",
                          paramlessMatch = "M:Aspose.Html.Dom.Events.Event.#ctor",
                          truncatedMatch = "",
                          member = "M:Aspose.Html.Dom.Events.Event.#ctor(string)")
    public Event(String type) {
        this(type, new Event.EventInit());
    }

    /**
     * All public constructors end here; they read the options from the dictionary once, so later
     * changes to that EventInit do not affect this event.
     */
    @Exposed
    @ConstructorAttribute
    @DocReferenceAttribute(mapped = true, matchStatus = "none| matchedAsWithoutParams", exactMatch = "", orderedMatch = "",
                          paramlessMatch = "M:Aspose.Html.Dom.Events.Event.#ctor",
                          truncatedMatch = "",
                          member = "M:Aspose.Html.Dom.Events.Event.#ctor(string,EventInit)")
    Event(String type, Event.EventInit eventInitDict) {
        // Marking the event initialized here lets a constructed event be dispatched at once;
        // createEventByType clears this flag again afterwards.
        this.setEventPhase(0);
        this.flags.set(Flags.INITIALIZED);
        this.setType(type);
        this.setBubbles(eventInitDict.getBubbles2());
        this.setCancelable(eventInitDict.getCancelable2());
        this.setTrusted(eventInitDict.isTrusted2());
        // Converts the current DateTime tick count to a long for the timestamp; initEvent does the
        // same when it re-initializes the event.
        this.setTimeStamp(Convert.toInt64(DateTime.getNow().getTicks()));
    }

    /**
     * Event reads only the bubbles and cancelable entries of this dictionary; trusted stays false,
     * because it is a field of EventInit and not an entry.
     */
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.#ctor(string,IDictionary<string, object>)")
    public Event(String type, IDictionary<String, Object> eventInitDict) {
        this(type, new Event.EventInit(eventInitDict));
    }

    /**
     * Goes through createEvent, so the given EventInit itself has trusted set to true and the
     * caller's object is changed as well.
     */
    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.CreateDOMContentLoadedEvent(EventInit)")
    public static Event createDOMContentLoadedEvent(Event.EventInit eventInit) {
        return createEvent("DOMContentLoaded", eventInit);
    }

    /**
     * Wraps the exception in an ErrorEvent, the same kind of event invoke dispatches to the
     * document when a listener throws.
     */
    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.CreateError(Exception)")
    public static Event createError(Exception exception) {
        return new ErrorEvent(exception);
    }

    /**
     * A RuntimeException argument binds to this more specific overload at compile time; it builds
     * the same ErrorEvent as the Exception overload.
     */
    @Deprecated
    public static Event createError(RuntimeException exception) {
      return new ErrorEvent(exception);
   }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.CreateEvent(string)")
    public static Event createEvent(String type) {
        // A fresh EventInit is made here, so only that private object is marked trusted and the
        // caller passes nothing in.
        return createEvent(type, new Event.EventInit());
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.CreateEvent(string,EventInit)")
    static Event createEvent(String type,
                                    Event.EventInit eventInit) {
        // This mutates the caller's EventInit before the constructor reads it; reusing that object
        // for another event carries the true value along.
        eventInit.setTrusted2(true);
        return new Event(type, eventInit);
    }

    /**
     * Matches the name case-insensitively, builds an event with an empty type and leaves it
     * uninitialized, so initEvent must be called before dispatch accepts it.
     */
    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.CreateEventByType(string)")
    public static Event createEventByType(String eventType) {
        Event event;
        // The name is upper-cased first, so "MouseEvents" becomes "MOUSEEVENTS", sits at position
        // 7, and yields a MouseEvent; any name missing from the map falls to the default branch.
        switch(eventTypeIndex.indexOf(StringConstants.toUpperInvariant(eventType))) {
        case 0:
            event = new CustomEvent(StringConstants.EMPTY);
            break;
        case 1:
        case 2:
        case 3:
            event = new Event(StringConstants.EMPTY);
            break;
        case 4:
        case 5:
            event = new KeyboardEvent(StringConstants.EMPTY);
            break;
        case 6:
        case 7:
            event = new MouseEvent(StringConstants.EMPTY);
            break;
        case 8:
        case 9:
            event = new UIEvent(StringConstants.EMPTY);
            break;
        // Unknown names lead to throwNotSupportedError; no event is built for them.
        default:
            event = DOMExceptions.throwNotSupportedError(Event.class);
        }

        // Without INITIALIZED, dispatch rejects this event until initEvent sets the flag again.
        event.flags.clear(Flags.INITIALIZED);
        return event;
    }

    /**
     * Runs the capture, target and bubble passes over the path of targetOverride and returns false
     * only when a listener cancelled the event through preventDefault.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.Dispatch(EventTarget)")
    public final boolean dispatch(EventTarget targetOverride) {
        // Calls throwInvalidStateError when a dispatch of this event is already running, as with a
        // listener that re-dispatches the same event, or when the event was never initialized.
        if (this.flags.has(Flags.DISPATCH) || !this.flags.has(Flags.INITIALIZED)) {
            DOMExceptions.throwInvalidStateError();
        }

        // Set before any listener runs, so initEvent called from a listener does nothing and a
        // nested dispatch of this event is refused.
        this.flags.set(Flags.DISPATCH);
        LinkedListNode<EventTarget> current;
        this.setTarget(targetOverride);
        // The path runs from the outermost ancestor down to the target's parent and excludes the
        // target itself, which the at-target step below handles.
        LinkedList<EventTarget> path = this.getPath(this.getTarget());
        this.setEventPhase(1);
        // Capture pass from outermost to innermost; a stop flag set by any listener ends the walk
        // before the next target.
        for (current = path.getFirst(); current != null && !this.flags.has(Flags.STOP_PROPAGATION); current = (LinkedListNode)current.getNext()) {
            this.invoke((EventTarget)current.getValue());
        }

        // At-target step; it is skipped when propagation was stopped during capture, but the phase
        // is still set to 2.
        this.setEventPhase(2);
        if (!this.flags.has(Flags.STOP_PROPAGATION)) {
            this.invoke(this.getTarget());
        }

        // For a non-bubbling event the target is the last target reached; otherwise the path is
        // walked back from the parent to the outermost entry.
        if (this.getBubbles()) {
            current = path.getLast();
            this.setEventPhase(3);

            for (; current != null && !this.flags.has(Flags.STOP_PROPAGATION); current = (LinkedListNode)current.getPrevious()) {
                this.invoke((EventTarget)current.getValue());
            }
        }

        // Dispatch state is reset in this order so that the event reports phase 0 and a null
        // currentTarget afterwards, while target and the stop and cancel flags keep their values.
        this.flags.clear(Flags.DISPATCH);
        this.setEventPhase(0);
        this.setCurrentTarget((EventTarget)null);
        return !this.flags.has(Flags.CANCELED);
    }

    // Collects the ancestors of the target; each one is put in front, so the outermost comes first.
    @FieldAttribute
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.GetPath(EventTarget)")
    private LinkedList<EventTarget> getPath(EventTarget target) {
        // Builds the path by walking up from the target until there is no parent or the current
        // entry is not a Node.
        LinkedList<EventTarget> result = new LinkedList<>();

        while (target != null) {
            // Entries that are not Nodes, such as a window, end the walk, so a window is always
            // the last entry added.
            Node node = (Node) ElementCast.tryCast(target, Node.class);
            if (node == null) {
                break;
            }

            // Node type 9 is the DOM document type; a document has no parent node, so the walk
            // steps from it to the window of its context instead.
            if ((node.getNodeType() & '\uffff') != 9) {
                target = node.getParentNode();
            } else {
                target = (EventTarget) ElementCast
                        .tryCast(((Document2) node).getContext()
                                      .getWindow(),
                            EventTarget.class);
            }

            // A null parent or window is not added, and the loop condition then ends the walk.
            if (target != null) {
                result.addFirst(target);
            }
        }

        return result;
    }

    /**
     * Re-initializes an event that is not being dispatched: it clears the stop and cancel flags,
     * drops the trust and the target, and refreshes the type, options and timestamp. During
     * dispatch the call is ignored silently.
     */
    @DOMNameAttribute(name = "initEvent")
    @Exposed
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMatch = "", orderedMatch = "M:Aspose.Html.Dom.Events.Event.InitEvent(#3)",
                          paramlessMatch = "M:Aspose.Html.Dom.Events.Event.InitEvent",
                          truncatedMatch = "",
                          member = "M:Aspose.Html.Dom.Events.Event.InitEvent(string,bool,bool)")
    public final void initEvent(String type, boolean bubbles,
                                       boolean cancelable) {
        // Because dispatch sets DISPATCH before any listener runs, a listener cannot re-initialize
        // the event in the middle of its own dispatch.
        if (!this.flags.has(Flags.DISPATCH)) {
            this.flags.set(Flags.INITIALIZED);
            this.flags.clear(Flags.STOP_PROPAGATION);
            this.flags.clear(Flags.STOP_IMMEDIATE_PROPAGATION);
            this.flags.clear(Flags.CANCELED);
            // Re-initialized events are never trusted, even if they were built by createEvent.
            this.setTrusted(false);
            this.setTarget((EventTarget)null);
            this.setType(type);
            this.setBubbles(bubbles);
            this.setCancelable(cancelable);
            this.setTimeStamp(Convert.toInt64(DateTime.getNow().getTicks()));
        }
    }

    /**
     * Runs the listeners that target has registered for this event's type, using the event phase
     * set by dispatch to choose which ones apply.
     */
    @FieldAttribute
    @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.Invoke(EventTarget)")
    private void invoke(EventTarget target) {
        // The loop walks a separate ItemList built from the map's listener collection rather than
        // that collection itself.
        ItemList<Map.ListenerEntry> listeners = new ItemList<>(target.getEventMap().getListeners(this.getType()));
        // currentTarget is set before the first listener runs, so every listener on this target
        // sees the target as its current target.
        this.setCurrentTarget(target);
        Iterator iterator = listeners.iterator();

        try {
            while (iterator.hasNext()) {
                Map.ListenerEntry listenerHandler = (Map.ListenerEntry) iterator.next();
                // Checked before every listener, so stopImmediatePropagation skips the remaining
                // listeners on the current target, while stopPropagation lets them run.
                if (this.flags.has(Flags.STOP_IMMEDIATE_PROPAGATION)) {
                    return;
                }

                // Capturing listeners are skipped while bubbling, the others while capturing.
                if (this.getEventPhase() == 1 && !listenerHandler.isCapture()
                        || this.getEventPhase() == 3 && listenerHandler.isCapture()) {
                    continue;
                }

                try {
                    // A listener exception is caught per listener, so the remaining listeners on
                    // this target and the later targets still run.
                    listenerHandler.getListener().handleEvent(this);
                } catch (Exception e) {
                    // The ErrorEvent goes to the node's document, or for a non-Node target, which
                    // is cast to DocumentWindow here, to the active document of its browsing
                    // context.
                    Node errorHostingNode = (Node) ElementCast.tryCast(target, Node.class);
                    (errorHostingNode != null ? errorHostingNode.nodeDocument
                            : ((DocumentWindow) target).getBrowsingContext()
                            .getActiveDocument()).dispatchEvent(new ErrorEvent(e));
                }
            }
        } finally {
            // Disposes the iterator on every exit, including the early return for
            // stopImmediatePropagation.
            if (ElementCast.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Only sets CANCELED, which changes the result of dispatch and defaultPrevented; it has no
     * effect on a non-cancelable event or while IN_PASSIVE_LISTENER is set.
     */
    @DOMNameAttribute(name = "preventDefault")
    @Exposed
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderedMatch = "",
                          paramlessMatch = "M:Aspose.Html.Dom.Events.Event.PreventDefault",
                          truncatedMatch = "M:Aspose.Html.Dom.Events.Event.PreventDefault",
                          member = "M:Aspose.Html.Dom.Events.Event.PreventDefault()")
    public final void preventDefault() {
        if (this.getCancelable() && !this.flags.has(Flags.IN_PASSIVE_LISTENER)) {
            this.flags.set(Flags.CANCELED);
        }

    }

    @DOMNameAttribute(name = "stopImmediatePropagation")
    @Exposed
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderedMatch = "",
                          paramlessMatch = "M:Aspose.Html.Dom.Events.Event.StopImmediatePropagation",
                          truncatedMatch = "M:Aspose.Html.Dom.Events.Event.StopImmediatePropagation",
                          member = "M:Aspose.Html.Dom.Events.Event.StopImmediatePropagation()")
    public final void stopImmediatePropagation() {
        // STOP_IMMEDIATE_PROPAGATION ends the current listener loop; STOP_PROPAGATION as well ends
        // every later phase.
        this.flags.set(Flags.STOP_PROPAGATION);
        this.flags.set(Flags.STOP_IMMEDIATE_PROPAGATION);
    }

    @DOMNameAttribute(name = "stopPropagation")
    @Exposed
    @ApiMarker
    @DocReferenceAttribute(mapped = true, matchStatus = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactMatch = "", orderedMatch = "",
                          paramlessMatch = "M:Aspose.Html.Dom.Events.Event.StopPropagation",
                          truncatedMatch = "M:Aspose.Html.Dom.Events.Event.StopPropagation",
                          member = "M:Aspose.Html.Dom.Events.Event.StopPropagation()")
    public final void stopPropagation() {
        // The remaining listeners on this target still run; later targets are not reached.
        this.flags.set(Flags.STOP_PROPAGATION);
    }

    /**
     * Named bit flags for one event; every instance shares the name table that is built once in
     * the static block.
     */
    @DocReferenceAttribute(member = "T:Aspose.Html.Dom.Events.Event.Flags")
    @FieldAttribute
    private static class Flags extends BitFlags {
        @ApiMarker
        @Cached
        @HelperMarker
        @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Events.Event.Flags.STOP_PROPAGATION")
        public static final int STOP_PROPAGATION;
        @ApiMarker
        @Cached
        @HelperMarker
        @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Events.Event.Flags.STOP_IMMEDIATE_PROPAGATION")
        public static final int STOP_IMMEDIATE_PROPAGATION;
        @ApiMarker
        @Cached
        @HelperMarker
        @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Events.Event.Flags.CANCELED")
        public static final int CANCELED;
        @ApiMarker
        @Cached
        @HelperMarker
        @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Events.Event.Flags.IN_PASSIVE_LISTENER")
        public static final int IN_PASSIVE_LISTENER;
        @ApiMarker
        @Cached
        @HelperMarker
        @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Events.Event.Flags.COMPOSED")
        public static final int COMPOSED;
        @ApiMarker
        @Cached
        @HelperMarker
        @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Events.Event.Flags.INITIALIZED")
        public static final int INITIALIZED;
        @ApiMarker
        @Cached
        @HelperMarker
        @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Events.Event.Flags.DISPATCH")
        public static final int DISPATCH;
        /**
         * Filled once by the static block and returned by getNames for every Flags instance.
         */
        @FieldAttribute
        @Cached
        @HelperMarker
        @DocReferenceAttribute(member = "F:Aspose.Html.Dom.Events.Event.Flags.names")
        private static AtomicReference<BitFlags.Names> names = new AtomicReference<>(null);

        static {
            // Each register call gives the value for one flag name, and these values are stored in
            // the static constants used by all the has, set and clear calls of Event.
            BitFlags.Names i = new BitFlags.Names();
            STOP_PROPAGATION = i.register("STOP_PROPAGATION");
            STOP_IMMEDIATE_PROPAGATION = i.register("STOP_IMMEDIATE_PROPAGATION");
            CANCELED = i.register("CANCELED");
            IN_PASSIVE_LISTENER = i.register("IN_PASSIVE_LISTENER");
            COMPOSED = i.register("COMPOSED");
            INITIALIZED = i.register("INITIALIZED");
            DISPATCH = i.register("DISPATCH");
            names.set(i);
        }

        @ApiMarker
        @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.Flags.#ctor()")
        public Flags() {
        }

        /**
         * Hands BitFlags the name table built in the static block; it would be null only if read
         * before class initialization finished.
         */
        @Override
        @NodeProperty
        @Protected
        @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.Flags.GetNames()")
        protected BitFlags.Names getNames() {
            return names.get();
        }
    }

    /**
     * A string-keyed dictionary of construction options; bubbles and cancelable live as entries
     * under those keys, while trusted is a separate field that only code in this package can set.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(member = "T:Aspose.Html.Dom.Events.Event.EventInit")
    public static class EventInit extends Dictionary<String, Object> {
        /**
         * Kept out of the dictionary, so an EventInit built from a caller's dictionary can never
         * carry a true trusted value.
         */
        private boolean trusted;

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(member = "P:Aspose.Html.Dom.Events.Event.EventInit.Bubbles")
        public final boolean getBubbles2() {
            // A missing bubbles entry reads as false; for example, an empty EventInit yields a
            // non-bubbling event.
            return ((Boolean)DictionaryExtensions.getValueOrDefault(String.class, Object.class, Boolean.class, this, "bubbles", false)).booleanValue();
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(member = "P:Aspose.Html.Dom.Events.Event.EventInit.Bubbles")
        public final void setBubbles2(boolean value) {
            // Stores the value as an entry, so the getter and the IDictionary constructor path
            // both see it.
            this.set_Item("bubbles", value);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(member = "P:Aspose.Html.Dom.Events.Event.EventInit.Cancelable")
        public final boolean getCancelable2() {
            // A missing cancelable entry reads as false, and preventDefault then has no effect on
            // the event.
            return ((Boolean)DictionaryExtensions.getValueOrDefault(String.class, Object.class, Boolean.class, this, "cancelable", false)).booleanValue();
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(member = "P:Aspose.Html.Dom.Events.Event.EventInit.Cancelable")
        public final void setCancelable2(boolean value) {
            this.set_Item("cancelable", value);
        }

        @PropertyAttribute
        @ConstructorAttribute
        @DocReferenceAttribute(member = "P:Aspose.Html.Dom.Events.Event.EventInit.IsTrusted")
        final boolean isTrusted2() {
            return this.trusted;
        }

        /**
         * Package-private and called by createEvent just before construction, which makes
         * createEvent the path for trusted events shown here.
         */
        @PropertyAttribute
        @ConstructorAttribute
        @DocReferenceAttribute(member = "P:Aspose.Html.Dom.Events.Event.EventInit.IsTrusted")
        final void setTrusted2(boolean trusted) {
            this.trusted = trusted;
        }

        @ApiMarker
        @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.EventInit.#ctor()")
        public EventInit() {
        }

        /**
         * Passes dict to the Dictionary constructor; the bubbles and cancelable entries in it
         * become the options, and trusted starts false.
         */
        @ApiMarker
        @DocReferenceAttribute(member = "M:Aspose.Html.Dom.Events.Event.EventInit.#ctor(IDictionary<string, object>)")
        public EventInit(IDictionary<String, Object> dict) {
            super(dict);
        }
    }
}
