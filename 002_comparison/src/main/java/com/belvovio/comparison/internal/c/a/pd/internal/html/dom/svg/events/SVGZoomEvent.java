/*
 * Zoom event that carries the previous and new scale, the previous and new translation points, and
 * the screen zoom rectangle. Each value sits in a private field behind a public final getter and a
 * private setter, so outside code can read these values but not assign them. One constructor
 * passes only the event type to Event. The other also packs bubbles and cancelable into a
 * Dictionary keyed by those two names.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.events;

import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.events.Event;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGPoint;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGRect;
import com.belvovio.comparison.internal.c.a.pd.internal.meta.Exported;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ConstructorAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.PropertyAttribute;

/**
 * Corresponds to the SVGZoomEvent interface
 *
 */
@DOMNameAttribute(name = "SVGZoomEvent")
@Exported
@DOMObjectAttribute
@ApiMarker
@DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "T:Aspose.Html.Dom.Svg.Events.SVGZoomEvent")
public class SVGZoomEvent extends Event {

    /**
     * Stays 0.0f until assigned, because neither constructor sets it.
     */
    private float newScale;

    /**
     * Null until assigned. The getter hands out this reference itself, so a caller shares the
     * point object with the event.
     */
    private SVGPoint newTranslate;

    /**
     * Like newScale, this holds 0.0f until assigned, since no constructor sets it.
     */
    private float previousScale;

    /**
     * Null until assigned. It is returned by reference, like newTranslate.
     */
    private SVGPoint previousTranslate;

    /**
     * Null until assigned, because the constructors leave it untouched.
     */
    private SVGRect zoomRectScreen;


    /**
     * The new scale factor
     */
    @DOMNameAttribute(name = "newScale")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.NewScale")
    public final float getNewScale() {
        // Returns the stored float, which is 0.0f if nothing has assigned it.
        return newScale;
    }
    /**
     * The new scale factor
     */
    @DOMNameAttribute(name = "newScale")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.NewScale")
    private void setNewScale(float value) {
        // Private, so only code inside this class can change the new scale.
        newScale = value;
    }
    /**
     * The new translation amount
     */
    @DOMNameAttribute(name = "newTranslate")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.NewTranslate")
    public final SVGPoint getNewTranslate() {
        // Returns the stored point itself, so changes a caller makes to it are seen by every other
        // reader of this event.
        return newTranslate;
    }
    /**
     * The new translation amount
     */
    @DOMNameAttribute(name = "newTranslate")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.NewTranslate")
    private void setNewTranslate(SVGPoint value) {
        // Stores the reference without copying, so the event and whoever supplied the point share
        // one object.
        newTranslate = value;
    }
    /**
     * The previous scale factor
     */
    @DOMNameAttribute(name = "previousScale")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.PreviousScale")
    public final float getPreviousScale() {
        // Returns 0.0f if no value has been stored.
        return previousScale;
    }
    /**
     * The previous scale factor
     */
    @DOMNameAttribute(name = "previousScale")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.PreviousScale")
    private void setPreviousScale(float value) {
        // Private, like every other setter in this class.
        previousScale = value;
    }
    /**
     * The previous translation amount
     */
    @DOMNameAttribute(name = "previousTranslate")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.PreviousTranslate")
    public final SVGPoint getPreviousTranslate() {
        // May return null. Callers must check before reading coordinates.
        return previousTranslate;
    }
    /**
     * The previous translation amount
     */
    @DOMNameAttribute(name = "previousTranslate")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.PreviousTranslate")
    private void setPreviousTranslate(SVGPoint value) {
        // Keeps the given reference, and null is accepted.
        previousTranslate = value;
    }
    /**
     * The zooming rectangle
     */
    @DOMNameAttribute(name = "zoomRectScreen")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.ZoomRectScreen")
    public final SVGRect getZoomRectScreen() {
        // Returns the stored rectangle reference, or null if none has been set.
        return zoomRectScreen;
    }
    /**
     * The zooming rectangle
     */
    @DOMNameAttribute(name = "zoomRectScreen")
    @Exported
    @PropertyAttribute
    @ApiMarker
    @DocReferenceAttribute(overloaded = true, matchMode = "origin", summary = "", paramRef = "", nameRef = "", altRef = "", docId = "P:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.ZoomRectScreen")
    private void setZoomRectScreen(SVGRect value) {
        // Assignment only. No check is made on the rectangle's size or position.
        zoomRectScreen = value;
    }

    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.#ctor(string)")
    public SVGZoomEvent(String type) {
        // Passes no init dictionary, so bubbles and cancelable are left to whatever Event does
        // without one.
        super(type);
    }

    @ConstructorAttribute
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.Events.SVGZoomEvent.#ctor(string,bool,bool)")
    public SVGZoomEvent(String type, final boolean bubbles, final boolean cancelable) {
        // The Dictionary is an anonymous subclass whose instance initializer adds the two entries.
        // The booleans are boxed into its Object-valued slots.
        super(
          type,
          new Dictionary<String, Object>()
          {{
               // bubbles and cancelable are declared final so that this anonymous initializer can
               // capture them.
               addItem("bubbles", bubbles);
               addItem("cancelable", cancelable);
          }}
        );

    }
}
