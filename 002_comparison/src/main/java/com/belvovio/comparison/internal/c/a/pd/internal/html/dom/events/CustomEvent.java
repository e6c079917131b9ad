/*
 * Defines a DOM event that carries an arbitrary data payload, called detail, on top of the base
 * Event. Callers pass a type and, optionally, a string-keyed dictionary. The public dictionary
 * constructor wraps that dictionary in the private CustomEventInit view. The private constructor
 * then hands the view to the Event base and copies its "detail" entry into a field. Later,
 * initCustomEvent replaces the detail and re-initializes the type and flags through the inherited
 * initEvent.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.comparison.internal.c.a.pd.internal.collections.DictionaryExtensions;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.FieldAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PropertyAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericDictionary;

/**
 * Allows events to be initialized with an optional custom data payload.
 */
@DOMNameAttribute(name = "CustomEvent")
@com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "T:Aspose.Html.Dom.Events.CustomEvent")
public class CustomEvent extends Event {

    /**
     * Holds the payload as given, with no copy or type check. Only the private constructor and
     * initCustomEvent write it, so it stays null when the event is built from the type alone.
     */
    private Object detail;

    /**
     * Gets associated custom data.
     */
    @DOMNameAttribute(name = "detail")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.CustomEvent.Detail")
    public final Object getDetail() {
        // Returns the stored reference itself, so any holder of a mutable payload can change its
        // contents.
        return detail;
    }

    /**
     * Private, so code outside this class can change detail only through initCustomEvent.
     */
    @DOMNameAttribute(name = "detail")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "origin", exactMember = "", orderedMember = "", nameOnlyMember = "", truncatedMember = "", sourceMember = "P:Aspose.Html.Dom.Events.CustomEvent.Detail")
    private void setDetail(Object value) {
        this.detail = value;
    }

    /**
     * Initializes a new CustomEvent with the specified type.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMember = "", orderedMember = "M:Aspose.Html.Dom.Events.CustomEvent.#ctor(#1)", nameOnlyMember = "M:Aspose.Html.Dom.Events.CustomEvent.#ctor", truncatedMember = "", sourceMember = "M:Aspose.Html.Dom.Events.CustomEvent.#ctor(string)")
    public CustomEvent(String type) {
        // No init dictionary is involved here, so detail keeps its default of null.
        super(type);
    }

    /**
     * Reached only through the public dictionary constructor, which always passes a freshly built
     * init and never null.
     */
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @DocReferenceAttribute(matched = true, matchKind = "none| matchedAsWithoutParams", exactMember = "", orderedMember = "", nameOnlyMember = "M:Aspose.Html.Dom.Events.CustomEvent.#ctor", truncatedMember = "", sourceMember = "M:Aspose.Html.Dom.Events.CustomEvent.#ctor(string,CustomEventInit)")
    @FieldAttribute
    private CustomEvent(String type, CustomEventInit eventInitDict) {
        // The base has to be built from the same init first; Java requires the super call before
        // any other statement.
        super(type, eventInitDict);
        // Copies the payload once, so writes to the dictionary after construction do not reach the
        // event.
        setDetail(eventInitDict.getDetail());
    }

    /**
     * Initializes a new CustomEvent with the specified type and initialization dictionary.
     */
    @DOMConstructorAttribute
    @ApiMarker
    @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.CustomEvent.#ctor(string,IDictionary<string, object>)")
    public CustomEvent(String type, IGenericDictionary<String, Object> eventInitDict) {
        // Wraps the caller's dictionary in CustomEventInit so that its "detail" entry can be read
        // by the private constructor.
        this(type, new CustomEventInit(eventInitDict));
    }

    /**
     * Initializes this custom event with the given type, flags and detail.
     */
    @DOMNameAttribute(name = "initCustomEvent")
    @com.belvovio.comparison.internal.c.a.pd.internal.markers.DomMember
    @ApiMarker
    @DocReferenceAttribute(matched = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactMember = "", orderedMember = "M:Aspose.Html.Dom.Events.CustomEvent.InitCustomEvent(#4)", nameOnlyMember = "M:Aspose.Html.Dom.Events.CustomEvent.InitCustomEvent", truncatedMember = "", sourceMember = "M:Aspose.Html.Dom.Events.CustomEvent.InitCustomEvent(string,bool,bool,object)")
    public final void initCustomEvent(String type, boolean bubbles, boolean cancelable, Object detail) {
        // Detail is assigned before initEvent runs, and it is set whatever initEvent later does
        // with the type and flags.
        this.setDetail(detail);
        initEvent(type, bubbles, cancelable);
    }


    /**
     * The CustomEventInit dictionary is used to initialize custom events.
     */
    @DocReferenceAttribute(sourceMember = "T:Aspose.Html.Dom.Events.CustomEvent.CustomEventInit")
    @FieldAttribute
    private static class CustomEventInit extends EventInit {

        /**
         * A data payload to be associated with the event.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.CustomEvent.CustomEventInit.Detail")
        public final Object getDetail() {
            // Reads by the literal key "detail", the same key setDetail writes; the init object
            // itself is the dictionary passed in.
            return DictionaryExtensions.getValueOrNull(String.class, Object.class, this, "detail");
        }

        /**
         * A data payload to be associated with the event.
         */
        @PropertyAttribute
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "P:Aspose.Html.Dom.Events.CustomEvent.CustomEventInit.Detail")
        public final void setDetail(Object value) {
            // Stores under "detail" through the inherited indexer, replacing any earlier value for
            // that key.
            this.set_Item("detail", value);
        }

        /**
         * Initializes a new CustomEventInit with specified IDictionary{T,T}.
         */
        @ApiMarker
        @DocReferenceAttribute(sourceMember = "M:Aspose.Html.Dom.Events.CustomEvent.CustomEventInit.#ctor(IDictionary<string, object>)")
        public CustomEventInit(IGenericDictionary<String, Object> eventInitDict) {
            // All entries, including "detail", are handed to the EventInit base constructor.
            super(eventInitDict);
        }

    }
}
