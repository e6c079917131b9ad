/*
 * Interface exposed to scripts but marked as having no interface object of its own. Implementers
 * supply the handler through getHandler, typed as CssStyleDeclaration.
 */
package com.belvovio.comparison.internal.c.a.h.c.events;

import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.markup.html.dom.annotations.NoInterfaceObject;

@Internal
@NoInterfaceObject
public interface EventTarget
{
	/**
	 * Gets the event handler.
	 * 
	 * @return The event handler.
	 */
	@Exposed
	CssStyleDeclaration getHandler();
}
