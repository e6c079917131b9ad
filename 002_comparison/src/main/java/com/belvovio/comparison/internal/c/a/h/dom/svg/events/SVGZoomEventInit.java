/*
 * Options type for zoom events; it adds nothing to EventInit.
 */
package com.belvovio.comparison.internal.c.a.h.dom.svg.events;

import com.belvovio.comparison.internal.c.a.h.dom.events.Event;

class SVGZoomEventInit extends Event.EventInit {


}
