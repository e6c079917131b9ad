/*
 * Models a focus-change UI event that adds a related target to the UIEvent base. Public
 * constructors take a type and, optionally, a string-keyed dictionary. The dictionary is wrapped
 * in FocusEventInit and read once into the relatedTarget field. Package-level static helpers build
 * "blur", "focus", "focusin" and "focusout" events by fixing the type string. createEvent marks
 * the caller's init as trusted before it constructs the event, so that flag is left set on the
 * passed object.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.DictionaryExtensions;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.EventTarget;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.HelperMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericDictionary;

/**
 * relatedTarget is fixed at construction; the class offers no public way to change it afterwards.
 */
@DOMNameAttribute(name = "FocusEvent")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "T:Aspose.Html.Dom.Events.FocusEvent")
public class FocusEvent extends UIEvent {

    /**
     * Null when the event is built from the type alone, since only the init-based constructor
     * assigns it.
     */
    private EventTarget relatedTarget;

    @DOMNameAttribute(name = "relatedTarget")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.FocusEvent.RelatedTarget")
    public final EventTarget getRelatedTarget() {
        return relatedTarget;
    }

    /**
     * Private; the init-based constructor is its only caller.
     */
    @DOMNameAttribute(name = "relatedTarget")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.FocusEvent.RelatedTarget")
    private void setRelatedTarget(EventTarget value) {
        relatedTarget = value;
    }

    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMember = "", orderedMember = "M:Aspose.Html.Dom.Events.FocusEvent.#ctor(#1)", nameOnlyMember = "M:Aspose.Html.Dom.Events.FocusEvent.#ctor", truncatedMember = "", sourceMember = "M:Aspose.Html.Dom.Events.FocusEvent.#ctor(string)")
    public FocusEvent(String type) {
        // Only the type reaches the base, so relatedTarget stays null.
        super(type);
    }

    /**
     * Shared by the public dictionary constructor, which passes a new init, and by createEvent,
     * which dereferences the init before calling here.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @DocReferenceAttribute(matched = true, matchKind = "none| matchedAsWithoutParams", exactMember = "", orderedMember = "", nameOnlyMember = "M:Aspose.Html.Dom.Events.FocusEvent.#ctor", truncatedMember = "", sourceMember = "M:Aspose.Html.Dom.Events.FocusEvent.#ctor(string,FocusEventInit)")
    @FieldAttribute
    private FocusEvent(String type, FocusEventInit eventInitDict) {
        // The UIEvent base is built from the same init before relatedTarget is read from it.
        super(type, eventInitDict);
        // Read once, so later changes to the init do not reach this event.
        setRelatedTarget(eventInitDict.getRelatedTarget());
    }

    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.FocusEvent.#ctor(string,IDictionary<string, object>)")
    public FocusEvent(String type, IGenericDictionary<String, Object> eventInitDict) {
        // Wraps the dictionary so that its "relatedTarget" entry can be read and cast to
        // EventTarget.
        this(type, new FocusEventInit(eventInitDict));
    }

    /**
     * Fixes the event type to "blur" and forwards the init unchanged.
     */
    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.FocusEvent.CreateBlurEvent(UIEventInit)")
    static Event createBlurEvent(UIEventInit eventInit) {
        return createEvent("blur", eventInit);
    }

    /**
     * Events built here have their init marked trusted before construction.
     */
    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.FocusEvent.CreateEvent(string,FocusEventInit)")
    static Event createEvent(String type, FocusEventInit eventInit) {
        // Mutates the caller's init, so the trusted flag stays set if the same object is reused
        // for another event.
        eventInit.setTrusted(true);
        // Goes through the private constructor, so relatedTarget is taken from the init.
        return new FocusEvent(type, eventInit);
    }

    /**
     * Same as createBlurEvent, with the type "focus".
     */
    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.FocusEvent.CreateFocusEvent(UIEventInit)")
    static Event createFocusEvent(UIEventInit eventInit) {
        return createEvent("focus", eventInit);
    }

    /**
     * Same as createBlurEvent, with the type "focusin".
     */
    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.FocusEvent.CreateFocusInEvent(UIEventInit)")
    static Event createFocusInEvent(UIEventInit eventInit) {
        return createEvent("focusin", eventInit);
    }

    /**
     * Same as createBlurEvent, with the type "focusout".
     */
    @ConstructorAttribute
    @HelperMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.FocusEvent.CreateFocusOutEvent(UIEventInit)")
    static Event createFocusOutEvent(UIEventInit eventInit) {
        return createEvent("focusout", eventInit);
    }

    /**
     * Package-private view over the init dictionary that adds a "relatedTarget" key to the
     * UIEventInit entries.
     */
    @ConstructorAttribute
    @DocReferenceAttribute(sourceMember = "T:Aspose.Html.Dom.Events.FocusEvent.FocusEventInit")
    static class FocusEventInit extends UIEventInit {

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.FocusEvent.FocusEventInit.RelatedTarget")
        public final EventTarget getRelatedTarget() {
            // Looks up the key, then passes the value through ElementCast.asType with EventTarget;
            // the key must match the one setRelatedTarget writes.
            return com.belvovio.comparison.internal.c.a.pd.internal.casting.ElementCast.asType(DictionaryExtensions.getValueOrNull(String.class,
                    Object.class, this, "relatedTarget"), EventTarget.class);
        }

        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.FocusEvent.FocusEventInit.RelatedTarget")
        public final void setRelatedTarget(EventTarget target) {
            // Stores the target under "relatedTarget", replacing any earlier value for that key.
            this.set_Item("relatedTarget", target);
        }

        @ApiMarker
        @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.FocusEvent.FocusEventInit.#ctor(IDictionary<string, object>)")
        public FocusEventInit(IGenericDictionary<String, Object> eventInitDict) {
            // Entries are handed to the UIEventInit base constructor.
            super(eventInitDict);
        }


    }
}
