/*
 * Timing event that carries a long detail and an IAbstractView. Each is held in a private field
 * behind a public final getter and a private setter, so callers can read them but only this class
 * can assign them. Construction either passes just the event type to Event or also sends bubbles
 * and cancelable in a name-keyed Dictionary.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.events;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.comparison.internal.c.a.h.dom.views.IAbstractView;
import com.belvovio.comparison.internal.c.a.pd.internal.meta.Exported;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PropertyAttribute;

/**
 * Corresponds to the TimeEvent interface
 *
 */
@DOMNameAttribute(name = "TimeEvent")
@Exported
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "T:Aspose.Html.Dom.Svg.Events.TimeEvent")
public class TimeEvent extends Event {

    /**
     * Holds 0 until assigned, because neither constructor sets it.
     */
    private long detail;

    /**
     * Null until assigned. No constructor takes a view.
     */
    private IAbstractView view;

    /**
     * a long
     */
    @DOMNameAttribute(name = "detail")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.TimeEvent.Detail")
    public final long getDetail() {
        // Returns the stored long, which is 0 if nothing has assigned it.
        return detail;
    }
    /**
     * a long
     */
    @DOMNameAttribute(name = "detail")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.TimeEvent.Detail")
    private void setDetail(long value) {
        // Private, so the detail can only change from inside this class.
        detail = value;
    }

    @DOMNameAttribute(name = "view")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.TimeEvent.View")
    public final IAbstractView getView() {
        // Returns the stored reference, which may be null.
        return view;
    }

    @DOMNameAttribute(name = "view")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.TimeEvent.View")
    private void setView(IAbstractView value) {
        // Stores the reference as given, and null is accepted.
        view = value;
    }

    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Events.TimeEvent.#ctor(string)")
    public TimeEvent(String type) {
        // Only the type reaches Event. No init dictionary is built.
        super(type);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Events.TimeEvent.#ctor(string,bool,bool)")
    public TimeEvent(String type, final boolean bubbles, final boolean cancelable) {
        // An anonymous Dictionary subclass fills itself in its instance initializer before being
        // passed to Event.
        super(
                type,
                new Dictionary<String, Object>()
                {{
                     // bubbles and cancelable must be final to be captured by this initializer.
                     // Their values are boxed into Boolean objects.
                     addItem("bubbles", bubbles);
                     addItem("cancelable", cancelable);
                }}
        );
    }

    @DOMNameAttribute(name = "initTimeEvent")
    @Exported
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "none|  matchedAsWithOrder| matchedAsWithoutParams", summary = "", paramRef = "M:Aspose.Html.Dom.Svg.Events.TimeEvent.InitTimeEvent(#3)", nameRef = "M:Aspose.Html.Dom.Svg.Events.TimeEvent.InitTimeEvent", altRef = "", docId = "M:Aspose.Html.Dom.Svg.Events.TimeEvent.InitTimeEvent(string,IAbstractView,long)")
    public final void initTimeEvent(String typeArg, IAbstractView viewArg, long detailArg)  {
        // TODO: Implement functionality.
    }
}
