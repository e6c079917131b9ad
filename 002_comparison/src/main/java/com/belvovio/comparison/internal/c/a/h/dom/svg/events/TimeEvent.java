package com.belvovio.comparison.internal.c.a.h.dom.svg.events;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.Event;
import com.belvovio.comparison.internal.c.a.h.dom.views.IAbstractView;

/**
 * Animation timing event that exposes the view it came from and a detail count.
 */
@DOMObjectAttribute
@DOMNameAttribute
public class TimeEvent extends Event {
    private IAbstractView view;
    /**
     * For repeatEvent this is the repetition number; for any other type it is zero. It is stored
     * as a long.
     */
    private long detail;

    /**
     * The view attribute identifies the AbstractView from which the event was generated.
     */
    @DOMNameAttribute
    public IAbstractView getView() {
        return view;
    }


    /**
     * The detail attribute indicates some detailed information about the Event, depending on the type of event. For this event type, it indicates the repetition number for animation (if this interface is referenced in a 'repeatEvent' animation event) or else has the value zero.
     */
    @DOMNameAttribute
    public long getDetail() {
        return detail;
    }


    /**
     * The arguments are ignored; the event is left unchanged.
     */
    @DOMNameAttribute
    public void initTimeEvent(String typeArg, IAbstractView viewArg, long detailArg) {
    }

}
