package com.belvovio.comparison.internal.c.a.h.dom.svg.events;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.Event;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGPoint;
import com.belvovio.comparison.internal.c.a.h.dom.svg.datatypes.SVGRect;

/**
 * Event for a zoom or pan of the viewport. It carries the scale and translation both before and
 * after the change, and exposes them only through the getters below.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class SVGZoomEvent extends Event {
    /**
     * This is in screen space, while the scale and translate pairs below describe the viewport
     * itself.
     */
    private SVGRect zoomRectScreen;
    private float previousScale;
    private SVGPoint previousTranslate;
    private float newScale;
    private SVGPoint newTranslate;

    /**
     * The rectangle that was zoomed or panned into view, in screen space units.
     */
    @DOMNameAttribute
    public SVGRect getZoomRectScreen() {
        return zoomRectScreen;
    }


    /**
     * The previous viewport scale factor (see SVGSVGElement).
     */
    @DOMNameAttribute
    public float getPreviousScale() {
        return previousScale;
    }


    /**
     * The previous viewport translation amount (see SVGSVGElement).
     */
    @DOMNameAttribute
    public SVGPoint getPreviousTranslate() {
        return previousTranslate;
    }


    /**
     * The new viewport scale factor (see SVGSVGElement).
     */
    @DOMNameAttribute
    public float getNewScale() {
        return newScale;
    }


    /**
     * The new viewport translation amount (see SVGSVGElement).
     */
    @DOMNameAttribute
    public SVGPoint getNewTranslate() {
        return newTranslate;
    }

}
