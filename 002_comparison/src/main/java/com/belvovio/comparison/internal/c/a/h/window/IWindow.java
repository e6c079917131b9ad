/*
 * Window contract exposed to the DOM. It combines event targeting, a document view, disposal and
 * timers with two DOM-named properties: the window itself and its location.
 */
package com.belvovio.comparison.internal.c.a.h.window;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNoInterfaceObjectAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.comparison.internal.c.a.h.dom.events.IEventTarget;
import com.belvovio.comparison.internal.c.a.h.dom.views.IDocumentView;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IDisposable;

@DOMObjectAttribute
@DOMNoInterfaceObjectAttribute
public interface IWindow extends IEventTarget, IDocumentView, IDisposable, IWindowTimers
{
	@DOMNameAttribute
	IWindow getWindow();

	/**
	 * Location extends Url, so callers can read the current address and change it through assign
	 * or replace; reload does nothing.
	 */
	@DOMNameAttribute
	Location getLocation();
}
