/*
 * Models a mouse event whose position, modifier-key, button and related-target values are fixed
 * when it is built and then read through public getters. The nested MouseEventInit holds those
 * values as string-keyed entries on itself, each written by a typed setter and read back by a
 * getter with the same key. Values reach the event's private fields only through the private
 * constructor, which both the dictionary constructor and the static createEvent helper call; the
 * single-argument constructor skips that copy. The named create helpers each fix an event type
 * string and go through createEvent, which also sets bubbles on the init before building the
 * event.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.collections.DictionaryHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.conversion.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.EventTarget;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.mapping.MappedMember;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IDictionary;

/**
 * All getters here are public and all setters private, and the shown code calls the setters only
 * from the init-object constructor, so no public path in this class changes a mouse value once the
 * event exists.
 */
@DOMNameAttribute(name = "MouseEvent")
@MappedMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
        lf = "T:Aspose.Html.Dom.Events.MouseEvent")
public class MouseEvent extends UIEvent {

    /**
     * Each auto_ field backs one public getter and keeps its Java default (false, 0 or null) when
     * the event is built with the single-argument constructor, because nothing else writes it.
     */
    private boolean auto_AltKey;

    /**
     * Held as a short to match getButton2, which reads the "button" entry as Short, so no
     * narrowing is needed when the constructor copies it.
     */
    private short auto_Button;

    /**
     * Held as an int to match the Integer lookup getButtons2 uses for the "buttons" entry.
     */
    private int auto_Buttons;

    /**
     * Coordinates are held as long, and the init dictionary stores and looks them up as Long.
     */
    private long auto_ClientX;

    /**
     * Same long type as auto_ClientX, matching the Long lookup in getClientY2.
     */
    private long auto_ClientY;

    private boolean auto_CtrlKey;

    private boolean auto_MetaKey;

    /**
     * Null after the single-argument constructor; otherwise it holds whatever getRelatedTarget3
     * returned, and that getter passes no default value.
     */
    private EventTarget auto_RelatedTarget;

    /**
     * Screen coordinates use the same long type as the client ones, again so they match the Long
     * lookups in the init getters.
     */
    private long auto_ScreenX;

    private long auto_ScreenY;

    private boolean auto_ShiftKey;

    @DOMNameAttribute(name = "altKey")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.AltKey")
    public final boolean getAltKey() {
        // Returns the value copied from the init object at construction, or false when no init
        // object was read.
        return this.auto_AltKey;
    }

    @DOMNameAttribute(name = "altKey")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.AltKey")
    private void setAltKey(boolean value) {
        // Private: making it public would let callers change the value after construction, which
        // nothing in this class does now.
        this.auto_AltKey = value;
    }

    @DOMNameAttribute(name = "button")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.Button")
    public final short getButton() {
        // Example: an init built with setButton2((short) 2) yields 2 here; after the
        // single-argument constructor it is 0.
        return this.auto_Button;
    }

    @DOMNameAttribute(name = "button")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.Button")
    private void setButton(short value) {
        this.auto_Button = value;
    }

    @DOMNameAttribute(name = "buttons")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.Buttons")
    public final int getButtons() {
        // Returns the int copied from the "buttons" entry, or 0 when the event was built without
        // an init object.
        return this.auto_Buttons;
    }

    @DOMNameAttribute(name = "buttons")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.Buttons")
    private void setButtons(int value) {
        this.auto_Buttons = value;
    }

    @DOMNameAttribute(name = "clientX")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.ClientX")
    public final long getClientX() {
        // Returns the long copied from the "clientX" entry at construction.
        return this.auto_ClientX;
    }

    @DOMNameAttribute(name = "clientX")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.ClientX")
    private void setClientX(long value) {
        this.auto_ClientX = value;
    }

    @DOMNameAttribute(name = "clientY")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.ClientY")
    public final long getClientY() {
        return this.auto_ClientY;
    }

    @DOMNameAttribute(name = "clientY")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.ClientY")
    private void setClientY(long value) {
        this.auto_ClientY = value;
    }

    @DOMNameAttribute(name = "ctrlKey")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.CtrlKey")
    public final boolean getCtrlKey() {
        return this.auto_CtrlKey;
    }

    @DOMNameAttribute(name = "ctrlKey")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.CtrlKey")
    private void setCtrlKey(boolean value) {
        this.auto_CtrlKey = value;
    }

    @DOMNameAttribute(name = "metaKey")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.MetaKey")
    public final boolean getMetaKey() {
        return this.auto_MetaKey;
    }

    @DOMNameAttribute(name = "metaKey")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.MetaKey")
    private void setMetaKey(boolean value) {
        this.auto_MetaKey = value;
    }

    @DOMNameAttribute(name = "relatedTarget")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.RelatedTarget")
    public final EventTarget getRelatedTarget() {
        // May return null; callers should check before using the target.
        return this.auto_RelatedTarget;
    }

    @DOMNameAttribute(name = "relatedTarget")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.RelatedTarget")
    private void setRelatedTarget(EventTarget value) {
        this.auto_RelatedTarget = value;
    }

    @DOMNameAttribute(name = "screenX")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.ScreenX")
    public final long getScreenX() {
        return this.auto_ScreenX;
    }

    @DOMNameAttribute(name = "screenX")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.ScreenX")
    private void setScreenX(long value) {
        this.auto_ScreenX = value;
    }

    @DOMNameAttribute(name = "screenY")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.ScreenY")
    public final long getScreenY() {
        return this.auto_ScreenY;
    }

    @DOMNameAttribute(name = "screenY")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.ScreenY")
    private void setScreenY(long value) {
        this.auto_ScreenY = value;
    }

    @DOMNameAttribute(name = "shiftKey")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.ShiftKey")
    public final boolean getShiftKey() {
        return this.auto_ShiftKey;
    }

    @DOMNameAttribute(name = "shiftKey")
    @MappedMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "origin", lj = "", lb = "", ld = "", lu = "",
            lf = "P:Aspose.Html.Dom.Events.MouseEvent.ShiftKey")
    private void setShiftKey(boolean value) {
        this.auto_ShiftKey = value;
    }

    @MappedMember
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(lI = true, lt = "none|  matchedAsWithOrder| matchedAsWithoutParams", lj = "",
            lb = "M:Aspose.Html.Dom.Events.MouseEvent.#ctor(#1)", ld = "M:Aspose.Html.Dom.Events.MouseEvent.#ctor",
            lu = "",
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.#ctor(string)")
    public MouseEvent(String type) {
        // Only the superclass receives the type; no init object is read, so every mouse getter
        // returns its Java default.
        super(type);

    }

    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.#ctor(string,IDictionary<string, object>)")
    public MouseEvent(String type, IDictionary<String, Object> eventInitDict) {
        // Wraps the caller's dictionary in a new MouseEventInit, whose constructor passes it on to
        // EventModifierInit, then delegates to the private constructor. Unlike createEvent, this
        // path does not force bubbles.
        this(type, new MouseEventInit(eventInitDict));

    }

    /**
     * Called with the same init object the superclass constructor receives, so base-event values
     * and mouse values come from one set of entries.
     */
    @MappedMember
    @DocReferenceAttribute(lI = true, lt = "none| matchedAsWithoutParams", lj = "", lb = "",
            ld = "M:Aspose.Html.Dom.Events.MouseEvent.#ctor", lu = "",
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.#ctor(string,MouseEventInit)")
    @FieldAttribute
    private MouseEvent(String type, MouseEventInit eventInitDict) {
        // This is the only constructor that copies the mouse fields from an init object, and
        // createEvent and the dictionary constructor are its callers here. Java requires the
        // superclass call to come first.
        // Each later line reads its own key from the same dictionary, so their order does not
        // matter. A null init cannot get past the first getter call.
        super(type, eventInitDict);
        this.setScreenX(eventInitDict.getScreenX2());
        this.setScreenY(eventInitDict.getScreenY2());
        this.setClientX(eventInitDict.getClientX2());
        this.setClientY(eventInitDict.getClientY2());
        this.setCtrlKey(eventInitDict.getCtrlKey());
        this.setShiftKey(eventInitDict.getShiftKey());
        this.setAltKey(eventInitDict.getAltKey());
        this.setMetaKey(eventInitDict.getMetaKey());
        // getButton2 yields a short and getButtons2 an int, the same types as the fields, so these
        // copies need no casts.
        this.setButton(eventInitDict.getButton2());
        this.setButtons(eventInitDict.getButtons2());
        // The related target goes through ElementCast inside getRelatedTarget3 rather than through
        // a typed lookup with a default.
        this.setRelatedTarget(eventInitDict.getRelatedTarget3());
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.CreateClickEvent(UIEventInit)")
    static Event createClickEvent(UIEventInit eventInit) {
        // Example: createClickEvent(init) calls createEvent("click", init), which sets bubbles on
        // init and returns a MouseEvent of type "click" whose mouse values come from init.
        return createEvent("click", eventInit);
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.CreateDblClickEvent(UIEventInit)")
    static Event createDblClickEvent(UIEventInit eventInit) {
        // Same route as createClickEvent, with the type string "dblclick".
        return createEvent("dblclick", eventInit);
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.CreateEvent(string,MouseEventInit)")
    static Event createEvent(String type, MouseEventInit eventInit) {
        // This changes the caller's init object, so bubbles stays true on it after the call, and a
        // reused init carries it into later events. It runs before construction so the init the
        // constructor receives already holds the flag.
        eventInit.setBubbles(true);
        // The declared return type is Event, so callers that need the mouse getters must cast the
        // result to MouseEvent.
        return new MouseEvent(type, eventInit);
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.CreateMouseDownEvent(UIEventInit)")
    static Event createMouseDownEvent(UIEventInit eventInit) {
        // Same route as createClickEvent, with "mousedown"; every helper here differs only in the
        // type string it passes.
        return createEvent("mousedown", eventInit);
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.CreateMouseEnterEvent(UIEventInit)")
    static Event createMouseEnterEvent(UIEventInit eventInit) {
        // Goes through createEvent like the others, so this "mouseenter" event also gets bubbles
        // set to true on its init.
        return createEvent("mouseenter", eventInit);
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.CreateMouseLeaveEvent(UIEventInit)")
    static Event createMouseLeaveEvent(UIEventInit eventInit) {
        return createEvent("mouseleave", eventInit);
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.CreateMouseMoveEvent(UIEventInit)")
    static Event createMouseMoveEvent(UIEventInit eventInit) {
        return createEvent("mousemove", eventInit);
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.CreateMouseOutEvent(UIEventInit)")
    static Event createMouseOutEvent(UIEventInit eventInit) {
        return createEvent("mouseout", eventInit);
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.CreateMouseOverEvent(UIEventInit)")
    static Event createMouseOverEvent(UIEventInit eventInit) {
        return createEvent("mouseover", eventInit);
    }

    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.CreateMouseUpEvent(UIEventInit)")
    static Event createMouseUpEvent(UIEventInit eventInit) {
        return createEvent("mouseup", eventInit);
    }

    @DOMNameAttribute(name = "getModifierState")
    @DocReferenceAttribute(
            lf = "M:Aspose.Html.Dom.Events.MouseEvent.GetModifierState(string)")
    @FieldAttribute
    private boolean getModifierState(String keyArg) {
        return false;
    }

    /**
     * Each setter writes one key with set_Item and the matching getter reads the same key, so the
     * two key literals in every pair must stay identical or the getter will not find what the
     * setter stored.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(
            lf = "T:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit")
    static class MouseEventInit extends EventModifierInit {

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.Button")
        public final short getButton2() {
            // The (short) cast keeps the default the same type as the Short.class lookup.
            return DictionaryHelper.getValueOrDefault(String.class, Object.class, Short.class, this, "button",
                    (short) 0);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.Button")
        public final void setButton2(short value) {
            // A short autoboxes to Short here, the type getButton2 looks up.
            set_Item("button", value);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.Buttons")
        public final int getButtons2() {
            // Integer lookup with 0 as the default; setButtons2 stores an int, which autoboxes to
            // Integer, so the types match.
            return DictionaryHelper.getValueOrDefault(String.class, Object.class, Integer.class, this, "buttons", 0);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.Buttons")
        public final void setButtons2(int value) {
            set_Item("buttons", value);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.ClientX")
        public final long getClientX2() {
            // Looks the entry up as Long, matching what setClientX2 stores. 0 is passed as the
            // fallback for a missing "clientX" entry. The key literal must match the one in
            // setClientX2.
            return DictionaryHelper.getValueOrDefault(String.class, Object.class, Long.class, this, "clientX", 0L);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.ClientX")
        public final void setClientX2(long value) {
            // A long autoboxes to Long, the type getClientX2 reads back under the same key.
            set_Item("clientX", value);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.ClientY")
        public final long getClientY2() {
            // Same lookup as getClientX2, with the "clientY" key: a Long lookup, falling
            // back to 0.
            return DictionaryHelper.getValueOrDefault(String.class, Object.class, Long.class, this, "clientY", 0L);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.ClientY")
        public final void setClientY2(long value) {
            set_Item("clientY", value);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.RelatedTarget")
        public final EventTarget getRelatedTarget3() {
            // Unlike the numeric getters, this one calls getValue with no default argument and
            // then converts the result to EventTarget through ElementCast.
            return ElementCast.cast(
                    DictionaryHelper.getValue(String.class, Object.class, this,
                            "relatedTarget"), EventTarget.class);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.RelatedTarget")
        public final void setRelatedTarget3(EventTarget value) {
            // Stores the target under "relatedTarget", the key getRelatedTarget3 reads back
            // through ElementCast.
            set_Item("relatedTarget", value);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.ScreenX")
        public final long getScreenX2() {
            // Same pattern for "screenX": a Long lookup, with 0 as the
            // fallback.
            return DictionaryHelper.getValueOrDefault(String.class, Object.class, Long.class, this, "screenX", 0L);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.ScreenX")
        public final void setScreenX2(long value) {
            // A long autoboxes to Long, matching the Long lookup in getScreenX2.
            set_Item("screenX", value);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.ScreenY")
        public final long getScreenY2() {
            // Same pattern for "screenY": a Long lookup, with 0 as the
            // fallback.
            return DictionaryHelper.getValueOrDefault(String.class, Object.class, Long.class, this, "screenY", 0L);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(
                lf = "P:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.ScreenY")
        public final void setScreenY2(long value) {
            // Uses the key "screenY", which must stay the same as the key in getScreenY2.
            set_Item("screenY", value);
        }

        /**
         * Adds no mouse entries itself, so until the setters run each numeric getter returns the 0
         * it passes as its fallback.
         */
        @ApiMarker
        @DocReferenceAttribute(
                lf = "M:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.#ctor()")
        public MouseEventInit() {

        }

        @ApiMarker
        @DocReferenceAttribute(
                lf = "M:Aspose.Html.Dom.Events.MouseEvent.MouseEventInit.#ctor(IDictionary<string, object>)")
        public MouseEventInit(IDictionary<String, Object> eventInitDict) {
            // Passes the caller's dictionary to EventModifierInit, and the typed getters then read
            // "button", "clientX" and the other keys from what that dictionary supplied.
            super(eventInitDict);

        }

    }

}
